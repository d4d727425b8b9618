/*
 * Shows the driver's scheduled rides in a list and turns taps on each ride into accept, reject,
 * cancel or start actions. The view model publishes the ride list and a task status. The fragment
 * observes both, copies each new list into a LinkedList it shares with the adapter, and refreshes
 * the adapter. The adapter reports taps back through invoke with the ride and an action string.
 * Because binding and viewModel are lateinit, onCreateView must run before onViewCreated and
 * onActivityCreated.
 */
package com.dalvetia.velorider.driver.ui.ridelater

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.RideLaterFragmentBinding
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.utils.CancelDialog
import com.dalvetia.velorider.utils.Common
import com.dalvetia.velorider.utils.DialogInfo
import java.util.LinkedList

/**
 * The fragment itself is the (Order, String) -> Unit callback handed to the adapter, so every row
 * tap arrives in invoke.
 */
class RideLaterFragment : Fragment(), (Order, String) -> Unit {

    private lateinit var listAdapter: RideLaterAdaptor
    /**
     * This same list instance is given to the adapter, so updates must change it in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    private val rides = LinkedList<Order>()
    private lateinit var viewModel: RideLaterViewModel
    private lateinit var binding: RideLaterFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.ride_later_fragment, container, false)
        // Scoped to this fragment, so the view model lasts as long as the fragment rather than the
        // activity.
        viewModel = ViewModelProvider(this).get(RideLaterViewModel::class.java)
        binding.rideLaterViewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerViewRideLater = binding.recyclerViewRideLater
        recyclerViewRideLater.layoutManager = LinearLayoutManager(activity)
        // listAdapter is set here, before the rides observer in onActivityCreated calls
        // notifyDataSetChanged on it.
        listAdapter = RideLaterAdaptor(rides, requireContext(), this)
        recyclerViewRideLater.adapter = listAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only COMPLETED and STARTED change the spinner; any other value leaves it as it was.
        viewModel.taskStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                RideLaterViewModel.COMPLETED -> {
                    binding.progressBarRideLater.visibility = View.GONE
                }
                RideLaterViewModel.STARTED -> {
                    binding.progressBarRideLater.visibility = View.VISIBLE
                }
            }
        })

        viewModel.rides.observe(viewLifecycleOwner, Observer { rides ->
            this.rides.clear()
            this.rides.addAll(rides)
            // The info text is shown only for an empty list: 0 rides shows it, and 1 or more hides
            // it.
            if (this.rides.size > 0) {
                binding.textViewRideInfo.visibility = View.GONE
            } else {
                binding.textViewRideInfo.visibility = View.VISIBLE
            }
            listAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Action strings other than the five handled fall through with no effect, and "end" does
     * nothing. When the profile status is not 102, every action, known or not, shows the
     * waiting-for-approval dialog instead.
     */
    override fun invoke(ride: Order, action: String) {
        // Falls back to empty text when no user is stored; only the "accept" path uses it.
        val userJson = MySharedPreferences[activity].getString("user", "")
        // 102: driver profile has been approved
        if (Common.driverProfileStatus == 102) {
            when (action) {
                "accept" -> viewModel.acceptRide(ride, userJson!!)
                "reject" -> {
                    // The dialog is skipped when the fragment has no activity.
                    if (activity != null) {
                        AlertDialog.Builder(activity).apply {
                            setTitle(R.string.reject_ride)
                            setMessage(R.string.reject_ride_message)
                            // The ride is rejected only when the driver confirms; "no" just closes
                            // the dialog.
                            setPositiveButton(android.R.string.yes) { dialog, which -> viewModel.rejectRide(ride) }
                            setNegativeButton(android.R.string.no) { dialog, which ->
                                dialog.dismiss()
                            }
                            create().show()
                        }
                    }
                }
                "cancel" -> {
                    if (activity != null) {
                        // Cancelling is offered only outside these four statuses; for example, a
                        // ride in "PICKING_UP" still reaches the reason dialog, while one in
                        // "DROPPING_OFF" gets the info dialog.
                        if (ride.status != "STARTED_RIDE" && ride.status != "DROPPING_OFF" &&
                            ride.status != "REACHED_DROPOFF" && ride.status != "COMPLETED"
                        ) {
                            CancelDialog.show(
                                requireContext(),
                                Common.driverCancellationReasons
                            ) { view ->
                                CancelDialog.dismiss()
                                // The ride is cancelled only when a reason was selected; otherwise
                                // the dialog closes and nothing else happens.
                                if (CancelDialog.selectedReason(requireContext()) != null) {
                                    val reason = CancelDialog.selectedReason(requireContext())
                                    viewModel.cancelRide(ride, reason!!)
                                }
                            }
                        } else {
                            DialogInfo.show(
                                requireActivity(),
                                "Cancel Ride",
                                "This ride has already be started,\nHence it can not be cancelled.",
                                "OK"
                            ) {
                                DialogInfo.dismiss()
                            }
                        }
                    }
                }
                "start" -> {
                    // Start this ride now; allowed from one hour before the ride time.
                    if (ride.ride_time - 3600000 < System.currentTimeMillis()) {

                        // With a ride_time of 10:00, the time check passes from 9:00 onward,
                        // because 3,600,000 ms is one hour. The tap is then ignored silently if
                        // either the view model's active ride or this ride has an empty id.
                        if (TextUtils.isEmpty(viewModel.activeRide._id) || TextUtils.isEmpty(ride._id)) {
                            return
                        }

                        // Only the ride the view model holds as active may be started; tapping
                        // start on any other ride shows the toast.
                        if (viewModel.activeRide._id == ride._id) {
                            ride.status = "PICKING_UP"
                            ride.time_picking_up = System.currentTimeMillis()
                            // Status and pickup time are set on the local object before the write.
                            // Navigation to the map happens only after Firestore reports success;
                            // no failure handler is attached.
                            FirebaseFirestoreApiDriver.updateRide(ride).addOnSuccessListener {
                                activity?.findNavController(R.id.nav_host_fragment)
                                    ?.navigate(R.id.navigation_map)
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                "You already have one active ride",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        // This is reached when the ride time is more than an hour away.
                        Toast.makeText(
                            activity,
                            "You can not start this ride. It will be active 1 hour before the ride time.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                "end" -> {
                }
            }
        } else {
            // Shown whenever the profile status is anything other than 102.
            DialogInfo.show(
                requireContext(),
                "Profile review status : Waiting for approval",
                "Thanks for your patience, we are currently reviewing your documents.\nStay tuned with Velo for the next update.",
                "OK"
            ) {
                DialogInfo.dismiss()
            }
        }
    }

}
