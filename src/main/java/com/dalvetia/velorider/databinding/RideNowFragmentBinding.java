/*
 * Holds typed references to the views of the ride_now_fragment layout and one RideNowViewModel
 * variable. It also offers static factories that either inflate that layout or attach to a view
 * tree that already exists. Each factory ends in ViewDataBinding.inflateInternal or bind with this
 * layout id, while the concrete subclass finds the views and stores the variable. Callers use
 * inflate when creating the screen's view and bind when the tree is already inflated.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.ui.ridenow.RideNowViewModel;

public abstract class RideNowFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final ProgressBar progressBarRideNow;

  @NonNull
  public final RecyclerView recyclerViewRideNow;

  @NonNull
  public final TextView textViewRideInfo;

  /**
   * Holds the last value passed to setRideNowViewModel and is null until one is set; the getter
   * below returns it unchanged.
   */
  @Bindable
  protected RideNowViewModel mRideNowViewModel;

  /**
   * Subclasses pass in views already found in the inflated tree, and the fields are final, so the
   * set of views is fixed for the life of the binding.
   */
  protected RideNowFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout frameLayout3, ProgressBar progressBarRideNow,
      RecyclerView recyclerViewRideNow, TextView textViewRideInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout3 = frameLayout3;
    this.progressBarRideNow = progressBarRideNow;
    this.recyclerViewRideNow = recyclerViewRideNow;
    this.textViewRideInfo = textViewRideInfo;
  }

  public abstract void setRideNowViewModel(@Nullable RideNowViewModel rideNowViewModel);

  @Nullable
  public RideNowViewModel getRideNowViewModel() {
    return mRideNowViewModel;
  }

  /**
   * As with LayoutInflater, attachToRoot true adds the inflated view to root, while false uses
   * root only for layout parameters.
   */
  @NonNull
  public static RideNowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RideNowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RideNowFragmentBinding>inflateInternal(inflater, R.layout.ride_now_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static RideNowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RideNowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RideNowFragmentBinding>inflateInternal(inflater, R.layout.ride_now_fragment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from ride_now_fragment instead of inflating a new one.
   */
  public static RideNowFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RideNowFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RideNowFragmentBinding)bind(component, view, R.layout.ride_now_fragment);
  }
}
