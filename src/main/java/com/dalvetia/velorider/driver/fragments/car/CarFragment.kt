/*
 * Shows the vehicle form for the Driver passed as the navigation argument and drives it from
 * CarViewModel through LiveData. onCreateView builds the view model through its factory and binds
 * it to the layout. onActivityCreated fills the three spinners and wires the observers. taskStatus
 * toggles the spinner and button. The two one-shot image flags open a Take Photo / Gallery dialog
 * and are lowered at once. Messages are toasted and then cleared, and saveFlag either returns or
 * moves on to the insurance step. Picked pictures come back through onActivityResult, keyed by
 * four request codes (licence or registration, gallery or camera), and are handed to the view
 * model for upload.
 */
package com.dalvetia.velorider.driver.fragments.car

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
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
import com.dalvetia.velorider.databinding.FragmentCarBinding
import com.dalvetia.velorider.driver.Utils

/**
 * Vehicle step of onboarding (and "Vehicle Information" of the profile menu), opened with the
 * Driver as its navigation argument.
 */
class CarFragment : Fragment() {

    private lateinit var carViewModel: CarViewModel
    private lateinit var binding: FragmentCarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car, container, false)

        val args = CarFragmentArgs.fromBundle(requireArguments())
        val viewModelFactory = CarViewModelFactory(requireActivity().application, args.driver)
        // Scoped to this fragment, so the view model survives rotation; the Driver argument only
        // seeds it when it is first created.
        carViewModel = ViewModelProvider(this, viewModelFactory).get(CarViewModel::class.java)
        // Lets the layout observe LiveData such as carViewModel.buttonText and the two-way Driver
        // fields.
        binding.lifecycleOwner = this
        binding.carViewModel = carViewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Read once, only to preselect the spinners; later changes come from the button handler.
        val driver = carViewModel.driver.value
        setUpSpinner(binding.spinnerCategories, R.array.car_categories, driver?.car_category)
        setUpSpinner(binding.spinnerYears, R.array.car_years, driver?.car_year)
        setUpSpinner(binding.spinnerColors, R.array.car_colors, driver?.car_color)

        // STARTED shows the progress bar and blocks the button while an upload or save runs
        carViewModel.taskStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                // Both end states restore the form, so a failed upload or save lets the user
                // retry.
                CarViewModel.FAILED, CarViewModel.COMPLETED -> {
                    binding.progressBarCar.visibility = View.GONE
                    binding.buttonNext.isEnabled = true
                }
                CarViewModel.STARTED -> {
                    binding.progressBarCar.visibility = View.VISIBLE
                    binding.buttonNext.isEnabled = false
                }
            }
        })

        // LiveData gives its last value to new observers. Lowering the flag right after opening
        // the dialog keeps a recreated view from opening the dialog again.
        carViewModel.licenseImageChoose.observe(viewLifecycleOwner, Observer {
            if (it) {
                pickImage(REQUEST_GALLERY_IMAGE_LICENSE, REQUEST_CAMERA_IMAGE_LICENSE)
                carViewModel.licensePickingCompleted()
            }
        })

        carViewModel.registrationImageChoose.observe(viewLifecycleOwner, Observer {
            if (it) {
                pickImage(REQUEST_GALLERY_IMAGE_REG, REQUEST_CAMERA_IMAGE_REG)
                carViewModel.regPickingCompleted()
            }
        })

        // setMsgCompleted sets "", which this check skips, so each message is toasted only once.
        carViewModel.saveMessage.observe(viewLifecycleOwner, Observer { message ->
            if (!message.isNullOrEmpty()) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                carViewModel.setMsgCompleted()
            }
        })

        // updateData must run before saveData, because validation checks car_category, car_year
        // and car_color. A spinner with no selection passes null, which fails as "Please Select
        // …".
        binding.buttonNext.setOnClickListener {
            carViewModel.updateData(
                binding.spinnerCategories.selectedItem?.toString(),
                binding.spinnerYears.selectedItem?.toString(),
                binding.spinnerColors.selectedItem?.toString()
            )
            carViewModel.saveData()
        }

        carViewModel.saveFlag.observe(viewLifecycleOwner, Observer { flag ->
            if (flag) {
                // Drivers at status 101 or 102 had their change written by saveData before the
                // flag rose, so they simply go back. Any other status moves on with the edited
                // Driver.
                val status = carViewModel.driver.value?.profile_status_code?.toInt()
                if (status == 102 || status == 101) {
                    this.activity?.onBackPressed()
                } else {
                    findNavController().navigate(
                        CarFragmentDirections.actionCarFragmentToInsuranceFragment(carViewModel.driver.value!!)
                    )
                    // Lowers the flag after navigating, so returning to this destination does not
                    // navigate again at once.
                    carViewModel.setSaveComplete()
                }
            }
        })
    }

    /**
     * Fills a spinner and selects the driver's saved value when it is one of the items.
     */
    private fun setUpSpinner(spinner: Spinner, itemsId: Int, selected: String?) {
        val items = resources.getStringArray(itemsId).toList()
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // indexOf gives -1 for null or a value not in the array (for example a saved year missing
        // from car_years), and the spinner then stays on its first item.
        val index = items.indexOf(selected)
        if (index >= 0) spinner.setSelection(index)
    }

    private fun pickImage(requestGalleryImage: Int, requestCameraImage: Int) {
        val context = requireActivity()
        // Without camera permission, this tap only asks for it and shows no dialog; a later tap,
        // once granted, opens the chooser.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.CAMERA), 123)
        } else {
            selectImage(context, requestGalleryImage, requestCameraImage)
        }
    }

    private fun selectImage(context: Context, requestGalleryImage: Int, requestCameraImage: Int) {
        // The listener matches these labels by text, so renaming an option means changing both
        // places.
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose Image")
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == "Take Photo" ->
                    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCameraImage)
                options[item] == "Choose from Gallery" ->
                    startActivityForResult(
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        requestGalleryImage
                    )
                options[item] == "Cancel" -> dialog.dismiss()
            }
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or one with no data Intent, leaves the Driver unchanged.
        if (Activity.RESULT_OK != resultCode || data == null) return
        // Gallery pictures are read upright from their uri; camera thumbnails come in "data"
        val bitmap = when (requestCode) {
            // Gallery picks return a content uri in data.data, read by
            // Utils.getCorrectlyOrientedImage.
            REQUEST_GALLERY_IMAGE_LICENSE, REQUEST_GALLERY_IMAGE_REG ->
                Utils.getCorrectlyOrientedImage(requireActivity(), data.data!!)
            // A camera intent started without an output uri returns a small bitmap in the "data"
            // extra.
            REQUEST_CAMERA_IMAGE_LICENSE, REQUEST_CAMERA_IMAGE_REG ->
                Utils.flipping(data.extras!!["data"] as Bitmap)
            else -> return
        }
        when (requestCode) {
            // Codes 0 and 1 are the licence; 2 and 3 fall to the registration setter.
            REQUEST_GALLERY_IMAGE_LICENSE, REQUEST_CAMERA_IMAGE_LICENSE -> carViewModel.setLicenseImage(bitmap)
            else -> carViewModel.setRegImage(bitmap)
        }
    }

    companion object {
        const val TAG = "CarFragment"
        /**
         * Request codes for startActivityForResult. The pair picked in each observer decides which
         * image the result updates.
         */
        const val REQUEST_GALLERY_IMAGE_LICENSE = 0
        const val REQUEST_CAMERA_IMAGE_LICENSE = 1
        const val REQUEST_GALLERY_IMAGE_REG = 2
        const val REQUEST_CAMERA_IMAGE_REG = 3
    }
}
