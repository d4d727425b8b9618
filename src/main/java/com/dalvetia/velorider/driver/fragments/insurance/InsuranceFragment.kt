/*
 * Collects the driver's insurance details and document pictures and hands them to
 * InsuranceViewModel, which saves and uploads them. The fragment builds the view model from the
 * driver in its navigation arguments and then reacts to its LiveData. Task status drives the
 * progress bar and submit button, the three pick flags open an image chooser, messages become
 * toasts, and the save flag decides where to go next. Chosen pictures come back through
 * onActivityResult, where the request code decides both how the bitmap is read and which setter
 * receives it. The HACK and TLC pictures show only while the state reads exactly "New York",
 * whether it was loaded from the driver or typed.
 */
package com.dalvetia.velorider.driver.fragments.insurance

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.FragmentInsuranceBinding
import com.dalvetia.velorider.driver.Utils
import com.dalvetia.velorider.driver.activities.MainDriverActivity

/**
 * Last onboarding step (and "Insurance" of the profile menu): insurance company, policy, state and
 * the insurance certificate, plus the HACK licence and TLC vehicle licence pictures in New York.
 */
class InsuranceFragment : Fragment() {

    /**
     * Set in onCreateView and used by every observer and callback after it.
     */
    private lateinit var insuranceViewModel: InsuranceViewModel
    private lateinit var binding: FragmentInsuranceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_insurance, container, false)

        // The driver is required: requireNotNull throws IllegalArgumentException when the
        // navigation arguments carry none.
        val args = InsuranceFragmentArgs.fromBundle(requireArguments())
        val viewModelFactory = InsuranceViewModelFactory(requireActivity().application, requireNotNull(args.driver))
        // Scoped to this fragment, so the same view model and its pending flags survive a
        // configuration change; the factory runs only when none exists yet.
        insuranceViewModel = ViewModelProvider(this, viewModelFactory).get(InsuranceViewModel::class.java)
        // Without a lifecycle owner, the layout's bindings to insuranceViewModel would not follow
        // LiveData changes.
        binding.lifecycleOwner = this
        binding.insuranceViewModel = insuranceViewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // STARTED shows the progress bar and blocks the button while an upload or save runs
        insuranceViewModel.taskStatus.observe(viewLifecycleOwner, Observer { status ->
            when (status) {
                // A failed task re-enables the button just as a completed one does, so the driver
                // can submit again.
                InsuranceViewModel.FAILED, InsuranceViewModel.COMPLETED -> {
                    binding.progressBarInsurance.visibility = View.GONE
                    binding.buttonSubmit.isEnabled = true
                }
                InsuranceViewModel.STARTED -> {
                    binding.progressBarInsurance.visibility = View.VISIBLE
                    binding.buttonSubmit.isEnabled = false
                }
            }
        })

        // Each pick flag is reset right after the chooser opens. LiveData hands its last value to
        // a new observer, so a flag left true would reopen the chooser when the view is recreated.
        insuranceViewModel.insuranceImageChoose.observe(viewLifecycleOwner, Observer {
            if (it) {
                pickImage(REQUEST_GALLERY_IMAGE_INSURANCE, REQUEST_CAMERA_IMAGE_INSURANCE)
                insuranceViewModel.licenseLicensePickingCompleted()
            }
        })
        insuranceViewModel.hackImageChoose.observe(viewLifecycleOwner, Observer {
            if (it) {
                pickImage(REQUEST_GALLERY_IMAGE_HACK, REQUEST_CAMERA_IMAGE_HACK)
                insuranceViewModel.hackLicensePickingCompleted()
            }
        })
        insuranceViewModel.tlcImageChoose.observe(viewLifecycleOwner, Observer {
            if (it) {
                pickImage(REQUEST_GALLERY_IMAGE_TLC, REQUEST_CAMERA_IMAGE_TLC)
                insuranceViewModel.tlcLicensePickingCompleted()
            }
        })

        // Null or empty messages show nothing; setMsgCompleted is called after each toast.
        insuranceViewModel.saveMessage.observe(viewLifecycleOwner, Observer { message ->
            if (!message.isNullOrEmpty()) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                insuranceViewModel.setMsgCompleted()
            }
        })

        // The New York documents show for that state only, as it is loaded or typed
        insuranceViewModel.driver.observe(viewLifecycleOwner, Observer { updateView(it?.state) })
        // Every edit re-checks the state. The match is exact, so "new york" or a trailing space
        // hides the New York pictures.
        binding.editTextState.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateView(s?.toString())
            }
        })

        // The form is read only on submit. Typed values are not pushed to the view model as they
        // change; only the state field updates the view while typing.
        binding.buttonSubmit.setOnClickListener {
            insuranceViewModel.updateData(
                binding.editTextInsuranceCompany.text.toString(),
                binding.editTextPolicyNumber.text.toString(),
                binding.editTextState.text.toString()
            )
            insuranceViewModel.saveData()
        }

        // Once saveFlag turns true, the next screen depends on the driver's profile status.
        insuranceViewModel.saveFlag.observe(viewLifecycleOwner, Observer { flag ->
            if (flag) {
                // profile_status_code is a string: "102" becomes 102, a null driver or code gives
                // null and takes the else branch, and a non-numeric code throws
                // NumberFormatException.
                val status = insuranceViewModel.driver.value?.profile_status_code?.toInt()
                // Codes 101 and 102 return to the previous screen; any other value ends onboarding
                // below.
                if (status == 102 || status == 101) {
                    this.activity?.onBackPressed()
                } else {
                    // Submitted for review: onboarding ends and the main screen takes over, which
                    // shows the pending state while the profile is reviewed.
                    val intent = Intent(requireActivity(), MainDriverActivity::class.java)
                    // These flags start MainDriverActivity as the only activity of a new task, so
                    // Back cannot return to onboarding.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    insuranceViewModel.setSaveComplete()
                    requireActivity().finish()
                }
            }
        })
    }

    private fun updateView(state: String?) {
        // The comparison is exact and case-sensitive; a null state hides the four views.
        val visibility = if (state == "New York") View.VISIBLE else View.GONE
        binding.textView21.visibility = visibility
        binding.imageViewHackLicense.visibility = visibility
        binding.textView23.visibility = visibility
        binding.imageViewTlcLicense.visibility = visibility
    }

    /**
     * Without CAMERA permission, only the request goes out (request code 123) and no chooser opens
     * on this call; with the permission, the chooser opens at once.
     */
    private fun pickImage(requestGalleryImage: Int, requestCameraImage: Int) {
        val context = requireActivity()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.CAMERA), 123)
        } else {
            selectImage(context, requestGalleryImage, requestCameraImage)
        }
    }

    private fun selectImage(context: Context, requestGalleryImage: Int, requestCameraImage: Int) {
        // The click handler matches these labels by their text, so a changed label must also
        // change in the when below.
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose Image")
        builder.setItems(options) { dialog, item ->
            when {
                // ACTION_IMAGE_CAPTURE with no output URI returns a small bitmap in the result's
                // "data" extra, which onActivityResult reads for odd codes.
                options[item] == "Take Photo" ->
                    startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCameraImage)
                // The picked image comes back as a content URI in the result's data.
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
        // A cancelled pick, or a result with no Intent, changes nothing.
        if (Activity.RESULT_OK != resultCode || data == null) return
        // Gallery codes are even, camera codes odd
        val bitmap = if (requestCode % 2 == 0) {
            // Gallery result: the URI goes to Utils.getCorrectlyOrientedImage, and a result
            // without one throws at the !!.
            Utils.getCorrectlyOrientedImage(requireActivity(), data.data!!)
        } else {
            // Camera result: the bitmap from the "data" extra goes through Utils.flipping.
            Utils.flipping(data.extras!!["data"] as Bitmap)
        }
        // The same code then picks the target. For example, 3 is odd, so the camera branch read
        // the bitmap, and it belongs to the HACK pair, so setHackImage receives it; 4 is even and
        // belongs to the TLC pair.
        when (requestCode) {
            REQUEST_GALLERY_IMAGE_INSURANCE, REQUEST_CAMERA_IMAGE_INSURANCE -> insuranceViewModel.setLicenseImage(bitmap)
            REQUEST_GALLERY_IMAGE_HACK, REQUEST_CAMERA_IMAGE_HACK -> insuranceViewModel.setHackImage(bitmap)
            REQUEST_GALLERY_IMAGE_TLC, REQUEST_CAMERA_IMAGE_TLC -> insuranceViewModel.setTlcImage(bitmap)
        }
    }

    /**
     * Request codes come in gallery and camera pairs, one pair per picture, with gallery even and
     * camera odd; onActivityResult relies on both the pairing and the parity.
     */
    companion object {
        const val TAG = "InsuranceFragment"
        const val REQUEST_GALLERY_IMAGE_INSURANCE = 0
        const val REQUEST_CAMERA_IMAGE_INSURANCE = 1
        const val REQUEST_GALLERY_IMAGE_HACK = 2
        const val REQUEST_CAMERA_IMAGE_HACK = 3
        const val REQUEST_GALLERY_IMAGE_TLC = 4
        const val REQUEST_CAMERA_IMAGE_TLC = 5
    }
}
