/*
 * Builds and shows modal, non-cancelable dialogs: a plain message box, three profile-status
 * variants and an incoming-ride prompt, one version of which also rings and counts down. Every
 * show method stores the dialog it creates in one shared companion field, so dismiss() closes only
 * the most recent one; an earlier dialog whose reference was overwritten is not closed by it. The
 * profile-status helpers only pick a title, text and image and pass them to showProfileStatus. The
 * ringing prompt also owns a MediaPlayer and a 15-second timer, and keeps showingNewRideDialog
 * true from just before it appears until its dismiss listener runs.
 */
package com.dalvetia.velorider.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.dalvetia.velorider.R
import com.dalvetia.velorider.models.Order
import java.io.IOException

class DialogInfo {
    companion object {
        /**
         * The most recently created dialog; each show method overwrites it without closing the
         * previous one.
         */
        private var dialog: Dialog? = null
        /**
         * Closed by dismiss() whenever it is non-null.
         */
        private var alertDialog : AlertDialog? = null
        /**
         * Ringtone player for the ringing ride prompt; dismiss() stops whichever player was
         * created last.
         */
        private var player: MediaPlayer? = null
        /**
         * Set to true just before the ringing prompt is shown, and reset to false by that dialog's
         * dismiss listener.
         */
        var showingNewRideDialog = false

        /**
         * Back press and outside taps cannot close it, so the dialog stays open until
         * buttonClickListener closes it, for example by calling dismiss().
         */
        fun show(context: Context, title: String, description: String, buttonText:
        String = "OK", buttonClickListener: View.OnClickListener) {
            dialog = Dialog(context)
            dialog?.setContentView(R.layout.dialog_custom)
            dialog?.setCancelable(false)
            dialog?.setTitle(title)

            val titleTextView = dialog?.findViewById<TextView>(R.id.titleTextView)
            // The !! assumes the layout has this view; a missing id throws here, before anything
            // is shown.
            titleTextView!!.text = title

            val descriptionTextView =
                dialog?.findViewById<TextView>(R.id.descriptionTextView)
            descriptionTextView!!.text = description

            val button = dialog?.findViewById<Button>(R.id.button)
            button!!.text = buttonText

            button.setOnClickListener(buttonClickListener)

            // A transparent window background leaves only the layout's own drawing visible,
            // without the default dialog frame.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog?.show()
        }

        /**
         * Pending-review variant of the profile-status dialog, shown with the waiting image.
         */
        fun showProfilePending(context: Context, name: String, buttonText:
        String = "OK", buttonClickListener: View.OnClickListener) {

            var title = "Waiting for approval"
            var description = "Hi $name, Thanks for your patience, we are currently " +
                    "reviewing your documents. Stay tuned with Velo for the next update."
            showProfileStatus(context, title, description, buttonText, R.drawable
                .profile_waiting, buttonClickListener)

        }

        fun showProfileApproved(context: Context, name: String, buttonText:
        String = "OK", buttonClickListener: View.OnClickListener) {

            var title = "Approved"
            var description = "Hi $name, Thanks for your patience, your profile now stands " +
                    "approved. Let's take some ride with Velo."
            showProfileStatus(context, title, description, buttonText, R.drawable
                .profile_approved, buttonClickListener)

        }

        /**
         * A non-empty reason goes on its own line after a lead-in, so "Blurry ID" ends the text
         * with "For below reason:\nBlurry ID"; an empty reason ends the text right after the
         * rejection sentence.
         */
        fun showProfileRejected(context: Context, name: String, reason:String, buttonText:
        String = "OK", buttonClickListener: View.OnClickListener) {

            var title = "Rejected"
            var description = "Hi $name, Thanks for your patience, We're sorry to inform you " +
                    "that your profile has been rejected. ${if(reason != "") "For below " +
                    "reason:\n$reason" else reason}"
            showProfileStatus(context, title, description, buttonText, R.drawable
                .profile_reject, buttonClickListener)

        }

        /**
         * Shared builder for the three profile-status dialogs: the same steps as show(), but with
         * the status layout and an image taken from imageId.
         */
        private fun showProfileStatus(
            context: Context,
            title: String,
            description: String,
            buttonText: String = "OK",
            imageId: Int,
            buttonClickListener: View.OnClickListener
        ) {
            dialog = Dialog(context)
            dialog?.setContentView(R.layout.dialog_profile_status)
            dialog?.setCancelable(false)
            dialog?.setTitle(title)

            val titleTextView = dialog?.findViewById<TextView>(R.id.titleTextView)
            titleTextView!!.text = title

            val descriptionTextView =
                dialog?.findViewById<TextView>(R.id.descriptionTextView)
            descriptionTextView!!.text = description

            val imageView =
                dialog?.findViewById<ImageView>(com.velohealth.velorider.R.id.imageView)
            imageView!!.setImageResource(imageId)

            val button = dialog?.findViewById<Button>(R.id.button)
            button!!.text = buttonText

            button.setOnClickListener(buttonClickListener)

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog?.show()
        }

        /**
         * Ride prompt without sound or timer: accept and reject run the caller's listeners, and
         * the extra button calls dismiss(), which also stops any ringtone player left from an
         * earlier ringing prompt.
         */
        fun showNewRideDialog(
            context: Context,
            title: String,
            ride: Order,
            acceptClickListener: View.OnClickListener,
            rejectClickListener: View.OnClickListener
        ) {
            dialog = Dialog(context)
            dialog?.setContentView(R.layout.dialog_new_ride)
            dialog?.setCancelable(false)
            dialog?.setTitle(title)

            val titleTextView = dialog?.findViewById<TextView>(R.id.titleTextView)
            titleTextView!!.text = title
            val textViewDateTime = dialog?.findViewById<TextView>(R.id.textView_date_time)
            // ride.ride_time must be non-null, or the !! throws before the dialog is shown.
            textViewDateTime!!.text = TextFormatUtils.getRelativeDateTimeString(context, ride
                .ride_time!!)

            val textViewPickup = dialog?.findViewById<TextView>(com.velohealth.velorider.R.id.textView_pickup)
            textViewPickup!!.text = ride.pickup.address
            val textViewDropoff = dialog?.findViewById<TextView>(com.velohealth.velorider.R.id.textView_dropoff)
            textViewDropoff!!.text = ride.dropoff.address

            val buttonAccept = dialog?.findViewById<Button>(R.id.button_accept)
            buttonAccept!!.setOnClickListener(acceptClickListener)
            val buttonReject = dialog?.findViewById<Button>(R.id.button_reject)
            buttonReject!!.setOnClickListener(rejectClickListener)

            val button = dialog?.findViewById<Button>(R.id.button)
            button!!.setOnClickListener { dismiss() }

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog?.show()
        }

        /**
         * setDataSource and prepare can throw IOException. They run after the shared dialog field
         * has already been replaced, so on failure that field holds a dialog that was never shown,
         * and showingNewRideDialog keeps its old value.
         */
        @Throws(IOException::class)
        fun showNewRideDialogRing(
            context: Context,
            title: String,
            ride: Order,
            path: String?,
            acceptClickListener: View.OnClickListener,
            rejectClickListener: View.OnClickListener
        ) {
            dialog = ProgressUtils.CustomDialog(context)
            dialog?.setContentView(R.layout.dialog_new_ride1)
            dialog?.setCancelable(false)
            dialog?.setTitle(title)
            // Clears the flag however the dialog closes: through the close button, the timer, or a
            // caller's listener that calls dismiss().
            dialog!!.setOnDismissListener {
                showingNewRideDialog = false
            }
            player = MediaPlayer()
//            SDK_INT is an internal integer constant for the version of the Android platform on which the system is running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                player?.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )
            }
//            Raw resource with the ringtone
            val rawUri = Uri.parse("android.resource://" + context.packageName + "/2131820548")
            player?.setDataSource(context, rawUri)
            // prepare() blocks until the source is loaded, and a player that has just been
            // prepared is not playing yet, so the branch below starts it.
            player?.prepare()
            var count = 0
            if (!player?.isPlaying!!) {
                player?.start()
                // Each completion raises count, and playback restarts while count is at most 3.
                // Completions 1 to 3 restart it, and the 4th sets count to 4 and stops, so the
                // ringtone plays four times unless dismiss() stops it first.
                player?.setOnCompletionListener(MediaPlayer.OnCompletionListener { mediaPlayer ->
                    count++
                    if (mediaPlayer != null && count <= 3) {
                        mediaPlayer.start()
                    }
                })
            }

            val profileImage = dialog?.findViewById<ImageView>(R.id.imageView_profile_image)
            val gifImage : ImageView? = dialog?.findViewById<ImageView>(R.id.imageView_gif)
            // Glide loads the raw resource into this view only if the layout contains it.
            gifImage?.let {
                Glide
                    .with(context)
                    .load(R.raw.giphy)
                    .into(it)
            }
            // path is resolved as a child of the storage root reference. With a null path, the
            // profile view keeps whatever image the layout gives it.
            if(path!=null){
                val storage: FirebaseStorage = FirebaseStorage.getInstance()
                val storageRef: StorageReference = storage.getReference()
                val imageRef: StorageReference = storageRef.child(path);
                profileImage?.let {
                    Glide.with(context)
                        .load(imageRef)
                        .apply(RequestOptions().circleCrop()) // Apply circle crop transformation
                        .into(it)
                }
            }


            var textView: TextView? = dialog?.findViewById<TextView>(R.id.textView_timer)
            // Holds this call's dialog, so the timer can tell whether a later call has replaced
            // the shared field.
            val ringDialog = dialog
            object : CountDownTimer(15000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down: 9400 ms gives 9, shown as "00:09", and 14999
                    // ms gives "00:14". The zero is added only below 10, so the display always has
                    // two digits.
                    val seconds = millisUntilFinished / 1000
                    textView?.text = if (seconds < 10) "00:0$seconds" else "00:$seconds"
                }

                // This fires even if the dialog was already closed by a button, but calls
                // dismiss() only while this dialog is still the shared one.
                override fun onFinish() {
                    if (dialog === ringDialog) {
                        dismiss()
                    }
                }
            }.start()

            val textViewDateTime = dialog?.findViewById<TextView>(R.id.textView_date_time)
            // Same precondition as in showNewRideDialog: ride.ride_time must be non-null.
            textViewDateTime!!.text = TextFormatUtils.getRelativeDateTimeString(context, ride
                .ride_time!!)

            val textViewPickup = dialog?.findViewById<TextView>(com.velohealth.velorider.R.id.textView_pickup)
            textViewPickup!!.text = ride.pickup.address
            val textViewDropoff = dialog?.findViewById<TextView>(com.velohealth.velorider.R.id.textView_dropoff)
            textViewDropoff!!.text = ride.dropoff.address

            val buttonAccept = dialog?.findViewById<Button>(R.id.button_accept)
            buttonAccept!!.setOnClickListener(acceptClickListener)
            val buttonReject = dialog?.findViewById<Button>(R.id.button_reject)
            buttonReject!!.setOnClickListener(rejectClickListener)

            val button = dialog?.findViewById<Button>(R.id.button)
            // Closing through dismiss() also stops the ringtone, and the dismiss listener then
            // clears showingNewRideDialog.
            button!!.setOnClickListener { dismiss() }

            // Set before show(); the dismiss listener set earlier resets it on any dismissal.
            showingNewRideDialog = true
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog?.show()
        }

        /**
         * Stops the latest player and closes the shared dialog and alertDialog; null fields are
         * skipped. It is called from the close buttons, from the timer and possibly from callers'
         * listeners.
         */
        fun dismiss() {
            Log.d("DialogInfo", "onDismiss")
            Log.d("DialogInfo", "dialog: $dialog")
            player?.stop()
            dialog?.dismiss()
            if(alertDialog != null){
                alertDialog?.dismiss()
            }
            Log.d("DialogInfo", "Done")
        }
    }
}
