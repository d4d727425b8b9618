package com.google.android.gms.maps;

public final class R {

    public static final class attr {
        public static final int ambientEnabled = 2130968629;
        public static final int cameraBearing = 2130968713;
        public static final int cameraMaxZoomPreference = 2130968714;
        public static final int cameraMinZoomPreference = 2130968715;
        public static final int cameraTargetLat = 2130968716;
        public static final int cameraTargetLng = 2130968717;
        public static final int cameraTilt = 2130968718;
        public static final int cameraZoom = 2130968719;
        public static final int latLngBoundsNorthEastLatitude = 2130969132;
        public static final int latLngBoundsNorthEastLongitude = 2130969133;
        public static final int latLngBoundsSouthWestLatitude = 2130969134;
        public static final int latLngBoundsSouthWestLongitude = 2130969135;
        public static final int liteMode = 2130969230;
        public static final int mapType = 2130969251;
        public static final int uiCompass = 2130969722;
        public static final int uiMapToolbar = 2130969723;
        public static final int uiRotateGestures = 2130969724;
        public static final int uiScrollGestures = 2130969725;
        public static final int uiScrollGesturesDuringRotateOrZoom = 2130969726;
        public static final int uiTiltGestures = 2130969727;
        public static final int uiZoomControls = 2130969728;
        public static final int uiZoomGestures = 2130969729;
        public static final int useViewLifecycle = 2130969736;
        public static final int zOrderOnTop = 2130969767;

        private attr() {
        }
    }

    public static final class id {
        public static final int hybrid = 2131296664;
        public static final int none = 2131296841;
        public static final int normal = 2131296842;
        public static final int satellite = 2131296951;
        public static final int terrain = 2131297063;

        private id() {
        }
    }

    public static final class styleable {
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraMaxZoomPreference = 2;
        public static final int MapAttrs_cameraMinZoomPreference = 3;
        public static final int MapAttrs_cameraTargetLat = 4;
        public static final int MapAttrs_cameraTargetLng = 5;
        public static final int MapAttrs_cameraTilt = 6;
        public static final int MapAttrs_cameraZoom = 7;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;
        public static final int MapAttrs_liteMode = 12;
        public static final int MapAttrs_mapType = 13;
        public static final int MapAttrs_uiCompass = 14;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 16;
        public static final int MapAttrs_uiScrollGestures = 17;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;
        public static final int MapAttrs_uiTiltGestures = 19;
        public static final int MapAttrs_uiZoomControls = 20;
        public static final int MapAttrs_uiZoomGestures = 21;
        public static final int MapAttrs_useViewLifecycle = 22;
        public static final int MapAttrs_zOrderOnTop = 23;
        public static final int[] MapAttrs = {2130968629, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130969132, 2130969133, 2130969134, 2130969135, 2130969230, 2130969251, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969736, 2130969767};

        private styleable() {
        }
    }

    private R() {
    }
}
