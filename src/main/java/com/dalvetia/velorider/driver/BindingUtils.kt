package com.dalvetia.velorider.driver

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage

/**
 * Binding adapters of the driver layouts. Image values are paths under the storage root, as the
 * view models store them after an upload (e.g. "DRIVER_PROFILE_PICTURE/uid1700000000000.jpeg").
 */
@BindingAdapter("imageRef")
fun setImageRef(view: ImageView, path: String?) {
    // Without a path the view keeps the placeholder its layout gives it.
    if (path.isNullOrEmpty()) return
    val reference = FirebaseStorage.getInstance().reference.child(path)
    // Glide ties the request to the view's context, so the load follows that context's lifecycle.
    Glide.with(view.context).load(reference).into(view)
}

@BindingAdapter("profileImage")
fun setProfileImage(view: ImageView, path: String?) {
    // As with imageRef, a null or empty path leaves the layout's placeholder in place.
    if (path.isNullOrEmpty()) return
    val reference = FirebaseStorage.getInstance().reference.child(path)
    Glide.with(view.context).load(reference).apply(RequestOptions().circleCrop()).into(view)
}

/**
 * Checks the radio button whose label equals the value (e.g. the gender "Male"); the others are
 * left to their RadioGroup.
 */
@BindingAdapter("checked")
fun setChecked(view: RadioButton, value: String?) {
    // This only ever checks a button and never unchecks one. The label match is exact and
    // case-sensitive, so "male" checks nothing.
    if (value != null && view.text.toString() == value && !view.isChecked) {
        view.isChecked = true
    }
}

@BindingAdapter("languages")
fun setLanguages(view: TextView, languages: ArrayList<String>?) {
    // For example, ["English", "French"] shows "English, French", and a null list clears the text.
    view.text = languages?.joinToString(", ") ?: ""
}

@BindingAdapter("companies")
fun setCompanies(view: TextView, companies: ArrayList<String>?) {
    view.text = companies?.joinToString(", ") ?: ""
}

@BindingAdapter("driverCode")
fun setDriverCode(view: TextView, code: String?) {
    view.text = code ?: ""
}
