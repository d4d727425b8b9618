/*
 * Holds the Driver for the vehicle step as LiveData, seeded from the constructor, and exposes
 * one-shot flags and status values for the fragment. Picture uploads go through uploadImage(). It
 * marks the task STARTED, saves the bitmap to storage and, on success, writes the storage path
 * into the chosen Driver field and republishes the Driver. saveData() validates in form order. For
 * profile status 101 or 102 it writes the Driver with updateUserProfileData and raises saveFlag
 * only on success; otherwise it sets saveFlag to the validation result so the flow moves on.
 * taskStatus carries FAILED (0), COMPLETED (1) or STARTED (4).
 */
package com.dalvetia.velorider.driver.fragments.car

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Vehicle step. The text fields are bound two-way to the Driver (fragment_car); the category,
 * year and colour come from spinners, and the licence and registration pictures are uploaded as
 * they are picked.
 */
class CarViewModel(
    val application: Application,
    driverData: Driver
) : ViewModel() {
    /**
     * Supplies the signed-in user's uid for the upload paths and the profile write.
     */
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private var viewModelJob = Job()
    /**
     * Main-dispatcher scope, so LiveData can be set with .value inside launch. onCleared cancels
     * viewModelJob, which stops these coroutines.
     */
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _driver = MutableLiveData<Driver>()
    private val _licenseImageChoose = MutableLiveData<Boolean>()
    private val _registrationImageChoose = MutableLiveData<Boolean>()
    private val _saveMessage = MutableLiveData<String>()
    private val _saveFlag = MutableLiveData<Boolean>()
    private val _taskStatus = MutableLiveData<Int>()
    /**
     * Bound by the layout as the label of the Next/Save button.
     */
    private val _buttonText = MutableLiveData<String>()

    val driver: LiveData<Driver>
        get() = _driver
    val licenseImageChoose: LiveData<Boolean>
        get() = _licenseImageChoose
    val registrationImageChoose: LiveData<Boolean>
        get() = _registrationImageChoose
    val saveMessage: LiveData<String>
        get() = _saveMessage
    val saveFlag: LiveData<Boolean>
        get() = _saveFlag
    val taskStatus: LiveData<Int>
        get() = _taskStatus
    val buttonText: LiveData<String>
        get() = _buttonText

    init {
        _driver.value = driverData
        // A driver who already submitted (101) or was approved (102) saves and goes back; during
        // onboarding the button leads on to the insurance step.
        val status = driverData.profile_status_code?.toInt()
        // For example, code "102" gives "Save", while "100" or a null code gives "Next".
        _buttonText.value = if (status == 102 || status == 101) "Save" else "Next"
    }

    fun updateData(category: String?, year: String?, color: String?) {
        // The same Driver object is changed in place and set again so observers are notified. With
        // no Driver, nothing changes.
        val driver = driver.value
        driver?.car_category = category
        driver?.car_year = year
        driver?.car_color = color
        _driver.value = driver
    }

    /**
     * A driver who submitted (101) or was approved (102) writes the change at once; otherwise the
     * Driver is handed on and the insurance step writes it.
     */
    fun saveData() {
        val valid = validateData()
        val status = driver.value?.profile_status_code?.toInt()
        // When validation fails, validateData has already posted the reason, and the else branch
        // sets saveFlag to false.
        if (valid && (status == 102 || status == 101)) {
            uiScope.launch {
                _taskStatus.value = STARTED
                withContext(Dispatchers.IO) {
                    // withContext only covers starting the Task. The result arrives later through
                    // its listeners, which by default run on the main thread, so they may set
                    // .value.
                    FirebaseFirestoreApiDriver.updateUserProfileData(auth.currentUser!!.uid, driver.value!!)
                        .addOnFailureListener {
                            _taskStatus.value = FAILED
                            _saveMessage.value = "Failed to save please try again"
                        }
                        .addOnSuccessListener {
                            _taskStatus.value = COMPLETED
                            _saveFlag.value = true
                        }
                }
            }
        } else {
            // For example, a valid onboarding driver gets saveFlag true with no write here; the
            // Driver is carried on to the insurance step.
            _saveFlag.value = valid
        }
    }

    /**
     * Checks run in the order of the form and stop at the first gap.
     */
    private fun validateData(): Boolean {
        // Requires a Driver; the constructor always supplies one.
        val driver = driver.value!!
        val message = when {
            driver.driver_license_number.isNullOrEmpty() -> "Please Enter License Number"
            driver.licenseState.isNullOrEmpty() -> "Please Enter License State"
            driver.driver_LIC_imageURL.isNullOrEmpty() -> "Please Add License Image"
            driver.car_reg_number.isNullOrEmpty() -> "Please Enter Registration Number"
            driver.car_registration_imageURL.isNullOrEmpty() -> "Please Add Registration Image"
            driver.car_company.isNullOrEmpty() -> "Please Enter Car Company"
            driver.car_model.isNullOrEmpty() -> "Please Enter Car Model"
            driver.license_plat_number.isNullOrEmpty() -> "Please Enter License Plate Number"
            driver.vin_number.isNullOrEmpty() -> "Please Enter VIN Number"
            driver.car_category.isNullOrEmpty() -> "Please Select Car Category"
            driver.car_year.isNullOrEmpty() -> "Please Select Year"
            driver.car_color.isNullOrEmpty() -> "Please Select Car Color"
            else -> return true
        }
        // The fragment toasts this message and clears it with setMsgCompleted.
        _saveMessage.value = message
        return false
    }

    fun pickLicenseImage() {
        // Raised from the layout; the fragment lowers it with licensePickingCompleted after
        // opening the chooser.
        _licenseImageChoose.value = true
    }

    fun licensePickingCompleted() {
        _licenseImageChoose.value = false
    }

    fun pickRegImage() {
        _registrationImageChoose.value = true
    }

    fun regPickingCompleted() {
        _registrationImageChoose.value = false
    }

    fun setLicenseImage(bitmap: Bitmap?) {
        uploadImage("DRIVER_LICENSE/", bitmap) { driver, path -> driver.driver_LIC_imageURL = path }
    }

    fun setRegImage(bitmap: Bitmap?) {
        uploadImage("CAR_REGISTRATION/", bitmap) { driver, path -> driver.car_registration_imageURL = path }
    }

    /**
     * Uploads the picture under folder + uid + millis (e.g. "DRIVER_LICENSE/abc1700000000000.jpeg")
     * and stores that storage path on the Driver.
     */
    private fun uploadImage(folder: String, bitmap: Bitmap?, store: (Driver, String) -> Unit) {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                val path = folder + auth.currentUser?.uid + System.currentTimeMillis() + ".jpeg"
                // A bitmap is required here; the fragment passes one decoded from the pick result.
                FirebaseFirestoreApiDriver.saveImage(path, bitmap!!)
                    .addOnFailureListener {
                        _taskStatus.value = FAILED
                    }
                    .addOnSuccessListener {
                        _taskStatus.value = COMPLETED
                        val driver = driver.value
                        if (driver != null) {
                            // store picks the Driver field, for example driver_LIC_imageURL for
                            // the licence; the time stamp records the change.
                            store(driver, path)
                            driver.last_updated_time = System.currentTimeMillis()
                        }
                        // Setting the same object again is what notifies the bindings and the
                        // validation state.
                        _driver.value = driver
                    }
            }
        }
    }

    fun setMsgCompleted() {
        // "" rather than null marks the message as consumed; the fragment ignores empty messages.
        _saveMessage.value = ""
    }

    fun setSaveComplete() {
        // Lowered by the fragment after navigating to the insurance step.
        _saveFlag.value = false
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    companion object {
        const val TAG = "CarViewModel"
        /**
         * Values compared by the fragment's taskStatus observer.
         */
        const val FAILED = 0
        const val COMPLETED = 1
        const val STARTED = 4
    }
}
