/*
 * Holds the four views of ride_later_fragment, the root ConstraintLayout, a ProgressBar, a
 * RecyclerView and a TextView, plus a bindable RideLaterViewModel. Static inflate and bind
 * factories all resolve through the ride_later_fragment layout id. The overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The implementation supplies the view
 * instances and the setter.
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
import com.dalvetia.velorider.driver.ui.ridelater.RideLaterViewModel;

public abstract class RideLaterFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout frameLayout4;
    @NonNull
    public final ProgressBar progressBarRideLater;
    @NonNull
    public final RecyclerView recyclerViewRideLater;
    @NonNull
    public final TextView textViewRideInfo;
    /**
     * Written only by the implementation's setter; the getter returns whatever was last stored,
     * possibly null.
     */
    @Bindable
    protected RideLaterViewModel mRideLaterViewModel;

    /**
     * Each view is stored in the field matching its parameter position, so the implementation must
     * pass them in this order.
     */
    protected RideLaterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout frameLayout4, ProgressBar progressBarRideLater, RecyclerView recyclerViewRideLater,
            TextView textViewRideInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout4 = frameLayout4;
        this.progressBarRideLater = progressBarRideLater;
        this.recyclerViewRideLater = recyclerViewRideLater;
        this.textViewRideInfo = textViewRideInfo;
    }

    public abstract void setRideLaterViewModel(@Nullable RideLaterViewModel rideLaterViewModel);

    @Nullable
    public RideLaterViewModel getRideLaterViewModel() {
        return mRideLaterViewModel;
    }

    /**
     * The parent gives the root its layout parameters; the view is attached only when attachToRoot
     * is true.
     */
    @NonNull
    public static RideLaterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RideLaterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RideLaterFragmentBinding>inflateInternal(inflater, R.layout.ride_later_fragment, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so the result is detached and has no parent layout parameters.
     */
    @NonNull
    public static RideLaterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RideLaterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RideLaterFragmentBinding>inflateInternal(inflater, R.layout.ride_later_fragment, null, false, component);
    }

    /**
     * Binds a view that was already inflated from ride_later_fragment, using the default
     * component.
     */
    public static RideLaterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RideLaterFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (RideLaterFragmentBinding)bind(component, view, R.layout.ride_later_fragment);
    }
}
