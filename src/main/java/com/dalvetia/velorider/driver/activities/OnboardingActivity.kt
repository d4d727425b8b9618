/*
 * Hosts the onboarding navigation graph under a toolbar action bar. onCreate binds the layout,
 * connects the action bar to the NavController, and builds an AppBarConfiguration.
 * onSupportNavigateUp later uses that configuration to move back through the graph.
 */
package com.dalvetia.velorider.driver.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.ActivityOnboardingBinding

class OnboardingActivity : AppCompatActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityOnboardingBinding>(this, R.layout.activity_onboarding)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val navController = findNavController(R.id.nav_host_fragment)
        // Set up ActionBar
        NavigationUI.setupActionBarWithNavController(this, navController)
        // The configuration takes its top-level destinations from the graph and has no drawer. Its
        // fallback returns false, so navigateUp reports failure when there is nothing to pop.
        appBarConfiguration = AppBarConfiguration
            .Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The controller is looked up again because it is not stored as a field.
        val navController = findNavController(R.id.nav_host_fragment)
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }
}
