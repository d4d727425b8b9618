/*
 * Builds a CarViewModel from an application and a driver, so ViewModelProvider can create this
 * ViewModel with constructor arguments.
 */
package com.dalvetia.velorider.driver.fragments.car

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.models.Driver

class CarViewModelFactory (private val application: Application, private val driver: Driver): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CarViewModel::class.java)){
            return CarViewModel(application, driver) as T
        }
        // Any other requested ViewModel class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }


}
