/*
 * Holds the state of a driver's profile screen. On creation it loads the signed-in driver's
 * Firestore profile and the list of driver companies, then exposes them to the view through
 * LiveData, along with picker requests, messages and task progress. The setters and updateData
 * change the single Driver object held in _driver and set it again so observers fire. saveData
 * validates the form and, for status codes 101 or 102, writes that Driver to Firestore before
 * raising saveFlag. Uploads and profile writes run in uiScope, which onCleared cancels.
 */
package com.dalvetia.velorider.driver.fragments.profile

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.auth.FirebaseAuth
import com.dalvetia.velorider.driver.database.FirebaseFirestoreApiDriver
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.DriverCompany
import com.dalvetia.velorider.utils.lower

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel : ViewModel() {
    /**
     * Codes posted to taskStatus: this class sets STARTED when an upload or profile write begins,
     * then COMPLETED or FAILED from its Task listeners.
     */
    companion object{
        const val TAG: String = "ProfileViewModel"
        const val FAILED  = 0
        const val COMPLETED = 1
        const val IN_PROGRESS = 2
        const val PAUSED = 3
        const val STARTED = 4
    }

    /**
     * Left internal, like _driver and _saveFlag, so other code in the module can write it, while
     * views read it through taskStatus.
     */
    internal val _taskStatus = MutableLiveData<Int>()
    val taskStatus: LiveData<Int>
        get() = _taskStatus


    /**
     * Every Firebase call here reads auth.currentUser, and most force it with !!, so a user must
     * be signed in before this ViewModel is built, because init already needs the uid.
     */
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private var viewModelJob: CompletableJob = Job()
    /**
     * Coroutines launched here start on the main thread, and cancelling viewModelJob cancels all
     * of them together.
     */
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)


    internal val _driver = MutableLiveData<Driver>()
    val driver : LiveData<Driver> get() = _driver

    /**
     * Picker flags: each pick method sets true to ask the view to open a picker, and the matching
     * completed method sets false, so an observer that attaches again and gets the last value does
     * not reopen it.
     */
    private val _profileImageChoose = MutableLiveData<Boolean>()
    val profileImageChoose: LiveData<Boolean> get() = _profileImageChoose

    private val _profileImage = MutableLiveData<Bitmap>()
    val profileImage: LiveData<Bitmap> get() = _profileImage

    private val _datePicker = MutableLiveData<Boolean>()
    val datePicker: LiveData<Boolean> get() = _datePicker

    private val _languagePicker = MutableLiveData<Boolean>()
    val languagePicker: LiveData<Boolean> get() = _languagePicker

    private val _companiesPicker = MutableLiveData<Boolean>()
    val companiesPicker: LiveData<Boolean> get() = _companiesPicker

    /**
     * Holds only the names the view passes to setCompaniesText, and is filled separately from the
     * DriverCompany documents in _driverCompanies.
     */
    private val _companies = MutableLiveData<ArrayList<String>>()
    val companiesList : LiveData<ArrayList<String>> get() = _companies

    private val _driverCompanies = MutableLiveData<ArrayList<DriverCompany>>()
    val driverCompanies: LiveData<ArrayList<DriverCompany>> get() = _driverCompanies

    private val _saveMessage = MutableLiveData<String>()
    val saveMessage: LiveData<String> get() = _saveMessage

    /**
     * Becomes true when a save passes validation, and for status 101 or 102 only after Firestore
     * accepts the write; the view resets it through setSaveComplete.
     */
    internal val _saveFlag = MutableLiveData<Boolean>()
    val saveFlag: LiveData<Boolean> get() = _saveFlag

    /**
     * Set only after the profile loads, so it stays unset if the document is missing or the read
     * fails.
     */
    private val _buttonText = MutableLiveData<String>()
    val buttonText: LiveData<String> get() = _buttonText

    init {
        getDriverData()
        getCompanies()
    }

    private fun getDriverData() {
        // Firebase Task listeners added without an executor run on the main thread, which is why
        // _driver and _buttonText can be set through value here.
        FirebaseFirestoreApiDriver.getUserProfile(auth.currentUser!!.uid).addOnSuccessListener { document ->
            if (document.exists()) {
                Log.d(TAG, "DocumentSnapshot data: ${document.data}")
                // When the document is missing, _driver stays empty, every setter changes nothing,
                // and validateData fails on the photo check.
                _driver.value = document.toObject(Driver::class.java)
                // Status codes 101 and 102 label the button "Save"; any other code labels it
                // "Next". The code must be numeric text when present, since it goes through toInt().
                if(driver.value?.profile_status_code?.toInt() == 102 || driver.value?.profile_status_code?.toInt() == 101) {
                    _buttonText.value = "Save"
                }else{
                    _buttonText.value = "Next"
                }
            }
        }.addOnFailureListener { exception ->
            Log.d(TAG, "get failed with ", exception)
        }
    }

    private fun getCompanies(){
        FirebaseFirestoreApiDriver.getCompanies().get()
                .addOnSuccessListener { result ->
                    val list = ArrayList<DriverCompany>()
                    for (document in result) {
                        Log.d(TAG, "${document.id} => ${document.data}")
                        val item = document.toObject(DriverCompany::class.java)
                        // The document id is not among the mapped fields, so it is copied into _id
                        // by hand.
                        item._id = document.id
                        list.add(item)
                    }
                    // The list is published once, after all documents are mapped, and an empty
                    // collection posts an empty list.
                    _driverCompanies.postValue(list)
                }
                .addOnFailureListener { exception ->
                    Log.w(TAG, "Something went wrong in fetching company list", exception)
                }
    }

    fun pickImage(){
        _profileImageChoose.value = true
    }

    fun imagePickingCompleted(){
        _profileImageChoose.value = false
    }
    /*
    called when Profile Image selected
     */
    fun setProfileImage(bitmap: Bitmap?){
        // Dispatchers.Main queues this block, so when the method is called on the main thread, the
        // assignment at its end runs first and the upload below reads the new bitmap.
        uiScope.launch {
            this@ProfileViewModel._taskStatus.value = STARTED
            withContext(Dispatchers.IO) {
                // The path joins the uid and the current time in milliseconds, so each upload gets
                // a new name, and this path is what gets stored as profile_image_url.
                val ref: String = "DRIVER_PROFILE_PICTURE/${auth.currentUser?.uid}" + "${System.currentTimeMillis()}" + ".jpeg"
                FirebaseFirestoreApiDriver.saveImage(ref, profileImage.value!!)
                        .addOnFailureListener { this@ProfileViewModel._taskStatus.value = FAILED }
                        .addOnSuccessListener {

                            this@ProfileViewModel._taskStatus.value = COMPLETED

                            // Changing the held Driver and setting it again notifies observers and
                            // lets the photo check in validateData pass.
                            val data = this@ProfileViewModel._driver.value
                            data?.profile_image_url = ref
                            data?.last_updated_time = System.currentTimeMillis()
                            this@ProfileViewModel._driver.value = data
                        }
            }
        }

        _profileImage.value = bitmap
    }


    fun pickDate(){
        _datePicker.value = true
    }

    fun datePickingCompleted(){
        _datePicker.value = false
    }

    fun pickLanguages(){
        _languagePicker.value = true
    }

    fun languagePickingCompleted(){
        _languagePicker.value = false
    }

    fun pickCompanies(){
        _companiesPicker.value = true
    }

    fun companyPickingCompleted(){
        _companiesPicker.value = false
    }

    /**
     * date must not be null: a null throws even when no driver is loaded.
     */
    fun setBirthDate(date:String?){
        val data = driver.value
        data?.date_of_birth = date!!
        _driver.value = data
    }

    fun setGender(gender:String){
        // Like the other setters, this changes the held Driver in place; when no driver is loaded,
        // data is null and nothing changes.
        val data = driver.value
        data?.gender = gender
        _driver.value = data
    }

    fun setLanguages(languages:ArrayList<String>){
        val data = driver.value
        data?.languages = languages
        _driver.value = data
    }

    fun setCompanies(companies:ArrayList<String>){
        val data = driver.value
        data?.companies = companies
        _driver.value = data
    }

    fun setCompaniesText(companies:ArrayList<String>){
        _companies.value = companies
    }

    fun setDriverCompany(companyID:String?){
        val data = driver.value
        data?.driver_company_id = companyID
        _driver.value = data
    }

    fun saveData(firstName:String, lastName:String, email:String,
                         address:String, dob:String, city:String,
                         state:String, zip:String){

        // validateData also posts the message of the first failing check to saveMessage.
        val saveFlag = validateData(firstName, lastName, email, address, dob, city,state, zip)

        // Status 101 or 102 writes the profile to Firestore before raising saveFlag. Every other
        // status, or a failed validation, sets saveFlag straight away with the validation result.
        val status = driver.value?.profile_status_code?.toInt()
        if((status == 102 || status == 101) && saveFlag){
            uiScope.launch {
                this@ProfileViewModel._taskStatus.value = STARTED
                withContext(Dispatchers.IO){
                    // This writes driver.value, not the strings passed to saveData, so the form
                    // fields are saved only if updateData has already copied them into the Driver.
                    FirebaseFirestoreApiDriver.updateUserProfileData(auth.currentUser!!.uid, driver.value!!)
                            .addOnFailureListener { exception ->
                                Log.w(TAG, "Profile update failed", exception)
                                this@ProfileViewModel._taskStatus.value = FAILED
                                this@ProfileViewModel._saveFlag.value = false
                            }
                            .addOnSuccessListener {
                                this@ProfileViewModel._taskStatus.value = COMPLETED
                                // saveFlag is always true here, because this branch runs only
                                // after validation passed.
                                this@ProfileViewModel._saveFlag.value = saveFlag
                            }
                }
            }
        }else{
            this@ProfileViewModel._saveFlag.value = saveFlag
        }
    }

    private fun validateData(firstName:String, lastName:String,
                     email:String, address:String, dob:String,
                     city:String, state:String, zip:String) : Boolean{


        // Checks run in this order and the first failure wins; for example, an empty first name
        // with no photo reports the photo. When no driver is loaded, profile_image_url reads as
        // null, so the first branch returns before the !! checks below are reached.
        return when {
            driver.value?.profile_image_url.isNullOrEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please upload Profile Photo"
                false
            }
            firstName.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter First Name"
                false
            }
            lastName.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter Last Name"
                false
            }
            address.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter Address"
                false
            }
            city.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter City"
                false
            }
            state.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter State"
                false
            }
            zip.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter Zip"
                false
            }
           dob.isEmpty() -> {
                _saveMessage.value = "Please Enter Date of Birth"
                false
            }
            email.isEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Enter Email"
                false
            }
            driver.value!!.gender.isNullOrEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Select Gender"
                false
            }
            driver.value!!.gender.isNullOrEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please Select Gender"
                false
            }
            driver.value!!.languages.isNullOrEmpty() -> {
                this@ProfileViewModel._saveMessage.value = "Please add languages"
                false
            }
            else -> true
        }
    }

    /**
     * Called once the view has handled a save, so saveFlag does not fire again for an observer
     * that attaches later.
     */
    fun setSaveComplete(){
        _saveFlag.value = false
    }

    fun updateData(firstName:String, lastName:String,
                   email:String, address:String, dob:String,
                   city:String, state:String, zip:String){

        // Copies the form into the held Driver without validating it or writing to Firestore, and
        // the city passes through lower() first.
        val data = driver.value
        data?.first_name = firstName
        data?.last_name = lastName
        data?.email_id = email
        data?.address = address
        data?.address_city = city.lower()
        data?.address_state = state
        data?.address_zip = zip
        data?.date_of_birth = dob
        _driver.value = data
    }

    /**
     * Overwrites the last message so an observer that attaches again does not show it a second
     * time.
     */
    fun setMsgCompleted(){
        _saveMessage.value = ""
    }

    /**
     * Cancels any coroutine still running in uiScope when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
