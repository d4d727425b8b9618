package com.dalvetia.velorider

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.dranetec.sdk.utils.DraneTecInitProvider
import com.google.firebase.FirebaseException
import com.hbb20.CountryCodePicker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Test helpers: the app's own screens, driven the way a user and the app drive them. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Signs out and drops the EventBus that this test's screens subscribed to (both outlive a test). */
fun cleanUp() {
    FirebaseAuth.getInstance().signOut()
    // EventBus.getDefault() builds a fresh bus when this field is null, so subscribers left from
    // one test miss the next test's events.
    ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
}

/**
 * Granting everything up front lets Done on the intro go straight on to sign-in instead of showing
 * the location dialog.
 */
fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

/** The country code the sign-in screens start with (the country picker's default). */
val CC: String get() = RuntimeEnvironment.getApplication().let { ContextThemeWrapper(it, it.applicationInfo.theme) }
    .let { LayoutInflater.from(it).inflate(R.layout.activity_sign_in, null) }.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeWithPlus

/**
 * This gives ten digits starting with 555, e.g. 5551234567. Each test gets a fresh number and
 * therefore a new account; take(9) of it is one digit short.
 */
fun randomPhone() = "555" + (1_000_000..9_999_999).random()

/**
 * Makes this test's app a driver build: the app decides by packageName, which Robolectric takes
 * from the manifest, so the package is installed again under a name with "driver" and the
 * application's LoadedApk reports that name.
 */
fun driverBuild() {
    val app = RuntimeEnvironment.getApplication()
    val name = "com.velohealth.velodriver"
    val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES)
    info.packageName = name
    // The application info and every activity move to the new name, so the reinstalled package and
    // its activities agree.
    info.applicationInfo!!.packageName = name
    info.activities!!.forEach { it.packageName = name; it.applicationInfo = info.applicationInfo }
    shadowOf(app.packageManager).installPackage(info)
    // Each moved activity is registered again so that intents resolve it under the new package.
    info.activities!!.forEach { shadowOf(app.packageManager).addOrUpdateActivity(it) }
    // The context's packageName comes from LoadedApk's mPackageName, so this field is what
    // app.packageName reports from then on.
    ReflectionHelpers.setField(ReflectionHelpers.getField(app.baseContext, "mPackageInfo"), "mPackageName", name)
}

/** The launcher's activity, started from the manifest's launcher intent. */
fun launch(): IntroActivity {
    val app = RuntimeEnvironment.getApplication()
    // The manifest must declare a launcher activity. The intent is built as IntroActivity
    // regardless of which one it names.
    val intent = app.packageManager.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)!!
    // setup() runs create, start and resume. idle() then runs whatever those posted to the main
    // looper.
    return Robolectric.buildActivity(IntroActivity::class.java, intent).setup().get().also { idle() }
}

/** The next activity that [from] started (the system's permission dialogs aside), or null. */
fun started(from: Activity): Intent? = generateSequence { shadowOf(from).nextStartedActivity }
    .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

/** Builds the next activity that [from] started, with the intent it started it with. */
inline fun <reified T : Activity> follow(from: Activity): T {
    // started() skips permission-dialog intents, so a request made just before navigating does not
    // break the check.
    val intent = started(from)
    // The test fails when nothing was started or a different activity was.
    assertEquals(T::class.java.name, intent?.component?.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }

/** Pages with Next to the last slide and taps Done there. */
fun IntroActivity.toDone() {
    // Next is hidden on the last slide, so the loop stops there and Done is tapped only on that
    // slide.
    while (findViewById<View>(R.id.appintro_next).visibility == View.VISIBLE) click(R.id.appintro_next)
    click(R.id.appintro_done)
}

/** From the intro (permissions granted) to the code screen for [phone]. */
fun codeScreen(phone: String): OtpVerificationActivity {
    // Permissions are granted before launch, so Done leads straight to sign-in.
    grantAll()
    val intro = launch()
    intro.toDone()
    val signIn = follow<SignInActivity>(intro)
    signIn.type(R.id.editText_phone, phone)
    signIn.click(R.id.button_send_otp)
    return follow(signIn)
}

/** Types [code] (the one texted by default) and taps Verify. */
fun OtpVerificationActivity.enter(code: String = PhoneAuthProvider.smsCode) {
    // The default is the code the sign-in service texts in tests; pass any other code to test a
    // failure.
    type(R.id.editText_otp, code)
    click(R.id.button_verify)
}

/**
 * These are the app's request codes. answer() looks permissions up by code, so the numbers must
 * match the ones the app requests with.
 */
private val asks = mapOf(10 to arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    124 to arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 125 to arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

/** The request code of the permissions [activity] asked for last. */
fun asked(activity: Activity) = shadowOf(activity).lastRequestedPermission.requestCode

/** The user's answer to request [code], handed to [activity] as Android hands it. */
fun answer(activity: Activity, code: Int, grant: Boolean) {
    // getValue throws for any request code not listed in asks.
    val perms = asks.getValue(code)
    // The grant is applied before the callback, so an app that checks the permission again inside
    // the callback sees the new state.
    if (grant) shadowOf(activity.application).grantPermissions(*perms)
    // While this flag is set, the activity starts no new request, and the later asks in a chain
    // would never appear.
    ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false) // the request is answered
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // Every permission in the request gets the same answer.
    activity.onRequestPermissionsResult(code, perms, IntArray(perms.size) { result }); idle()
}

/** The uid the sign-in service keeps for [phone]: the user signs in (and out again unless [stay]). */
fun uidOf(phone: String, stay: Boolean = false): String {
    // uid stays empty until the sign-in succeeds during idle(). It remains empty if no code is
    // sent.
    var uid = ""
    PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance()).setPhoneNumber(phone)
        .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            // Automatic verification is ignored, so only the code path signs in.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
            // A verification failure is thrown, which fails the test.
            override fun onVerificationFailed(e: FirebaseException) = throw e
            override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) {
                // Signing in with the default test code creates the account when it is new.
                FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id, PhoneAuthProvider.smsCode))
                    .addOnSuccessListener { uid = it.user!!.uid; if (!stay) FirebaseAuth.getInstance().signOut() }
            }
        }).build())
    // idle() lets the code callback and the sign-in finish before uid is read.
    idle()
    return uid
}

/**
 * All of the app's documents live under Live/Root.
 */
fun doc(collection: String, id: String): DocumentReference =
    FirebaseFirestore.getInstance().collection("Live").document("Root").collection(collection).document(id)

/** The fields of Live/Root/[collection]/[id], or null when there is no such document. */
fun fields(collection: String, id: String): Map<String, Any>? {
    val task = doc(collection, id).get()
    idle()
    // task.result throws unless the get has completed, which is why idle() runs first.
    return task.result.data
}

/** The SDK's manifest provider hands the SDK the application context at the process start (Android creates it; Robolectric does not). */
fun sdkStarted() { Robolectric.setupContentProvider(DraneTecInitProvider::class.java, "com.velohealth.velorider.dranetecinitprovider") }
