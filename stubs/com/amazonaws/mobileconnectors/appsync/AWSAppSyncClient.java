// Stand-in for the AppSync client's AWSAppSyncClient (not served). Each operation goes to the
// server URL as an HTTP POST of {"query", "variables", "operationName"} in JSON, with the API key
// in the x-api-key header. A query's answer is one JSON object {"data", "errors"}; a subscription's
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Nonnull;

public class AWSAppSyncClient {

    private static final Gson GSON = new Gson();

    private final String mServerUrl;
    private final String mApiKey;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "appsync");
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
                return this;
            }

            @Override
            public void enqueue(@Nonnull Callback<T> callback) {
                mExecutor.execute(() -> {
                    Response<T> response;
                    try {
                        HttpURLConnection connection = post(query);
                        try (BufferedReader reader = read(connection)) {
                            StringBuilder body = new StringBuilder();
                            for (String line; (line = reader.readLine()) != null; ) {
                                body.append(line).append('\n');
                            }
                            response = parse(query, body.toString());
                        } finally {
                            connection.disconnect();
                        }
                    } catch (ApolloException e) {
                        callback.onFailure(e);
                        return;
                    } catch (IOException e) {
                        callback.onFailure(new ApolloException("Failed to execute http call", e));
                        return;
                    }
                    callback.onResponse(response);
                });
            }
        };
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncSubscriptionCall<T> subscribe(@Nonnull Subscription<D, T, V> subscription) {
        return new AppSyncSubscriptionCall<T>() {
            private volatile boolean mCancelled;
            private volatile HttpURLConnection mConnection;

            @Override
            public void execute(@Nonnull Callback<T> callback) {
                mExecutor.execute(() -> {
                    try {
                        mConnection = post(subscription);
                        if (mCancelled) {
                            mConnection.disconnect();
                            return;
                        }
                        try (BufferedReader reader = read(mConnection)) {
                            for (String line; (line = reader.readLine()) != null && !mCancelled; ) {
                                if (!line.trim().isEmpty()) {
                                    callback.onResponse(parse(subscription, line));
                                }
                            }
                        }
                        if (!mCancelled) {
                            callback.onCompleted();
                        }
                    } catch (ApolloException e) {
                        if (!mCancelled) {
                            callback.onFailure(e);
                        }
                    } catch (IOException e) {
                        if (!mCancelled) {
                            callback.onFailure(new ApolloException("Subscription failed", e));
                        }
                    }
                });
            }

            @Override
            public void cancel() {
                mCancelled = true;
                HttpURLConnection connection = mConnection;
                if (connection != null) {
                    connection.disconnect();
                }
            }
        };
    }

    private HttpURLConnection post(Operation<?, ?, ?> operation) throws IOException {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("query", operation.queryDocument());
        request.put("variables", operation.variables().valueMap());
        request.put("operationName", operation.name().name());
        HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("x-api-key", mApiKey);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(GSON.toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static BufferedReader read(HttpURLConnection connection) throws IOException, ApolloException {
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new ApolloException("HTTP " + code + " " + connection.getResponseMessage());
        }
        return new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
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
