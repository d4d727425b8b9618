/*
 * Lets a driver attach photos of several documents, each taken with the camera or picked from the
 * gallery, and submit them through DocumentsViewModel. onCreateView builds the view model from the
 * driver in the navigation arguments, and onActivityCreated then observes its LiveData, so the
 * view model must exist before those observers are attached. Each true document flag leads to a
 * camera permission check, then a chooser dialog that starts an activity with that document's
 * request code. onActivityResult maps the returned code back to the matching image setter.
 * Separately, taskStatus drives the submit button, saveFlag leaves the screen and driver shows or
 * hides state-specific fields.
 */
package com.dalvetia.velorider.driver.fragments.documents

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
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.DocumentsFragmentBinding
import com.dalvetia.velorider.driver.Utils
import com.dalvetia.velorider.models.Driver

class DocumentsFragment : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DocumentsFragmentBinding
    /**
     * Set in onCreateView and read by every observer, click listener and result handler below, so
     * it must be assigned before onActivityCreated runs.
     */
    private lateinit var documentsViewModel: DocumentsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.documents_fragment, container, false)

        // requireArguments throws IllegalStateException if the fragment was opened without an
        // arguments bundle; only the driver argument is used here.
        val args = DocumentsFragmentArgs.fromBundle(requireArguments())

        // Throws IllegalArgumentException when the fragment is not attached to an activity, since
        // the factory needs the Application.
        val viewModelFactory =
            DocumentsViewModelFactory(
                activity?.application ?: throw IllegalArgumentException("Required value was null."),
                args.driver
            )
        // The provider is scoped to this fragment, so an existing view model is reused and the
        // factory, with its driver argument, only matters when none exists yet.
        documentsViewModel =
            ViewModelProvider(this, viewModelFactory).get(DocumentsViewModel::class.java)

        binding.documentsViewModel = documentsViewModel
        // Lets the layout's data-binding expressions observe the view model's LiveData and update
        // with this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    /**
     * Observers are registered with viewLifecycleOwner, so they are removed when the view is
     * destroyed and added again for a new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null statuses are skipped, and values other than FAILED, COMPLETED and STARTED leave the progress bar and
        // button as they are.
        documentsViewModel.taskStatus.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // STARTED shows the progress bar and blocks submit; COMPLETED and FAILED restore it
            when (it) {
                DocumentsViewModel.COMPLETED -> {
                    binding.progressBarSubmit.visibility = View.GONE
                    binding.Submit.isEnabled = true
                }
                DocumentsViewModel.STARTED -> {
                    binding.progressBarSubmit.visibility = View.VISIBLE
                    binding.Submit.isEnabled = false
                }
                DocumentsViewModel.FAILED -> {
                    binding.progressBarSubmit.visibility = View.GONE
                    binding.Submit.isEnabled = true
                }
            }
        }

        // Submit is disabled while the status is STARTED, which keeps repeated taps from starting
        // overlapping saves.
        binding.Submit.setOnClickListener { documentsViewModel.saveData() }

        // A true value leaves the screen through the activity's back handling, and false is
        // ignored; this runs on each true emission, including one already held when the observer
        // is attached.
        documentsViewModel.saveFlag.observe(viewLifecycleOwner) {
            if (it) {
                activity?.onBackPressed()
            }
        }

        // The same pattern repeats for each document. If CAMERA is not granted, the tap only
        // triggers a permission request, no dialog appears, and the user must tap again after
        // granting. Gallery picks are gated by the camera permission too.
        documentsViewModel.insuranceImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                            activity ?: throw IllegalArgumentException("Required value was null."),
                            REQUEST_GALLERY_IMAGE_INSURANCE,
                            REQUEST_CAMERA_IMAGE_INSURANCE
                    )
                }
                // Called in both branches, so the view model is told the pick was handled even
                // when only the permission was requested. This keeps a lingering true value from
                // reopening the dialog when the observer is attached again.
                documentsViewModel.licenseInsurancePickingCompleted()
            }
        }

        // Same flow as insurance, using request codes 2 (gallery) and 3 (camera).
        documentsViewModel.hackImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                            REQUEST_GALLERY_IMAGE_HACK,
                            REQUEST_CAMERA_IMAGE_HACK
                    )
                }
                documentsViewModel.hackLicensePickingCompleted()
            }
        }

        // Same flow, using request codes 4 and 5.
        documentsViewModel.tlcImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                            REQUEST_GALLERY_IMAGE_TLC,
                            REQUEST_CAMERA_IMAGE_TLC
                    )
                }
                documentsViewModel.tlcLicensePickingCompleted()
            }
        }

        // Same flow, using request codes 10 and 11.
        documentsViewModel.dmvRegistrationImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        REQUEST_GALLERY_IMAGE_DMV,
                        REQUEST_CAMERA_IMAGE_DMV
                    )
                }
                documentsViewModel.dmvRegistrationPickingCompleted()
            }
        }

        // Same flow, using request codes 12 and 13.
        documentsViewModel.commercialVehicleRegistrationImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        REQUEST_GALLERY_IMAGE_CVR,
                        REQUEST_CAMERA_IMAGE_CVR
                    )
                }
                documentsViewModel.commercialVehicleRegistrationPickingCompleted()
            }
        }

        // Same flow, using request codes 14 and 15.
        documentsViewModel.tlcForHireVehiclePermitImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        REQUEST_GALLERY_IMAGE_TLC_VEHICLE_PERMIT,
                        REQUEST_CAMERA_IMAGE_TLC_VEHICLE_PERMIT
                    )
                }
                documentsViewModel.tlcForHireVehiclePermitPickingCompleted()
            }
        }

        // Same flow, using request codes 6 and 7.
        documentsViewModel.licenseImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                            activity ?: throw IllegalArgumentException("Required value was null."),
                            REQUEST_GALLERY_IMAGE_LICENSE,
                            REQUEST_CAMERA_IMAGE_LICENSE
                    )
                }
                documentsViewModel.imageLicensePickingCompleted()
            }
        }

        // Same flow, using request codes 8 and 9.
        documentsViewModel.registrationImageChoose.observe(viewLifecycleOwner) {
            if (it) {
                if (ContextCompat.checkSelfPermission(
                        activity ?: throw IllegalArgumentException("Required value was null."),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    startPermissionsRequest()
                } else {
                    selectImage(
                            activity ?: throw IllegalArgumentException("Required value was null."),
                            REQUEST_GALLERY_IMAGE_REG,
                            REQUEST_CAMERA_IMAGE_REG
                    )
                }
                documentsViewModel.imageRegPickingCompleted()
            }
        }

        // Runs for each driver emission; a null driver reaches updateView, which treats it like
        // any state other than "New York".
        documentsViewModel.driver.observe(viewLifecycleOwner) {
            updateView(it)
        }
    }

    /**
     * The request goes through the activity with code 123, so the activity receives the permission
     * result. This fragment does not react to it and does not reopen the chooser after a grant.
     */
    private fun startPermissionsRequest() {
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            123
        )
    }

    /**
     * Only an exact, case-sensitive match on "New York" shows the two label and image pairs. "new
     * york", "NY", a null state or a null driver all hide them with GONE, which also frees their
     * layout space. requireView is safe to call here because this is only invoked from an observer
     * bound to the view lifecycle.
     */
    private fun updateView(driver: Driver?) {
        if (driver?.state == "New York") {
            requireView().findViewById<TextView>(R.id.textView21).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imageView_hack_license).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textView23).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imageView_tlc_license).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.textView21).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imageView_hack_license).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textView23).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imageView_tlc_license).visibility = View.GONE
        }
    }

    /**
     * The chooser is built on the given context. Its title is the same for every document, and
     * only the two request codes differ per document, which is how the result is later routed to
     * the right setter.
     */
    private fun selectImage(context: Context, requestGalleryImage: Int, requestCameraImage: Int) {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose Profile Image")
        // Branches match on the option text, so renaming an entry in the options array means
        // changing the matching string comparison here as well.
        builder.setItems(options) { dialog, item ->
            when {
                options[item] == "Take Photo" -> {
                    // No EXTRA_OUTPUT is supplied, so a capture app returns only a small bitmap
                    // under the "data" extra, which the camera branches in onActivityResult read.
                    startActivityForResult(
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                        requestCameraImage
                    )
                }
                options[item] == "Choose from Gallery" -> {
                    // ACTION_PICK on the external images content URI returns the chosen image's
                    // content URI in the result Intent's data.
                    startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ), requestGalleryImage
                    )
                }
                options[item] == "Cancel" -> dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Dispatches solely on requestCode, so every companion code must be unique in this fragment.
     * Unknown codes, non-OK results and null data all fall through without any change or message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Gallery branches: imageUri!! throws NullPointerException if the picker returns an
            // Intent without a URI. The URI goes to Utils.getCorrectlyOrientedImage, whose result
            // is stored on the view model.
            REQUEST_GALLERY_IMAGE_INSURANCE -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setInsuranceImage(bitmap)
            }
            // Camera branches: extras!! throws if the Intent carries no extras, and the cast
            // throws ClassCastException if "data" is not a Bitmap. The thumbnail is passed through
            // Utils.flipping before it is stored.
            REQUEST_CAMERA_IMAGE_INSURANCE -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setInsuranceImage(bitmap)
            }
            // The remaining branches repeat the gallery and camera handling, differing only in
            // which view model setter receives the bitmap.
            REQUEST_GALLERY_IMAGE_HACK -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setHackImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_HACK -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setHackImage(bitmap)
            }
            // Codes 4 and 5 feed setTlcImage.
            REQUEST_GALLERY_IMAGE_TLC -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setTlcImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_TLC -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setTlcImage(bitmap)
            }
            // Codes 6 and 7 feed setLicenseImage.
            REQUEST_GALLERY_IMAGE_LICENSE -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setLicenseImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_LICENSE -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setLicenseImage(bitmap)
            }
            // Codes 8 and 9 feed setRegImage.
            REQUEST_GALLERY_IMAGE_REG -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setRegImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_REG -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setRegImage(bitmap)
            }
            // Codes 10 and 11 feed setDmvRegistrationImage.
            REQUEST_GALLERY_IMAGE_DMV -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setDmvRegistrationImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_DMV -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setDmvRegistrationImage(bitmap)
            }
            // Codes 12 and 13 feed setCommercialVehicleRegistrationImage.
            REQUEST_GALLERY_IMAGE_CVR -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setCommercialVehicleRegistrationImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_CVR -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setCommercialVehicleRegistrationImage(bitmap)
            }
            // Codes 14 and 15 feed setTlcForHireVehiclePermitImage.
            REQUEST_GALLERY_IMAGE_TLC_VEHICLE_PERMIT -> if (Activity.RESULT_OK == resultCode && data != null) {
                val imageUri = data.data
                val activity = activity ?: throw IllegalArgumentException("Required value was null.")
                val bitmap = Utils.getCorrectlyOrientedImage(activity, imageUri!!)
                documentsViewModel.setTlcForHireVehiclePermitImage(bitmap)
            }
            REQUEST_CAMERA_IMAGE_TLC_VEHICLE_PERMIT -> if (Activity.RESULT_OK == resultCode && data != null) {
                val extras = data.extras!!
                val bitmap = Utils.flipping(extras["data"] as Bitmap)
                documentsViewModel.setTlcForHireVehiclePermitImage(bitmap)
            }
        }
    }

    /**
     * Each document has an even gallery code followed by the next odd camera code, for example
     * insurance uses 0 and 1. A new document needs a fresh pair that does not clash with these,
     * plus matching branches in onActivityResult.
     */
    companion object {
        const val TAG = "DocumentsFragment"
        /**
         * Codes 0 to 15 are all distinct from the permission request code 123 used in
         * startPermissionsRequest.
         */
        const val REQUEST_GALLERY_IMAGE_INSURANCE = 0
        const val REQUEST_CAMERA_IMAGE_INSURANCE = 1
        const val REQUEST_GALLERY_IMAGE_HACK = 2
        const val REQUEST_CAMERA_IMAGE_HACK = 3
        const val REQUEST_GALLERY_IMAGE_TLC = 4
        const val REQUEST_CAMERA_IMAGE_TLC = 5
        const val REQUEST_GALLERY_IMAGE_LICENSE = 6
        const val REQUEST_CAMERA_IMAGE_LICENSE = 7
        const val REQUEST_GALLERY_IMAGE_REG = 8
        const val REQUEST_CAMERA_IMAGE_REG = 9
        const val REQUEST_GALLERY_IMAGE_DMV = 10
        const val REQUEST_CAMERA_IMAGE_DMV = 11
        const val REQUEST_GALLERY_IMAGE_CVR = 12
        const val REQUEST_CAMERA_IMAGE_CVR = 13
        const val REQUEST_GALLERY_IMAGE_TLC_VEHICLE_PERMIT = 14
        const val REQUEST_CAMERA_IMAGE_TLC_VEHICLE_PERMIT = 15
    }
}
