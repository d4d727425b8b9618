/*
 * Concrete binding for the address selection layout. Its constructor walks the inflated tree once
 * with mapBindings, which collects the root LinearLayout and four views by id into an array whose
 * slots sViewsWithIds fixes, then passes them to the parent's fields. The layout declares no
 * variables or expressions, so a dirty flag is the only state: invalidateAll sets it and requests
 * a rebind, executeBindings only clears it, and hasPendingBindings reports it.
 */
package com.dalvetia.velorider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

public class ActivityAddressSelectionBindingImpl extends ActivityAddressSelectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root, which is why
    // mapBindings is given a size of 5.
    sViewsWithIds.put(R.id.toolbar1, 1);
    sViewsWithIds.put(R.id.editText_search, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
    sViewsWithIds.put(R.id.listView_addresses, 4);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityAddressSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityAddressSelectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (android.widget.ListView) bindings[4]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view so it can later be found from that view.
    setRootTag(root);
    // Leaves the flag at 1, so hasPendingBindings is true until the first executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Reads and writes of the flag are synchronized on the binding, so a rebind request and
    // executeBindings do not race.
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // The layout declares no variables
    return false;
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
   * Starts with all bits set; the constructor's invalidateAll replaces this with 1 before any
   * bindings run.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
