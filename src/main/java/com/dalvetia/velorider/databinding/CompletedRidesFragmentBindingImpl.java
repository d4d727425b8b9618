/*
 * Implements the completed-rides binding. mapBindings fills three slots from the inflated root
 * according to the static id table, and the constructor casts them into the parent's view fields.
 * setVariable routes one known variable id to the typed setter, which only keeps the reference. A
 * single dirty flag drives the rebinding cycle: invalidateAll raises it and requests a rebind,
 * executeBindings lowers it, and hasPendingBindings reports whether it is set.
 */
package com.dalvetia.velorider.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;

public class CompletedRidesFragmentBindingImpl extends CompletedRidesFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the recycler view and slot 2 the progress bar. For example, bindings[2] below
        // must be the ProgressBar, so swapping these two entries would make the casts fail at run
        // time.
        sViewsWithIds.put(R.id.recyclerView_completed_ride, 1);
        sViewsWithIds.put(R.id.progressBar_completed_rides, 2);
    }

    public CompletedRidesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is one root slot plus the two table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CompletedRidesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the root's tag before setRootTag associates this binding with root.
        this.frameLayout5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit written here; it stays set until the scheduled
                // executeBindings runs.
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
        // Only variable id 1 is accepted here; every other id returns false and changes nothing.
        if (1 == variableId) {
            setCompletedViewModel((com.dalvetia.velorider.driver.ui.completedrides.CompletedRidesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCompletedViewModel(@Nullable com.dalvetia.velorider.driver.ui.completedrides.CompletedRidesViewModel CompletedViewModel) {
        // The reference is kept, but no flag is raised and no rebind is scheduled, so the views do
        // not update from this call.
        this.mCompletedViewModel = CompletedViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered when super receives a local
        // field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Performs no view work; resetting the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
