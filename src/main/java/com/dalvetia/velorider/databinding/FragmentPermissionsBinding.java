/*
 * Gives typed access to the title, description and allow button of R.layout.fragment_permissions
 * and creates bindings for that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout id, and each bind overload ends in
 * ViewDataBinding.bind. A missing component is filled from DataBindingUtil.getDefaultComponent().
 * The three view fields are final and set only in the protected constructor.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

/**
 * Views of R.layout.fragment_permissions, the permission request of PermissionsFragment.
 */
public abstract class FragmentPermissionsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAllow;

  @NonNull
  public final TextView textViewPermissionsDescription;

  @NonNull
  public final TextView textViewPermissionsTitle;

  /**
   * The views arrive in field-name order with the button first, so a subclass must match this
   * order whatever order its own id map uses.
   */
  protected FragmentPermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonAllow,
      TextView textViewPermissionsDescription,
      TextView textViewPermissionsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAllow = buttonAllow;
    this.textViewPermissionsDescription = textViewPermissionsDescription;
    this.textViewPermissionsTitle = textViewPermissionsTitle;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any component set through
    // DataBindingUtil.setDefaultComponent in effect without each caller naming one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionsBinding>inflateInternal(inflater, R.layout.fragment_permissions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPermissionsBinding>inflateInternal(inflater, R.layout.fragment_permissions, null, false, component);
  }

  /**
   * Works on a view hierarchy that was inflated elsewhere, such as a fragment's root view, instead
   * of inflating a new one.
   */
  public static FragmentPermissionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPermissionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPermissionsBinding)bind(component, view, R.layout.fragment_permissions);
  }
}
