/*
 * Turns a View click into a call on Listener, passing the sourceId fixed at construction so that
 * one Listener can tell several clicked views apart.
 */
package com.dalvetia.velorider.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The clicked view is passed on unchanged along with mSourceId.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
    // callback lambda interface
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
