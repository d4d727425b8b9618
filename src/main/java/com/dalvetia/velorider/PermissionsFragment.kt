/*
 * Runs one runtime permission dialog at a time. The Allow button and each relayed result both call
 * nextRequest, which checks the current grants and asks for the first permission still missing, so
 * the chain moves on only as answers come back. The two flags passed to nextRequest record which
 * optional dialog was just answered. Results arrive through the event bus only between onStart and
 * onStop.
 */
package com.dalvetia.velorider

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dalvetia.velorider.bus.RequestPermissionsResultEvent
import com.dalvetia.velorider.bus.StartMapEvent
import com.dalvetia.velorider.databinding.FragmentPermissionsBinding
import com.dalvetia.velorider.utils.PermissionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Asks in turn for location (request code 10), activity recognition (124) and background
 * location (125). The host activity receives each result and posts it as a
 * RequestPermissionsResultEvent; when all are settled the driver's map starts (StartMapEvent),
 * unless this is the intro's slide (argument fromIntro), where Done moves on.
 */
class PermissionsFragment : Fragment() {

    /**
     * Read again on each access. Without arguments, or without the key, it is false, so starting
     * the map is the default.
     */
    private val fromIntro: Boolean
        get() = arguments?.getBoolean("fromIntro") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentPermissionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_permissions, container, false)
        binding.root.findViewById<Button>(R.id.button_allow).setOnClickListener { nextRequest() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Result events reach this fragment only while it is registered; the check keeps a
        // repeated onStart from registering a second time.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestPermissionsResult(event: RequestPermissionsResultEvent) {
        // An empty grantResults, as when the dialog is interrupted, counts as refused.
        val granted = event.grantResults.isNotEmpty() &&
                event.grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // A refused location stops the chain here and asks for nothing more; only another tap on
        // Allow retries it.
        if (event.requestCode == 10 && !granted) {
            Toast.makeText(requireContext(), R.string.please_allow_location_permissions, Toast.LENGTH_SHORT).show()
            return
        }
        // Activity recognition and background location are not required: a refusal moves on.
        if (event.requestCode == 124) nextRequest(activityAsked = true) else nextRequest(backgroundAsked = event.requestCode == 125)
    }

    /**
     * Each call starts at most one request, from the first branch that matches. The flags keep a
     * just-refused optional permission from being asked again in a loop: after a refusal under
     * 124, activityAsked skips straight to the background check; after 125, backgroundAsked skips
     * both Android 10 branches, so the call ends at the map. Before Android 10, only location is
     * ever asked.
     */
    private fun nextRequest(activityAsked: Boolean = false, backgroundAsked: Boolean = false) {
        val activity = requireActivity()
        when {
            // Fine and coarse are asked together under code 10, but only fine location is checked,
            // so a coarse-only grant asks again.
            !PermissionUtils.checkFineLocationGranted(activity) -> ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 10
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !activityAsked && !backgroundAsked &&
                    !PermissionUtils.checkActivityGranted(activity) -> ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 124
            )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !backgroundAsked &&
                    !PermissionUtils.checkBackgroundLocationGranted(activity) -> ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), 125
            )
            !fromIntro -> EventBus.getDefault().post(StartMapEvent())
        }
    }
}
