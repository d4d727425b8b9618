/*
 * Implements the canceled-rides binding. mapBindings fills a three-slot array using the static id
 * table, and the constructor casts each slot to its view type and passes them to the parent. The
 * CanceledRidesViewModel is reached through setVariable or the typed setter, both of which only
 * store the reference. The dirty flag goes through the same cycle as in the other bindings:
 * invalidateAll sets it and asks for a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is set.
 */
package com.dalvetia.velorider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

public class CanceledRidesFragmentBindingImpl extends CanceledRidesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The recycler view takes slot 1 and the progress bar slot 2. The constructor reads
        // bindings[1] and bindings[2] to match, so changing a slot here means changing the
        // matching cast as well.
        sViewsWithIds.put(R.id.recyclerView_canceled_rides, 1);
        sViewsWithIds.put(R.id.progressBar_canceled_rides, 2);
    }

    public CanceledRidesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers slot 0 for the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CanceledRidesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order: root from slot 0, progress
        // bar from slot 2, recycler view from slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.frameLayout6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only value this method writes; hasPendingBindings stays true until
                // executeBindings clears it.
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
        // Variable id 2 selects the view model. Any other id leaves state unchanged and returns
        // false, so the caller learns the variable is unknown to this layout.
        if (2 == variableId) {
            setCanceledRideViewModel((com.dalvetia.velorider.driver.ui.canceledrides.CanceledRidesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCanceledRideViewModel(@Nullable com.dalvetia.velorider.driver.ui.canceledrides.CanceledRidesViewModel CanceledRideViewModel) {
        // Stores the reference only. No dirty bit is set and no rebind is requested, so this call
        // refreshes no views.
        this.mCanceledRideViewModel = CanceledRideViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because super was given zero local fields and there are no observed fields
        // to report on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Applies no view updates; it only clears the flag so that no pending bindings remain.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
