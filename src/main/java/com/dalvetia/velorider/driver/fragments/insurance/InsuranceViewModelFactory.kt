/*
 * Creates InsuranceViewModel for a ViewModelProvider from the application and a non-null driver,
 * and refuses any unrelated class with IllegalArgumentException.
 */
package com.dalvetia.velorider.driver.fragments.insurance

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.models.Driver

/**
 * Builds InsuranceViewModel with the application and the driver handed to the insurance step.
 */
class InsuranceViewModelFactory(private val application: Application, private val driver: Driver) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for InsuranceViewModel and for any of its supertypes.
        if (modelClass.isAssignableFrom(InsuranceViewModel::class.java)) {
            return InsuranceViewModel(application, driver) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
