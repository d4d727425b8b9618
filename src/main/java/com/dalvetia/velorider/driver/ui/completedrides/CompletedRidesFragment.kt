/*
 * Shows the completed rides in a RecyclerView that is bound to a CompletedRidesViewModel. The
 * fragment owns a rides list that the adapter reads directly, and each rides emission replaces
 * that list's contents and redraws every row. A separate taskStatus observer shows the progress
 * bar on STARTED and hides it on COMPLETED. The steps depend on lifecycle order: onActivityCreated
 * uses the adapter built in onViewCreated, which uses the binding made in onCreateView.
 */
package com.dalvetia.velorider.driver.ui.completedrides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dranetec.sdk.views.DraneTecViews
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.CompletedRidesFragmentBinding
import com.dalvetia.velorider.models.Order
import com.dalvetia.velorider.utils.DraneTecUtils
import java.util.LinkedList

class CompletedRidesFragment : Fragment(), (Order) -> Unit {

    private lateinit var viewModel: CompletedRidesViewModel
    private lateinit var binding: CompletedRidesFragmentBinding
    /**
     * This is the same list object the adapter holds. It is changed in place rather than replaced,
     * so the adapter sees every update.
     */
    private val rides = LinkedList<Order>()
    private lateinit var listAdapter: CompletedRideAdaptor

    companion object {
        private lateinit var draneTecViews: DraneTecViews
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.completed_rides_fragment, container, false)
        // The view model is scoped to this fragment, so it and its Firestore listener last across
        // configuration changes until the fragment is finally destroyed.
        viewModel = ViewModelProvider(this).get(CompletedRidesViewModel::class.java)
        binding.completedViewModel = viewModel
        // This is needed so that the layout's data-bound expressions follow LiveData changes.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        draneTecViews = DraneTecViews.getInstance(requireContext(), DraneTecUtils.getPubKey(requireContext()))
        binding.recyclerViewCompletedRide.layoutManager = LinearLayoutManager(activity)
        listAdapter =
                CompletedRideAdaptor(
                    draneTecViews,
                    rides,
                    this
                )
        binding.recyclerViewCompletedRide.adapter = listAdapter

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null or IN_PROGRESS status leaves the progress bar as it is.
        viewModel.taskStatus.observe(viewLifecycleOwner, { taskStatus ->
            if (taskStatus != null && taskStatus ==  CompletedRidesViewModel.COMPLETED) {
                binding.progressBarCompletedRides.visibility = View.GONE
            } else if (taskStatus != null && taskStatus == CompletedRidesViewModel.STARTED) {
                binding.progressBarCompletedRides.visibility = View.VISIBLE
            }
        })

        viewModel.rides.observe(viewLifecycleOwner, {
            rides.clear()
            rides.addAll(it)
            // This is a full refresh, because the old and new contents are never compared.
            listAdapter.notifyDataSetChanged()
        })

    }


    /**
     * This will be called when a list item is clicked passing the item data of it.
     */
    override fun invoke(p1: Order) {

    }
}
