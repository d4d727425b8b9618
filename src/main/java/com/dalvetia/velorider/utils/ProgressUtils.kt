/*
 * Shows a full-screen, non-cancelable progress dialog built from an inflated layout, and hides it
 * again. show() inflates the layout, sets the title, card colour, spinner tint and white text,
 * then keeps the new dialog in one shared companion field and returns it. dismiss() acts on that
 * field, so calling it before any show() throws, because the lateinit field is still unset. Each
 * show() overwrites the field, so an earlier dialog still on screen can no longer be closed
 * through dismiss().
 */
package com.dalvetia.velorider.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.dalvetia.velorider.R

class ProgressUtils {

    /**
     * Styled by its theme. On API 20 and up the listener returns consumed insets, so views inside
     * the decor view no longer receive system window insets.
     */
    class CustomDialog(context: Context) : Dialog(context, R.style.CustomDialogTheme) {
        init {
            window?.decorView?.rootView?.setBackgroundResource(R.color.colorProgressBackground)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                window?.decorView?.setOnApplyWindowInsetsListener { view, insets ->
                    insets.consumeSystemWindowInsets()
                }
            }
        }
    }

    companion object {
        private lateinit var dialog: CustomDialog

        fun dismiss() {
            // Checking isShowing means a repeated call does nothing.
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }

        fun show(activity: Activity): Dialog {
            // Uses a fixed default title.
            return show(activity, "Please wait...")
        }

        /**
         * A null title keeps whatever text the layout already declares.
         */
        fun show(activity: Activity, title: CharSequence?): Dialog {
            val inflater = activity.layoutInflater
            val view = inflater.inflate(R.layout.progress_dialog, null)

            // Set title text
            title?.let {
                view.findViewById<TextView>(R.id.cp_title).text = it
            }

            // fill card background
            val cardView = view.findViewById<CardView>(R.id.cp_cardview)
            cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    activity.applicationContext,
                    R.color.colorCardBackground
                )
            )

            // fill progress bar's color
            val progressDrawable: Drawable = view.findViewById<ProgressBar>(R.id.cp_pbar).indeterminateDrawable
            val color = ResourcesCompat.getColor(
                activity.resources,
                R.color.colorAccent,
                null
            )
            // SRC_ATOP paints the accent colour only where the spinner is already drawn, so its
            // shape is kept.
            setColorFilter(progressDrawable, color)

            // fill text color
            view.findViewById<TextView>(R.id.cp_title).setTextColor(Color.WHITE)
            dialog = CustomDialog(activity)
            dialog.setContentView(view)
            // Back and outside taps cannot close it, so the dialog closes only through dismiss().
            dialog.setCancelable(false)
            dialog.show()
            return dialog
        }

        @Suppress("DEPRECATION")
        private fun setColorFilter(drawable: Drawable, color: Int) {
            // BlendModeColorFilter exists from API 29 on; older devices use the deprecated
            // PorterDuff overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val mode = BlendMode.SRC_ATOP
                val colorBlendModeFilter = BlendModeColorFilter(color, mode)
                drawable.colorFilter = colorBlendModeFilter
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

}
