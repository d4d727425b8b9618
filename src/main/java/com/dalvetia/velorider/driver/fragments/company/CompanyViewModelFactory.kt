/*
 * Creates CompanyViewModel for ViewModelProvider, passing the application and the possibly null
 * Driver; any other requested class is rejected.
 */
package com.dalvetia.velorider.driver.fragments.company

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.models.Driver

/**
 * Builds CompanyViewModel with the application and the driver handed to the account step.
 */
class CompanyViewModelFactory(private val application: Application, private val driver: Driver?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel, which still
        // gets a CompanyViewModel.
        if (modelClass.isAssignableFrom(CompanyViewModel::class.java)) {
            return CompanyViewModel(application, driver) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
