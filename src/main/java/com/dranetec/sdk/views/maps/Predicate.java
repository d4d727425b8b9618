package com.dranetec.sdk.views.maps;

/**
 * Single-method interface so it can be implemented with a lambda.
 */
@FunctionalInterface
public interface Predicate<T> {

    /**
     * Returns {@code true} if the input argument matches the predicate,
     * otherwise {@code false}.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     */
    boolean apply(T t);
}
