// Stand-in for the AppSync client's AWSAppSyncClient (not served). Each operation goes to the
// server URL (through OkHttp) as an HTTP POST of {"query", "variables", "operationName"} in JSON,
// with the API key in the x-api-key header. A query's answer is one JSON object {"data", "errors"}; a subscription's
// answer stays open and carries one such object per line, one for each message the server pushes.
// The data is read through the operation's own responseFieldMapper.
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.amazonaws.mobileconnectors.appsync.sigv4.BasicAPIKeyAuthProvider;
import com.amazonaws.regions.Regions;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.exception.ApolloException;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class AWSAppSyncClient {

    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final String mServerUrl;
    private final String mApiKey;
    private final OkHttpClient mHttp = new OkHttpClient();
    /** A subscription's answer stays open as long as the server has no message: no read timeout. */
    private final OkHttpClient mSubscriptionHttp = mHttp.newBuilder().readTimeout(0, TimeUnit.SECONDS).build();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "appsync-subscription");
        thread.setDaemon(true);
        return thread;
    });

    private AWSAppSyncClient(String serverUrl, String apiKey) {
        mServerUrl = serverUrl;
        mApiKey = apiKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> GraphQLCall<T> query(@Nonnull Query<D, T, V> query) {
        return new GraphQLCall<T>() {
            @Override
            public GraphQLCall<T> responseFetcher(@Nonnull AppSyncResponseFetchers fetcher) {
                // The fetcher is ignored and this same call is returned, so each query goes to the
                // server; in the AppSync client a fetcher such as CACHE_FIRST can answer from its
                // local cache.
                return this;
            }

            @Override
            public void enqueue(@Nonnull Callback<T> callback) {
                mHttp.newCall(request(query)).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(@Nonnull Call call, @Nonnull okhttp3.Response httpResponse) {
                        Response<T> response;
                        try (okhttp3.Response closing = httpResponse) {
                            response = parse(query, body(httpResponse).string());
                        } catch (ApolloException e) {
                            callback.onFailure(e);
                            return;
                        } catch (IOException e) {
                            callback.onFailure(new ApolloException("Failed to read http response", e));
                            return;
                        }
                        callback.onResponse(response);
                    }

                    @Override
                    public void onFailure(@Nonnull Call call, @Nonnull IOException e) {
                        callback.onFailure(new ApolloException("Failed to execute http call", e));
                    }
                });
            }
        };
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncSubscriptionCall<T> subscribe(@Nonnull Subscription<D, T, V> subscription) {
        final Call call = mSubscriptionHttp.newCall(request(subscription));
        return new AppSyncSubscriptionCall<T>() {
            @Override
            public void execute(@Nonnull Callback<T> callback) {
                mExecutor.execute(() -> {
                    try (okhttp3.Response httpResponse = call.execute()) {
                        BufferedSource source = body(httpResponse).source();
                        for (String line; (line = source.readUtf8Line()) != null; ) {
                            if (!line.trim().isEmpty() && !call.isCanceled()) {
                                callback.onResponse(parse(subscription, line));
                            }
                        }
                        if (!call.isCanceled()) {
                            callback.onCompleted();
                        }
                    } catch (ApolloException e) {
                        if (!call.isCanceled()) {
                            callback.onFailure(e);
                        }
                    } catch (IOException e) {
                        if (!call.isCanceled()) {
                            callback.onFailure(new ApolloException("Subscription failed", e));
                        }
                    }
                });
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    private Request request(Operation<?, ?, ?> operation) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("query", operation.queryDocument());
        request.put("variables", operation.variables().valueMap());
        request.put("operationName", operation.name().name());
        return new Request.Builder().url(mServerUrl)
                .header("x-api-key", mApiKey == null ? "" : mApiKey)
                .post(RequestBody.create(GSON.toJson(request), JSON))
                .build();
    }

    private static ResponseBody body(okhttp3.Response httpResponse) throws ApolloException {
        if (!httpResponse.isSuccessful() || httpResponse.body() == null) {
            // Any non-2xx status or missing body fails with a plain ApolloException, whereas
            // Apollo's runtime raises its subclass ApolloHttpException, which keeps the status
            // code.
            throw new ApolloException("HTTP " + httpResponse.code() + " " + httpResponse.message());
        }
        return httpResponse.body();
    }

    @SuppressWarnings("unchecked")
    private static <D extends Operation.Data, T> Response<T> parse(Operation<D, T, ?> operation, String json) throws ApolloException {
        try {
            Map<String, Object> body = GSON.fromJson(json, Map.class);
            Map<String, Object> data = (Map<String, Object>) body.get("data");
            List<Error> errors = new ArrayList<>();
            List<Map<String, Object>> errorList = (List<Map<String, Object>>) body.get("errors");
            if (errorList != null) {
                for (Map<String, Object> error : errorList) {
                    errors.add(new Error((String) error.get("message"), Collections.<Error.Location>emptyList(), error));
                }
            }
            T wrapped = data == null ? null : operation.wrapData(operation.responseFieldMapper().map(new JsonResponseReader(data)));
            return Response.<T>builder(operation).data(wrapped).errors(errors).build();
        } catch (RuntimeException e) {
            throw new ApolloException("Failed to parse http response", e);
        }
    }

    public static class Builder {
        private String mServerUrl;
        private BasicAPIKeyAuthProvider mApiKey;

        public Builder context(Context context) {
            return this;
        }

        public Builder apiKey(BasicAPIKeyAuthProvider apiKey) {
            mApiKey = apiKey;
            return this;
        }

        public Builder region(Regions region) {
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            mServerUrl = serverUrl;
            return this;
        }

        public AWSAppSyncClient build() {
            return new AWSAppSyncClient(mServerUrl, mApiKey == null ? null : mApiKey.getAPIKey());
        }
    }
}
