/*
 * Shows the driver's list of ride orders and turns the actions tapped on each row into view model
 * calls, Firestore updates or dialogs. onCreateView inflates the data-bound layout and gets the
 * view model. onViewCreated gives the shared rides list and this fragment to RideNowAdaptor.
 * onActivityCreated then observes the view model, switching the progress bar, the empty-list text
 * and the adapter contents. The adapter calls back through invoke with an order and one of the
 * action constants, and invoke checks the driver profile status before handling the action.
 */
package com.dalvetia.velorider.driver.ui.ridenow

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.RideNowFragmentBinding
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.utils.CancelDialog
import com.dalvetia.velorider.utils.Common
import com.dalvetia.velorider.utils.DialogInfo
import java.util.LinkedList

/**
 * Implementing Function2<Order, String, Unit> lets the fragment itself be passed to the adapter as
 * the row callback, which arrives in invoke.
 */
class RideNowFragment : Fragment(), Function2<Order, String, Unit> {

    /**
     * These action strings are the values invoke matches on; the adapter must pass exactly one of
     * them for a branch to run.
     */
    companion object {
        const val REJECT = "reject"
        const val ACCEPT = "accept"
        const val CANCEL = "cancel"
        const val START = "start"
        const val END = "end"
    }

    private lateinit var listAdapter: RideNowAdaptor
    private lateinit var viewModel: RideNowViewModel
    /**
     * This one list instance is shared with the adapter and refilled in place by the rides
     * observer, so replacing it with a new list would leave the adapter showing stale data.
     */
    private val rides = LinkedList<Order>()

    private lateinit var binding: RideNowFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.ride_now_fragment, container, false)
        // Passing the fragment as owner scopes the view model to this fragment, so it survives
        // view recreation but not the fragment's destruction.
        viewModel = ViewModelProvider(this).get(RideNowViewModel::class.java)
        binding.rideNowViewModel = viewModel
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = binding.recyclerViewRideNow
        rv.layoutManager = LinearLayoutManager(activity)

        // The adapter must exist before onActivityCreated runs, because the rides observer calls
        // notifyDataSetChanged on it; onViewCreated is called first in the fragment lifecycle.
        listAdapter = RideNowAdaptor(rides, this)
        rv.adapter = listAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // COMPLETED hides the progress bar and STARTED shows it. Any other value leaves the bar as
        // it was.
        viewModel.taskStatus.observe(viewLifecycleOwner, {
            when (it) {
                RideNowViewModel.COMPLETED -> {
                    binding.progressBarRideNow.visibility = View.GONE

                }
                RideNowViewModel.STARTED -> {
                    binding.progressBarRideNow.visibility = View.VISIBLE

                }
            }
        })
        // Each emission replaces the whole list; an empty result shows the info text instead of
        // hiding it, then the adapter redraws every row.
        viewModel.rides.observe(viewLifecycleOwner, {
            rides.clear()
            rides.addAll(it)

            if (rides.size > 0) {
                binding.textViewRideInfo.visibility = View.GONE
            } else {
                binding.textViewRideInfo.visibility = View.VISIBLE
            }

            listAdapter.notifyDataSetChanged()
        })

    }

    /**
     * The stored user JSON is read for every action, but only the ACCEPT branch uses it.
     */
    override fun invoke(ride: Order, action: String) {
        val sharedPreferences =
            MySharedPreferences.get(activity)
        val userJson = sharedPreferences.getString("user", "")
        // Every action is handled only when the profile status equals 102; any other value shows
        // the waiting-for-approval dialog whatever the action was.
        if (Common.driverProfileStatus == 102) {
            when (action) {
                REJECT -> {
                    // If the fragment is not attached to an activity, no dialog is shown and the
                    // ride is not rejected.
                    activity?.let { context ->
                        AlertDialog.Builder(context)
                            .setTitle(R.string.reject_ride)
                            .setMessage(R.string.reject_ride_message)
                            .setPositiveButton(
                                android.R.string.yes
                            ) { dialog, whichButton ->
                                viewModel.rejectRide(ride)
                            }
                            .setNegativeButton(
                                android.R.string.no
                            ) { dialog, which ->
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                    }
                }
                ACCEPT -> {
                    viewModel.acceptRide(ride, userJson!!)
                }
                START -> {
                    // A ride can be started from one hour before its ride time
                    if(ride.ride_time - 3600000 < System.currentTimeMillis()) {
                        // For example, with a ride time of 10:00 the check passes from just after
                        // 09:00, since 3600000 ms is one hour. If either id is empty, the tap is
                        // silently ignored.
                        if(TextUtils.isEmpty(viewModel.activeRide._id) || TextUtils.isEmpty(ride._id)) {
                            return
                        } else if(viewModel.activeRide._id == ride._id) {
                            // The status and pickup time are set on the order before updateRide so
                            // that the Firestore write carries them.
                            ride.status = "PICKING_UP"
                            ride.time_picking_up = System.currentTimeMillis()
                            FirebaseFirestoreApiDriver.updateRide(ride)
                                .addOnSuccessListener {
                                    // Navigation to the map happens only after the write succeeds,
                                    // and is skipped if the fragment has lost its activity by
                                    // then.
                                    val navController: NavController =
                                        activity?.findNavController(
                                            R.id.nav_host_fragment
                                        ) ?: return@addOnSuccessListener
                                    navController.navigate(R.id.navigation_map)
                                }
                        } else {
                            Toast.makeText(activity,
                                "You already have one active ride",
                                Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity,
                            "You can not start this ride." +
                                    " It will be active 1 hour before the ride time.",
                            Toast.LENGTH_SHORT).show()
                    }
                }
                END -> {

                }
                CANCEL -> {
                    if(activity != null) {
                        // Rides in any of these four statuses cannot be cancelled, so an info
                        // dialog is shown instead of the reason picker.
                        if (ride.status == "STARTED_RIDE"
                            || ride.status == "DROPPING_OFF"
                            || ride.status == "REACHED_DROPOFF"
                            || ride.status == "COMPLETED") {
                                DialogInfo.show(
                                    requireActivity(),
                                    "Cancel Ride",
                                    """
                                        This ride has already been started,
                                        Hence it can not be cancelled.
                                    """.trimIndent(), "OK"
                                ) {
                                    DialogInfo.dismiss()
                                }
                            } else {
                                CancelDialog.show(
                                    requireContext(),
                                    Common.driverCancellationReasons,
                                    {
                                        // If no reason is selected, the confirm callback does
                                        // nothing and the dialog stays open. With a reason, the
                                        // dialog is closed and cancelRide receives that reason.
                                        if (CancelDialog.selectedReason(requireContext()) != null) {
                                            CancelDialog.dismiss()
                                            viewModel.cancelRide(
                                                ride,
                                                CancelDialog.selectedReason(requireContext())!!
                                            )
                                        }
                                    }
                                )
                            }
                    }
                }
            }
        } else {
            DialogInfo.show(requireContext(),
                "Profile review status : Waiting for approval",
                """
                    Thanks for your patience, we are currently reviewing your documents.
                    Stay tuned with Velo for the next update.
                """.trimIndent(),
                "OK"
            ) {
                DialogInfo.dismiss()
            }
        }


    }

}
