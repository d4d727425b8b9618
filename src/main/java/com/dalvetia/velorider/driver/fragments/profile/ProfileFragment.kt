/*
 * Shows the driver profile form bound to ProfileViewModel and turns the view model's LiveData
 * flags into screen actions: the image source dialog, the date picker, the language and company
 * pickers, toasts and leaving the screen. Each flag observer acts only when the value is true,
 * then calls the matching completed method on the view model so the same action does not run
 * again. Handlers that change one value first copy all eight text fields into the view model with
 * updateData, so the view model holds the current text before that value is set. Activity results
 * come back through onActivityResult, keyed by the companion request codes. The camera permission
 * result is also routed there under code 123.
 */
package com.dalvetia.velorider.driver.fragments.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.FragmentProfileBinding
import com.dalvetia.velorider.driver.Utils
import com.dalvetia.velorider.driver.activities.AddressSelectionActivity
import com.dalvetia.velorider.driver.activities.companyselection.CompanySelectionActivity
import com.dalvetia.velorider.driver.activities.languageselection.LanguageSelectionActivity
import com.dalvetia.velorider.rider.fragments.DatePickerFragment
import java.util.Calendar

/**
 * Implements OnDateSetListener so that DatePickerFragment, which receives this fragment, can
 * report the chosen date back through onDateSet.
 */
class ProfileFragment : Fragment(), DatePickerDialog.OnDateSetListener {
    /**
     * Both lateinit fields are set in onCreateView. Any handler that runs before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var binding:FragmentProfileBinding

    companion object {
        const val TAG = "ProfileFragment"
        /**
         * Request codes 0 to 4 go to startActivityForResult. The permission request uses 123,
         * which onActivityResult also matches, so a new code must not reuse 123.
         */
        const val REQUEST_GALLERY_IMAGE = 0
        const val REQUEST_CAMERA_IMAGE = 1
        const val REQUEST_LANGUAGES = 2
        const val REQUEST_COMPANIES = 3
        const val ADDRESS_REQUEST_CODE = 4
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
         savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_profile,container,false)
        // Scoped to this fragment, so the same view model instance is returned after a
        // configuration change while the fragment lives.
        profileViewModel =
            ViewModelProvider(this).get(ProfileViewModel::class.java)
        // Without a lifecycle owner, LiveData expressions in the layout would not update the bound
        // views.
        binding.lifecycleOwner = this
        binding.profileViewModel = profileViewModel
        return binding.root
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed and
     * not stacked when it is recreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observe API call status and toggle the progress bar
        profileViewModel.taskStatus.observe(viewLifecycleOwner, Observer {
            // COMPLETED and FAILED hide the progress bar and re-enable Next; STARTED shows it and disables
            // Next so a save cannot be sent twice. Any other value leaves both views as they are.
            if(it == ProfileViewModel.COMPLETED){
                binding.progressBarProfile.visibility = View.GONE
                binding.buttonNext.isEnabled = true
            }else if (it == ProfileViewModel.STARTED){
                binding.progressBarProfile.visibility = View.VISIBLE
                binding.buttonNext.isEnabled = false
            }else if (it == ProfileViewModel.FAILED){
                binding.progressBarProfile.visibility = View.GONE
                binding.buttonNext.isEnabled = true
            }
        })

        // When the flag is true, this opens the image source dialog if the camera is already
        // allowed. Otherwise it asks for the permission, and the dialog is opened later from the
        // 123 branch.
        profileViewModel.profileImageChoose.observe(viewLifecycleOwner, Observer {
            if(it){
                // Check the camera permission every time
                if(ContextCompat.checkSelfPermission(requireNotNull(this@ProfileFragment.activity),android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                    selectImage(requireNotNull(this@ProfileFragment.activity))
                }else{
                    startPermissionsRequest()
                }

                // The flag is reset in both branches, before any permission answer arrives.
                profileViewModel.imagePickingCompleted()
            }
        })


        profileViewModel.datePicker.observe(viewLifecycleOwner, Observer {
            if(it){
                val c = Calendar.getInstance()
                // The picker starts on the current date from Calendar.getInstance.
                val newFragment = DatePickerFragment( this@ProfileFragment,c)
                newFragment.show(childFragmentManager, "datePicker")
                profileViewModel.datePickingCompleted()
            }
        })

        profileViewModel.languagePicker.observe(viewLifecycleOwner, Observer {
            if(it){

                val next = Intent(this@ProfileFragment.activity,LanguageSelectionActivity::class.java)
                startActivityForResult(next, REQUEST_LANGUAGES)

                profileViewModel.languagePickingCompleted()
            }
        })
        profileViewModel.companiesPicker.observe(viewLifecycleOwner, Observer {
            if(it){

                val next = Intent(this@ProfileFragment.activity, CompanySelectionActivity::class.java)
                startActivityForResult(next, REQUEST_COMPANIES)

                profileViewModel.companyPickingCompleted()
            }
        })



        profileViewModel.saveMessage.observe(viewLifecycleOwner, Observer {
            if(!it.isNullOrEmpty()){
                Toast.makeText(this@ProfileFragment.activity,it,Toast.LENGTH_SHORT).show()
                profileViewModel.setMsgCompleted()
            }
        })

        profileViewModel.saveFlag.observe(viewLifecycleOwner, Observer {
            if(it){

                // Status codes 102 and 101 both return to the previous screen. Any other code,
                // including a null status, navigates to the company screen and requires driver to
                // be non-null at that point. setSaveComplete is only reached in that last branch.
                if(profileViewModel.driver.value?.profile_status_code?.toInt() == 102){
                    this.activity?.onBackPressed()
                }else if(profileViewModel.driver.value?.profile_status_code?.toInt() == 101){
                    this.activity?.onBackPressed()
                }else{
                    findNavController().navigate(ProfileFragmentDirections.actionProfileFragmentToCompanyFragment(profileViewModel.driver.value!!))

                    profileViewModel.setSaveComplete()
                }
            }
        })


        // Sends the form text to the view model and stores the company picked in the spinner. It
        // then reads the fields again and passes them to saveData.
        binding.buttonNext.setOnClickListener {

            val firstName = binding.editTextFirstName.text.toString()
            val lastname = binding.editTextLastName.text.toString()
            val email = binding.editTextEmailId.text.toString()
            val address = binding.editTextFullAddress.text.toString()
            val dob = binding.editTextDateOfBirth.text.toString()
            val city = binding.edittextCity.text.toString()
            val state = binding.edittextState.text.toString()
            val zip = binding.edittextZip.text.toString()
            profileViewModel.updateData(firstName,lastname,email,address,dob,city,state,zip)

            val list = profileViewModel.driverCompanies.value
            // getOrNull yields null when the list is null or the position is past its end. For
            // example, position 2 in a two-item list gives a null id, which is passed on to
            // setDriverCompany.
            val id = list?.getOrNull(binding.spinnerCompanies.selectedItemPosition)?._id
            profileViewModel.setDriverCompany(id)



            val firstName2 = binding.editTextFirstName.text.toString()
            val lastname2 = binding.editTextLastName.text.toString()
            val email2 = binding.editTextEmailId.text.toString()
            val address2 = binding.editTextFullAddress.text.toString()
            val dob2 = binding.editTextDateOfBirth.text.toString()
            val city2 = binding.edittextCity.text.toString()
            val state2 = binding.edittextState.text.toString()
            val zip2 = binding.edittextZip.text.toString()
            profileViewModel.saveData(firstName2,lastname2,email2,address2,dob2,city2,state2, zip2)
        }


        // Fires whenever the checked button in the gender group changes.
        binding.radioGroupGender.setOnCheckedChangeListener { group, checkedId ->

            // find which radio button is selected
            val radio: RadioButton = group.findViewById(checkedId)
            // The label text of the checked button is what reaches setGender. Renaming a label in
            // the layout changes the stored value.
            if (radio.isChecked) {
                val firstName = binding.editTextFirstName.text.toString()
                val lastname = binding.editTextLastName.text.toString()
                val email = binding.editTextEmailId.text.toString()
                val address = binding.editTextFullAddress.text.toString()
                val dob = binding.editTextDateOfBirth.text.toString()
                val city = binding.edittextCity.text.toString()
                val state = binding.edittextState.text.toString()
                val zip = binding.edittextZip.text.toString()
                profileViewModel.updateData(firstName,lastname,email,address,dob,city,state,zip)
                profileViewModel.setGender(radio.text.toString())
            }
        }


        binding.spinnerCompanies.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // The spinner position is used directly as an index into driverCompanies. Only the
                // list being null turns into a null id here.
                profileViewModel.setDriverCompany(profileViewModel.driverCompanies.value?.get(position)?._id)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }

        // The address field is not typed into; tapping it opens the address search
        binding.editTextFullAddress.setFocusable(false)
        // Opens the address search with a title extra. The chosen address returns under
        // ADDRESS_REQUEST_CODE.
        binding.editTextFullAddress.setOnClickListener {
            val next = Intent(this@ProfileFragment.activity,AddressSelectionActivity::class.java)
            next.putExtra("title", "Search Location")
            startActivityForResult(next, ADDRESS_REQUEST_CODE)
        }
    }


    private fun startPermissionsRequest() {
        // Code 123 is the value matched in onActivityResult when the permission answer is
        // forwarded there.
        requestPermissions(arrayOf(android.Manifest.permission.CAMERA),123)
    }

    // A permission result comes here, not to onActivityResult: hand it on to the 123 branch there
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        onActivityResult(requestCode, Activity.RESULT_CANCELED, null)

    /**
     * Builds a three-item dialog and decides the action by comparing the chosen label text.
     * Changing a label in options means changing the matching comparison below as well.
     */
    private fun selectImage(context: Context) {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")

        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose Profile Image")

        builder.setItems(options) { dialog, item ->
            if (options[item] == "Take Photo") {
                // No output location is passed, so the camera returns its image in the result
                // extras under "data", which is read in the REQUEST_CAMERA_IMAGE branch.
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA_IMAGE)
            } else if (options[item] == "Choose from Gallery") {
                val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )

                startActivityForResult(intent, REQUEST_GALLERY_IMAGE)
            } else if (options[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch except 123 checks for RESULT_OK. Cancelled pickers therefore change
        // nothing.
        when (requestCode) {
            REQUEST_GALLERY_IMAGE -> if (Activity.RESULT_OK == resultCode && null != data) {
                // The picked image arrives as a content Uri, which Utils.getCorrectlyOrientedImage
                // turns into the Bitmap passed to setProfileImage.
                val selectedImage = data.data

                val bitmap = Utils.getCorrectlyOrientedImage(requireNotNull(this@ProfileFragment.activity), selectedImage!!)


                profileViewModel.setProfileImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE -> if (Activity.RESULT_OK == resultCode && null != data) {
                // Reads the Bitmap returned by the capture intent and passes it through
                // Utils.flipping before it becomes the profile image.
                val bitmap = data.extras!!["data"] as Bitmap


                profileViewModel.setProfileImage(Utils.flipping(bitmap))
            }
            REQUEST_LANGUAGES -> if(Activity.RESULT_OK == resultCode){
                    // LanguageSelectionActivity is expected to return the chosen languages as a
                    // serializable string list under "result". A missing extra fails at this cast.
                    val languages = data!!.getSerializableExtra("result") as ArrayList<String>

                    val firstName = binding.editTextFirstName.text.toString()
                    val lastname = binding.editTextLastName.text.toString()
                    val email = binding.editTextEmailId.text.toString()
                    val address = binding.editTextFullAddress.text.toString()
                    val dob = binding.editTextDateOfBirth.text.toString()
                    val city = binding.edittextCity.text.toString()
                val state = binding.edittextState.text.toString()
                val zip = binding.edittextZip.text.toString()
                    profileViewModel.updateData(firstName,lastname,email,address,dob,city ,state,zip)


                    profileViewModel.setLanguages(languages)

                    Log.d(TAG,languages.toString())
            }
            REQUEST_COMPANIES -> if(Activity.RESULT_OK == resultCode){
                // Company names come under "result" and their ids under "ids". The ids go to
                // setCompanies and the names to setCompaniesText, so both lists are expected in
                // the same order.
                val companies = data!!.getSerializableExtra("result") as ArrayList<String>
                val companiesIds = data.getSerializableExtra("ids") as ArrayList<String>

                val firstName = binding.editTextFirstName.text.toString()
                val lastname = binding.editTextLastName.text.toString()
                val email = binding.editTextEmailId.text.toString()
                val address = binding.editTextFullAddress.text.toString()
                val dob = binding.editTextDateOfBirth.text.toString()
                val city = binding.edittextCity.text.toString()
                val state = binding.edittextState.text.toString()
                val zip = binding.edittextZip.text.toString()
                profileViewModel.updateData(firstName,lastname,email,address,dob,city,state,zip)


                profileViewModel.setCompanies(companiesIds)
                profileViewModel.setCompaniesText(companies)

                Log.d(TAG,companies.toString())
            }

            ADDRESS_REQUEST_CODE -> if (Activity.RESULT_OK == resultCode && null != data) {
                // All four extras must be present, since each one is cast to a non-null String.
                val address_1 = data.getStringExtra("address") as String
                val city = data.getStringExtra("city") as String
                val state = data.getStringExtra("state") as String
                val zip = data.getStringExtra("postal_code") as String
                // These values are only written to the views. They reach the view model at the
                // next handler that calls updateData, or when Next is pressed.
                binding.editTextFullAddress.setText(address_1)
                binding.edittextCity.setText(city)
                binding.edittextState.setText(state)
                binding.edittextZip.setText(zip)
            }

            // Reached from onRequestPermissionsResult with RESULT_CANCELED and null data.
            // grantResults is not read, so the permission is checked again here. If it is still
            // denied, nothing happens.
            123 -> {
                // Check the camera permission every time
                if(ContextCompat.checkSelfPermission(requireNotNull(this@ProfileFragment.activity),android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                    selectImage(requireNotNull(this@ProfileFragment.activity))
                }

            }
        }
    }

    /**
     * Copies the form into the view model before replacing the birth date. The dob text read here
     * is overwritten by setBirthDate.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val firstName = binding.editTextFirstName.text.toString()
        val lastname = binding.editTextLastName.text.toString()
        val email = binding.editTextEmailId.text.toString()
        val address = binding.editTextFullAddress.text.toString()
        val dob = binding.editTextDateOfBirth.text.toString()
        val city = binding.edittextCity.text.toString()
        val state = binding.edittextState.text.toString()
        val zip = binding.edittextZip.text.toString()
        profileViewModel.updateData(firstName,lastname,email,address,dob,city,state,zip)
        // DatePicker months start at 0, hence month+1. No padding is added: month 0 with
        // dayOfMonth 5 gives a string starting "1/5/".
        profileViewModel.setBirthDate("${month+1}/${dayOfMonth}/${year}")
    }

}
