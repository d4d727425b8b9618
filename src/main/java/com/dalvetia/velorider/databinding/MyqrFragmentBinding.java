/*
 * Declares the view fields and the bindable MyQRViewModel slot for the myqr_fragment layout,
 * leaving setViewModel to a concrete subclass. The static inflate and bind methods pass
 * R.layout.myqr_fragment and a component, the default one unless the caller supplies it, to the
 * ViewDataBinding and DataBindingUtil entry points, which return the typed binding.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvetia.velorider.R;
import com.dalvetia.velorider.driver.fragments.qr.MyQRViewModel;

public abstract class MyqrFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout carInfoContainer;

    @NonNull
    public final ImageView imageViewProfile;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final LinearLayout nameInfoContainer;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView tvCarColor;

    @NonNull
    public final TextView tvCarModel;

    @NonNull
    public final TextView tvFirstName;

    @NonNull
    public final TextView tvLastName;

    @Bindable
    protected MyQRViewModel mViewModel;

    /**
     * _localFieldCount is passed to the base class unchanged. The nine views are stored in the
     * order given, so callers must pass them in this parameter order.
     */
    protected MyqrFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout carInfoContainer, ImageView imageViewProfile, ImageView ivQrCode,
        LinearLayout nameInfoContainer, ConstraintLayout rootContainer, TextView tvCarColor,
        TextView tvCarModel, TextView tvFirstName, TextView tvLastName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carInfoContainer = carInfoContainer;
        this.imageViewProfile = imageViewProfile;
        this.ivQrCode = ivQrCode;
        this.nameInfoContainer = nameInfoContainer;
        this.rootContainer = rootContainer;
        this.tvCarColor = tvCarColor;
        this.tvCarModel = tvCarModel;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
    }

    public abstract void setViewModel(@Nullable MyQRViewModel viewModel);

    @Nullable
    public MyQRViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MyqrFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MyqrFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root, as with
        // LayoutInflater.inflate.
        return ViewDataBinding.<MyqrFragmentBinding>inflateInternal(inflater, R.layout.myqr_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static MyqrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MyqrFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<MyqrFragmentBinding>inflateInternal(inflater, R.layout.myqr_fragment, null, false, component);
    }
    public static MyqrFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MyqrFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already-inflated view. The cast relies on the view coming from the
        // myqr_fragment layout.
        return (MyqrFragmentBinding)bind(component, view, R.layout.myqr_fragment);
    }
}
