/*
 * Shows the driver's scheduled rides in a list and carries out the action chosen for each ride.
 * onCreateView builds the binding and a fragment-scoped view model. onViewCreated reads the
 * driver's active flag from Firestore and builds the adapter over the shared rides list.
 * onActivityCreated observes the view model and refills that list in place. The fragment hands
 * itself to the adapter as a two-argument function, and invoke checks the profile status, the
 * active flag and the ride status before it passes the work to the view model or to Firestore.
 */
package com.dalvetia.velorider.driver.ui.scheduledrides

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.ScheduledRidesFragmentBinding
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.dalvetia.velorider.utils.CancelDialog
import com.dalvetia.velorider.utils.Common
import com.dalvetia.velorider.utils.DialogInfo
import java.util.LinkedList

/**
 * Implementing Function2<Order, String, Unit> lets the fragment itself be passed as an (Order,
 * String) -> Unit callback, with invoke as the function body.
 */
class ScheduledRidesFragment : Fragment(), Function2<Order, String, Unit> {

    private lateinit var viewModel: ScheduledRidesViewModel
    private lateinit var binding: ScheduledRidesFragmentBinding
    /**
     * The adapter is built with this instance, and the rides observer clears and refills this same
     * object instead of replacing it before it notifies the adapter.
     */
    private val rides = LinkedList<Order>()
    private lateinit var listAdapter : ScheduledRidesAdaptor
    /**
     * Stays false until the Firestore lookup succeeds and finds a driver document. If there is no
     * user, the lookup fails or the document is missing, accept and start show the
     * inactive-profile dialog.
     */
    private var driverActive = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.scheduled_rides_fragment, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ScheduledRidesViewModel::class.java)
        binding.scheduledRidesViewModel = viewModel
        // A lifecycle owner is needed for LiveData expressions in the layout to update the views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no signed-in user the lookup is skipped and driverActive keeps its false default.
        val currentUser = FirebaseAuth.getInstance().currentUser
        if(currentUser != null) {
            currentUser.uid?.let { uid ->
                FirebaseFirestoreApiRider.getDriverActiveStatus(uid)
                        .addOnSuccessListener { snapshot ->
                            if (snapshot.exists()) {
                                // A null mapping result leaves the flag unchanged.
                                val driver = snapshot.toObject(Driver::class.java)
                                if (driver != null) {
                                    driverActive = driver.isActive
                                }
                            }
                        }
                        .addOnFailureListener { e ->
                            Log.w("RideFlowActivity", "Error getting documents: ", e)
                        }
            }
        }
        binding.recyclerViewRideNow.apply {
            layoutManager = LinearLayoutManager(activity)
            // listAdapter is a lateinit that the observers in onActivityCreated use. That is safe
            // only because onActivityCreated runs after onViewCreated.
            listAdapter = ScheduledRidesAdaptor(rides, this@ScheduledRidesFragment)
            adapter = listAdapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only COMPLETED and STARTED change the progress bar; any other value leaves it as it is.
        viewModel.taskStatus.observe(viewLifecycleOwner, { status ->
            when (status) {
                ScheduledRidesViewModel.COMPLETED -> {
                    binding.progressBarRideNow.visibility = View.GONE
                }
                ScheduledRidesViewModel.STARTED -> {
                    binding.progressBarRideNow.visibility = View.VISIBLE
                }
            }
        })
        // Each emission replaces the whole list. An empty list shows the info text, and a null
        // value throws at the !! below.
        viewModel.rides.observe(viewLifecycleOwner, { r: List<Order>? ->
            rides.clear()
            rides.addAll(r!!)
            if(rides.size > 0) binding.textViewRideInfo.visibility = View.GONE
            else binding.textViewRideInfo.visibility = View.VISIBLE
            // A full refresh is used because every item may have changed.
            listAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Order of checks: profile status, then the EXPIRED action, then the active flag for accept or
     * start, then the action itself.
     */
    override fun invoke(ride: Order, action: String) {
        // Falls back to an empty string when no user is stored, and that value is what acceptRide
        // receives.
        val userJson: String? =
                MySharedPreferences.get(activity).getString("user", "")
        // Ride actions are handled only when the status equals 102. Any other value shows only the
        // review dialog.
        if(Common.driverProfileStatus == 102) {
            if (action == "EXPIRED") {
                // indexOf and contains rely on Order equality to find the tapped ride in the list.
                var index = rides.indexOf(ride)
                if (index != -1 && rides.contains(ride)) {
                    // This only marks the ride expired in memory and in the list row; no Firestore
                    // write happens here.
                    ride.status = "EXPIRED"
                    rides.set(index, ride)
                }
                listAdapter.notifyItemChanged(index)
            } else {
                // Only accept and start are blocked for an inactive driver, while reject and
                // cancel go through.
                if (!driverActive && action == ACCEPT) {
                    val d = activity?.let {
                        AlertDialog.Builder(it).apply {
                            setCancelable(false)
                            setPositiveButton(getString(R.string.ok), null)
                            setTitle(getString(R.string.profile_inactive))
                            setMessage(
                                    getString(R.string.profile_inactive_alert_msg)
                            )
                        }.create()
                    }
                    d?.show()
                } else if (!driverActive && action == START) {
                    val d = activity?.let {
                        AlertDialog.Builder(it).apply {
                            setCancelable(false)
                            setPositiveButton(getString(R.string.ok), null)
                            setTitle(getString(R.string.profile_inactive))
                            setMessage(
                                    getString(R.string.profile_inactive_alert_msg_start)
                            )
                        }.create()
                    }
                    d?.show()
                } else {
                    when (action) {
                        ACCEPT -> {
                            // This checks the local status, which the EXPIRED action above may
                            // have set.
                            if (ride.status == "EXPIRED") {
                                Toast.makeText(
                                        activity,
                                        "This ride has been expired. You cannot Accept/Reject",
                                        Toast.LENGTH_LONG
                                ).show()
                            } else {
                                viewModel.acceptRide(ride, userJson!!)
                            }
                        }
                        REJECT -> {
                            if (activity != null) {
                                if (ride.status == "EXPIRED") {
                                    Toast.makeText(
                                            activity,
                                            "This ride has been expired. You cannot Accept/Reject",
                                            Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    // Uses the framework AlertDialog, and rejectRide runs only
                                    // when the user confirms with yes.
                                    val dialog = android.app.AlertDialog.Builder(activity)
                                            .setTitle(R.string.reject_ride)
                                            .setMessage(R.string.reject_ride_message)
                                            .setPositiveButton(android.R.string.yes) { dialogInterface, i ->
                                                viewModel.rejectRide(ride)
                                            }
                                            .setNegativeButton(android.R.string.no) { dialogInterface, i ->
                                                dialogInterface.dismiss()
                                            }
                                            .create()
                                    dialog.show()
                                }
                            }
                        }
                        START -> {
                            viewModel.activeRide
                            // A ride can be started at most one hour before its scheduled time
                            if ((ride.ride_time - 3600000) < (System.currentTimeMillis())) {
                                // If either id is empty, nothing happens and no message is shown.
                                if (!TextUtils.isEmpty(viewModel.activeRide._id) && !TextUtils.isEmpty(ride._id)) {
                                    // Only the ride the view model holds as active can be started.
                                    // Any other ride gets the toast.
                                    if (viewModel.activeRide._id == ride._id) {
                                        // Status and pick-up time are set on the local object
                                        // before the write. Navigation happens only after the
                                        // write succeeds, and no failure listener is attached.
                                        ride.status = "PICKING_UP"
                                        ride.time_picking_up = System.currentTimeMillis()
                                        FirebaseFirestoreApiDriver.updateRide(ride)
                                                .addOnSuccessListener {
                                                    // The success callback can arrive after the fragment
                                                    // is detached, hence the activity check.
                                                    if (activity != null) {
                                                        val navController: NavController? =
                                                                activity?.findNavController(
                                                                        R.id.nav_host_fragment
                                                                )
                                                        navController?.navigate(R.id.navigation_map)
                                                    }
                                                }
                                    } else {
                                        Toast.makeText(
                                                activity,
                                                "You already have one active ride",
                                                Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            } else {
                                Toast.makeText(
                                        activity,
                                        "You can not start this ride. It will be active 1 hour before the ride time.",
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // The end action is accepted but does nothing.
                        END -> {
                        }
                        CANCEL -> {
                            if (activity != null) {
                                // Once a ride has reached any of these four statuses it can no
                                // longer be cancelled.
                                if (ride.status == "STARTED_RIDE" || ride.status == "DROPPING_OFF" || ride.status == "REACHED_DROPOFF" || ride.status == "COMPLETED") {
                                    DialogInfo.show(
                                            requireActivity(),
                                            "Cancel Ride",
                                            "This ride has already been started,\nHence it can not be cancelled.",
                                            "OK",
                                            {
                                                DialogInfo.dismiss()
                                            })
                                } else {
                                    CancelDialog.show(
                                            requireContext(),
                                            Common.driverCancellationReasons,
                                            {
                                                // With no reason selected, the dialog stays open and
                                                // nothing is cancelled.
                                                if (CancelDialog.selectedReason(requireContext()) != null) {
                                                    CancelDialog.dismiss()
                                                    val cancellationReason =
                                                            CancelDialog.selectedReason(requireContext())
                                                    // The reason is read again after dismissal, and that
                                                    // second read is the one passed to cancelRide.
                                                    viewModel.cancelRide(ride, cancellationReason!!)
                                                }
                                            })
                                }
                            }
                        }
                    }
                }
            }
        }else {
            DialogInfo.show(
                    requireContext(),
                    "Profile review status : Waiting for approval",
                    "Thanks for your patience, we are currently reviewing your documents.\nStay tuned with Velo for the next update.",
                    "OK",
                    {
                        DialogInfo.dismiss()
                    })
        }
    }

    /**
     * These lowercase action strings are compared against the action argument of invoke. The
     * uppercase "EXPIRED" literal is checked separately.
     */
    companion object {
        const val START = "start"
        const val ACCEPT = "accept"
        const val REJECT = "reject"
        const val END = "end"
        const val CANCEL = "cancel"
    }
}
