/*
 * Holds a driver's insurance details for one screen and runs their checks, image uploads and
 * saving, reporting everything through LiveData the screen observes. The screen edits text fields
 * through updateData, watches the three choose flags to open a picker, and returns the bitmap to
 * the matching set method, which uploads it and stores its path on the driver. saveData validates,
 * then writes the driver through FirebaseFirestoreApiDriver, either unchanged or after marking it
 * pending and registering the device with DraneTec. Progress goes to taskStatus, errors to
 * saveMessage, success to saveFlag.
 */
package com.dalvetia.velorider.driver.fragments.insurance

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuth
import com.dranetec.sdk.DraneTec
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.utils.DraneTecUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InsuranceViewModel(
    val application: Application,
    driverData: Driver
) : ViewModel() {
    //dranetec
    val draneTec: DraneTec = DraneTec.getInstance(DraneTecUtils.getPubKey(application))
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * Every coroutine here runs in uiScope, so cancelling this job in onCleared stops any still
     * running; the Main dispatcher lets launch blocks set LiveData values directly.
     */
    private var viewModelJob = Job()
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    /**
     * One driver object that edits, uploads and saves all mutate in place; setting it again on the
     * LiveData is what notifies observers.
     */
    private val _driver = MutableLiveData<Driver>()
    /**
     * True asks the screen to open a picker for this image; observers keep seeing true until the
     * matching picking-completed method resets it.
     */
    private val _insuranceImageChoose = MutableLiveData<Boolean>()
    private val _hackImageChoose = MutableLiveData<Boolean>()
    private val _tlcImageChoose = MutableLiveData<Boolean>()

    private val _registrationImage = MutableLiveData<Bitmap>()
    private val _saveMessage = MutableLiveData<String>()
    private val _saveFlag = MutableLiveData<Boolean>()

    /**
     * Holds STARTED, COMPLETED or FAILED from the companion, written by saveData and the three
     * image uploads.
     */
    private val _taskStatus = MutableLiveData<Int>()
    private val _buttonText = MutableLiveData<String>()

    val driver: LiveData<Driver>
        get() = _driver
    val insuranceImageChoose: LiveData<Boolean>
        get() = _insuranceImageChoose
    val hackImageChoose: LiveData<Boolean>
        get() = _hackImageChoose

    val tlcImageChoose: LiveData<Boolean>
        get() = _tlcImageChoose

    val registrationImage: LiveData<Bitmap>
        get() = _registrationImage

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

        //check is already submitted for approval
        if (driver.value?.profile_status_code?.toInt() == 102 || driver.value?.profile_status_code?.toInt() == 101) {
            _buttonText.value = "Save"
        } else {
            _buttonText.value = "Submit"
        }
    }

    fun updateData(
        insuranceCompany: String,
        policy: String,
        state: String
    ) {
        // Fields are written on the existing object, then it is set again so observers get a fresh
        // emission; with no driver, nothing changes and null is re-emitted.
        val driver = driver.value
        driver?.insurance_company = insuranceCompany
        driver?.policy_number = policy
        driver?.state = state
        _driver.value = driver
    }

    fun saveData() {
        val validateData = validateData()

        // On invalid input, validateData has already put its message in saveMessage, and the else
        // branch below sets saveFlag false without any network call.
        if (validateData) {
            uiScope.launch {

                _taskStatus.value = STARTED
                withContext(Dispatchers.IO) {
                    // Code 102 takes the short path that writes the driver unchanged; any other
                    // code, including null, takes the full path that resets the status to 101 and
                    // registers the device.
                    val isProfileStatusCodeOk = driver.value?.profile_status_code?.toInt() == 102
                    //no change to state and submit to admin for verification
                    if (isProfileStatusCodeOk && validateData) {
                        // Throws if no user is signed in.
                        val uid = auth.currentUser!!.uid
                        FirebaseFirestoreApiDriver.updateUserProfileData(uid, driver.value!!)
                            .addOnFailureListener { failed() }
                            .addOnSuccessListener {
                                _taskStatus.value = COMPLETED
                                _saveFlag.value = validateData
                            }
                    } else  //state change and reset flag - new user or update all data
                    {
                        // These writes mutate the object without setValue, so observers see them
                        // only at a later emission; created_at is filled only when it is still
                        // null.
                        _driver.value?.last_updated_time = System.currentTimeMillis()
                        if (_driver.value?.created_at == null) {
                            _driver.value?.created_at = System.currentTimeMillis()
                        }
                        //set profile status to pending - admin review
                        _driver.value?.profile_status_code = 101L
                        _driver.value?.profile_status_message = "Pending Approval"
                        //initialise dranetec
                        draneTec.setDeviceName("${driver.value?.first_name} ${driver.value?.last_name}")
                        // Metadata sent to DraneTec ties the device to the signed-in uid, name and
                        // phone; "car" starts as an empty map.
                        val defaultMetadataHashMap = HashMap<String, Any>()
                        defaultMetadataHashMap["user_id"] = auth.currentUser!!.uid
                        defaultMetadataHashMap["name"] =
                            "${driver.value?.first_name} ${driver.value?.last_name}"
                        defaultMetadataHashMap["phone_number"] =
                            driver.value?.phone.toString()
                        defaultMetadataHashMap["environment"] = "Live"
                        defaultMetadataHashMap["isActive"] = true
                        defaultMetadataHashMap["car"] = HashMap<String, Any>()
                        draneTec.setDeviceMetadata(defaultMetadataHashMap)
                        // The device id is copied onto the driver before the upload so the stored
                        // profile carries it.
                        _driver.value?.device_id = draneTec.deviceID
                        draneTec.start()

                        //generate user object
                        val user = User()
                        user.name =
                            "${driver.value?.first_name} ${driver.value?.last_name}"
                        user.email_id = driver.value?.email_id
                        user.phone = driver.value?.phone
                        user.device_id = draneTec.deviceID
                        try {
                            val json = ObjectMapper().writeValueAsString(user)
                            //set user data in shared preferences
                            MySharedPreferences.get(application).edit()
                                .putString("user", json).apply()
                        } catch (e: JsonProcessingException) {
                            e.printStackTrace()
                        }
                        FirebaseFirestoreApiDriver.updateUserProfileData(auth.currentUser!!.uid, driver.value!!)
                            .addOnFailureListener { failed() }
                            .addOnSuccessListener {
                                // Code 100 is set only in memory after the write succeeds, so the
                                // stored record keeps 101 while the in-memory driver reads 100.
                                _driver.value?.profile_status_code = 100L
                                _taskStatus.value = COMPLETED
                                _saveFlag.value = validateData
                            }
                    }
                }
            }
        } else _saveFlag.value = validateData
    }

    /**
     * Shared failure handler for both save paths: it sets FAILED, clears the success flag and
     * leaves a retry message.
     */
    private fun failed() {
        _taskStatus.value = FAILED
        _saveFlag.value = false
        _saveMessage.value = "Failed to save please try again"
    }

    /**
     * Checks run in order and stop at the first gap, leaving its message in saveMessage; a driver
     * with company, policy, state "New York" and an insurance image but no HACK image returns
     * false with "Please Add HACK License Image". The two extra images are needed only when state
     * equals "New York" exactly. Throws if the driver LiveData is null.
     */
    private fun validateData(): Boolean {
        if (driver.value!!.insurance_company.isNullOrEmpty()) {
            _saveMessage.value = "Please Enter Insurance Company"
            return false
        }

        if (driver.value!!.policy_number.isNullOrEmpty()) {
            _saveMessage.value = "Please Enter Policy Number"
            return false
        }

        if (driver.value!!.state.isNullOrEmpty()) {
            _saveMessage.value = "Please Enter State"
            return false
        }

        if (driver.value?.insurance_cert_imageURL.isNullOrEmpty()) {
            _saveMessage.value = "Please Add Insurance Image"
            return false
        }

        if (driver.value!!.state == "New York") {

            if (driver.value?.hack_LIC_imageURL.isNullOrEmpty()) {
                _saveMessage.value = "Please Add HACK License Image"
                return false
            }

            if (driver.value?.tlc_vehicle_lic_imageURL.isNullOrEmpty()) {
                _saveMessage.value = "Please Add TLC vehicle Image"
                return false
            }
        }
        return true
    }

    fun pickLicenseImage() {
        _insuranceImageChoose.value = true
    }

    fun licenseLicensePickingCompleted() {
        _insuranceImageChoose.value = false
    }

    /**
     * Uploads under a path built from uid and time, e.g. uid "abc" at 42 ms gives
     * "INSURANCE_CERTIFICATE/abc42.jpeg", and a null uid puts "null" in the name. The storage
     * path, not a download URL, goes into insurance_cert_imageURL. A null bitmap throws; a failed
     * upload sets FAILED with no message.
     */
    fun setLicenseImage(bitmap: Bitmap?) {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                val path =
                    "INSURANCE_CERTIFICATE/" + auth.currentUser?.uid + System.currentTimeMillis() + ".jpeg"
                FirebaseFirestoreApiDriver.saveImage(path, bitmap!!)
                    .addOnFailureListener {
                        _taskStatus.value = FAILED
                    }
                    .addOnSuccessListener {
                        _taskStatus.value = COMPLETED
                        val driver = driver.value
                        driver?.insurance_cert_imageURL = path
                        driver?.last_updated_time = System.currentTimeMillis()
                        _driver.value = driver
                    }
            }
        }
    }

    fun hackLicenseImage() {
        _hackImageChoose.value = true
    }

    fun hackLicensePickingCompleted() {
        _hackImageChoose.value = false
    }

    /**
     * Same upload flow as setLicenseImage under the "HACK_LIC/" prefix, filling the field
     * validateData demands for New York.
     */
    fun setHackImage(bitmap: Bitmap?) {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                val path =
                    "HACK_LIC/" + auth.currentUser?.uid + System.currentTimeMillis() + ".jpeg"
                FirebaseFirestoreApiDriver.saveImage(path, bitmap!!)
                    .addOnFailureListener {
                        _taskStatus.value = FAILED
                    }
                    .addOnSuccessListener {
                        _taskStatus.value = COMPLETED
                        val driver = driver.value
                        driver?.hack_LIC_imageURL = path
                        driver?.last_updated_time = System.currentTimeMillis()
                        _driver.value = driver
                    }
            }
        }
    }

    fun tlcLicenseImage() {
        _tlcImageChoose.value = true
    }

    fun tlcLicensePickingCompleted() {
        _tlcImageChoose.value = false
    }

    /**
     * Same upload flow under the "TLC_VEHICLE_LIC/" prefix, filling the second image validateData
     * demands for New York.
     */
    fun setTlcImage(bitmap: Bitmap?) {
        uiScope.launch {
            _taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                val path =
                    "TLC_VEHICLE_LIC/" + auth.currentUser?.uid + System.currentTimeMillis() + ".jpeg"
                FirebaseFirestoreApiDriver.saveImage(path, bitmap!!)
                    .addOnFailureListener {
                        _taskStatus.value = FAILED
                    }
                    .addOnSuccessListener {
                        _taskStatus.value = COMPLETED
                        val driver = driver.value
                        driver?.tlc_vehicle_lic_imageURL = path
                        driver?.last_updated_time = System.currentTimeMillis()
                        _driver.value = driver
                    }
            }
        }
    }

    /**
     * Called after the screen shows saveMessage, so a later observer does not receive the old text
     * again.
     */
    fun setMsgCompleted() {
        _saveMessage.value = ""
    }

    /**
     * Resets the success flag after the screen has acted on it, since LiveData hands its last
     * value to new observers.
     */
    fun setSaveComplete() {
        _saveFlag.value = false
    }

    /**
     * Cancelling the job stops pending coroutines, though Firebase listeners already attached to
     * tasks are not tied to it.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * STARTED, COMPLETED and FAILED are the values this class writes to taskStatus.
     */
    companion object {
        const val TAG = "InsuranceViewModel"
        const val FAILED = 0
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val PAUSED = 3
        const val STARTED = 4
    }
}
