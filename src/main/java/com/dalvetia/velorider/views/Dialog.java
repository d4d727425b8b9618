/*
 * A themed dialog built from a layout, with helpers that attach click handlers to views inside it
 * and return the dialog for chaining.
 */
package com.dalvetia.velorider.views;

import android.content.Context;
import android.view.View;

import com.dalvetia.velorider.R;

public class Dialog extends android.app.Dialog {

    public Dialog(Context context, int layout) {
        super(context, R.style.DialogTheme);
        setContentView(layout);
    }

    public Dialog setAction(final View.OnClickListener listener) {
        // The ht_action view is shown and wired when a listener is given, hidden and unwired when
        // it is null; layouts without that id are left alone.
        View view = findViewById(R.id.ht_action);
        if (view != null) {
            if (listener != null) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            } else {
                view.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }
        }

        return this;
    }

    public Dialog setAction(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            // Unlike the ht_action variant, visibility is untouched, and a null listener just
            // clears the handler.
            view.setOnClickListener(listener);
        }
        return this;
    }
}
