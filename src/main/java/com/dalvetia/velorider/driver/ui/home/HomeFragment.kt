/*
 * Shows five ride lists as swipeable pages with tabs. ViewPager2 creates one fragment per
 * position, and TabLayoutMediator labels each tab from TITLES by the same index.
 */
package com.dalvetia.velorider.driver.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.FragmentHomeBinding
import com.dalvetia.velorider.driver.ui.canceledrides.CanceledRidesFragment
import com.dalvetia.velorider.driver.ui.completedrides.CompletedRidesFragment
import com.dalvetia.velorider.driver.ui.ridelater.RideLaterFragment
import com.dalvetia.velorider.driver.ui.ridenow.RideNowFragment
import com.dalvetia.velorider.driver.ui.scheduledrides.ScheduledRidesFragment

/**
 * Home destination of the driver's bottom navigation: the ride lists, one tab each.
 */
class HomeFragment : Fragment() {

    private lateinit var binding: FragmentHomeBinding

    companion object {
        /**
         * Tab titles, in the order of the pages created below.
         */
        val TITLES = listOf("Ride Now", "Ride Later", "Scheduled", "Completed", "Canceled")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentStateAdapter(this) hosts the pages as children of this fragment, so they follow
        // its lifecycle and can be dropped and recreated as the user swipes.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // The page count comes from TITLES, so a title added without a matching branch below
            // would show another CanceledRidesFragment.
            override fun getItemCount(): Int = TITLES.size

            // Position 4 and anything past it fall to else.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> RideNowFragment()
                1 -> RideLaterFragment()
                2 -> ScheduledRidesFragment()
                3 -> CompletedRidesFragment()
                else -> CanceledRidesFragment()
            }
        }
        // attach links the tabs to the pages. It needs the adapter set above first, because it
        // throws IllegalStateException when the pager has none.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = TITLES[position]
        }.attach()
    }
}
