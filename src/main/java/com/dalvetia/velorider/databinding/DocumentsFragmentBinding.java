/*
 * Gives typed access to the views of the documents_fragment layout: a button, a scroll container,
 * image views, text views and a progress bar. It also keeps a slot for a DocumentsViewModel. Each
 * view arrives already found and cast through the long constructor and is kept in a final public
 * field for callers to use directly. The static inflate overloads build the tree from
 * R.layout.documents_fragment through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * a view that was already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to their deprecated twins.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel;

public abstract class DocumentsFragmentBinding extends ViewDataBinding {
  /**
   * The capitalised field name comes from the view's id and must be written exactly as Submit
   * wherever it is used.
   */
  @NonNull
  public final Button Submit;

  /**
   * Despite its name this field is a NestedScrollView, so code that expects a frame layout here
   * must cast accordingly.
   */
  @NonNull
  public final NestedScrollView frameLayout;

  /**
   * This and the next seven fields are the layout's eight ImageView fields, each set from the
   * constructor parameter of the same name.
   */
  @NonNull
  public final ImageView imageViewCommercialVehicleRegistration;

  @NonNull
  public final ImageView imageViewDmvRegistration;

  @NonNull
  public final ImageView imageViewHackLicense;

  @NonNull
  public final ImageView imageViewInsurance;

  @NonNull
  public final ImageView imageViewLicense;

  @NonNull
  public final ImageView imageViewRegistration;

  @NonNull
  public final ImageView imageViewTlcForHireVehiclePermit;

  @NonNull
  public final ImageView imageViewTlcLicense;

  /**
   * This progress bar is a separate view from the Submit button; any link between them lives
   * outside this class.
   */
  @NonNull
  public final ProgressBar progressBarSubmit;

  /**
   * The numbered TextView names follow the layout's view ids, so renaming an id in the layout
   * renames the field and breaks callers.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView tvCommercialVehicleRegistration;

  @NonNull
  public final TextView tvTlcForHireVehiclePermit;

  @Bindable
  protected DocumentsViewModel mDocumentsViewModel;

  /**
   * The parameter order must match the subclass call exactly. Many parameters share the same type,
   * so swapping two of them would still compile but store the wrong view in a field.
   */
  protected DocumentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button Submit, NestedScrollView frameLayout, ImageView imageViewCommercialVehicleRegistration,
      ImageView imageViewDmvRegistration, ImageView imageViewHackLicense,
      ImageView imageViewInsurance, ImageView imageViewLicense, ImageView imageViewRegistration,
      ImageView imageViewTlcForHireVehiclePermit, ImageView imageViewTlcLicense,
      ProgressBar progressBarSubmit, TextView textView16, TextView textView17, TextView textView18,
      TextView textView21, TextView textView23, TextView textView24,
      TextView tvCommercialVehicleRegistration, TextView tvTlcForHireVehiclePermit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.Submit = Submit;
    this.frameLayout = frameLayout;
    this.imageViewCommercialVehicleRegistration = imageViewCommercialVehicleRegistration;
    this.imageViewDmvRegistration = imageViewDmvRegistration;
    this.imageViewHackLicense = imageViewHackLicense;
    this.imageViewInsurance = imageViewInsurance;
    this.imageViewLicense = imageViewLicense;
    this.imageViewRegistration = imageViewRegistration;
    this.imageViewTlcForHireVehiclePermit = imageViewTlcForHireVehiclePermit;
    this.imageViewTlcLicense = imageViewTlcLicense;
    this.progressBarSubmit = progressBarSubmit;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.tvCommercialVehicleRegistration = tvCommercialVehicleRegistration;
    this.tvTlcForHireVehiclePermit = tvTlcForHireVehiclePermit;
  }

  /**
   * Implemented by the generated subclass; null clears the model.
   */
  public abstract void setDocumentsViewModel(@Nullable DocumentsViewModel documentsViewModel);

  @Nullable
  public DocumentsViewModel getDocumentsViewModel() {
    return mDocumentsViewModel;
  }

  @NonNull
  public static DocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only gives the
    // parent context, and the caller attaches the tree later.
    return (DocumentsFragmentBinding)ViewDataBinding.<DocumentsFragmentBinding>inflateInternal(inflater, R.layout.documents_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a detached tree for the caller to place.
    return (DocumentsFragmentBinding)ViewDataBinding.<DocumentsFragmentBinding>inflateInternal(inflater, R.layout.documents_fragment, null, false, component);
  }

  @NonNull
  public static DocumentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocumentsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static ViewDataBinding.bind with this layout's id, which returns
    // the binding for a view inflated from documents_fragment.
    return (DocumentsFragmentBinding)bind(component, view, R.layout.documents_fragment);
  }
}
