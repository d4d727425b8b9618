/*
 * Holds the views of the profile_fragment layout as public final fields, plus a bindable
 * ProfileViewModel, and offers static inflate and bind factories. Every factory ends in
 * inflateInternal or bind with the profile_fragment layout id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent(). A subclass supplies the view instances through the
 * constructor and implements setProfileViewModel, which has to store into mProfileViewModel for
 * getProfileViewModel to return it.
 */
package com.dalvetia.velorider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dalvetia.velorider.driver.ui.profile.ProfileViewModel;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout frameLayout2;
    @NonNull
    public final ImageView imageViewCopy;
    @NonNull
    public final ImageView imageViewProfileImage;
    @NonNull
    public final ImageView imageViewShare;
    @NonNull
    public final ProgressBar progressBarProfile;
    @NonNull
    public final RecyclerView recyclerViewSettings;
    @NonNull
    public final TextView textView22;
    @NonNull
    public final TextView textViewCode;
    @NonNull
    public final TextView textViewName;
    @NonNull
    public final TextView textViewStatus;
    @Bindable
    protected ProfileViewModel mProfileViewModel;

    /**
     * _localFieldCount is the number of observable values the implementation tracks; it passes 1.
     * Views must arrive in parameter order, because each is stored in the field at that position.
     */
    protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout frameLayout2, ImageView imageViewCopy, ImageView imageViewProfileImage,
            ImageView imageViewShare, ProgressBar progressBarProfile, RecyclerView recyclerViewSettings,
            TextView textView22, TextView textViewCode, TextView textViewName, TextView textViewStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout2 = frameLayout2;
        this.imageViewCopy = imageViewCopy;
        this.imageViewProfileImage = imageViewProfileImage;
        this.imageViewShare = imageViewShare;
        this.progressBarProfile = progressBarProfile;
        this.recyclerViewSettings = recyclerViewSettings;
        this.textView22 = textView22;
        this.textViewCode = textViewCode;
        this.textViewName = textViewName;
        this.textViewStatus = textViewStatus;
    }

    public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);

    @Nullable
    public ProfileViewModel getProfileViewModel() {
        return mProfileViewModel;
    }

    /**
     * The parent supplies layout parameters for the root; the view is attached to it only when
     * attachToRoot is true.
     */
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // Returns the binding created for profile_fragment, typed as this class.
        return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
    }

    /**
     * With no parent, the layout is inflated detached and without a parent's layout parameters.
     */
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
    }

    /**
     * For a view already inflated from profile_fragment; the result is cast to this type.
     */
    public static ProfileFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
    }
}
