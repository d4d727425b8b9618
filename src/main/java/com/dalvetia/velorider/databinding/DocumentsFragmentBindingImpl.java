/*
 * Connects the documents screen's layout to a DocumentsViewModel. It shows eight document image
 * URLs read from the view model's LiveData<Driver>, and it sends taps on those images to matching
 * view model methods. setDocumentsViewModel, changes to the driver LiveData and invalidateAll each
 * set bits in mDirtyFlags under a lock. executeBindings reads and clears those bits, then updates
 * only the parts they cover. The driver LiveData is observed as local field 0, so each new value
 * arrives at onFieldChange, marks bit 0x1 and requests another pass. Clicks go through eight
 * listener objects with source ids 1 to 8, the ids that _internalCallbackOnClick switches on.
 */
package com.dalvetia.velorider.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.models.Driver;

/**
 * Concrete binding for DocumentsFragmentBinding that also serves as the Listener each generated
 * click listener is built around, which is why the constructor passes this to every one of them.
 */
public class DocumentsFragmentBindingImpl extends DocumentsFragmentBinding implements com.dalvetia.velorider.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so this stays null when it is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views the layout marks only by id are mapped to slots 9 to 18 of the bindings array. The
     * constructor's casts show that slots 0 to 8 hold the scroll view and the eight image views,
     * which makes 19 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView16, 9);
        sViewsWithIds.put(R.id.textView17, 10);
        sViewsWithIds.put(R.id.Submit, 11);
        sViewsWithIds.put(R.id.textView18, 12);
        sViewsWithIds.put(com.velohealth.velorider.R.id.textView21, 13);
        sViewsWithIds.put(com.velohealth.velorider.R.id.textView23, 14);
        sViewsWithIds.put(R.id.textView24, 15);
        sViewsWithIds.put(R.id.tv_commercial_vehicle_registration, 16);
        sViewsWithIds.put(R.id.tv_tlc_for_hire_vehicle_permit, 17);
        sViewsWithIds.put(R.id.progressBar_submit, 18);
    }
    /**
     * One click listener per document image, built in the constructor with a distinct source id:
     * mCallback11 to mCallback18 carry ids 1 to 8 in that order. Id 1 is the license, 2
     * registration, 3 insurance, 4 hack license, 5 TLC license, 6 DMV registration, 7 commercial
     * registration and 8 the TLC for-hire permit.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback13;
    @NonNull
    private final android.view.View.OnClickListener mCallback11;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback12;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;
    /* flag mapping
        flag 0 (0x1L): documentsViewModel.driver
        flag 1 (0x2L): documentsViewModel
        flag 2 (0x4L): click listeners, set by invalidateAll
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * Scans root once with mapBindings into a 19-slot array and hands that array to the private
     * constructor.
     */
    public DocumentsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DocumentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the driver LiveData, which
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[11] //  "Submit"
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.ImageView) bindings[7] // commercial_vehicle_reg_imageURL
            , (android.widget.ImageView) bindings[6] // dmv_vehicle_reg_imageURL
            , (android.widget.ImageView) bindings[4]  // hack_LIC_imageURL
            , (android.widget.ImageView) bindings[3] // insurance_cert_imageURL
            , (android.widget.ImageView) bindings[1] // driver_LIC_imageURL
            , (android.widget.ImageView) bindings[2] //  car_registration_imageURL
            , (android.widget.ImageView) bindings[8] // tlc_for_hire_vehicle_permit_imageURL
            , (android.widget.ImageView) bindings[5] // tlc_vehicle_lic_imageURL
            , (android.widget.ProgressBar) bindings[18] //  progressbar_submit
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
        );
        // Clears the tags on the scroll view and the eight image views once mapBindings has
        // located them; setRootTag then ties the root view to this binding.
        this.frameLayout.setTag(null);
        this.imageViewCommercialVehicleRegistration.setTag(null);
        this.imageViewDmvRegistration.setTag(null);
        this.imageViewHackLicense.setTag(null);
        this.imageViewInsurance.setTag(null);
        this.imageViewLicense.setTag(null);
        this.imageViewRegistration.setTag(null);
        this.imageViewTlcForHireVehiclePermit.setTag(null);
        this.imageViewTlcLicense.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 7);
        mCallback15 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 5);
        mCallback13 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.dalvetia.velorider.generated.callback.OnClickListener(this, 8);
        // Must come after the listeners exist: it sets bit 0x4, so the first executeBindings both
        // attaches them and loads all eight images.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x4 rather than adding to them. That one bit is enough for a full
     * pass, because the image block tests mask 0x7, which includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set; executeBindings zeroes them all at its start.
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
     * Accepts only variable id 5, the documents view model; any other id returns false so the
     * caller knows nothing was set. A non-null value of another type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (5 == variableId) {
                setDocumentsViewModel((com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 0x2, so the next pass re-reads its driver LiveData and
     * moves the field 0 observer onto it. notifyPropertyChanged(5) then reports the change under
     * the same id that setVariable accepts.
     */
    @Override
    public void setDocumentsViewModel(@Nullable com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel DocumentsViewModel) {
        this.mDocumentsViewModel = DocumentsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Called when an observed local field changes. Only field 0, the driver LiveData, is handled;
     * any other id returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDocumentsViewModelDriver((androidx.lifecycle.LiveData<Driver>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which lets the base class request a rebind;
     * other field ids are ignored.
     */
    private boolean onChangeDocumentsViewModelDriver(androidx.lifecycle.LiveData<Driver> DocumentsViewModelDriver, int fieldId) {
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
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model field once into a local, so every step below works on the same instance
        // throughout this pass.
        com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
        java.lang.String documentsViewModelDriverTlcVehicleLicImageURL = null;
        androidx.lifecycle.LiveData<Driver> documentsViewModelDriver = null;
        java.lang.String documentsViewModelDriverInsuranceCertImageURL = null;
        java.lang.String documentsViewModelDriverHackLICImageURL = null;
        java.lang.String documentsViewModelDriverDmvVehicleRegImageURL = null;
        java.lang.String documentsViewModelDriverDriverLICImageURL = null;
        com.dalvetia.velorider.models.Driver documentsViewModelDriverValue = null;
        java.lang.String documentsViewModelDriverCommercialVehicleRegImageURL = null;
        java.lang.String documentsViewModelDriverTlcForHireVehiclePermitImageURL = null;
        java.lang.String documentsViewModelDriverCarRegistrationImageURL = null;

        // Any of the three bits re-reads the whole chain. Example: a new Driver value gives
        // dirtyFlags 0x1, so this block and the image block run while the 0x4 listener block is
        // skipped. After invalidateAll the flags are 0x4, and all three blocks run.
        if ((dirtyFlags & 0x7L) != 0) {



                if (documentsViewModel != null) {
                    // read documentsViewModel.driver
                    documentsViewModelDriver = documentsViewModel.getDriver();
                }
                // Runs even when the LiveData is null, so with no view model the observer on field
                // 0 is dropped instead of left watching an old LiveData.
                updateLiveDataRegistration(0, documentsViewModelDriver);


                if (documentsViewModelDriver != null) {
                    // read documentsViewModel.driver.getValue()
                    documentsViewModelDriverValue = documentsViewModelDriver.getValue();
                }


                // A null model, a null LiveData or a null current value leaves all eight URLs
                // null, and the image block below still passes those nulls to setImageRef.
                if (documentsViewModelDriverValue != null) {
                    // read documentsViewModel.driver.getValue().tlc_vehicle_lic_imageURL
                    documentsViewModelDriverTlcVehicleLicImageURL = documentsViewModelDriverValue.getTlc_vehicle_lic_imageURL();
                    // read documentsViewModel.driver.getValue().insurance_cert_imageURL
                    documentsViewModelDriverInsuranceCertImageURL = documentsViewModelDriverValue.getInsurance_cert_imageURL();
                    // read documentsViewModel.driver.getValue().hack_LIC_imageURL
                    documentsViewModelDriverHackLICImageURL = documentsViewModelDriverValue.getHack_LIC_imageURL();
                    // read documentsViewModel.driver.getValue().driver_LIC_imageURL
                    documentsViewModelDriverDriverLICImageURL = documentsViewModelDriverValue.getDriver_LIC_imageURL();
                    // read documentsViewModel.driver.getValue().tlc_for_hire_vehicle_permit_imageURL
                    documentsViewModelDriverTlcForHireVehiclePermitImageURL = documentsViewModelDriverValue.getTlc_for_hire_vehicle_permit_imageURL();
                    // read documentsViewModel.driver.getValue().dmv_vehicle_reg_imageURL
                    documentsViewModelDriverDmvVehicleRegImageURL = documentsViewModelDriverValue.getDmv_vehicle_reg_imageURL();
                    // read documentsViewModel.driver.getValue().commercial_vehicle_reg_imageURL
                    documentsViewModelDriverCommercialVehicleRegImageURL = documentsViewModelDriverValue.getCommercial_vehicle_reg_imageURL();
                    // read documentsViewModel.driver.getValue().car_registration_imageURL
                    documentsViewModelDriverCarRegistrationImageURL = documentsViewModelDriverValue.getCar_registration_imageURL();
                }
        }
        // Listeners are attached only on a pass that carries bit 0x4; they need no later update
        // because the callback fields are final.
        if ((dirtyFlags & 0x4L) != 0) {

            // Select driver_LIC_imageURL
            this.imageViewLicense.setOnClickListener(mCallback11);


            this.imageViewRegistration.setOnClickListener(mCallback12);   // Select car_registration_imageURL

            this.imageViewInsurance.setOnClickListener(mCallback13); //Select insurance_cert_imageURL

            this.imageViewHackLicense.setOnClickListener(mCallback14); // Select hack_LIC_imageURL

            this.imageViewTlcLicense.setOnClickListener(mCallback15); //Select tlc_vehicle_lic_imageURL

            this.imageViewDmvRegistration.setOnClickListener(mCallback16); //Select dmv_vehicle_reg_imageURL

            this.imageViewCommercialVehicleRegistration.setOnClickListener(mCallback17); // select commercial_vehicle_reg_imageURL

            this.imageViewTlcForHireVehiclePermit.setOnClickListener(mCallback18); //Select tlc_for_hire_vehicle_permit_imageURL
        }
        // All eight images are applied again together on any such pass, even if only one URL
        // changed, since no earlier values are kept to compare against.
        if ((dirtyFlags & 0x7L) != 0) {

            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewLicense, documentsViewModelDriverDriverLICImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewRegistration, documentsViewModelDriverCarRegistrationImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewInsurance, documentsViewModelDriverInsuranceCertImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewHackLicense, documentsViewModelDriverHackLICImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewTlcLicense, documentsViewModelDriverTlcVehicleLicImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewDmvRegistration, documentsViewModelDriverDmvVehicleRegImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewCommercialVehicleRegistration, documentsViewModelDriverCommercialVehicleRegImageURL);
            com.dalvetia.velorider.driver.BindingUtilsKt.setImageRef(this.imageViewTlcForHireVehiclePermit, documentsViewModelDriverTlcForHireVehiclePermitImageURL);
        }
    }
    /**
     * Routes a tap by the listener's source id to the view model method for that document. Each
     * case reads mDocumentsViewModel once and does nothing if it is null, so taps made before a
     * model is set are dropped. An id outside 1 to 8 matches no case and is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 7 comes from mCallback17 on imageViewCommercialVehicleRegistration.
            case 7: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.commercialVehicleRegistrationImage();
                }
                break;
            }
            // Source 5 comes from mCallback15 on imageViewTlcLicense.
            case 5: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.tlcLicenseImage();
                }
                break;
            }
            // Source 3 comes from mCallback13 on imageViewInsurance.
            case 3: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.pickInsuranceImage();
                }
                break;
            }
            // Source 1 comes from mCallback11 on imageViewLicense.
            case 1: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.pickLicenseImage();
                }
                break;
            }
            // Source 6 comes from mCallback16 on imageViewDmvRegistration.
            case 6: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.dmvRegistrationImage();
                }
                break;
            }
            // Source 4 comes from mCallback14 on imageViewHackLicense.
            case 4: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.hackLicenseImage();
                }
                break;
            }
            // Source 8 comes from mCallback18 on imageViewTlcForHireVehiclePermit.
            case 8: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.tlcForHireVehiclePermitImage();
                }
                break;
            }
            // Source 2 comes from mCallback12 on imageViewRegistration.
            case 2: {
                // localize variables for thread safety
                // documentsViewModel
                com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel documentsViewModel = mDocumentsViewModel;
                // documentsViewModel != null
                boolean documentsViewModelJavaLangObjectNull = false;



                documentsViewModelJavaLangObjectNull = (documentsViewModel) != (null);
                if (documentsViewModelJavaLangObjectNull) {


                    documentsViewModel.pickRegImage();
                }
                break;
            }
        }
    }
}
