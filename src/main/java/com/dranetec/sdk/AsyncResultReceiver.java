/*
 * Callback handed exactly one Result carrying either a value or an error.
 */
package com.dranetec.sdk;

import androidx.annotation.NonNull;

@FunctionalInterface
public interface AsyncResultReceiver<V, E> {
    void onResult(@NonNull Result<V, E> result);
}
