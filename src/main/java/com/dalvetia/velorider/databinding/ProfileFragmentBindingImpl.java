/*
 * Fills the profile screen from ProfileViewModel.driver: first name and status message as text,
 * the driver code through setDriverCode and the image URL through setProfileImage. It uses three
 * dirty bits: 0x1 when the driver LiveData changes, 0x2 when setProfileViewModel is called and 0x4
 * from invalidateAll. executeBindings snapshots and clears those bits, re-registers on the current
 * driver LiveData and writes the values to the views. The binding runs one way only; nothing here
 * writes view content back into the Driver.
 */
package com.dalvetia.velorider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These five id-only views go to slots 5 to 9; they receive no values here and are reached
        // only through the public fields.
        sViewsWithIds.put(R.id.textView22, 5);
        sViewsWithIds.put(R.id.recyclerView_settings, 6);
        sViewsWithIds.put(R.id.progressBar_profile, 7);
        sViewsWithIds.put(com.velohealth.velorider.R.id.imageView_copy, 8);
        sViewsWithIds.put(R.id.imageView_share, 9);
    }

    public ProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 is the root, 1 to 4 are the bound views found by tag, and 5 to 9 come from
        // sViewsWithIds. One local field is reserved for the driver LiveData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. For example, slot 8
        // becomes imageViewCopy and slot 1 becomes imageViewProfileImage.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the marker tags on the root and the four bound views that mapBindings used to
        // find them.
        this.frameLayout2.setTag(null);
        this.imageViewProfileImage.setTag(null);
        this.textViewCode.setTag(null);
        this.textViewName.setTag(null);
        this.textViewStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within the 0x7 mask, so the pass after invalidateAll re-reads and
                // rebinds every value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; it is the same id given to notifyPropertyChanged below.
        if (7 == variableId) {
            setProfileViewModel((com.dalvetia.velorider.driver.ui.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfileViewModel(@Nullable com.dalvetia.velorider.driver.ui.profile.ProfileViewModel ProfileViewModel) {
        this.mProfileViewModel = ProfileViewModel;
        synchronized(this) {
            // Flag 1 (0x2) makes the next pass re-read the new model's driver. A null model leads
            // to null values in every view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the driver LiveData registered in executeBindings.
                return onChangeProfileViewModelDriver((androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProfileViewModelDriver(androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> ProfileViewModelDriver, int fieldId) {
        switch (fieldId) {
            // A whole-value change (field id 0) sets flag 0 (0x1) and returns true; other ids
            // return false.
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
        synchronized(this) {
            // A locked snapshot and clear, so changes made during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvetia.velorider.driver.ui.profile.ProfileViewModel profileViewModel = mProfileViewModel;
        java.lang.String profileViewModelDriverGetDriver_code = null;
        java.lang.String profileViewModelDriverGetFirst_name = null;
        androidx.lifecycle.LiveData<com.dalvetia.velorider.models.Driver> profileViewModelDriver = null;
        com.dalvetia.velorider.models.Driver profileViewModelDriverValue = null;
        java.lang.String profileViewModelDriverGet_status_message = null;
        java.lang.String profileViewModelDriverGetProfile_image_url = null;

        if ((dirtyFlags & 0x7L) != 0) {



                    if (profileViewModel != null) {
                        // read profileViewModel.driver
                        profileViewModelDriver = profileViewModel.getDriver();
                    }
                    // Called with null when there is no view model or driver, which removes the
                    // observer from the previous LiveData.
                    updateLiveDataRegistration(0, profileViewModelDriver);


                    if (profileViewModelDriver != null) {
                        // read profileViewModel.driver.getValue()
                        profileViewModelDriverValue = profileViewModelDriver.getValue();
                    }


                    // Only the first name is read for textViewName; with a null Driver all four
                    // values stay null.
                    if (profileViewModelDriverValue != null) {
                        // read profileViewModel.driver.getFirst_name()
                        profileViewModelDriverGetFirst_name = profileViewModelDriverValue.getFirst_name();
                        // read profileViewModel.driver.getDriver_code()
                        profileViewModelDriverGetDriver_code = profileViewModelDriverValue.getDriver_code();
                        // read profileViewModel.driver.getProfile_image_url()
                        profileViewModelDriverGetProfile_image_url = profileViewModelDriverValue.getProfile_image_url();
                        // read profileViewModel.driver.getProfile_status_message()
                        profileViewModelDriverGet_status_message = profileViewModelDriverValue.getProfile_status_message();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Values are applied even when null, so a missing driver clears what a previous driver
            // had shown.
            com.dalvetia.velorider.driver.BindingUtilsKt.setProfileImage(this.imageViewProfileImage, profileViewModelDriverGetProfile_image_url);
            com.dalvetia.velorider.driver.BindingUtilsKt.setDriverCode(this.textViewCode, profileViewModelDriverGetDriver_code);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, profileViewModelDriverGetFirst_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStatus, profileViewModelDriverGet_status_message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profileViewModel.driver
        flag 1 (0x2L): profileViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
