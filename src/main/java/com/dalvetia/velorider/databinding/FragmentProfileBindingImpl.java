/*
 * Binds a driver-profile form layout to a ProfileViewModel in three directions: values read from
 * the view model's LiveData are pushed into the views, text typed into eight fields is written
 * back into the current Driver object, and clicks on five views call pick methods on the view
 * model. Shared state is the mDirtyFlags bit set, always touched under synchronized(this).
 * setProfileViewModel, invalidateAll and onFieldChange only set bits and request a rebind.
 * executeBindings later takes and clears the bits, re-reads just the LiveData whose bits are set,
 * re-registers observers on them and updates the matching views. Click callbacks and inverse
 * listeners read mProfileViewModel at the moment they fire, so they follow a view model that is
 * replaced later.
 */
package com.dalvetia.velorider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvetia.velorider.R;

/**
 * Implementing the callback Listener lets the five OnClickListener objects built in the
 * constructor hand clicks back to _internalCallbackOnClick, tagged with their source id.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding implements com.dalvetia.velorider.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout pulls in no included layouts, so mapBindings has nothing extra
     * to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the bindings array.
     * Views with expressions fill slots 0 to 18 through the layout's binding tags; these twelve
     * take slots 19 to 30, for 31 slots in all, the count passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // A slot number may appear only once. Each number must match the index the private
        // constructor casts, for example slot 24 is read back as the RadioGroup.
        sViewsWithIds.put(R.id.progressBar_profile, 19);
        sViewsWithIds.put(R.id.textInputLayout, 20);
        sViewsWithIds.put(R.id.textInputLayout3, 21);
        sViewsWithIds.put(R.id.textInputLayout4, 22);
        sViewsWithIds.put(R.id.textInputLayout6, 23);
        sViewsWithIds.put(R.id.radioGroup_gender, 24);
        sViewsWithIds.put(R.id.textView5, 25);
        sViewsWithIds.put(R.id.textView7, 26);
        sViewsWithIds.put(R.id.textView11, 27);
        sViewsWithIds.put(R.id.textInputLayout18, 28);
        sViewsWithIds.put(R.id.textInputLayout13, 29);
        sViewsWithIds.put(R.id.textInputLayout22, 30);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextDateOfBirthandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The text watcher installed in executeBindings calls this after the date-of-birth text
        // changes. It reads the current text and stores it on the Driver value held by the driver
        // LiveData through its setter. It does not replace the LiveData's value.
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.date_of_birth
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextDateOfBirth);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            // The chain of null checks drops the typed text silently when there is no view model,
            // no driver LiveData, or no Driver value yet. For example, text typed before the
            // driver has loaded is not stored anywhere.
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                // The same boolean is reused. Here it tests the LiveData, and below it tests the
                // LiveData's current value.
                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        // getTextString already returns a String, so the cast changes nothing. The
                        // value is the full field text, possibly empty.
                        profileViewModelDriverGetValue.setDate_of_birth(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Same chain as the date-of-birth listener. It copies the email field's text into the Driver's
     * email_id, or drops it when the view model, the LiveData or its value is null.
     */
    private androidx.databinding.InverseBindingListener editTextEmailIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.email_id
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextEmailId);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        // Writes through the setter on the Driver instance already held by the
                        // LiveData. Other readers of that instance see the new email without the
                        // LiveData being set.
                        profileViewModelDriverGetValue.setEmail_id(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Copies the first-name field's text into the current Driver whenever that field changes. The
     * same three null checks apply.
     */
    private androidx.databinding.InverseBindingListener editTextFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.first_name
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextFirstName);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        // This is the only place the first-name edit reaches the model. If the
                        // Driver value is replaced later, the next rebind overwrites the field
                        // from the new object.
                        profileViewModelDriverGetValue.setFirst_name(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Copies the full-address field's text into the Driver's address. It follows the same
     * null-guarded path as the other inverse listeners.
     */
    private androidx.databinding.InverseBindingListener editTextFullAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.address
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextFullAddress);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        profileViewModelDriverGetValue.setAddress(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Copies the last-name field's text into the current Driver. The text is dropped when any link
     * in the chain is null.
     */
    private androidx.databinding.InverseBindingListener editTextLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.last_name
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextLastName);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        profileViewModelDriverGetValue.setLast_name(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Copies the city field's text into the Driver's address_city. It runs after each text change
     * once executeBindings has attached the watcher.
     */
    private androidx.databinding.InverseBindingListener edittextCityandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.address_city
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edittextCity);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        profileViewModelDriverGetValue.setAddress_city(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Copies the state field's text into the Driver's address_state. It follows the same guarded
     * chain.
     */
    private androidx.databinding.InverseBindingListener edittextStateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.address_state
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edittextState);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        profileViewModelDriverGetValue.setAddress_state(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    /**
     * Copies the zip field's text into the Driver's address_zip as a plain String. No numeric
     * parsing happens here.
     */
    private androidx.databinding.InverseBindingListener edittextZipandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of profileViewModel.driver.address_zip
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edittextZip);
            // localize variables for thread safety
            // profileViewModel != null
            boolean profileViewModelJavaLangObjectNull = false;
            // profileViewModel
            com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
            // profileViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
            // profileViewModel.driver != null
            boolean profileViewModelDriverJavaLangObjectNull = false;
            // profileViewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue = null;
            // profileViewModel != null
            profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
            if (profileViewModelJavaLangObjectNull) {
                // profileViewModel.driver
                profileViewModelDriver = profileViewModel.getDriver();

                profileViewModelDriverJavaLangObjectNull = (profileViewModelDriver) != (null);
                if (profileViewModelDriverJavaLangObjectNull) {


                    // profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue = profileViewModelDriver.getValue();

                    // profileViewModel.driver.getValue() != null
                    profileViewModelDriverJavaLangObjectNull = (profileViewModelDriverGetValue) != (null);
                    if (profileViewModelDriverJavaLangObjectNull) {




                        profileViewModelDriverGetValue.setAddress_zip(((java.lang.String) callbackArg_0));
                    }
                }
            }
        }
    };
    // OnClick Listener
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback carries a source id equal to its name's suffix minus 5. For example,
     * mCallback9 carries 4, which _internalCallbackOnClick routes to pickLanguages. They are final
     * and built once, so a new view model needs no new listeners.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks the inflated tree and returns an array of 31 views, using the binding tags
     * for slots 0 to 18 and sViewsWithIds for slots 19 to 30.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Runs only through the public constructor, which supplies the bindings array already filled
     * by mapBindings.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData fields this binding observes, matching local field ids 0 to
        // 3 in onFieldChange. The casts pair array slots with the superclass fields by position,
        // so a wrong slot would bind the wrong view or throw ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.Spinner) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags the layout used to mark bound views now that mapBindings has located
        // them. The root gets its own tag just below.
        this.buttonAddCompanies.setTag(null);
        this.buttonAddLanguage.setTag(null);
        this.buttonNext.setTag(null);
        this.editTextDateOfBirth.setTag(null);
        this.editTextEmailId.setTag(null);
        this.editTextFirstName.setTag(null);
        this.editTextFullAddress.setTag(null);
        this.editTextLastName.setTag(null);
        this.edittextCity.setTag(null);
        this.edittextState.setTag(null);
        this.edittextZip.setTag(null);
        this.imageViewProfile.setTag(null);
        // Slot 0 is the root NestedScrollView. It is kept here because the superclass has no field
        // for it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButtonFemale.setTag(null);
        this.radioButtonMale.setTag(null);
        this.spinnerCompanies.setTag(null);
        this.textInputLayout8.setTag(null);
        this.textView13.setTag(null);
        this.textView9.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 2);
        // Must come after the callbacks are assigned, because the first executeBindings reads them
        // under the 0x20 bit. That first pass also reads every LiveData, since 0x20 is in each of
        // the masks 0x31, 0x32, 0x34 and 0x38.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with 0x20 alone. That is
                // enough to redo everything, because 0x20 is part of every mask executeBindings
                // tests. For example, 0x20 & 0x34 = 0x20, which is not 0.
                mDirtyFlags = 0x20L;
        }
        // Asks the base class to run executeBindings, which then consumes the flags set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work. The bits are cleared only at the start of
            // executeBindings, so this stays true until a rebind actually runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id this class uses for the view model variable, the same id passed to
        // notifyPropertyChanged below. Any other id leaves the binding unchanged and returns
        // false.
        if (7 == variableId) {
            setProfileViewModel((com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfileViewModel(@Nullable com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel ProfileViewModel) {
        // Null is accepted. The following rebind then reads nothing, unregisters all four LiveData
        // observers and pushes null into the bound views.
        this.mProfileViewModel = ProfileViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four read masks, so a new view model re-reads every LiveData and
            // moves the observers to its LiveData. It does not include 0x20, so click listeners
            // and text watchers are not installed again.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding's bindable properties that the view model variable, id
        // 7, has changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, for
        // example 2 for the driver. Returning true asks the base class to schedule a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileViewModelCompaniesList((androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 1 :
                return onChangeProfileViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProfileViewModelDriver((androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver>) object, fieldId);
            case 3 :
                return onChangeProfileViewModelDriverCompanies((androidx.lifecycle.LiveData<java.util.ArrayList<com.dalvetia.velorider.models.DriverCompany>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileViewModelCompaniesList(androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> ProfileViewModelCompaniesList, int fieldId) {
        // Only fieldId 0 marks the companies bit. Any other id returns false and leaves the flags
        // as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is tested by the 0x31 mask, which re-reads companiesList and
                    // refreshes the companies text view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> ProfileViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 feeds the 0x32 mask, which updates only the next button's text.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileViewModelDriver(androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> ProfileViewModelDriver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 feeds the 0x34 mask, so one change to the Driver LiveData rewrites
                    // all eight text fields, the image, both radio buttons and the languages text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileViewModelDriverCompanies(androidx.lifecycle.LiveData<java.util.ArrayList<com.dalvetia.velorider.models.DriverCompany>> ProfileViewModelDriverCompanies, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 feeds the 0x38 mask, which only refreshes the spinner's entries.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside one lock. A LiveData change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // profileViewModel.driver.getValue().getGender()
        java.lang.String profileViewModelDriverGetValueGender = null;
        // profileViewModel.driver.getValue().getFirst_name()
        java.lang.String profileViewModelDriverGetValueFirstName = null;
        // profileViewModel.driver.getValue().getProfile_image_url()
        java.lang.String profileViewModelDriverGetValueProfileImageUrl = null;
        // profileViewModel
        com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;
        // profileViewModel.driver.getValue().getAddress_zip()
        java.lang.String profileViewModelDriverGetValueAddressZip = null;
        // profileViewModel.companiesList.getValue()
        java.util.ArrayList<java.lang.String> profileViewModelCompaniesListGetValue1 = null;
        // profileViewModel.driver.getValue().getAddress_state()
        java.lang.String profileViewModelDriverGetValueAddressState = null;
        // profileViewModel.companiesList
        androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> profileViewModelCompaniesList2 = null;
        // profileViewModel.buttonText
        androidx.lifecycle.LiveData<java.lang.String> profileViewModelButtonText2 = null;
        // profileViewModel.buttonText.getValue()
        java.lang.String profileViewModelButtonTextGetValue2 = null;
        // profileViewModel.driver.getValue().getEmail_id()
        java.lang.String profileViewModelDriverGetValueEmailId1 = null;
        // profileViewModel.driver.getValue()
        com.dalvetia.velorider.models.Driver profileViewModelDriverGetValue3 = null;
        // profileViewModel.driver.getValue().getDate_of_birth()
        java.lang.String profileViewModelDriverGetValueDateOfBirth1 = null;
        // profileViewModel.driver.getValue().getLast_name()
        java.lang.String profileViewModelDriverGetValueLastName1 = null;
        // profileViewModel.driverCompanies
        androidx.lifecycle.LiveData<java.util.ArrayList<com.dalvetia.velorider.models.DriverCompany>> profileViewModelDriverCompanies = null;
        // profileViewModel.driver.getValue().getAddress_city()
        java.lang.String profileViewModelDriverGetValueAddressCity1 = null;
        // profileViewModel.driverCompanies.getValue()
        java.util.ArrayList<com.dalvetia.velorider.models.DriverCompany> profileViewModelDriverCompaniesGetValue = null;
        // profileViewModel.driver.getValue().getLanguages()
        java.util.ArrayList<java.lang.String> profileViewModelDriverGetValueLanguages1 = null;
        // profileViewModel.driver
        androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver4 = null;
        // profileViewModel.driver.getValue().getAddress()
        java.lang.String profileViewModelDriverGetValueAddress1 = null;

        // 0x3f covers all six flag bits. With no bits set, all reads are skipped, and each view
        // update below is skipped too, because its mask finds no bit.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is companiesList (0x1), the view model (0x10) and invalidateAll (0x20). Each of
            // the four read blocks follows this pattern with its own LiveData bit.
            if ((dirtyFlags & 0x31L) != 0) {

                if (profileViewModel != null) {
                    // read profileViewModel.companiesList
                    profileViewModelCompaniesList2 = profileViewModel.getCompaniesList();
                }
                // Moves the slot-0 observer to the current LiveData, or removes it when the value
                // is null. The slot number must match case 0 in onFieldChange, or changes would
                // set the wrong bit.
                updateLiveDataRegistration(0, profileViewModelCompaniesList2);


                // Both the LiveData and its value may be null, and null is then passed on to
                // setCompanies.
                if (profileViewModelCompaniesList2 != null) {
                    // read profileViewModel.companiesList.getValue()
                    profileViewModelCompaniesListGetValue1 = profileViewModelCompaniesList2.getValue();
                }
            }
            // 0x32 is buttonText, the view model and invalidateAll.
            if ((dirtyFlags & 0x32L) != 0) {

                if (profileViewModel != null) {
                    // read profileViewModel.buttonText
                    profileViewModelButtonText2 = profileViewModel.getButtonText();
                }
                updateLiveDataRegistration(1, profileViewModelButtonText2);


                if (profileViewModelButtonText2 != null) {
                    // read profileViewModel.buttonText.getValue()
                    profileViewModelButtonTextGetValue2 = profileViewModelButtonText2.getValue();
                }
            }
            // 0x34 is driver, the view model and invalidateAll. Every Driver getter is read
            // together, so the driver's views cannot be refreshed field by field.
            if ((dirtyFlags & 0x34L) != 0) {

                if (profileViewModel != null) {
                    // read profileViewModel.driver
                    profileViewModelDriver4 = profileViewModel.getDriver();
                }
                updateLiveDataRegistration(2, profileViewModelDriver4);


                if (profileViewModelDriver4 != null) {
                    // read profileViewModel.driver.getValue()
                    profileViewModelDriverGetValue3 = profileViewModelDriver4.getValue();
                }


                // Without a Driver value, every local below stays null. The edit texts, image,
                // radios and languages then all receive null.
                if (profileViewModelDriverGetValue3 != null) {
                    // read profileViewModel.driver.getValue().getEmail_id()
                    profileViewModelDriverGetValueEmailId1 = profileViewModelDriverGetValue3.getEmail_id();
                    // read profileViewModel.driver.getValue().getAddress_city()
                    profileViewModelDriverGetValueAddressCity1 = profileViewModelDriverGetValue3.getAddress_city();
                    // read profileViewModel.driver.getValue().getLast_name()
                    profileViewModelDriverGetValueLastName1 = profileViewModelDriverGetValue3.getLast_name();
                    // read profileViewModel.driver.getValue().getAddress()
                    profileViewModelDriverGetValueAddress1 = profileViewModelDriverGetValue3.getAddress();
                    // read profileViewModel.driver.getValue().getDate_of_birth()
                    profileViewModelDriverGetValueDateOfBirth1 = profileViewModelDriverGetValue3.getDate_of_birth();
                    // read profileViewModel.driver.getValue().getLanguages()
                    profileViewModelDriverGetValueLanguages1 = profileViewModelDriverGetValue3.getLanguages();
                    // read profileViewModel.driver.getValue().getGender()
                    profileViewModelDriverGetValueGender = profileViewModelDriverGetValue3.getGender();
                    // read profileViewModel.driver.getValue().getFirst_name()
                    profileViewModelDriverGetValueFirstName = profileViewModelDriverGetValue3.getFirst_name();
                    // read profileViewModel.driver.getValue().getProfile_image_url()
                    profileViewModelDriverGetValueProfileImageUrl = profileViewModelDriverGetValue3.getProfile_image_url();
                    // read profileViewModel.driver.getValue().getAddress_zip()
                    profileViewModelDriverGetValueAddressZip = profileViewModelDriverGetValue3.getAddress_zip();
                    // read profileViewModel.driver.getValue().getAddress_state()
                    profileViewModelDriverGetValueAddressState = profileViewModelDriverGetValue3.getAddress_state();
                }
            }
            // 0x38 is driverCompanies, the view model and invalidateAll.
            if ((dirtyFlags & 0x38L) != 0) {

                if (profileViewModel != null) {
                    // read profileViewModel.driverCompanies
                    profileViewModelDriverCompanies = profileViewModel.getDriverCompanies();
                }
                updateLiveDataRegistration(3, profileViewModelDriverCompanies);


                if (profileViewModelDriverCompanies != null) {
                    // read profileViewModel.driverCompanies.getValue()
                    profileViewModelDriverCompaniesGetValue = profileViewModelDriverCompanies.getValue();
                }
            }
        }

        // Runs only when invalidateAll set 0x20, so listeners and watchers are installed once per
        // full invalidation. They can stay in place because they read mProfileViewModel when they
        // fire.
        if ((dirtyFlags & 0x20L) != 0) {

            this.buttonAddCompanies.setOnClickListener(mCallback10);
            this.buttonAddLanguage.setOnClickListener(mCallback9);
            // The date-of-birth field gets both a click listener (source 3, pickDate) and the text
            // watcher below.
            this.editTextDateOfBirth.setOnClickListener(mCallback8);
            // Only the inverse listener is supplied. The watcher calls it after each text change,
            // including changes made by setText, which is how the field's text reaches the Driver.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextDateOfBirth, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextDateOfBirthandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextEmailId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextEmailIdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextFullAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextFullAddressandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextCityandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextStateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edittextZip, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edittextZipandroidTextAttrChanged);
            this.imageViewProfile.setOnClickListener(mCallback6);
            // The layout around a field also opens the date picker (source 2), duplicating the
            // date-of-birth field's click.
            this.textInputLayout8.setOnClickListener(mCallback7);
        }
        // Uses the buttonText value read under the same mask, or null when either the LiveData or
        // its value is absent.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonNext, profileViewModelButtonTextGetValue2);
        }
        // TextViewBindingAdapter.setText leaves a field alone when its text already matches. This
        // keeps a rebind caused by typing from resetting the cursor, or from triggering the
        // inverse listener again.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextDateOfBirth, profileViewModelDriverGetValueDateOfBirth1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextEmailId, profileViewModelDriverGetValueEmailId1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextFirstName, profileViewModelDriverGetValueFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextFullAddress, profileViewModelDriverGetValueAddress1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextLastName, profileViewModelDriverGetValueLastName1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextCity, profileViewModelDriverGetValueAddressCity1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextState, profileViewModelDriverGetValueAddressState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edittextZip, profileViewModelDriverGetValueAddressZip);
            com.dalvetia.velorider.driver.BindingUtilsKt.setProfileImage(this.imageViewProfile, profileViewModelDriverGetValueProfileImageUrl);
            // Both radio buttons receive the same gender string, so how they differ rests only on
            // BindingUtilsKt.setChecked.
            com.dalvetia.velorider.driver.BindingUtilsKt.setChecked(this.radioButtonFemale, profileViewModelDriverGetValueGender);
            com.dalvetia.velorider.driver.BindingUtilsKt.setChecked(this.radioButtonMale, profileViewModelDriverGetValueGender);
            com.dalvetia.velorider.driver.BindingUtilsKt.setLanguages(this.textView9, profileViewModelDriverGetValueLanguages1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The spinner takes the DriverCompany list from driverCompanies, while the text view
            // below takes the String list from companiesList. These are separate LiveData with
            // separate bits.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.spinnerCompanies, profileViewModelDriverCompaniesGetValue);
        }
        // Reuses the 0x31 mask of the companiesList read block, so the text view is refreshed
        // exactly when that list was re-read.
        if ((dirtyFlags & 0x31L) != 0) {

            com.dalvetia.velorider.driver.BindingUtilsKt.setCompanies(this.textView13, profileViewModelCompaniesListGetValue1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map as follows: 1 for the profile image (pickImage), 2 for the layout around
        // a field (pickDate), 3 for the date-of-birth field (pickDate), 4 for add-language
        // (pickLanguages) and 5 for add-companies (pickCompanies). An unknown id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // profileViewModel != null
                boolean profileViewModelJavaLangObjectNull = false;
                // profileViewModel
                com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;



                // Reads the view model at click time. A click made while none is set is ignored.
                profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
                if (profileViewModelJavaLangObjectNull) {




                    profileViewModel.pickImage();
                }
                break;
            }
            // The add-language button's callback. It calls pickLanguages only when a view model is
            // set.
            case 4: {
                // localize variables for thread safety
                // profileViewModel != null
                boolean profileViewModelJavaLangObjectNull = false;
                // profileViewModel
                com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;



                profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
                if (profileViewModelJavaLangObjectNull) {




                    profileViewModel.pickLanguages();
                }
                break;
            }
            // The date-of-birth field's own click, sharing pickDate with case 2.
            case 3: {
                // localize variables for thread safety
                // profileViewModel != null
                boolean profileViewModelJavaLangObjectNull = false;
                // profileViewModel
                com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;



                profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
                if (profileViewModelJavaLangObjectNull) {




                    profileViewModel.pickDate();
                }
                break;
            }
            // The add-companies button's callback. It calls pickCompanies, guarded by the same
            // null check.
            case 5: {
                // localize variables for thread safety
                // profileViewModel != null
                boolean profileViewModelJavaLangObjectNull = false;
                // profileViewModel
                com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;



                profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
                if (profileViewModelJavaLangObjectNull) {




                    profileViewModel.pickCompanies();
                }
                break;
            }
            // The click on the layout around a field, which also calls pickDate.
            case 2: {
                // localize variables for thread safety
                // profileViewModel != null
                boolean profileViewModelJavaLangObjectNull = false;
                // profileViewModel
                com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel profileViewModel = mProfileViewModel;



                profileViewModelJavaLangObjectNull = (profileViewModel) != (null);
                if (profileViewModelJavaLangObjectNull) {




                    profileViewModel.pickDate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileViewModel.companiesList
        flag 1 (0x2L): profileViewModel.buttonText
        flag 2 (0x4L): profileViewModel.driver
        flag 3 (0x8L): profileViewModel.driverCompanies
        flag 4 (0x10L): profileViewModel
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
