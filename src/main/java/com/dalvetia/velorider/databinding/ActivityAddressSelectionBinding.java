/*
 * Holds typed references to four views of the address selection layout and provides the static
 * entry points that create or attach such a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_address_selection; the overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent(). The bind pair wraps a view tree
 * that is already inflated and casts the result to this type. The fields are final and set once in
 * the constructor, which subclasses call with views they have already looked up.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

/**
 * Views of R.layout.activity_address_selection, the address search of AddressSelectionActivity.
 */
public abstract class ActivityAddressSelectionBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ListView listViewAddresses;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * Takes the views in the order subclasses pass them. _localFieldCount, the number of observed
   * fields, goes on unchanged to ViewDataBinding.
   */
  protected ActivityAddressSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextSearch,
      ListView listViewAddresses,
      ProgressBar progressBar,
      Toolbar toolbar1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextSearch = editTextSearch;
    this.listViewAddresses = listViewAddresses;
    this.progressBar = progressBar;
    this.toolbar1 = toolbar1;
  }

  @NonNull
  public static ActivityAddressSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddressSelectionBinding>inflateInternal(inflater, R.layout.activity_address_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ActivityAddressSelectionBinding>inflateInternal(inflater, R.layout.activity_address_selection, null, false, component);
  }

  public static ActivityAddressSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of activity_address_selection.
    return (ActivityAddressSelectionBinding)bind(component, view, R.layout.activity_address_selection);
  }
}
