/*
 * Creates DocumentsViewModel for a ViewModelProvider from the application and a driver that may be
 * null, and throws IllegalArgumentException when any unrelated class is requested.
 */
package com.dalvetia.velorider.driver.fragments.documents

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.models.Driver

/**
 * Builds DocumentsViewModel with the application and the driver handed to the documents screen.
 */
class DocumentsViewModelFactory(private val application: Application, private val driver: Driver?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(DocumentsViewModel::class.java)) {
            return DocumentsViewModel(application, driver) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
