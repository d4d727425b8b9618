/*
 * Gives typed access to the views of the completed_rides_fragment layout and keeps a slot for a
 * CompletedRidesViewModel, which the concrete subclass assigns through setCompletedViewModel. The
 * static inflate overloads create the tree from R.layout.completed_rides_fragment via
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was already inflated.
 * The component-free overloads supply DataBindingUtil.getDefaultComponent() and forward to their
 * deprecated twins, so each entry point ends in one library call that yields the concrete binding
 * for this layout.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.ui.completedrides.CompletedRidesViewModel;

public abstract class CompletedRidesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout frameLayout5;

  @NonNull
  public final ProgressBar progressBarCompletedRides;

  @NonNull
  public final RecyclerView recyclerViewCompletedRide;

  @Bindable
  protected CompletedRidesViewModel mCompletedViewModel;

  /**
   * Receives views the subclass has already cast, in the order root layout, progress bar, recycler
   * view, and keeps each in a final field.
   */
  protected CompletedRidesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout frameLayout5, ProgressBar progressBarCompletedRides,
      RecyclerView recyclerViewCompletedRide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout5 = frameLayout5;
    this.progressBarCompletedRides = progressBarCompletedRides;
    this.recyclerViewCompletedRide = recyclerViewCompletedRide;
  }

  /**
   * Implemented by the generated subclass; a null argument removes the model.
   */
  public abstract void setCompletedViewModel(@Nullable CompletedRidesViewModel completedViewModel);

  @Nullable
  public CompletedRidesViewModel getCompletedViewModel() {
    return mCompletedViewModel;
  }

  @NonNull
  public static CompletedRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompletedRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree becomes a child of root; with false, root only supplies
    // the parent context and nothing is attached.
    return (CompletedRidesFragmentBinding)ViewDataBinding.<CompletedRidesFragmentBinding>inflateInternal(inflater, R.layout.completed_rides_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CompletedRidesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompletedRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a tree with no parent, which the caller must attach itself.
    return (CompletedRidesFragmentBinding)ViewDataBinding.<CompletedRidesFragmentBinding>inflateInternal(inflater, R.layout.completed_rides_fragment, null, false, component);
  }

  @NonNull
  public static CompletedRidesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CompletedRidesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static ViewDataBinding.bind with this layout's id, which returns
    // the binding for a view inflated from completed_rides_fragment.
    return (CompletedRidesFragmentBinding)bind(component, view, R.layout.completed_rides_fragment);
  }
}
