/*
 * Keeps a driver's company form in step with a CompanyViewModel in both directions.
 * executeBindings reads the view model's driver LiveData, registers it in observer slot 0, and
 * copies four Driver fields into two text fields and four radio buttons. A later change to that
 * LiveData sets dirty bit 0x1 through onFieldChange and schedules another pass. In the other
 * direction, each text watcher calls an InverseBindingListener that writes the edited string into
 * the current Driver. setCompanyViewModel, onFieldChange and invalidateAll only set bits in
 * mDirtyFlags, which executeBindings snapshots and clears under the lock before it does any work.
 */
package com.dalvetia.velorider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

/**
 * Binds fragment_company to a CompanyViewModel: SSN and tax id two-way to the Driver, and the
 * radio buttons of the saved account type and company type checked.
 */
public class FragmentCompanyBindingImpl extends FragmentCompanyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0-6 are the root and the binding_N views; views known only by id follow.
        sViewsWithIds = new android.util.SparseIntArray();
        // Worked mapping: R.id.button_save_company gets slot 14, so bindings[14] is the Button
        // passed first to the superclass constructor below.
        sViewsWithIds.put(R.id.textView6, 7);
        sViewsWithIds.put(R.id.radioGroup_account_type, 8);
        sViewsWithIds.put(R.id.textInputLayout5, 9);
        sViewsWithIds.put(R.id.textView15, 10);
        sViewsWithIds.put(R.id.radioGroup_company_type, 11);
        sViewsWithIds.put(R.id.textInputLayout7, 12);
        sViewsWithIds.put(R.id.progressBar_company, 13);
        sViewsWithIds.put(R.id.button_save_company, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextSsnandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the watcher on editTextSsn whenever its text changes. It reads
        // mCompanyViewModel at that moment, so an edit made before a view model is set, or while
        // driver or its value is null, is dropped without error.
        @Override
        public void onChange() {
            // Inverse of companyViewModel.driver.ssn
            //         is companyViewModel.driver.setSsn((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextSsn);
            // localize variables for thread safety
            com.dalvetia.velorider.driver.fragments.company.CompanyViewModel companyViewModel = mCompanyViewModel;
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> companyViewModelDriver = null;
            com.dalvetia.velorider.models.Driver companyViewModelDriverValue = null;

            if ((companyViewModel) != (null)) {
                companyViewModelDriver = companyViewModel.getDriver();
                if ((companyViewModelDriver) != (null)) {
                    companyViewModelDriverValue = companyViewModelDriver.getValue();
                    if ((companyViewModelDriverValue) != (null)) {
                        // The Driver is changed in place; the LiveData is not set again.
                        companyViewModelDriverValue.setSsn(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same path as the SSN listener, writing edittextTaxId's text into the Driver's tax id.
     */
    private androidx.databinding.InverseBindingListener edittextTaxIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of companyViewModel.driver.taxID
            //         is companyViewModel.driver.setTaxID((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edittextTaxId);
            // localize variables for thread safety
            com.dalvetia.velorider.driver.fragments.company.CompanyViewModel companyViewModel = mCompanyViewModel;
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> companyViewModelDriver = null;
            com.dalvetia.velorider.models.Driver companyViewModelDriverValue = null;

            if ((companyViewModel) != (null)) {
                companyViewModelDriver = companyViewModel.getDriver();
                if ((companyViewModelDriver) != (null)) {
                    companyViewModelDriverValue = companyViewModelDriver.getValue();
                    if ((companyViewModelDriverValue) != (null)) {
                        // The Driver is changed in place; the LiveData is not set again.
                        companyViewModelDriverValue.setTaxID(callbackArg_0);
                    }
                }
            }
        }
    };

    public FragmentCompanyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root and the binding_N views in 0 to 6, and the eight ids above in 7 to
        // 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed LiveData: slot 0 driver
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioGroup) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding_N tags that mapBindings matched, so these views keep no leftover tag.
        this.editTextSsn.setTag(null);
        this.edittextTaxId.setTag(null);
        this.radioButtonCompany.setTag(null);
        this.radioButtonCorporation.setTag(null);
        this.radioButtonIndividual.setTag(null);
        this.radioButtonLlc.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidate bit. The first pass therefore runs with a null view model,
        // passes null to both text setters and all four checked setters, and attaches both text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough: it passes the 0x7 mask, so every view is rebound, and it is
                // the only bit that attaches the watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, while a pass is still owed; this layout has no
            // included bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so a caller can tell that a variable this layout lacks
        // was ignored.
        boolean variableSet = true;
        // 4 is the generated id of the companyViewModel variable
        if (4 == variableId) {
            setCompanyViewModel((com.dalvetia.velorider.driver.fragments.company.CompanyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompanyViewModel(@Nullable com.dalvetia.velorider.driver.fragments.company.CompanyViewModel CompanyViewModel) {
        // A new view model sets bit 0x2, which passes the 0x7 mask, so the next pass rereads
        // driver and moves slot 0's observer to the new LiveData. It does not pass 0x4, so the
        // existing watchers stay and read the new mCompanyViewModel on their next call.
        this.mCompanyViewModel = CompanyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding's own companyViewModel property (id 4), then
        // schedules the pass.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot given to updateLiveDataRegistration; slot 0 is the
        // only one used here.
        switch (localFieldId) {
            case 0 :
                return onChangeCompanyViewModelDriver((androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompanyViewModelDriver(androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> CompanyViewModelDriver, int fieldId) {
        // A LiveData observer reports fieldId 0 for a new value; returning true tells the base
        // class to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: bits set while this pass runs are kept for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvetia.velorider.driver.fragments.company.CompanyViewModel companyViewModel = mCompanyViewModel;
        androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> companyViewModelDriver = null;
        com.dalvetia.velorider.models.Driver companyViewModelDriverValue = null;
        java.lang.String companyViewModelDriverSsn = null;
        java.lang.String companyViewModelDriverTaxID = null;
        java.lang.String companyViewModelDriverAccount_type = null;
        java.lang.String companyViewModelDriverCompany_type = null;

        // 0x7: driver (0x1), the view model (0x2) or the full-invalidate bit (0x4)
        if ((dirtyFlags & 0x7L) != 0) {

                if (companyViewModel != null) {
                    // read companyViewModel.driver
                    companyViewModelDriver = companyViewModel.getDriver();
                }
                // Called even when the driver LiveData is null, which drops any observer left on
                // the previous view model's LiveData. Changes are only delivered once a lifecycle
                // owner is set on the binding.
                updateLiveDataRegistration(0, companyViewModelDriver);

                if (companyViewModelDriver != null) {
                    // read companyViewModel.driver.getValue()
                    companyViewModelDriverValue = companyViewModelDriver.getValue();
                }

                // With no view model, no driver or no value, the four strings stay null, and the
                // views below receive null.
                if (companyViewModelDriverValue != null) {
                    companyViewModelDriverSsn = companyViewModelDriverValue.getSsn();
                    companyViewModelDriverTaxID = companyViewModelDriverValue.getTaxID();
                    companyViewModelDriverAccount_type = companyViewModelDriverValue.getAccount_type();
                    companyViewModelDriverCompany_type = companyViewModelDriverValue.getCompany_type();
                }
        }
        // Same mask as the reads, so the views only receive values that this pass read.
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves a field alone when its text already matches,
            // so writing back the user's own edit does not reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextSsn, companyViewModelDriverSsn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextTaxId, companyViewModelDriverTaxID);
            // The individual and company buttons both get the account type string, and the LLC and
            // corporation buttons both get the company type; how a string maps to a checked state
            // is left to BindingUtilsKt.setChecked.
            com.dalvetia.velorider.driver.BindingUtilsKt.setChecked(this.radioButtonIndividual, companyViewModelDriverAccount_type);
            com.dalvetia.velorider.driver.BindingUtilsKt.setChecked(this.radioButtonCompany, companyViewModelDriverAccount_type);
            com.dalvetia.velorider.driver.BindingUtilsKt.setChecked(this.radioButtonLlc, companyViewModelDriverCompany_type);
            com.dalvetia.velorider.driver.BindingUtilsKt.setChecked(this.radioButtonCorporation, companyViewModelDriverCompany_type);
        }
        // Watchers need no variable, so they are attached on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            // Passing null for the three plain callbacks leaves each field with only its inverse
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextSsn, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextSsnandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextTaxId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextTaxIdandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): companyViewModel.driver
        flag 1 (0x2L): companyViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
