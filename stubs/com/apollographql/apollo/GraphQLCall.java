// Stand-in for the Apollo runtime's GraphQLCall (AppSync client, not served): a query call that
// AWSAppSyncClient.query returns; enqueue runs it on a worker thread.
package com.apollographql.apollo;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import javax.annotation.Nonnull;

public interface GraphQLCall<T> {

    GraphQLCall<T> responseFetcher(@Nonnull AppSyncResponseFetchers fetcher);

    void enqueue(@Nonnull Callback<T> callback);

    abstract class Callback<T> {
        public abstract void onResponse(@Nonnull Response<T> response);

        public abstract void onFailure(@Nonnull ApolloException e);
    }
}
