/*
 * Completion callback that reports either success or the exception that ended the work.
 */
package com.dranetec.sdk.pipelines;

public interface PipelineCallback {
    void onSuccess();

    void onError(Exception e);
}
