/*
 * Declares the typed view holder for the fragment_car layout. Its final fields give direct access
 * to the next button, text inputs, spinners, image views and progress bar. A bindable CarViewModel
 * slot is filled through an abstract setter that a concrete subclass implements. Callers get
 * instances from the static inflate and bind factories, which go through ViewDataBinding and use
 * the default binding component unless one is passed.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.fragments.car.CarViewModel;

/**
 * Every view field is final and set once in the constructor, so a holder keeps pointing at the
 * views of the one layout instance it was created for.
 */
public abstract class FragmentCarBinding extends ViewDataBinding {

  @NonNull
  public final Button buttonNext;
  @NonNull
  public final TextInputEditText editTextCarCompany;
  @NonNull
  public final TextInputEditText editTextLicenseNumber;
  @NonNull
  public final TextInputEditText editTextLicensePlateNumber;
  @NonNull
  public final TextInputEditText editTextLicenseVinNumber;
  @NonNull
  public final TextInputEditText editTextModel;
  @NonNull
  public final TextInputEditText editTextRegNumber;
  @NonNull
  public final TextInputEditText editTextState;
  @NonNull
  public final NestedScrollView frameLayout;

  @NonNull
  public final ImageView imageViewLicense;
  @NonNull
  public final ImageView imageViewRegistration;
  @NonNull
  public final ProgressBar progressBarCar;
  @NonNull
  public final Spinner spinnerCategories;
  @NonNull
  public final Spinner spinnerColors;
  @NonNull
  public final Spinner spinnerYears;
  @NonNull
  public final TextInputLayout textInputLayout10;
  @NonNull
  public final TextInputLayout textInputLayout12;
  @NonNull
  public final TextInputLayout textInputLayout13;
  @NonNull
  public final TextInputLayout textInputLayout16;
  @NonNull
  public final TextInputLayout textInputLayout17;
  @NonNull
  public final TextInputLayout textInputLayout2;
  @NonNull
  public final TextInputLayout textInputLayoutState;
  @NonNull
  public final TextView textView16;
  @NonNull
  public final TextView textView17;
  @NonNull
  public final TextView textViewCarCategory;
  @NonNull
  public final TextView textViewCarColor;
  @NonNull
  public final TextView textViewLicenseState;
  @NonNull
  public final TextView textViewYear;
  /**
   * Protected and not final, so the subclass implementing setCarViewModel can store the model
   * here. getCarViewModel returns whatever is stored, which is null before any set.
   */
  @Bindable
  protected CarViewModel mCarViewModel;

  /**
   * The parameter order must match the order in which the subclass passes its looked-up views.
   * _localFieldCount tells the base class how many observable fields it will track.
   */
  protected FragmentCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonNext, TextInputEditText editTextCarCompany,
      TextInputEditText editTextLicenseNumber, TextInputEditText editTextLicensePlateNumber,
      TextInputEditText editTextLicenseVinNumber, TextInputEditText editTextModel,
      TextInputEditText editTextRegNumber, TextInputEditText editTextState,
      NestedScrollView frameLayout,

      ImageView imageViewLicense,
      ImageView imageViewRegistration, ProgressBar progressBarCar, Spinner spinnerCategories,
      Spinner spinnerColors, Spinner spinnerYears, TextInputLayout textInputLayout10,
      TextInputLayout textInputLayout12, TextInputLayout textInputLayout13,
      TextInputLayout textInputLayout16,
      TextInputLayout textInputLayout17,
      TextInputLayout textInputLayout2,
      TextInputLayout textInputLayoutState, TextView textView16, TextView textView17,
      TextView textViewCarCategory, TextView textViewCarColor, TextView textViewLicenseState,
      TextView textViewYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNext = buttonNext;
    this.editTextCarCompany = editTextCarCompany;
    this.editTextLicenseNumber = editTextLicenseNumber;
    this.editTextLicensePlateNumber = editTextLicensePlateNumber;
    this.editTextLicenseVinNumber = editTextLicenseVinNumber;
    this.editTextModel = editTextModel;
    this.editTextRegNumber = editTextRegNumber;
    this.editTextState = editTextState;
    this.frameLayout = frameLayout;
    this.imageViewLicense = imageViewLicense;
    this.imageViewRegistration = imageViewRegistration;
    this.progressBarCar = progressBarCar;
    this.spinnerCategories = spinnerCategories;
    this.spinnerColors = spinnerColors;
    this.spinnerYears = spinnerYears;
    this.textInputLayout10 = textInputLayout10;
    this.textInputLayout12 = textInputLayout12;
    this.textInputLayout13 = textInputLayout13;
    this.textInputLayout16 = textInputLayout16;
    this.textInputLayout17 = textInputLayout17;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayoutState = textInputLayoutState;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textViewCarCategory = textViewCarCategory;
    this.textViewCarColor = textViewCarColor;
    this.textViewLicenseState = textViewLicenseState;
    this.textViewYear = textViewYear;
  }

  /**
   * Implemented by the subclass; the annotation allows null, which clears the model.
   */
  public abstract void setCarViewModel(@Nullable CarViewModel carViewModel);

  @Nullable
  public CarViewModel getCarViewModel() {
    return mCarViewModel;
  }

  /**
   * Uses the default component set through DataBindingUtil, which is null when none was
   * configured.
   */
  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_car under root and casts the result to this type; root may be
    // null, as the annotation allows.
    return ((FragmentCarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root view
    // to a parent itself.
    return ((FragmentCarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_car, null, false, bindingComponent));
  }

  /**
   * The view must be the root of an already inflated fragment_car layout; the binding is attached
   * to it instead of inflating a new one.
   */
  public static FragmentCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Looks up or creates the binding for view, checked against R.layout.fragment_car, and casts
    // it to this type.
    return ((FragmentCarBinding)bind(bindingComponent, view, R.layout.fragment_car));
  }
}
