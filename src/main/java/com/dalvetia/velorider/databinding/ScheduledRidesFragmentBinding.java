/*
 * Holds typed references to the views of the scheduled_rides_fragment layout and one
 * ScheduledRidesViewModel variable. It also offers static factories that inflate that layout or
 * attach to an existing view tree. Every factory passes this layout id to
 * ViewDataBinding.inflateInternal or bind, and the concrete subclass supplies the view lookup and
 * the variable setter. The shape matches the ride-now binding, including its view field names.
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
import com.dalvetia.velorider.driver.ui.scheduledrides.ScheduledRidesViewModel;

public abstract class ScheduledRidesFragmentBinding extends ViewDataBinding {
  /**
   * Field names follow the view ids this binding looks up, which reuse the ride-now names, so
   * progressBarRideNow and the others here belong to the scheduled-rides layout.
   */
  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final ProgressBar progressBarRideNow;

  @NonNull
  public final RecyclerView recyclerViewRideNow;

  @NonNull
  public final TextView textViewRideInfo;

  /**
   * Holds the last value passed to setScheduledRidesViewModel and is null until one is set.
   */
  @Bindable
  protected ScheduledRidesViewModel mScheduledRidesViewModel;

  /**
   * Subclasses pass in views already found in the inflated tree, and the fields are final, so the
   * views cannot be swapped later.
   */
  protected ScheduledRidesFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout frameLayout3, ProgressBar progressBarRideNow,
      RecyclerView recyclerViewRideNow, TextView textViewRideInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout3 = frameLayout3;
    this.progressBarRideNow = progressBarRideNow;
    this.recyclerViewRideNow = recyclerViewRideNow;
    this.textViewRideInfo = textViewRideInfo;
  }

  public abstract void setScheduledRidesViewModel(
      @Nullable ScheduledRidesViewModel scheduledRidesViewModel);

  @Nullable
  public ScheduledRidesViewModel getScheduledRidesViewModel() {
    return mScheduledRidesViewModel;
  }

  /**
   * As with LayoutInflater, attachToRoot true adds the inflated view to root, while false uses
   * root only for layout parameters.
   */
  @NonNull
  public static ScheduledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScheduledRidesFragmentBinding>inflateInternal(inflater, R.layout.scheduled_rides_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller adds getRoot() to a container.
   */
  @NonNull
  public static ScheduledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScheduledRidesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScheduledRidesFragmentBinding>inflateInternal(inflater, R.layout.scheduled_rides_fragment, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from scheduled_rides_fragment rather than inflating again.
   */
  public static ScheduledRidesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScheduledRidesFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ScheduledRidesFragmentBinding)bind(component, view, R.layout.scheduled_rides_fragment);
  }
}
