/*
 * Declares the typed view fields and the inflate and bind entry points for the company form
 * layout, fragment_company: a save button, tax-id and SSN inputs, account-type and company-type
 * radio groups, and a progress bar. A concrete subclass fills the fields through the protected
 * constructor and implements setCompanyViewModel. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, and bind casts the binding found for an
 * existing view.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.fragments.company.CompanyViewModel;

public abstract class FragmentCompanyBinding extends ViewDataBinding {

    @Bindable
    protected CompanyViewModel mCompanyViewModel;

    @NonNull
    public final Button buttonSaveCompany;

    @NonNull
    public final TextInputEditText editTextSsn;

    @NonNull
    public final TextInputEditText edittextTaxId;

    @NonNull
    public final ProgressBar progressBarCompany;

    @NonNull
    public final RadioButton radioButtonCompany;

    @NonNull
    public final RadioButton radioButtonCorporation;

    @NonNull
    public final RadioButton radioButtonIndividual;

    @NonNull
    public final RadioButton radioButtonLlc;

    @NonNull
    public final RadioGroup radioGroupAccountType;

    @NonNull
    public final RadioGroup radioGroupCompanyType;

    @NonNull
    public final TextInputLayout textInputLayout5;

    @NonNull
    public final TextInputLayout textInputLayout7;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView6;

    /**
     * Receives views that were already found in the inflated layout. _localFieldCount tells the
     * base class how many observed fields the subclass tracks.
     */
    protected FragmentCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonSaveCompany, TextInputEditText editTextSsn,
            TextInputEditText edittextTaxId, ProgressBar progressBarCompany,
            RadioButton radioButtonCompany, RadioButton radioButtonCorporation,
            RadioButton radioButtonIndividual, RadioButton radioButtonLlc,
            RadioGroup radioGroupAccountType, RadioGroup radioGroupCompanyType,
            TextInputLayout textInputLayout5, TextInputLayout textInputLayout7, TextView textView15,
            TextView textView6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSaveCompany = buttonSaveCompany;
        this.editTextSsn = editTextSsn;
        this.edittextTaxId = edittextTaxId;
        this.progressBarCompany = progressBarCompany;
        this.radioButtonCompany = radioButtonCompany;
        this.radioButtonCorporation = radioButtonCorporation;
        this.radioButtonIndividual = radioButtonIndividual;
        this.radioButtonLlc = radioButtonLlc;
        this.radioGroupAccountType = radioGroupAccountType;
        this.radioGroupCompanyType = radioGroupCompanyType;
        this.textInputLayout5 = textInputLayout5;
        this.textInputLayout7 = textInputLayout7;
        this.textView15 = textView15;
        this.textView6 = textView6;
    }

    /**
     * Declared abstract so the concrete binding decides how a new view model is stored and bound;
     * the argument may be null.
     */
    public abstract void setCompanyViewModel(@Nullable CompanyViewModel companyViewModel);

    @Nullable
    public CompanyViewModel getCompanyViewModel() {
        return mCompanyViewModel;
    }

    /**
     * Uses the default component from DataBindingUtil and passes attachToRoot through, so with
     * true the inflated view is added to root.
     */
    @NonNull
    public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentCompanyBinding>inflateInternal(inflater, R.layout.fragment_company, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view itself.
     */
    @NonNull
    public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentCompanyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentCompanyBinding>inflateInternal(inflater, R.layout.fragment_company, null, false, component);
    }

    /**
     * Binds to a view that was already inflated from fragment_company, using the default
     * component.
     */
    public static FragmentCompanyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentCompanyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for this layout is a FragmentCompanyBinding.
        return (FragmentCompanyBinding)bind(component, view, R.layout.fragment_company);
    }
}
