/*
 * Shows a form where a driver picks an account type and a company type and fills in SSN and tax ID
 * fields. The form is backed by a CompanyViewModel built from the driver in the navigation
 * arguments. onCreateView creates the binding and ViewModel, and onActivityCreated then wires them
 * up. Radio choices and field text flow into the ViewModel, and its LiveData drives the progress
 * bar, the toasts and where the user goes after a save.
 */
package com.dalvetia.velorider.driver.fragments.company

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.dalvetia.velorider.R
import com.dalvetia.velorider.databinding.FragmentCompanyBinding

class CompanyFragment : Fragment() {

    private lateinit var companyViewModel: CompanyViewModel
    private lateinit var binding: FragmentCompanyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Data binding inflates the layout with attachToRoot false, because the fragment returns
        // the root and the framework attaches it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_company, container, false)

        val args = CompanyFragmentArgs.fromBundle(arguments!!)
        val application = requireNotNull(this.activity).application
        val driver = args.driver
        val viewModelFactory = CompanyViewModelFactory(application, driver)
        // ViewModelProvider keeps one CompanyViewModel per fragment, so the factory and this
        // driver are used only when it is first created; later calls return the existing instance.
        companyViewModel = ViewModelProvider(this, viewModelFactory).get(CompanyViewModel::class.java)
        // Setting the lifecycle owner lets LiveData used in the layout update the views.
        binding.lifecycleOwner = this
        binding.companyViewModel = companyViewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // FAILED and COMPLETED leave the form idle; STARTED means a save is running
        companyViewModel.taskStatus.observe(this, Observer { status->
            when (status) {
                CompanyViewModel.FAILED -> {
                    binding.progressBarCompany.visibility = View.GONE
                    binding.buttonSaveCompany.isEnabled = true
                }
                CompanyViewModel.STARTED -> {
                    binding.progressBarCompany.visibility = View.VISIBLE
                    binding.buttonSaveCompany.isEnabled = false
                }
                CompanyViewModel.COMPLETED -> {
                    binding.progressBarCompany.visibility = View.GONE
                    binding.buttonSaveCompany.isEnabled = true
                }
            }
        })

        // Picking an account type switches which fields are visible and stores the chosen button's
        // label text as the account type.
        binding.radioGroupAccountType.setOnCheckedChangeListener { group, checkedId ->
            // checkedId is the RadioButton selected
            val rb = group.findViewById<View>(checkedId) as RadioButton
            uiVisibility(checkedId)
            if (rb.isChecked) companyViewModel.accountType = rb.text.toString()
        }

        binding.radioGroupCompanyType.setOnCheckedChangeListener { group, checkedId ->
            // checkedId is the RadioButton selected
            val rb = group.findViewById<View>(checkedId) as RadioButton
            if (rb.isChecked) companyViewModel.companyType = rb.text.toString()
        }

        // Null or empty messages are ignored; after a message is shown, setMsgCompleted tells the
        // ViewModel it has been displayed.
        companyViewModel.saveMessage.observe(viewLifecycleOwner, Observer {message ->
            if (!message.isNullOrEmpty()) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                companyViewModel.setMsgCompleted()
            }
        })

        // updateData receives the current field values before saveData is called, and the fields
        // are read again between the two calls.
        binding.buttonSaveCompany.setOnClickListener{
            var ssn = binding.editTextSsn.text.toString()
            var ta_id = binding.edittextTaxId.text.toString()
            companyViewModel.updateData(ssn, ta_id)
            ssn = binding.editTextSsn.text.toString()
            ta_id = binding.edittextTaxId.text.toString()
            companyViewModel.saveData(ssn, ta_id)
        }


        companyViewModel.saveFlag.observe(viewLifecycleOwner, Observer {flag->
            if (flag){
                // A driver whose profile_status_code converts to 101 or 102 just returns to the
                // previous screen. For example, a code of 102 takes this branch, while any other
                // code goes on to the car screen.
                if (
                        companyViewModel.driver.value?.profile_status_code?.toInt() == 102 ||
                        companyViewModel.driver.value?.profile_status_code?.toInt() == 101
                ) {
                    this.activity?.onBackPressed()
                } else {
                    findNavController().navigate(
                        CompanyFragmentDirections.actionCompanyFragmentToCarFragment(
                            companyViewModel.driver.value!!
                        ))
                    // setSaveComplete runs only on the car-screen path, after navigate has been
                    // called.
                    companyViewModel.setSaveComplete()
                }
            }
        })

    }

    /**
     * Individual shows textInputLayout5 and hides textView15, the company type group and
     * textInputLayout7, while company does the reverse; any other id changes nothing.
     */
    private fun uiVisibility(checkedId: Int){
        when (checkedId){
            R.id.radioButton_individual -> {
                view!!.findViewById<TextInputLayout>(R.id.textInputLayout5).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.textView15).visibility = View.GONE
                view!!.findViewById<RadioGroup>(R.id.radioGroup_company_type).visibility = View.GONE
                view!!.findViewById<TextInputLayout>(R.id.textInputLayout7).visibility = View.GONE
            }
            R.id.radioButton_company -> {
                view!!.findViewById<TextInputLayout>(R.id.textInputLayout5).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.textView15).visibility = View.VISIBLE
                view!!.findViewById<RadioGroup>(R.id.radioGroup_company_type).visibility = View.VISIBLE
                view!!.findViewById<TextInputLayout>(R.id.textInputLayout7).visibility = View.VISIBLE
            }
        }
    }

}
