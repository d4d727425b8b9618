package com.dalvetia.velorider.driver.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.FragmentNotificationsBinding

/**
 * Notifications destination of the driver's bottom navigation. Ride requests themselves arrive as
 * MainDriverActivity's new-ride dialog; this screen shows its title.
 */
class NotificationsFragment : Fragment() {

    private lateinit var binding: FragmentNotificationsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false)
        // Lets LiveData bound in fragment_notifications update the views.
        binding.lifecycleOwner = this
        return binding.root
    }
}
