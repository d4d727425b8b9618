// Stand-in for the Apollo runtime's ApolloException (AppSync client, not served): a failed
// GraphQL call.
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {

    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
