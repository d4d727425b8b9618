/*
 * Implements the scheduled-rides binding the same way as the ride-now one. A static id table
 * places three views in slots 1 to 3 of a four-slot array, and the constructor casts the slots
 * into the parent's fields. One dirty bit drives the rebind cycle. No expression reads the view
 * model, so executeBindings only resets the flags.
 */
package com.dalvetia.velorider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.ui.scheduledrides.ScheduledRidesViewModel;

public class ScheduledRidesFragmentBindingImpl extends ScheduledRidesFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root, hence the size of 4
    // passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView_ride_now, 1);
    sViewsWithIds.put(R.id.progressBar_ride_now, 2);
    sViewsWithIds.put(R.id.text_view_ride_info, 3);
  }

  public ScheduledRidesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ScheduledRidesFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 is the ProgressBar and slot 1 the RecyclerView, so these casts must follow the table
    // above. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.frameLayout3.setTag(null);
    // Stores this binding on the root view so a later lookup on that view returns it, and
    // invalidateAll then schedules the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is set, so hasPendingBindings stays true until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 10 is the generated id of the scheduledRidesViewModel variable
    if (10 == variableId) {
      // A value of another type throws ClassCastException, while an unknown id returns false and
      // leaves the binding unchanged.
      setScheduledRidesViewModel((com.dalvetia.velorider.driver.ui.scheduledrides.ScheduledRidesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setScheduledRidesViewModel(
      @Nullable ScheduledRidesViewModel ScheduledRidesViewModel) {
    // Only stores the reference and does not request a rebind.
    this.mScheduledRidesViewModel = ScheduledRidesViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
