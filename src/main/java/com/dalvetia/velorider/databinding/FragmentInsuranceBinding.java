/*
 * Declares the view fields of the insurance form and the InsuranceViewModel variable it binds,
 * plus the static ways to inflate or attach it. The constructor takes every view, already cast by
 * the subclass, and stores it in a final field. The view model sits in the protected
 * mInsuranceViewModel; it is read through getInsuranceViewModel and set through the abstract
 * setter, which the subclass implements to also schedule a rebind. The inflate overloads without a
 * component pass the default binding component to the deprecated ones. Those inflate
 * R.layout.fragment_insurance through ViewDataBinding.inflateInternal.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel;

/**
 * Holds the views of R.layout.fragment_insurance and the bound InsuranceViewModel.
 */
public abstract class FragmentInsuranceBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSubmit;
  @NonNull
  public final TextInputEditText editTextInsuranceCompany;
  @NonNull
  public final TextInputEditText editTextPolicyNumber;
  @NonNull
  public final TextInputEditText editTextState;
  @NonNull
  public final ImageView imageViewHackLicense;
  @NonNull
  public final ImageView imageViewInsurance;
  @NonNull
  public final ImageView imageViewTlcLicense;
  @NonNull
  public final ProgressBar progressBarInsurance;
  @NonNull
  public final TextInputLayout textInputLayoutInsuranceCompany;
  @NonNull
  public final TextInputLayout textInputLayoutPolicyNumber;
  @NonNull
  public final TextInputLayout textInputLayoutState;
  @NonNull
  public final TextView textView18;
  @NonNull
  public final TextView textView21;
  @NonNull
  public final TextView textView23;
  @Bindable
  protected InsuranceViewModel mInsuranceViewModel;

  /**
   * The argument order must match the casts in the implementation's constructor, which picks each
   * view from its slot in the mapped array. Swapping two parameters of the same type would bind
   * the wrong view without any error.
   */
  protected FragmentInsuranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSubmit, TextInputEditText editTextInsuranceCompany,
      TextInputEditText editTextPolicyNumber, TextInputEditText editTextState,
      ImageView imageViewHackLicense, ImageView imageViewInsurance, ImageView imageViewTlcLicense,
      ProgressBar progressBarInsurance, TextInputLayout textInputLayoutInsuranceCompany,
      TextInputLayout textInputLayoutPolicyNumber, TextInputLayout textInputLayoutState,
      TextView textView18, TextView textView21, TextView textView23) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.editTextInsuranceCompany = editTextInsuranceCompany;
    this.editTextPolicyNumber = editTextPolicyNumber;
    this.editTextState = editTextState;
    this.imageViewHackLicense = imageViewHackLicense;
    this.imageViewInsurance = imageViewInsurance;
    this.imageViewTlcLicense = imageViewTlcLicense;
    this.progressBarInsurance = progressBarInsurance;
    this.textInputLayoutInsuranceCompany = textInputLayoutInsuranceCompany;
    this.textInputLayoutPolicyNumber = textInputLayoutPolicyNumber;
    this.textInputLayoutState = textInputLayoutState;
    this.textView18 = textView18;
    this.textView21 = textView21;
    this.textView23 = textView23;
  }

  /**
   * Implementations assign the field and schedule a rebind; null is accepted and leaves the bound
   * views with null values on the next pass.
   */
  public abstract void setInsuranceViewModel(@Nullable InsuranceViewModel insuranceViewModel);

  @Nullable
  public InsuranceViewModel getInsuranceViewModel() {
    return mInsuranceViewModel;
  }

  @NonNull
  public static FragmentInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInsuranceBinding>inflateInternal(inflater, R.layout.fragment_insurance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<FragmentInsuranceBinding>inflateInternal(inflater, R.layout.fragment_insurance, null, false, component);
  }

  /**
   * Attaches to a view already inflated from R.layout.fragment_insurance, using the default
   * component.
   */
  public static FragmentInsuranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInsuranceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInsuranceBinding)bind(component, view, R.layout.fragment_insurance);
  }
}
