// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_sign_in
// (the plugin no longer exists): each property finds its view by id in the activity.
package kotlinx.android.synthetic.main.activity_sign_in

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import com.dalvetia.velorider.R
import com.hbb20.CountryCodePicker

/**
 * Every access looks the view up again; the plugin cached views.
 */
val Activity.imageView3 get() = findViewById<ImageView>(R.id.imageView3)
val Activity.button_send_otp get() = findViewById<Button>(R.id.button_send_otp)
val Activity.progressBar_sign_up get() = findViewById<ProgressBar>(R.id.progressBar_sign_up)
val Activity.ccp get() = findViewById<CountryCodePicker>(R.id.ccp)
val Activity.editText_phone get() = findViewById<EditText>(R.id.editText_phone)
