/*
 * Keeps the car-details form views in step with a car view model. The button and seven text fields
 * show values from the view model's button-text and driver LiveData, the two image views show
 * image URLs from the same driver, and edits typed into the seven text fields are copied back onto
 * the current driver object. A state change only sets bits in mDirtyFlags under a lock and asks
 * for a rebind; executeBindings later takes and clears those bits and refreshes only the views
 * whose inputs changed. LiveData changes arrive through onFieldChange, image clicks through
 * _internalCallbackOnClick, and text edits through the inverse listeners, each reading
 * mCarViewModel at the moment it runs.
 */
package com.dalvetia.velorider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

/**
 * Implements the Listener interface so the two click callbacks built in the constructor can route
 * back into _internalCallbackOnClick with their source id.
 */
public class FragmentCarBindingImpl extends FragmentCarBinding implements com.dalvetia.velorider.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create for this
     * form.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expressions to fixed slots 11 to 27 of the
     * bindings array. Slots 0 to 10 go to the root and the ten views that the constructor later
     * untags, and the constructor casts every slot to its view type.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indices the constructor reads. For example,
        // spinner_categories goes to slot 20 and is cast to Spinner there, so changing only one
        // side breaks the cast or fills the wrong field.
        sViewsWithIds = new android.util.SparseIntArray();
        // textView_license_state takes slot 11, the first slot after the root and the ten bound
        // views.
        sViewsWithIds.put(R.id.textView_license_state, 11);
        sViewsWithIds.put(R.id.textInputLayoutState, 12);
        sViewsWithIds.put(R.id.textView16, 13);
        sViewsWithIds.put(R.id.textInputLayout2, 14);
        sViewsWithIds.put(R.id.textView17, 15);
        sViewsWithIds.put(R.id.textInputLayout10, 16);
        sViewsWithIds.put(R.id.textInputLayout12, 17);
        sViewsWithIds.put(R.id.textInputLayout13, 18);
        sViewsWithIds.put(R.id.textView_car_category, 19);
        // The category, year and color spinners and the progress bar get slots only so they can be
        // handed to the base class as view fields; nothing in this class binds them.
        sViewsWithIds.put(R.id.spinner_categories, 20);
        sViewsWithIds.put(R.id.textInputLayout16, 21);
        sViewsWithIds.put(R.id.textInputLayout17, 22);
        sViewsWithIds.put(R.id.textView_year, 23);
        sViewsWithIds.put(R.id.spinner_years, 24);
        sViewsWithIds.put(R.id.textView_car_color, 25);
        sViewsWithIds.put(R.id.spinner_colors, 26);
        // The progress bar takes slot 27, the highest index, which is why mapBindings is asked for
        // 28 slots.
        sViewsWithIds.put(R.id.progressBar_car, 27);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Click handlers for the two image views. mCallback4 carries source id 1 and mCallback5
     * carries source id 2, and that id selects the branch in _internalCallbackOnClick. Both are
     * attached once, during the 0x8 pass of executeBindings.
     */
    private final android.view.View.OnClickListener mCallback4;

    /**
     * Walks the view tree under root once, fills a 28-entry array with the views it finds, and
     * passes that array to the private constructor.
     */
    public FragmentCarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its view type and passes it to the base class. The 2 is the number
     * of observed local fields: slot 0 tracks the button-text LiveData and slot 1 tracks the
     * driver LiveData.
     */
    private FragmentCarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            );
        // These views were located by their tags during mapBindings; clearing the tags here leaves
        // them free once the lookup is done.
        this.buttonNext.setTag(null);
        this.editTextCarCompany.setTag(null);
        this.editTextLicenseNumber.setTag(null);
        this.editTextLicensePlateNumber.setTag(null);
        this.editTextLicenseVinNumber.setTag(null);
        this.editTextModel.setTag(null);
        this.editTextRegNumber.setTag(null);
        this.editTextState.setTag(null);
        this.frameLayout.setTag(null);
        this.imageViewLicense.setTag(null);
        this.imageViewRegistration.setTag(null);
        // Stores this binding on the root view so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 1);
        // Forces the first full bind. It replaces the all-ones starting value of mDirtyFlags with
        // 0x8 and schedules executeBindings, so the listener wiring in the 0x8 branch runs on the
        // first pass.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x8 rather than OR-ing it in. That is enough because 0x8 is part of every
     * mask executeBindings tests (0xf, 0xd, 0xe and 0x8), so one pass re-reads both LiveData
     * values, rewrites every bound view and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings instead of running it immediately, so several
        // changes made in a row are handled in one pass.
        requestRebind();
    }

    /**
     * Any set bit means a change is still waiting for executeBindings, which zeroes the field when
     * it starts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3, the car view model, is accepted; any other id returns false and leaves
     * the state untouched. A non-null value that is not a CarViewModel throws ClassCastException
     * at the cast, while null is passed through to the setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCarViewModel((com.dalvetia.velorider.driver.fragments.car.CarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before setting bit 0x4 so the next executeBindings reads the new view
     * model. Bit 0x4 is in both the 0xd and 0xe masks, so a new view model refreshes the button
     * text, every driver field and both LiveData registrations. notifyPropertyChanged(3) informs
     * anyone observing this binding's own properties.
     */
    public void setCarViewModel(@Nullable com.dalvetia.velorider.driver.fragments.car.CarViewModel CarViewModel) {
        this.mCarViewModel = CarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration: 0 for the button text and 1 for the driver. Any other slot
     * returns false; returning true tells the base class that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCarViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCarViewModelDriver((androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1. With that bit alone, executeBindings passes the 0xd test but
     * fails the 0xe test, so only the button text is rewritten.
     */
    private boolean onChangeCarViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> CarViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * For fieldId 0 this sets bit 0x2, which appears only in the 0xe mask. A new driver value
     * therefore refreshes the seven text fields and both images and leaves the button text alone.
     */
    private boolean onChangeCarViewModelDriver(androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> CarViewModelDriver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Each read is guarded by the bits that could have
     * changed it, and a null at any link (view model, LiveData or driver value) leaves the
     * dependent locals null, so those views are then handed null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the same lock the setters use. A change that
        // arrives while the views are being updated therefore sets a fresh bit and gets its own
        // later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carViewModelDriverCar_company = null;
        java.lang.String carViewModelDriverLicense_plat_number = null;
        java.lang.String carViewModelDriverVin_number = null;
        java.lang.String carViewModelDriverCar_registration_imageURL = null;
        java.lang.String carViewModelDriverLicenseState = null;
        java.lang.String carViewModelDriverCar_model = null;
        java.lang.String carViewModelButtonTextValue = null;
        java.lang.String carViewModelDriverDriver_license_number = null;
        com.dalvetia.velorider.models.Driver carViewModelDriverValue = null;
        androidx.lifecycle.LiveData<java.lang.String> carViewModelButtonText = null;
        java.lang.String carViewModelDriverCar_reg_number = null;
        androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
        // Read once into a local so the whole pass uses a single view-model reference, even if
        // setCarViewModel runs in the meantime.
        com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
        java.lang.String carViewModelDriverDriver_LIC_imageURL = null;

        // 0xf covers all four bits. For example, flags of 0x2 pass this test, fail the 0xd test
        // and pass the 0xe test.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the button-text LiveData changed, a new view model was set,
            // or a full invalidate was requested.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (carViewModel != null) {
                        // read carViewModel.buttonText
                        carViewModelButtonText = carViewModel.getButtonText();
                    }
                    // Ties slot 0 to the LiveData just read, so its later changes reach
                    // onFieldChange as localFieldId 0. When the view model is null, the slot is
                    // given null.
                    updateLiveDataRegistration(0, carViewModelButtonText);


                    // If the LiveData is null, the button text stays null.
                    if (carViewModelButtonText != null) {
                        // read carViewModel.buttonText.getValue()
                        carViewModelButtonTextValue = carViewModelButtonText.getValue();
                    }
            }
            // 0xe is 0x2 | 0x4 | 0x8: the driver LiveData changed, a new view model was set, or a
            // full invalidate was requested.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (carViewModel != null) {
                        // read carViewModel.driver
                        carViewModelDriver = carViewModel.getDriver();
                    }
                    // Slot 1 follows whichever driver LiveData was just read, so after a new view
                    // model is set, observation moves to that view model's driver on this pass.
                    updateLiveDataRegistration(1, carViewModelDriver);


                    if (carViewModelDriver != null) {
                        // read carViewModel.driver.getValue()
                        carViewModelDriverValue = carViewModelDriver.getValue();
                    }


                    // All nine driver values are read together, so a null driver value blanks
                    // every text field and passes null to both images in the same pass.
                    if (carViewModelDriverValue != null) {
                        // read carViewModel.driver.getValue().car_company
                        carViewModelDriverCar_company = carViewModelDriverValue.getCar_company();
                        // read carViewModel.driver.getValue().license_plat_number
                        carViewModelDriverLicense_plat_number = carViewModelDriverValue.getLicense_plat_number();
                        // read carViewModel.driver.getValue().vin_number
                        carViewModelDriverVin_number = carViewModelDriverValue.getVin_number();
                        // read carViewModel.driver.getValue().car_registration_imageURL
                        carViewModelDriverCar_registration_imageURL = carViewModelDriverValue.getCar_registration_imageURL();
                        // read carViewModel.driver.getValue().licenseState
                        carViewModelDriverLicenseState = carViewModelDriverValue.getLicenseState();
                        // read carViewModel.driver.getValue().car_model
                        carViewModelDriverCar_model = carViewModelDriverValue.getCar_model();
                        // read carViewModel.driver.getValue().driver_license_number
                        carViewModelDriverDriver_license_number = carViewModelDriverValue.getDriver_license_number();
                        // read carViewModel.driver.getValue().driver_LIC_imageURL
                        carViewModelDriverDriver_LIC_imageURL = carViewModelDriverValue.getDriver_LIC_imageURL();
                        // read carViewModel.driver.getValue().car_reg_number
                        carViewModelDriverCar_reg_number = carViewModelDriverValue.getCar_reg_number();
                    }
            }
        }
        // A view is written only under the same mask that computed its value. Otherwise a pass
        // triggered by a driver change would overwrite the button with the null left in
        // carViewModelButtonTextValue.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonNext, carViewModelButtonTextValue);
        }
        // The same rule applies to the driver views, whose locals are filled only when one of the
        // 0xe bits is set.
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText leaves a field untouched when its text already
            // matches, so rewriting an unchanged value does not disturb a field the user is
            // editing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextCarCompany, carViewModelDriverCar_company);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextLicenseNumber, carViewModelDriverDriver_license_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextLicensePlateNumber, carViewModelDriverLicense_plat_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextLicenseVinNumber, carViewModelDriverVin_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextModel, carViewModelDriverCar_model);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextRegNumber, carViewModelDriverCar_reg_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextState, carViewModelDriverLicenseState);
            // Both image views take their URLs from the same driver read as the text fields, so
            // the images and the text always come from one driver snapshot.
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewLicense, carViewModelDriverDriver_LIC_imageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewRegistration, carViewModelDriverCar_registration_imageURL);
        }
        // Listeners are attached only on the 0x8 pass, which follows invalidateAll. They never
        // change, so later passes leave them in place. The three null arguments add no extra
        // callbacks; only the inverse listener in the last argument runs when the text changes.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextCarCompany, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextCarCompanyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextLicenseNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextLicenseNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextLicensePlateNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextLicensePlateNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextLicenseVinNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextLicenseVinNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextModel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextModelandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextRegNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextRegNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextStateandroidTextAttrChanged);
            // Until this first full pass runs, clicks on the image views do not reach the view
            // model.
            this.imageViewLicense.setOnClickListener(mCallback4);
            this.imageViewRegistration.setOnClickListener(mCallback5);
        }
    }
    /**
     * Dispatches image-view clicks by the source id stored in each callback: 1 asks the view model
     * to pick the license image and 2 asks it to pick the registration image. When no view model
     * is set, the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {




                carViewModel.pickLicenseImage();
            }
            break;
        }
        // Registration-image branch; it follows the same null rule as case 1.
        case 2: {
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {




                carViewModel.pickRegImage();
            }
            break;
        }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextCarCompanyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the car-company text back to the driver. It reads the field with getTextString,
        // then walks from the view model to the driver LiveData to its current value, stopping
        // silently at the first null, so an edit made before a driver is present is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.car_company
            //         is carViewModel.driver.setCar_company((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextCarCompany);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                // getDriver is called again here rather than reusing anything cached by
                // executeBindings, so the edit lands on whatever driver the view model holds right
                // now.
                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    // The text is set on the Driver object in place and the LiveData value is not
                    // replaced. This write therefore causes no onFieldChange call and no rebind of
                    // the other fields.
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setCar_company(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Does the same walk for the license-number field and writes the text to
     * driver_license_number.
     */
    private androidx.databinding.InverseBindingListener editTextLicenseNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.driver_license_number
            //         is carViewModel.driver.setDriver_license_number((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextLicenseNumber);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                // A null driver LiveData drops the edit, and the field keeps showing the typed
                // text until a later driver refresh rewrites it.
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setDriver_license_number(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Does the same walk for the plate-number field and writes the text to license_plat_number.
     */
    private androidx.databinding.InverseBindingListener editTextLicensePlateNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.license_plat_number
            //         is carViewModel.driver.setLicense_plat_number((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextLicensePlateNumber);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setLicense_plat_number(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Does the same walk for editTextLicenseVinNumber and writes the text to vin_number.
     */
    private androidx.databinding.InverseBindingListener editTextLicenseVinNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.vin_number
            //         is carViewModel.driver.setVin_number((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextLicenseVinNumber);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setVin_number(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Does the same walk for the model field and writes the text to car_model.
     */
    private androidx.databinding.InverseBindingListener editTextModelandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.car_model
            //         is carViewModel.driver.setCar_model((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextModel);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setCar_model(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Does the same walk for the registration-number field and writes the text to car_reg_number.
     */
    private androidx.databinding.InverseBindingListener editTextRegNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.car_reg_number
            //         is carViewModel.driver.setCar_reg_number((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextRegNumber);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setCar_reg_number(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Does the same walk for the state field and writes the text to licenseState.
     */
    private androidx.databinding.InverseBindingListener editTextStateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of carViewModel.driver.licenseState
            //         is carViewModel.driver.setLicenseState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextState);
            // localize variables for thread safety
            // carViewModel != null
            boolean carViewModelJavaLangObjectNull = false;
            // carViewModel
            com.dalvetia.velorider.driver.fragments.car.CarViewModel carViewModel = mCarViewModel;
            // carViewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> carViewModelDriver = null;
            // carViewModel.driver != null
            boolean carViewModelDriverJavaLangObjectNull = false;



            carViewModelJavaLangObjectNull = (carViewModel) != (null);
            if (carViewModelJavaLangObjectNull) {


                carViewModelDriver = carViewModel.getDriver();

                carViewModelDriverJavaLangObjectNull = (carViewModelDriver) != (null);
                if (carViewModelDriverJavaLangObjectNull) {
                    // read carViewModel.driver.getValue()
                    com.dalvetia.velorider.models.Driver carViewModelDriverValue = carViewModelDriver.getValue();
                    // read carViewModel.driver.getValue() != null
                    boolean carViewModelDriverValueJavaLangObjectNull = false;

                    // If the driver value is null here, the typed state is dropped and stays only
                    // in the field until the next driver refresh overwrites it.
                    carViewModelDriverValueJavaLangObjectNull = (carViewModelDriverValue) != (null);
                    if (carViewModelDriverValueJavaLangObjectNull) {



                        // read set(callbackArg_0)
                        carViewModelDriverValue.setLicenseState(callbackArg_0);
                    }
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
