/*
 * Keeps the insurance form in step with an InsuranceViewModel. executeBindings observes two
 * LiveData of the view model, buttonText in slot 0 and driver in slot 1, and copies the button
 * label, three text fields and three image paths into the views. onFieldChange turns a change in
 * either LiveData into its own dirty bit, so that, when no other bit is set, the next pass rereads
 * only that source. Text watchers send edits back into the current Driver through three
 * InverseBindingListeners. The three image views route taps through numbered click listeners to
 * _internalCallbackOnClick, which calls the matching view model method. Setters and change
 * handlers only set bits that executeBindings snapshots and clears.
 */
package com.dalvetia.velorider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

/**
 * Binds fragment_insurance to an InsuranceViewModel: the three text fields two-way to the Driver,
 * the three document images from their storage paths (a tap picks a new one), and the button text.
 */
public class FragmentInsuranceBindingImpl extends FragmentInsuranceBinding implements com.dalvetia.velorider.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0-7 are the root and the binding_N views; views known only by id follow.
        sViewsWithIds = new android.util.SparseIntArray();
        // Worked mapping: R.id.progressBar_insurance gets slot 14, so bindings[14] becomes the
        // ProgressBar argument of the superclass constructor.
        sViewsWithIds.put(R.id.textInputLayout_insurance_company, 8);
        sViewsWithIds.put(R.id.textInputLayout_policy_number, 9);
        sViewsWithIds.put(R.id.textInputLayout_state, 10);
        sViewsWithIds.put(R.id.textView18, 11);
        sViewsWithIds.put(R.id.textView21, 12);
        sViewsWithIds.put(R.id.textView23, 13);
        sViewsWithIds.put(R.id.progressBar_insurance, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextInsuranceCompanyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the watcher on editTextInsuranceCompany whenever its text changes. It reads
        // mInsuranceViewModel at that moment, so an edit made while the view model, driver or its
        // value is null is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of insuranceViewModel.driver.insurance_company
            //         is insuranceViewModel.driver.setInsurance_company((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextInsuranceCompany);
            // localize variables for thread safety
            com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> insuranceViewModelDriver = null;
            com.dalvetia.velorider.models.Driver insuranceViewModelDriverValue = null;

            if ((insuranceViewModel) != (null)) {
                insuranceViewModelDriver = insuranceViewModel.getDriver();
                if ((insuranceViewModelDriver) != (null)) {
                    insuranceViewModelDriverValue = insuranceViewModelDriver.getValue();
                    if ((insuranceViewModelDriverValue) != (null)) {
                        // The Driver is changed in place; the LiveData is not set again.
                        insuranceViewModelDriverValue.setInsurance_company(callbackArg_0);
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editTextPolicyNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for editTextPolicyNumber, writing into the Driver's policy number.
        @Override
        public void onChange() {
            // Inverse of insuranceViewModel.driver.policy_number
            //         is insuranceViewModel.driver.setPolicy_number((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextPolicyNumber);
            // localize variables for thread safety
            com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> insuranceViewModelDriver = null;
            com.dalvetia.velorider.models.Driver insuranceViewModelDriverValue = null;

            if ((insuranceViewModel) != (null)) {
                insuranceViewModelDriver = insuranceViewModel.getDriver();
                if ((insuranceViewModelDriver) != (null)) {
                    insuranceViewModelDriverValue = insuranceViewModelDriver.getValue();
                    if ((insuranceViewModelDriverValue) != (null)) {
                        // The Driver is changed in place; the LiveData is not set again.
                        insuranceViewModelDriverValue.setPolicy_number(callbackArg_0);
                    }
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editTextStateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for editTextState, writing into the Driver's state.
        @Override
        public void onChange() {
            // Inverse of insuranceViewModel.driver.state
            //         is insuranceViewModel.driver.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextState);
            // localize variables for thread safety
            com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> insuranceViewModelDriver = null;
            com.dalvetia.velorider.models.Driver insuranceViewModelDriverValue = null;

            if ((insuranceViewModel) != (null)) {
                insuranceViewModelDriver = insuranceViewModel.getDriver();
                if ((insuranceViewModelDriver) != (null)) {
                    insuranceViewModelDriverValue = insuranceViewModelDriver.getValue();
                    if ((insuranceViewModelDriverValue) != (null)) {
                        // The Driver is changed in place; the LiveData is not set again.
                        insuranceViewModelDriverValue.setState(callbackArg_0);
                    }
                }
            }
        }
    };

    public FragmentInsuranceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root and the seven binding_N views in 0 to 7, and the seven ids above in 8
        // to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentInsuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData: slot 0 buttonText, slot 1 driver
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding_N tags that mapBindings matched, so these views keep no leftover tag.
        this.buttonSubmit.setTag(null);
        this.editTextInsuranceCompany.setTag(null);
        this.editTextPolicyNumber.setTag(null);
        this.editTextState.setTag(null);
        this.imageViewHackLicense.setTag(null);
        this.imageViewInsurance.setTag(null);
        this.imageViewTlcLicense.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 1);
        // 1, 2 and 3 are the sourceId values that _internalCallbackOnClick switches on.
        // executeBindings attaches these listeners to imageViewInsurance, imageViewHackLicense and
        // imageViewTlcLicense, in that order.
        mCallback2 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 3);
        // Sets only bit 0x8, which passes every mask in executeBindings. The first pass therefore
        // reads both LiveData, writes every view, and attaches watchers and click listeners, all
        // with a null view model until one is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds to any pending bits, since 0x8 alone already selects
                // every step of the next pass; it is also the only bit that attaches watchers and
                // click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a pass is still owed, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 6 is left unset and reported with false.
        boolean variableSet = true;
        // 6 is the generated id of the insuranceViewModel variable
        if (6 == variableId) {
            setInsuranceViewModel((com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInsuranceViewModel(@Nullable com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel InsuranceViewModel) {
        // Bit 0x4 is in both masks 0xd and 0xe, so a new view model rereads both LiveData and
        // moves both observer slots. It is not 0x8, so watchers and click listeners stay attached
        // and read the new field when they next fire.
        this.mInsuranceViewModel = InsuranceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces the change of this binding's insuranceViewModel property before scheduling the
        // pass.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are those given to updateLiveDataRegistration: 0 for buttonText, 1 for
        // driver.
        switch (localFieldId) {
            case 0 :
                return onChangeInsuranceViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeInsuranceViewModelDriver((androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInsuranceViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> InsuranceViewModelButtonText, int fieldId) {
        // A LiveData observer reports fieldId 0 for a new value; true tells the base class to
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInsuranceViewModelDriver(androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> InsuranceViewModelDriver, int fieldId) {
        // Worked case: a new driver value sets 0x2, which passes 0xe but not 0xd, so the next pass
        // redoes the driver fields and leaves the button text as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: bits set while this pass runs survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works with one view model even if the setter
        // runs meanwhile.
        com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
        androidx.lifecycle.LiveData<java.lang.String> insuranceViewModelButtonText = null;
        java.lang.String insuranceViewModelButtonTextValue = null;
        androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> insuranceViewModelDriver = null;
        com.dalvetia.velorider.models.Driver insuranceViewModelDriverValue = null;
        java.lang.String insuranceViewModelDriverInsurance_company = null;
        java.lang.String insuranceViewModelDriverPolicy_number = null;
        java.lang.String insuranceViewModelDriverState = null;
        java.lang.String insuranceViewModelDriverInsurance_cert_imageURL = null;
        java.lang.String insuranceViewModelDriverHack_LIC_imageURL = null;
        java.lang.String insuranceViewModelDriverTlc_vehicle_lic_imageURL = null;

        // 0xf is the union of all four bits; with none of them set, the pass does nothing.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd: buttonText (0x1), the view model (0x4) or the full-invalidate bit (0x8)
            if ((dirtyFlags & 0xdL) != 0) {

                    if (insuranceViewModel != null) {
                        // read insuranceViewModel.buttonText
                        insuranceViewModelButtonText = insuranceViewModel.getButtonText();
                    }
                    // Called even with a null LiveData, so that an observer left on a previous
                    // view model's buttonText is dropped. Change events only arrive after a
                    // lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, insuranceViewModelButtonText);

                    if (insuranceViewModelButtonText != null) {
                        // read insuranceViewModel.buttonText.getValue()
                        insuranceViewModelButtonTextValue = insuranceViewModelButtonText.getValue();
                    }
            }
            // 0xe: driver (0x2), the view model (0x4) or the full-invalidate bit (0x8)
            if ((dirtyFlags & 0xeL) != 0) {

                    if (insuranceViewModel != null) {
                        // read insuranceViewModel.driver
                        insuranceViewModelDriver = insuranceViewModel.getDriver();
                    }
                    // Same for driver, in slot 1.
                    updateLiveDataRegistration(1, insuranceViewModelDriver);

                    if (insuranceViewModelDriver != null) {
                        // read insuranceViewModel.driver.getValue()
                        insuranceViewModelDriverValue = insuranceViewModelDriver.getValue();
                    }

                    // If the view model, driver or its value is null, all six strings stay null
                    // and are written as null below.
                    if (insuranceViewModelDriverValue != null) {
                        insuranceViewModelDriverInsurance_company = insuranceViewModelDriverValue.getInsurance_company();
                        insuranceViewModelDriverPolicy_number = insuranceViewModelDriverValue.getPolicy_number();
                        insuranceViewModelDriverState = insuranceViewModelDriverValue.getState();
                        insuranceViewModelDriverInsurance_cert_imageURL = insuranceViewModelDriverValue.getInsurance_cert_imageURL();
                        insuranceViewModelDriverHack_LIC_imageURL = insuranceViewModelDriverValue.getHack_LIC_imageURL();
                        insuranceViewModelDriverTlc_vehicle_lic_imageURL = insuranceViewModelDriverValue.getTlc_vehicle_lic_imageURL();
                    }
            }
        }
        // The write masks match the read masks, so a view is only set from a value this pass read.
        // With only 0x1 set, 0x1 & 0xe is 0, so the null driver locals never reach the text or
        // image views.
        if ((dirtyFlags & 0xdL) != 0) {

            // The label follows buttonText; with no value, it is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSubmit, insuranceViewModelButtonTextValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves a field untouched when its text already
            // matches, so writing back the user's own edit does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextInsuranceCompany, insuranceViewModelDriverInsurance_company);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPolicyNumber, insuranceViewModelDriverPolicy_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextState, insuranceViewModelDriverState);
            // Each image view gets the Driver's stored path string; how the image is loaded is
            // left to BindingUtilsKt.setImageRef.
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewInsurance, insuranceViewModelDriverInsurance_cert_imageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewHackLicense, insuranceViewModelDriverHack_LIC_imageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewTlcLicense, insuranceViewModelDriverTlc_vehicle_lic_imageURL);
        }
        // Watchers and click listeners need no variable, so they are attached on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {

            // Null plain callbacks leave each field with only its inverse listener, which the
            // watcher calls on every text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextInsuranceCompany, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextInsuranceCompanyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPolicyNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextPolicyNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextStateandroidTextAttrChanged);
            // Setting a click listener also makes each image view clickable; a tap with no view
            // model set does nothing.
            this.imageViewInsurance.setOnClickListener(mCallback1);
            this.imageViewHackLicense.setOnClickListener(mCallback2);
            this.imageViewTlcLicense.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with: 1 for imageViewInsurance, 2 for
        // imageViewHackLicense, 3 for imageViewTlcLicense.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
                // The view model is read when the tap happens, so a tap before
                // setInsuranceViewModel, or after it is set to null, is ignored.
                if ((insuranceViewModel) != (null)) {
                    insuranceViewModel.pickLicenseImage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
                // Same null rule for a tap on imageViewHackLicense.
                if ((insuranceViewModel) != (null)) {
                    insuranceViewModel.hackLicenseImage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel insuranceViewModel = mInsuranceViewModel;
                // Same null rule for a tap on imageViewTlcLicense.
                if ((insuranceViewModel) != (null)) {
                    insuranceViewModel.tlcLicenseImage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): insuranceViewModel.buttonText
        flag 1 (0x2L): insuranceViewModel.driver
        flag 2 (0x4L): insuranceViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
