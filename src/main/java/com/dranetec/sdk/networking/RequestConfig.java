/*
 * Builds request descriptions (URL, HTTP method, JSON body, listeners, headers and retry counter)
 * for posting events, patching device info, syncing the device and posting geotags. The event and
 * geotag builders serialize their list into a JSON array with Gson and stamp each object with
 * device_id and a shared source object that carries the SDK version. Every builder except the sync
 * builder returns null when its input is unusable. The package-private fields, getErrorListener
 * and setErrorListener are left for code in the same package to read and adjust.
 */
package com.dranetec.sdk.networking;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dranetec.sdk.logger.HTLogger;
import com.dranetec.sdk.models.DeviceInfo;
import com.dranetec.sdk.models.Event;
import com.dranetec.sdk.models.Geotag;
import com.dranetec.sdk.utils.Injector;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * Helper class helps to initialize various API requests.
 */
public class RequestConfig {

    /**
     * Kept as a JSON tree. getRequestBody turns it into a string on every call.
     */
    final JsonElement requestBody;
    /**
     * Created empty for each instance and never filled in this class. Package code can add entries
     * before the request runs.
     */
    final HashMap<String, String> additionalHeaders;
    static final Integer MAX_RETRY_COUNT_ON_AUTH_FAILURE = 2;
    private final String mTag;
    private final String url;
    private final Response.Listener<JsonObject> mResponseListener;
    private Response.ErrorListener mErrorListener;
    /**
     * Starts at 0 and is mutable from within the package. This class only prints it in toString.
     */
    Integer currentRetryCount = 0;
    final int requestMethod;

    /**
     * A single JsonObject shared by every request built. The same instance is attached under
     * "source" to each event, so changing it would change all of them.
     */
    private static JsonObject sEventsSource;
    private static final Object sEventsSourceGuard = new Object();
    /**
     * Creates the source object on first use with a single sdk_version property. Later calls
     * return that same instance.
     */
    private static JsonObject getEventsSource() {
        if (sEventsSource == null) {
            synchronized (sEventsSourceGuard) {
                sEventsSource = new JsonObject();
                sEventsSource.addProperty("sdk_version", "Android 5.4.5");
            }
        }
        return sEventsSource;
    }

    RequestConfig(
            String tag,
            String url,
            JsonElement requestBody,
            Response.Listener<JsonObject> responseListener,
            Response.ErrorListener errorListener,
            int requestMethod
    ) {
        this.mTag = tag;
        this.url = url;
        this.mResponseListener = responseListener;
        this.mErrorListener = errorListener;
        this.requestMethod = requestMethod;
        this.additionalHeaders = new HashMap<>();
        this.requestBody = requestBody;
    }

    public static RequestConfig createRequestConfig(
            String tag,
            String url,
            String deviceId,
            List<Event> events,
            Response.Listener<JsonObject> responseListener,
            Response.ErrorListener errorListener,
            Gson gson
    ) {
        // The TypeToken keeps the generic type List<Event>, so Gson serializes using the element
        // type instead of the erased List.
        final Type listType = new TypeToken<List<Event>>() {}.getType();
        final JsonArray source = addDeviceIdAndSdkVersion(deviceId, events, tag, gson, listType);
        // A null result means addDeviceIdAndSdkVersion rejected the input, so callers must check
        // for null before executing.
        return source == null ? null
                : new RequestConfig(
                        tag,
                        url,
                        source,
                        responseListener,
                        errorListener,
                        Request.Method.POST
                );
    }

    /**
     * Helper method to generate register device request.
     */
    public static RequestConfig createRegisterDeviceRequest(
            String tag,
            String urlBase,
            String deviceId,
            DeviceInfo deviceInfo,
            Response.Listener<JsonObject> responseListener,
            Response.ErrorListener errorListener
    ) {

        // Uses the Gson from Injector rather than a caller-supplied one. Device info that does not
        // serialize to an object is logged and rejected before deviceId is checked.
        final JsonElement _body = Injector.INSTANCE.getGson().toJsonTree(deviceInfo);
        if (!(_body instanceof JsonObject)) {
            HTLogger.e(tag, "Invalid device info format");
            return null;
        }
        if (deviceId == null) {
            return null;
        }
        final JsonObject body = (JsonObject) _body;
        body.addProperty("device_id", deviceId);
        // The deviceId is appended with no separator, so urlBase must already end in one. Example:
        // ".../devices/" plus "abc" gives ".../devices/abc".
        final String url = urlBase + deviceId;

        HTLogger.d(tag, "Device info url is " + url);

        return new RequestConfig(
                tag,
                url,
                body,
                responseListener,
                errorListener,
                Request.Method.PATCH
        );
    }

    /**
     * Helper method to generate sync device request.
     */
    public static RequestConfig createSyncDeviceRequest(
            String tag,
            String urlBase,
            Response.Listener<JsonObject> responseListener,
            Response.ErrorListener errorListener
    ) {
        // Sends a GET with an empty JSON object as its body, and the URL is used exactly as given.
        return new RequestConfig(
                tag,
                urlBase,
                new JsonObject(),
                responseListener,
                errorListener,
                Request.Method.GET
        );
    }

    /**
     * Helper method to generate send custom events request.
     */
    public static RequestConfig createPostCustomEventsRequest(
            String tag,
            String urlBase,
            String deviceId,
            List<Geotag> geotags,
            Gson gson,
            Response.Listener<JsonObject> responseListener,
            Response.ErrorListener errorListener
    ) {
        final Type geotagsArrayType = new TypeToken<List<Geotag>>(){}.getType();
        final JsonArray source = addDeviceIdAndSdkVersion(deviceId, geotags, tag, gson, geotagsArrayType);
        return source == null ? null
                : new RequestConfig(
                        tag,
                        urlBase.endsWith("/") ? urlBase + deviceId : urlBase + "/" + deviceId,
                        source,
                        responseListener,
                        errorListener,
                        Request.Method.POST
                );
    }

    /**
     * Returns the body as a JSON string, though the declared return type is Object.
     */
    public Object getRequestBody() {
        return Injector.INSTANCE.getGson().toJson(requestBody);
    }

    public String getTag() {
        return mTag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return {@link Response.Listener} that will be called upon request success.
     */
    public Response.Listener<JsonObject> getListener() {
        return mResponseListener;
    }

    Response.ErrorListener getErrorListener() {
        return mErrorListener;
    }

    /**
     * Sets new error listener (overrides the one defined by constructor).
     */
    void setErrorListener(Response.ErrorListener errorListener) {
        this.mErrorListener = errorListener;
    }

    /**
     * Checks run in a fixed order: an empty list returns null without a log, a non-array result is
     * logged and returns null, and a null deviceId returns null without a log. The list itself
     * must be non-null, because isEmpty is called on it first.
     */
    private static JsonArray addDeviceIdAndSdkVersion(
            final String deviceId,
            final List<?> events,
            final String TAG,
            Gson gson,
            final Type listType
    ) {
        if (events.isEmpty()) {
            return null;
        }
        final JsonElement _events = gson.toJsonTree(events, listType);
        if (!(_events instanceof JsonArray)) {
            HTLogger.e(TAG, "Invalid events argument, should be of list type but got: " + events);
            return null;
        }
        if (deviceId == null) {
            return null;
        }
        final JsonArray source = (JsonArray) _events;
        // Elements that are not objects, such as JsonNull from null list entries, are left
        // unchanged and get no device_id or source.
        for (final JsonElement jsonElement : source) {
            if (jsonElement.isJsonObject()) {
                // Each element gets the same shared source instance rather than a copy.
                jsonElement.getAsJsonObject().add("source", getEventsSource());
                jsonElement.getAsJsonObject().addProperty("device_id", deviceId);
            }
        }
        return source;
    }

    @Override
    public String toString() {
        // Prints the whole request body and both listeners, so large batches produce long log
        // text.
        return "RequestConfig{" +
                "additionalHeaders=" + additionalHeaders +
                ", maxRetryCountOnAuthFailure=" + MAX_RETRY_COUNT_ON_AUTH_FAILURE +
                ", requestBody=" + requestBody +
                ", TAG='" + mTag + '\'' +
                ", url='" + url + '\'' +
                ", mResponseListener=" + mResponseListener +
                ", mErrorListener=" + mErrorListener +
                ", currentRetryCount=" + currentRetryCount +
                ", requestMethod=" + requestMethod +
                '}';
    }
}
