/*
 * Custom snackbar body that fades its message and action button in and out when the Material
 * snackbar runs its show and hide animations. onFinishInflate caches both child views by id, so
 * the layout must be inflated before any animation call; if an id is missing, that view is simply
 * skipped.
 */
package com.dalvetia.velorider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.ContentViewCallback;
import com.dalvetia.velorider.R;

public class SnackbarContentLayout extends FrameLayout implements ContentViewCallback {
    private View contentView;
    private Button actionView;

    public SnackbarContentLayout(@NonNull Context context) {
        super(context);
    }

    public SnackbarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnackbarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnackbarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public View getContentView() {
        return contentView;
    }

    public Button getActionView() {
        return actionView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentView = findViewById(R.id.ht_snackbar_content);
        // The cast requires the ht_action view to be a Button; any other view type fails inflation
        // with a ClassCastException.
        actionView = (Button) findViewById(R.id.ht_action);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        if (contentView != null) {
            // Alpha is reset first so the fade starts from fully transparent, whatever state an
            // earlier animation left behind.
            contentView.setAlpha(0f);
            contentView.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }

        // A hidden or gone action button is not animated, so its alpha and visibility stay as they
        // were.
        if (actionView != null && actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(0f);
            actionView.animate().alpha(1f).setDuration(duration).setStartDelay(delay).start();
        }
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        if (contentView != null) {
            contentView.setAlpha(1f);
            // Mirrors animateContentIn, fading from opaque to transparent with the delay and
            // duration the snackbar passes in.
            contentView.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }

        if (actionView != null && actionView.getVisibility() == VISIBLE) {
            actionView.setAlpha(1f);
            actionView.animate().alpha(0f).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
