/*
 * Gives typed access to the views of the canceled_rides_fragment layout and keeps a slot for a
 * CanceledRidesViewModel. The concrete subclass decides how setCanceledRideViewModel stores the
 * model, and the getter here reads the protected field back. The static inflate overloads build
 * the tree from R.layout.canceled_rides_fragment via ViewDataBinding.inflateInternal, and the bind
 * overloads wrap an already inflated view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, so every path ends in one
 * library call.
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
import com.dalvetia.velorider.driver.ui.canceledrides.CanceledRidesViewModel;

public abstract class CanceledRidesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout frameLayout6;

  @NonNull
  public final ProgressBar progressBarCanceledRides;

  @NonNull
  public final RecyclerView recyclerViewCanceledRides;

  @Bindable
  protected CanceledRidesViewModel mCanceledRideViewModel;

  /**
   * The subclass hands over views that are already cast, in the order root layout, progress bar,
   * recycler view; each is stored once in a final field.
   */
  protected CanceledRidesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout frameLayout6, ProgressBar progressBarCanceledRides,
      RecyclerView recyclerViewCanceledRides) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout6 = frameLayout6;
    this.progressBarCanceledRides = progressBarCanceledRides;
    this.recyclerViewCanceledRides = recyclerViewCanceledRides;
  }

  /**
   * Implemented by the generated subclass; passing null clears the model.
   */
  public abstract void setCanceledRideViewModel(@Nullable CanceledRidesViewModel canceledRideViewModel);

  @Nullable
  public CanceledRidesViewModel getCanceledRideViewModel() {
    return mCanceledRideViewModel;
  }

  @NonNull
  public static CanceledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CanceledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // the parent context and the tree stays detached.
    return (CanceledRidesFragmentBinding)ViewDataBinding.<CanceledRidesFragmentBinding>inflateInternal(inflater, R.layout.canceled_rides_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CanceledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CanceledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false returns a parentless tree, which suits a fragment's onCreateView when
    // the fragment is given no container.
    return (CanceledRidesFragmentBinding)ViewDataBinding.<CanceledRidesFragmentBinding>inflateInternal(inflater, R.layout.canceled_rides_fragment, null, false, component);
  }

  @NonNull
  public static CanceledRidesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CanceledRidesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static ViewDataBinding.bind with this layout's id, which returns
    // the binding for a view inflated from canceled_rides_fragment.
    return (CanceledRidesFragmentBinding)bind(component, view, R.layout.canceled_rides_fragment);
  }
}
