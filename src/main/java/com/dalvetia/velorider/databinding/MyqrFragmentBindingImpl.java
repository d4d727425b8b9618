/*
 * Shows a driver's names, car model, car colour and profile image from a MyQRViewModel, and copies
 * edits in the four text views back into the current Driver. Setting the view model, a change in
 * its driver LiveData, and invalidateAll each set one bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock, re-reads
 * viewModel.driver, re-registers on that LiveData and pushes its values to the views. The four
 * inverse listeners run the other way: each reads a TextView's text and writes it into the Driver
 * held by the LiveData at that moment.
 */
package com.dalvetia.velorider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

public class MyqrFragmentBindingImpl extends MyqrFragmentBinding  {

    /**
     * Null because the layout has no included layouts that take part in binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are found by id and placed in slots 6 to 8 of
        // the bindings array; slots 0 to 5 are filled from the views' marker tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_info_container, 6);
        sViewsWithIds.put(R.id.car_info_container, 7);
        sViewsWithIds.put(R.id.iv_qr_code, 8);
    }

    /**
     * Attached to tvCarColor in executeBindings, so it fires on every text change. The walk stops
     * at a null view model, a null driver LiveData or a null current Driver, so text typed before
     * a driver is loaded is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener tvCarColorandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driver.car_color
            //         is viewModel.driver.setCar_color((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCarColor);
            // viewModel
            com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> viewModelDriver = null;
            // viewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver viewModelDriverValue = null;
            // viewModel.driver != null
            boolean viewModelDriverJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDriver = viewModel.getDriver();

                viewModelDriverJavaLangObjectNull = (viewModelDriver) != (null);
                if (viewModelDriverJavaLangObjectNull) {


                    // Reads the value held right now, without observing, so the edit lands on
                    // whichever Driver object is current at the moment of typing.
                    viewModelDriverValue = viewModelDriver.getValue();

                    if (viewModelDriverValue != null) {
                        viewModelDriverValue.setCar_color(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded walk as the car-colour listener, writing tvCarModel's text through
     * setCar_model.
     */
    private androidx.databinding.InverseBindingListener tvCarModelandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driver.car_model
            //         is viewModel.driver.setCar_model((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvCarModel);
            // viewModel
            com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> viewModelDriver = null;
            // viewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver viewModelDriverValue = null;
            // viewModel.driver != null
            boolean viewModelDriverJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDriver = viewModel.getDriver();

                viewModelDriverJavaLangObjectNull = (viewModelDriver) != (null);
                if (viewModelDriverJavaLangObjectNull) {


                    viewModelDriverValue = viewModelDriver.getValue();

                    if (viewModelDriverValue != null) {
                        viewModelDriverValue.setCar_model(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded walk, writing tvFirstName's text through setFirst_name.
     */
    private androidx.databinding.InverseBindingListener tvFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driver.first_name
            //         is viewModel.driver.setFirst_name((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvFirstName);
            // viewModel
            com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> viewModelDriver = null;
            // viewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver viewModelDriverValue = null;
            // viewModel.driver != null
            boolean viewModelDriverJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDriver = viewModel.getDriver();

                viewModelDriverJavaLangObjectNull = (viewModelDriver) != (null);
                if (viewModelDriverJavaLangObjectNull) {


                    viewModelDriverValue = viewModelDriver.getValue();

                    if (viewModelDriverValue != null) {
                        viewModelDriverValue.setFirst_name(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    /**
     * Same null-guarded walk, writing tvLastName's text through setLast_name.
     */
    private androidx.databinding.InverseBindingListener tvLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.driver.last_name
            //         is viewModel.driver.setLast_name((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLastName);
            // viewModel
            com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.driver
            androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> viewModelDriver = null;
            // viewModel.driver.getValue()
            com.dalvetia.velorider.models.Driver viewModelDriverValue = null;
            // viewModel.driver != null
            boolean viewModelDriverJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDriver = viewModel.getDriver();

                viewModelDriverJavaLangObjectNull = (viewModelDriver) != (null);
                if (viewModelDriverJavaLangObjectNull) {


                    viewModelDriverValue = viewModelDriver.getValue();

                    if (viewModelDriverValue != null) {
                        viewModelDriverValue.setLast_name(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    /**
     * mapBindings scans the root into 9 slots: 0 to 5 by tag and 6 to 8 from sViewsWithIds. The
     * private constructor then hands them to the parent in the order its parameters expect.
     */
    public MyqrFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyqrFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for viewModel.driver. Slot 0 is the
        // root ConstraintLayout, slot 1 is the profile ImageView and slots 2 to 5 are the four
        // text views; each cast must match the view type at that slot.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the marker tags that mapBindings read to place each bound view in the array.
        this.imageViewProfile.setTag(null);
        this.rootContainer.setTag(null);
        this.tvCarColor.setTag(null);
        this.tvCarModel.setTag(null);
        this.tvFirstName.setTag(null);
        this.tvLastName.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view finds it.
        setRootTag(root);
        // Starts with flag 2 (0x4), so the first pass both fills the views and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces every pending bit with 0x4. That bit lies inside the 0x7 mask, so the next pass
        // re-reads everything, and it alone triggers the watcher attachment.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 belongs to this layout; any other id returns false so the caller
        // knows nothing was set. The same id is passed to notifyPropertyChanged below.
        if (11 == variableId) {
            setViewModel((com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass triggered below reads the new
        // model. A null model also rebinds, which clears the views and drops the old driver
        // observer.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2) marks a new view model. Example: 0x2 & 0x7 is non-zero, so values are
            // rebound, but 0x2 & 0x4 is zero, so no watchers are re-added.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot registered by updateLiveDataRegistration(0, …) for
        // viewModel.driver; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDriver((androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDriver(androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> ViewModelDriver, int fieldId) {
        // Field id 0 is a whole-value change, the kind LiveData reports. Setting flag 0 (0x1) and
        // returning true marks the binding dirty; any other id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared in one locked step, so a change that arrives
        // during this pass sets fresh bits and is bound on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String carModel = null;
        java.lang.String firstName = null;
        java.lang.String profile_image_url = null;
        java.lang.String lastName = null;
        com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel viewModel = mViewModel;
        java.lang.String carColor = null;
        com.dalvetia.velorider.models.Driver viewModelDriverValue = null;
        androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> viewModelDriver = null;

        // The 0x7 mask covers all three flags, so any of them re-reads the whole chain. Example: a
        // driver update leaves 0x1, and 0x1 & 0x7 = 0x1, so this block runs.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.driver
                        viewModelDriver = viewModel.getDriver();
                    }
                    // Runs even when viewModelDriver is null. The observer in slot 0 moves to the
                    // current LiveData, or is removed, so the old driver of a replaced view model
                    // stops causing rebinds.
                    updateLiveDataRegistration(0, viewModelDriver);


                    if (viewModelDriver != null) {
                        // read viewModel.driver.getValue()
                        viewModelDriverValue = viewModelDriver.getValue();
                    }


                    // With no current Driver, all five strings stay null, and the views below
                    // receive null, which clears text left over from a previous driver.
                    if (viewModelDriverValue != null) {
                        // read viewModel.driver.car_model
                        carModel = viewModelDriverValue.getCar_model();
                        // read viewModel.driver.first_name
                        firstName = viewModelDriverValue.getFirst_name();
                        // read viewModel.driver.profile_image_url
                        profile_image_url = viewModelDriverValue.getProfile_image_url();
                        // read viewModel.driver.last_name
                        lastName = viewModelDriverValue.getLast_name();
                        // read viewModel.driver.car_color
                        carColor = viewModelDriverValue.getCar_color();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.dalvetia.velorider.driver.BindingUtilsKt.setProfileImage(this.imageViewProfile, profile_image_url);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarColor, carColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarModel, carModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstName, firstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLastName, lastName);
        }
        // Only flag 2 (0x4) attaches the watchers, at construction and after invalidateAll. A pass
        // caused only by 0x1 or 0x2 leaves the watchers already in place untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCarColor, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCarColorandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCarModel, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvCarModelandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvLastNameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.driver
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
