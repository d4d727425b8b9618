/*
 * Shows the signed-in driver's canceled rides in a list, with a progress bar. onCreateView sets up
 * the binding and the view model, and onViewCreated connects the adapter to a list the fragment
 * owns. onActivityCreated then observes the view model, toggling the progress bar from the task
 * status and replacing the list contents on each ride emission. The fragment itself serves as the
 * row click callback.
 */
package com.dalvetia.velorider.driver.ui.canceledrides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.CanceledRidesFragmentBinding
import com.dalvetia.velorider.driver.ui.canceledrides.CanceledRidesViewModel.Companion.COMPLETED
import com.dalvetia.velorider.driver.ui.canceledrides.CanceledRidesViewModel.Companion.STARTED
import com.dalvetia.velorider.models.Order

import java.util.LinkedList

/**
 * Implementing the function type (Order) -> Unit lets the fragment pass itself to the adapter as
 * the click listener.
 */
class CanceledRidesFragment : Fragment(), (Order) -> Unit {

   private lateinit var viewModel: CanceledRidesViewModel

   /**
    * The adapter holds this exact instance, so its contents are replaced in place and the list is
    * never reassigned.
    */
   private val rides = LinkedList<Order>()

   private lateinit var listAdapter: CanceledRideAdaptor

   private lateinit var binding : CanceledRidesFragmentBinding

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? {

      binding = DataBindingUtil.inflate<CanceledRidesFragmentBinding>(
         inflater,
         R.layout.canceled_rides_fragment, container, false
      )

      // A ViewModel scoped to this fragment survives configuration changes. Its init block starts
      // the ride query only when it is first created.
      viewModel = ViewModelProvider(this).get(CanceledRidesViewModel::class.java)

      binding.canceledRideViewModel = viewModel
      // Setting the lifecycle owner lets binding expressions observe the view model's LiveData.
      binding.lifecycleOwner = this
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      val recyclerView: RecyclerView = binding.recyclerViewCanceledRides
      recyclerView.layoutManager = LinearLayoutManager(activity)
      // onViewCreated runs before onActivityCreated, so listAdapter is set before the observers
      // below use it.
      listAdapter = CanceledRideAdaptor(rides, this)
      recyclerView.adapter = listAdapter
   }

   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)


      viewModel.taskStatus.observe(viewLifecycleOwner, Observer {
         // Only COMPLETED and STARTED are handled. IN_PROGRESS leaves the progress bar as it is.
         if (it != null) when (it) {
            COMPLETED -> {
               binding.progressBarCanceledRides.visibility = View.GONE
            }
            STARTED -> {
               binding.progressBarCanceledRides.visibility = View.VISIBLE
            }
         }
      })

      viewModel.rides.observe(viewLifecycleOwner, Observer {
         // Clearing and refilling the shared list keeps the adapter's reference valid, and
         // notifyDataSetChanged then redraws every row.
         rides.clear()
         rides.addAll(it)
         listAdapter.notifyDataSetChanged()
      })
   }

   // Clicks on canceled rides trigger no action here.
   override fun invoke(p1: Order) {

   }
}
