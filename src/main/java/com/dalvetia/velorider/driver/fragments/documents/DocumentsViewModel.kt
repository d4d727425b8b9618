/*
 * Holds the Driver as LiveData together with eight document pictures, each with the same three
 * members. A pick method raises its flag, a *PickingCompleted method lowers it, and a set*Image
 * method uploads the bitmap. All eight setters share uploadImage(). It reports STARTED, then saves
 * to storage, and on success it writes the path into the document's own Driver field and
 * republishes the Driver. saveData() stamps last_updated_time and writes the whole Driver with no
 * field checks, raising saveFlag only when the write succeeds. taskStatus carries FAILED (0),
 * COMPLETED (1) or STARTED (4) for both uploads and the save.
 */
package com.dalvetia.velorider.driver.fragments.documents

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
 * The driver's eight document pictures: each is picked (a one-shot *ImageChoose event), uploaded
 * to Storage and its path stored on the Driver; Submit writes the Driver.
 */
class DocumentsViewModel(
    val application: Application,
    driverData: Driver?
) : ViewModel() {
    /**
     * Provides the uid used in upload paths and as the key of the profile write.
     */
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private var viewModelJob = Job()
    /**
     * Main-dispatcher scope, so the LiveData below can be set with .value; onCleared cancels
     * viewModelJob, stopping these coroutines.
     */
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _driver = MutableLiveData<Driver>()
    /**
     * Shared by uploads and saves, so it reflects whichever task changed it last.
     */
    private val _taskStatus = MutableLiveData<Int>()
    /**
     * Only saveData sets this flag, and only to true, after a successful write.
     */
    private val _saveFlag = MutableLiveData<Boolean>()
    private val _insuranceImageChoose = MutableLiveData<Boolean>()
    private val _hackImageChoose = MutableLiveData<Boolean>()
    private val _tlcImageChoose = MutableLiveData<Boolean>()
    private val _licenseImageChoose = MutableLiveData<Boolean>()
    private val _registrationImageChoose = MutableLiveData<Boolean>()
    private val _dmvRegistrationImageChoose = MutableLiveData<Boolean>()
    private val _commercialVehicleRegistrationImageChoose = MutableLiveData<Boolean>()
    private val _tlcForHireVehiclePermitImageChoose = MutableLiveData<Boolean>()

    val driver: LiveData<Driver> get() = _driver
    val taskStatus: LiveData<Int> get() = _taskStatus
    val saveFlag: LiveData<Boolean> get() = _saveFlag
    val insuranceImageChoose: LiveData<Boolean> get() = _insuranceImageChoose
    val hackImageChoose: LiveData<Boolean> get() = _hackImageChoose
    val tlcImageChoose: LiveData<Boolean> get() = _tlcImageChoose
    val licenseImageChoose: LiveData<Boolean> get() = _licenseImageChoose
    val registrationImageChoose: LiveData<Boolean> get() = _registrationImageChoose
    val dmvRegistrationImageChoose: LiveData<Boolean> get() = _dmvRegistrationImageChoose
    val commercialVehicleRegistrationImageChoose: LiveData<Boolean> get() = _commercialVehicleRegistrationImageChoose
    val tlcForHireVehiclePermitImageChoose: LiveData<Boolean> get() = _tlcForHireVehiclePermitImageChoose

    init {
        // A null driverData leaves driver without a value; uploads then store no path but still
        // report COMPLETED.
        _driver.value = driverData
    }

    fun saveData() {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                // The time is stamped just before the write, so the stored Driver records when it
                // was submitted.
                val driver = driver.value!!
                driver.last_updated_time = System.currentTimeMillis()
                // The Task listeners run on the main thread by default, which lets them set .value
                // after withContext has returned.
                FirebaseFirestoreApiDriver.updateUserProfileData(auth.currentUser!!.uid, driver)
                    .addOnFailureListener { _taskStatus.value = FAILED }
                    .addOnSuccessListener {
                        _taskStatus.value = COMPLETED
                        _saveFlag.value = true
                    }
            }
        }
    }

    // Picks, started by a tap on the document's image (documents_fragment)
    fun pickInsuranceImage() { _insuranceImageChoose.value = true }
    /**
     * Raises the hack picture flag; the name has no "pick", unlike pickInsuranceImage.
     */
    fun hackLicenseImage() { _hackImageChoose.value = true }
    fun tlcLicenseImage() { _tlcImageChoose.value = true }
    fun pickLicenseImage() { _licenseImageChoose.value = true }
    fun pickRegImage() { _registrationImageChoose.value = true }
    fun dmvRegistrationImage() { _dmvRegistrationImageChoose.value = true }
    fun commercialVehicleRegistrationImage() { _commercialVehicleRegistrationImageChoose.value = true }
    fun tlcForHireVehiclePermitImage() { _tlcForHireVehiclePermitImageChoose.value = true }

    /**
     * Each of these lowers the matching flag. LiveData gives its last value to new observers, so
     * without this a recreated view would see a raised flag again.
     */
    fun licenseInsurancePickingCompleted() { _insuranceImageChoose.value = false }
    fun hackLicensePickingCompleted() { _hackImageChoose.value = false }
    fun tlcLicensePickingCompleted() { _tlcImageChoose.value = false }
    fun imageLicensePickingCompleted() { _licenseImageChoose.value = false }
    fun imageRegPickingCompleted() { _registrationImageChoose.value = false }
    fun dmvRegistrationPickingCompleted() { _dmvRegistrationImageChoose.value = false }
    fun commercialVehicleRegistrationPickingCompleted() { _commercialVehicleRegistrationImageChoose.value = false }
    fun tlcForHireVehiclePermitPickingCompleted() { _tlcForHireVehiclePermitImageChoose.value = false }

    // Uploads, with the same storage folders as the onboarding steps
    fun setInsuranceImage(bitmap: Bitmap?) =
        uploadImage("INSURANCE_CERTIFICATE/", bitmap) { d, path -> d.insurance_cert_imageURL = path }
    /**
     * Each setter pairs one storage folder with one Driver field, for example "HACK_LIC/" with
     * hack_LIC_imageURL.
     */
    fun setHackImage(bitmap: Bitmap?) =
        uploadImage("HACK_LIC/", bitmap) { d, path -> d.hack_LIC_imageURL = path }
    fun setTlcImage(bitmap: Bitmap?) =
        uploadImage("TLC_VEHICLE_LIC/", bitmap) { d, path -> d.tlc_vehicle_lic_imageURL = path }
    fun setLicenseImage(bitmap: Bitmap?) =
        uploadImage("DRIVER_LICENSE/", bitmap) { d, path -> d.driver_LIC_imageURL = path }
    fun setRegImage(bitmap: Bitmap?) =
        uploadImage("CAR_REGISTRATION/", bitmap) { d, path -> d.car_registration_imageURL = path }
    fun setDmvRegistrationImage(bitmap: Bitmap?) =
        uploadImage("DMV_VEHICLE_REG/", bitmap) { d, path -> d.dmv_vehicle_reg_imageURL = path }
    fun setCommercialVehicleRegistrationImage(bitmap: Bitmap?) =
        uploadImage("COMMERCIAL_VEHICLE_REG/", bitmap) { d, path -> d.commercial_vehicle_reg_imageURL = path }
    fun setTlcForHireVehiclePermitImage(bitmap: Bitmap?) =
        uploadImage("TLC_FOR_HIRE_VEHICLE_PERMIT/", bitmap) { d, path -> d.tlc_for_hire_vehicle_permit_imageURL = path }

    /**
     * Uploads the picture under folder + uid + millis (e.g. "HACK_LIC/abc1700000000000.jpeg") and
     * stores that storage path on the Driver, which rebinds the image.
     */
    private fun uploadImage(folder: String, bitmap: Bitmap?, store: (Driver, String) -> Unit) {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                // For example, with uid "abc" at 1700000000000 this gives
                // "TLC_VEHICLE_LIC/abc1700000000000.jpeg".
                val path = folder + auth.currentUser?.uid + System.currentTimeMillis() + ".jpeg"
                // A bitmap is required here.
                FirebaseFirestoreApiDriver.saveImage(path, bitmap!!)
                    .addOnFailureListener { _taskStatus.value = FAILED }
                    .addOnSuccessListener {
                        // COMPLETED is set before the Driver is republished, so the status
                        // observers react before the picture rebinds.
                        _taskStatus.value = COMPLETED
                        val driver = driver.value
                        if (driver != null) {
                            store(driver, path)
                            driver.last_updated_time = System.currentTimeMillis()
                        }
                        // Setting the same object again notifies bindings of the new path.
                        _driver.value = driver
                    }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels coroutines still starting an upload or save when the view model goes away.
        viewModelJob.cancel()
    }

    companion object {
        const val TAG = "DocumentsViewModel"
        /**
         * Same values as the onboarding view models.
         */
        const val FAILED = 0
        const val COMPLETED = 1
        const val STARTED = 4
    }
}
