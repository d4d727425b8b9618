/*
 * Gives typed access to the 30 views of the driver profile layout and to the ProfileViewModel
 * bound to them. Callers create a binding through the static methods, which end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_profile. They
 * then hand a model to setProfileViewModel, which a concrete subclass implements; that subclass
 * also fills every view field through the protected constructor. The view fields are final and set
 * once, so the model is the one field that can change later.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel;

/**
 * Holds the views of R.layout.fragment_profile and the bound ProfileViewModel, in the order
 * FragmentProfileBindingImpl passes them.
 */
public abstract class FragmentProfileBinding extends ViewDataBinding {

    @Bindable
    protected ProfileViewModel mProfileViewModel;

    @NonNull
    public final Button buttonAddCompanies;

    @NonNull
    public final Button buttonAddLanguage;

    @NonNull
    public final Button buttonNext;

    @NonNull
    public final TextInputEditText editTextDateOfBirth;

    @NonNull
    public final TextInputEditText editTextEmailId;

    @NonNull
    public final TextInputEditText editTextFirstName;

    @NonNull
    public final TextInputEditText editTextFullAddress;

    @NonNull
    public final TextInputEditText editTextLastName;

    @NonNull
    public final TextInputEditText edittextCity;

    @NonNull
    public final TextInputEditText edittextState;

    @NonNull
    public final TextInputEditText edittextZip;

    @NonNull
    public final ImageView imageViewProfile;

    @NonNull
    public final ProgressBar progressBarProfile;

    @NonNull
    public final RadioButton radioButtonFemale;

    @NonNull
    public final RadioButton radioButtonMale;

    @NonNull
    public final RadioGroup radioGroupGender;

    @NonNull
    public final Spinner spinnerCompanies;

    @NonNull
    public final TextInputLayout textInputLayout;

    @NonNull
    public final TextInputLayout textInputLayout13;

    @NonNull
    public final TextInputLayout textInputLayout18;

    @NonNull
    public final TextInputLayout textInputLayout22;

    @NonNull
    public final TextInputLayout textInputLayout3;

    @NonNull
    public final TextInputLayout textInputLayout4;

    @NonNull
    public final TextInputLayout textInputLayout6;

    @NonNull
    public final TextInputLayout textInputLayout8;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView9;

    /**
     * The parameters follow the field names in plain character order, not numeric or layout order.
     * For example, editTextLastName precedes edittextCity because 'T' sorts before 't',
     * textInputLayout22 precedes textInputLayout3, and textView13 precedes textView5. A subclass
     * passing views by position must use exactly this sequence, because swapping two neighbours of
     * the same type would still compile and put a view under the wrong field.
     */
    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonAddCompanies,
            Button buttonAddLanguage,
            Button buttonNext,
            TextInputEditText editTextDateOfBirth,
            TextInputEditText editTextEmailId,
            TextInputEditText editTextFirstName,
            TextInputEditText editTextFullAddress,
            TextInputEditText editTextLastName,
            TextInputEditText edittextCity,
            TextInputEditText edittextState,
            TextInputEditText edittextZip,
            ImageView imageViewProfile,
            ProgressBar progressBarProfile,
            RadioButton radioButtonFemale,
            RadioButton radioButtonMale,
            RadioGroup radioGroupGender,
            Spinner spinnerCompanies,
            TextInputLayout textInputLayout,
            TextInputLayout textInputLayout13,
            TextInputLayout textInputLayout18,
            TextInputLayout textInputLayout22,
            TextInputLayout textInputLayout3,
            TextInputLayout textInputLayout4,
            TextInputLayout textInputLayout6,
            TextInputLayout textInputLayout8,
            TextView textView11,
            TextView textView13,
            TextView textView5,
            TextView textView7,
            TextView textView9) {
        // _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
        // subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAddCompanies = buttonAddCompanies;
        this.buttonAddLanguage = buttonAddLanguage;
        this.buttonNext = buttonNext;
        this.editTextDateOfBirth = editTextDateOfBirth;
        this.editTextEmailId = editTextEmailId;
        this.editTextFirstName = editTextFirstName;
        this.editTextFullAddress = editTextFullAddress;
        this.editTextLastName = editTextLastName;
        this.edittextCity = edittextCity;
        this.edittextState = edittextState;
        this.edittextZip = edittextZip;
        this.imageViewProfile = imageViewProfile;
        this.progressBarProfile = progressBarProfile;
        this.radioButtonFemale = radioButtonFemale;
        this.radioButtonMale = radioButtonMale;
        this.radioGroupGender = radioGroupGender;
        this.spinnerCompanies = spinnerCompanies;
        this.textInputLayout = textInputLayout;
        this.textInputLayout13 = textInputLayout13;
        this.textInputLayout18 = textInputLayout18;
        this.textInputLayout22 = textInputLayout22;
        this.textInputLayout3 = textInputLayout3;
        this.textInputLayout4 = textInputLayout4;
        this.textInputLayout6 = textInputLayout6;
        this.textInputLayout8 = textInputLayout8;
        this.textView11 = textView11;
        this.textView13 = textView13;
        this.textView5 = textView5;
        this.textView7 = textView7;
        this.textView9 = textView9;
    }

    /**
     * The static factories take no model, so a caller sets it here after inflate or bind; the
     * subclass decides how the views react to it.
     */
    public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);

    @Nullable
    public ProfileViewModel getProfileViewModel() {
        // Returns null before any model is set.
        return mProfileViewModel;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated hierarchy is added to root; with false, root only
        // supplies layout parameters, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overloads let a caller pick the component instead of the default one; it
        // is passed on untyped.
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the root view gets no layout parameters from one and is not shown until
        // the caller attaches it.
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
    }

    public static FragmentProfileBinding bind(@NonNull View view) {
        // For a view already inflated from fragment_profile, this returns a binding over that view
        // instead of inflating again, using the default component as the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind is declared to return the base
        // ViewDataBinding type.
        return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
    }
}
