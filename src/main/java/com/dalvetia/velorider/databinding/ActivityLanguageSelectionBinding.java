/*
 * Holds typed references to the Done button, list and toolbar of the language selection layout,
 * and provides the static ways to obtain them. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_language_selection; the overloads without
 * a component pass DataBindingUtil.getDefaultComponent(). The bind pair wraps a view tree that is
 * already inflated and casts the result to this type. Its final fields are set once in the
 * constructor, from views a subclass has already looked up.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetia.velorider.R;

/**
 * Views of R.layout.activity_language_selection (LanguageSelectionActivity looks them up by id).
 */
public abstract class ActivityLanguageSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonDone;

  @NonNull
  public final RecyclerView recyclerViewMyrides;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * Takes the views in the order subclasses supply them. _localFieldCount goes on unchanged to
   * ViewDataBinding.
   */
  protected ActivityLanguageSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonDone,
      RecyclerView recyclerViewMyrides,
      Toolbar toolbar1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDone = buttonDone;
    this.recyclerViewMyrides = recyclerViewMyrides;
    this.toolbar1 = toolbar1;
  }

  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageSelectionBinding>inflateInternal(inflater, R.layout.activity_language_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ActivityLanguageSelectionBinding>inflateInternal(inflater, R.layout.activity_language_selection, null, false, component);
  }

  public static ActivityLanguageSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLanguageSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that view is the root of activity_language_selection.
    return (ActivityLanguageSelectionBinding)bind(component, view, R.layout.activity_language_selection);
  }
}
