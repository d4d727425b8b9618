package com.dranetec.sdk.views;

/**
 * Receives the outcome of a single query: exactly one of these is called for each query.
 */
public interface QueryResultHandler<T> {

    /**
     * Called on a successful result
     * @param object The fetch result
     */
    void onQueryResult(T object);

    /**
     * Called on query failure
     * @param e The exception causing failure
     */
    void onQueryFailure(Exception e);

}
