/*
 * Gives the ways to create or attach the binding of the live barcode layout, which exposes no view
 * fields and no variables. The three-argument and one-argument inflate calls pass the default
 * binding component to their deprecated overloads. Those inflate R.layout.activity_live_barcode
 * through ViewDataBinding.inflateInternal. bind attaches the binding to a view already inflated
 * from the same layout.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

/**
 * Binding of R.layout.activity_live_barcode, a layout with no views of its own.
 */
public abstract class ActivityLiveBarcodeBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the implementation
   * passes 0.
   */
  protected ActivityLiveBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveBarcodeBinding>inflateInternal(inflater, R.layout.activity_live_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the layout params of the XML root unapplied
    // until the caller adds the returned view to a container.
    return ViewDataBinding.<ActivityLiveBarcodeBinding>inflateInternal(inflater, R.layout.activity_live_barcode, null, false, component);
  }

  public static ActivityLiveBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLiveBarcodeBinding)bind(component, view, R.layout.activity_live_barcode);
  }
}
