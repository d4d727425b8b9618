package com.dalvetia.velorider.driver.fragments.company

import android.app.Application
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
 * Account step: the account type (individual or company), the company type, the SSN of an
 * individual and the tax id of a company.
 */
class CompanyViewModel(
    val application: Application,
    driverData: Driver?
) : ViewModel() {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    private var viewModelJob = Job()
    private val uiScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _driver = MutableLiveData<Driver>()
    private val _saveMessage = MutableLiveData<String>()
    private val _saveFlag = MutableLiveData<Boolean>()
    private val _taskStatus = MutableLiveData<Int>()

    val driver: LiveData<Driver>
        get() = _driver
    val saveMessage: LiveData<String>
        get() = _saveMessage
    val saveFlag: LiveData<Boolean>
        get() = _saveFlag
    val taskStatus: LiveData<Int>
        get() = _taskStatus

    /**
     * The label of the checked account type and company type radio buttons.
     */
    var accountType: String? = driverData?.account_type
    /**
     * Both start from the Driver and change with the radio buttons, but reach the Driver only
     * through updateData.
     */
    var companyType: String? = driverData?.company_type

    init {
        _driver.value = driverData
    }

    /**
     * Must run before saveData: saveData validates these values but writes driver.value, which
     * holds them only after this call.
     */
    fun updateData(ssn: String, taxId: String) {
        val driver = driver.value
        driver?.account_type = accountType
        driver?.company_type = companyType
        driver?.ssn = ssn
        driver?.taxID = taxId
        _driver.value = driver
    }

    /**
     * As on the profile step, a driver who submitted (101) or was approved (102) writes the change
     * at once; during onboarding the insurance step writes the whole Driver.
     */
    fun saveData(ssn: String, taxId: String) {
        val valid = validateData(ssn, taxId)
        val status = driver.value?.profile_status_code?.toInt()
        // A write happens only for valid input from a driver who submitted (101) or was approved
        // (102).
        if (valid && (status == 102 || status == 101)) {
            uiScope.launch {
                _taskStatus.value = STARTED
                withContext(Dispatchers.IO) {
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
            // During onboarding, valid input only raises the flag, and invalid input lowers it
            // after its message is posted.
            _saveFlag.value = valid
        }
    }

    /**
     * An individual gives an SSN; a company gives its type and a tax id. Only the first gap is
     * reported.
     */
    private fun validateData(ssn: String, taxId: String): Boolean {
        val message = when {
            accountType.isNullOrEmpty() -> "Please Select Account Type"
            // Company type and tax id are required only for a Company account; the match ignores
            // case, so "company" also counts.
            accountType.equals(COMPANY, ignoreCase = true) && companyType.isNullOrEmpty() -> "Please Select Company Type"
            accountType.equals(COMPANY, ignoreCase = true) && taxId.isEmpty() -> "Please Enter Tax ID"
            // Any account type other than Company, once one is chosen, needs an SSN.
            !accountType.equals(COMPANY, ignoreCase = true) && ssn.isEmpty() -> "Please Enter SSN"
            else -> return true
        }
        _saveMessage.value = message
        return false
    }

    fun setMsgCompleted() {
        // An empty string marks the message as consumed.
        _saveMessage.value = ""
    }

    fun setSaveComplete() {
        _saveFlag.value = false
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    companion object {
        const val TAG = "CompanyViewModel"
        /**
         * Label of the company account type radio button; any other account type is an
         * individual.
         */
        const val COMPANY = "Company"
        const val FAILED = 0
        const val COMPLETED = 1
        const val STARTED = 4
    }
}
