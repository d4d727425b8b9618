/*
 * Shows an onboarding slide deck whose content depends on the package name, then lets the user
 * into SignInActivity only once the needed location permissions are in place. onCreate picks the
 * driver or rider slides, checking for "driver" first so it wins if both words appear, and both
 * branches end with a PermissionsFragment flagged fromIntro. Pressing Done runs onDonePressed,
 * which checks fine location and then, on Android 10 and later, activity recognition and
 * background location. Permission results for codes 10, 124 and 125 are reposted on the default
 * EventBus so subscribers can react to them.
 */
package com.dalvetia.velorider

import android.Manifest
import android.content.Intent
import android.os.Build
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroFragment
import com.dalvetia.velorider.bus.RequestPermissionsResultEvent
import com.dalvetia.velorider.utils.PermissionUtils

import org.greenrobot.eventbus.EventBus

class IntroActivity : AppIntro2() {
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // If the package name contains neither word, no slides are added and only the indicator
        // colors are set.
        if (packageName.contains("driver")) {
            addSlide(AppIntroFragment.newInstance("Welcome...",
                    "Welcome to Velo Smarter transportation for every patient need",
                    R.drawable.walkthroughdriver, Color.WHITE, Color.BLACK,
                    Color.BLACK))
            addSlide(AppIntroFragment.newInstance("Real Time Ride Tracking",
                    "Know where your ride is by tracking in real time",
                    R.drawable.walkthroughrider, Color.WHITE, Color.BLACK,
                    Color.BLACK))
            val fragment = PermissionsFragment()
            val bundle = Bundle()
            // The flag travels in the arguments bundle, which survives fragment recreation, unlike
            // constructor parameters.
            bundle.putBoolean("fromIntro", true)
            fragment.arguments = bundle
            addSlide(fragment)


        } else if (packageName.contains("rider")) {
            addSlide(AppIntroFragment.newInstance("Welcome...",
                    "The easiest and quickest way to book rides in your city",
                    R.drawable.walkthroughrider, Color.WHITE, Color.BLACK,
                    Color.BLACK))
            addSlide(AppIntroFragment.newInstance("Book A Ride",
                    "Pick your preference and book for now  or later",
                    R.drawable.walkthroughdriver, Color.WHITE, Color.BLACK,
                    Color.BLACK))
            addSlide(AppIntroFragment.newInstance("Real Time Ride Tracking",
                    "Know where your ride is by tracking in real time",
                    R.drawable.walkthroughrider, Color.WHITE, Color.BLACK,
                    Color.BLACK))
            val fragment = PermissionsFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromIntro", true)
            fragment.arguments = bundle
            addSlide(fragment)

        }
        setIndicatorColor(ContextCompat.getColor(this,R.color.colorPrimary),
                ContextCompat.getColor(this,android.R.color.black))
    }


    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // Skip only advances one slide instead of leaving the intro, so the user is not taken past
        // the permissions slide in one press.
        goToNextSlide()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // Without fine location a dialog is shown and the activity stays open, so Done can be
        // pressed again after granting.
        if (!PermissionUtils.checkFineLocationGranted(this)) {
            val dialog = AlertDialog.Builder(this)
                    .setPositiveButton(R.string.ok) { dialogInterface, i -> dialogInterface.dismiss() }
                    .setMessage(R.string.please_allow_location_permissions)
                    .create()
            dialog.show()
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later each press of Done handles only the first missing
            // permission: activity recognition first, then background location.
            if (!PermissionUtils.checkActivityGranted(this)) {
                setActivityRecognitionPermission()
            } else if (!PermissionUtils.checkBackgroundLocationGranted(this)) {
                // Posts a synthetic result for request 124 with grant result 0
                // (PackageManager.PERMISSION_GRANTED) for ACTIVITY_RECOGNITION. Subscribers to
                // RequestPermissionsResultEvent then act as if that request had just been granted,
                // while the dialog asks for all-the-time location.
                EventBus.getDefault().post(RequestPermissionsResultEvent(124,
                        arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), intArrayOf(0)))
                val dialog = AlertDialog.Builder(this)
                        .setPositiveButton(R.string.ok) { dialogInterface, i -> dialogInterface.dismiss() }
                        .setMessage("Please Allow All the Time Location Access")
                        .create()
                dialog.show()
            } else {
                startActivity(Intent(this, SignInActivity::class.java))
                finish()
            }
        } else {
            // Below Android 10 fine location alone is enough to continue.
            startActivity(Intent(this, SignInActivity::class.java))
            finish()
        }


    }

    /**
     * Uses request code 124, which onRequestPermissionsResult forwards to the EventBus. The
     * version check repeats the caller's guard, so a call on an older version does nothing.
     */
    private fun setActivityRecognitionPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
                    124
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only codes 10, 124 and 125 are forwarded. Results with any other code are handled only
        // by the superclass.
        if (requestCode == 10 || requestCode == 124 || requestCode == 125) {
            val event = RequestPermissionsResultEvent(requestCode,
                    permissions, grantResults)
            EventBus.getDefault().post(event)
            return
        }

    }
}
