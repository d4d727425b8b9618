/*
 * Helpers for the map screen: one configures a trip map with a square red destination marker, a
 * black dashed route and a camera bounding box, the other turns a coordinate into a one-line
 * street address off the main thread.
 */
package com.dalvetia.velorider.utils;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dranetec.maps.google.widget.GoogleMapConfig;
import com.dalvetia.velorider.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MapUtils {


    public static GoogleMapConfig.Builder getBuilder(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        // The same pixel size sets both the route stroke width and the dash length, so dashes
        // scale with line thickness.
        int routeWidthPixels = context.getResources().getDimensionPixelSize(R.dimen.map_route_width);

        // The bounding box uses the full screen width and a third of its height, e.g. 1080x640 on
        // a 1080x1920 display.
        return GoogleMapConfig.newBuilder(context)
                .tripOptions(GoogleMapConfig.newTripOptions()
                        .tripDestinationMarker(new MarkerOptions().anchor(0.5f, 0.5F)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destination_marker_square_red)))
                        .tripPassedRoutePolyline(null)
                        .tripComingRoutePolyline(new PolylineOptions().width(routeWidthPixels).color(Color.BLACK)
                                .pattern(Collections.singletonList(new Dash(routeWidthPixels)))))
                .boundingBoxDimensions(width, height / 3);
    }

    public static Single<String> getAddress(Context context, LatLng latLng) {
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // The Geocoder is created when getAddress is called, but the lookup runs only on
        // subscription, on the io scheduler, with the result delivered on the main thread.
        return Single.fromCallable(() -> {
            try {
                // At most one match is requested, and only the first is used.
                List<Address> listAddresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (null != listAddresses && !listAddresses.isEmpty()) {
                    Address a = listAddresses.get(0);
                    // The fields are joined without null checks, so a missing part appears as
                    // "null" in the text. The locality is written once, at the end.
                    return a.getSubThoroughfare() + " " + a.getThoroughfare() + ", " + a.getLocality();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException and a null or empty result all end here, so subscribers get an empty
            // string instead of an error.
            return "";
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
