/*
 * Holds either a success value or a failure error, made only through success or failure. Each
 * getter throws IllegalStateException when the asked-for side is null, so callers check isSuccess
 * or isFailure first.
 */
package com.dranetec.sdk;

public class Result<V, E> {
    public static <V, E> Result<V, E> success(V value) {
        return new Result<V, E>(value, null);
    }

    public static <V, E> Result<V, E> failure(E error) {
        return new Result<V, E>(null, error);
    }

    private final V mValue;
    private final E mError;

    private Result(V value, E error) {
        this.mValue = value;
        this.mError = error;
    }

    public V getValue() throws IllegalStateException {
        if (mValue == null) {
            throw new IllegalStateException("No result present");
        }
        return mValue;
    }

    public E getError() throws IllegalStateException {
        if (mError == null) {
            throw new IllegalStateException("No error present");
        }
        return mError;
    }

    public boolean isSuccess() {
        // Tests only the error, while isFailure tests only the value, so success(null) reports
        // true for both and getValue on it still throws.
        return mError == null;
    }

    public boolean isFailure() {
        return mValue == null;
    }
}
