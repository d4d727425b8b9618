/*
 * Prepares every rider test and gives subclasses helpers for Firebase and Robolectric. Before each
 * test it signs a new phone-number user in through FirebaseAuth, writes that user's Rider document
 * under Live/Root, and saves the loaded profile as JSON in MySharedPreferences. After each test it
 * signs out. Firebase listeners here run only when the main looper is idled, so each asynchronous
 * step is followed by idle() before the next step reads its outcome. Subclasses launch screens
 * with start and follow, add Driver documents with seedDriver, and wait on a Task with result.
 */
package com.dalvetia.velorider.rider

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.components.MainActivity
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.rider.database.FirebaseFirestoreApiRider
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.tasks.Task
import java.util.UUID
import kotlin.random.Random

/** A rider signed in through the auth stand-in, with a Rider document and the "user" preference. */
abstract class RiderBase {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    /**
     * All Rider and Driver documents that the tests write or query sit under this document, so
     * signInRider, seedDriver and the app's queries share one tree.
     */
    val root = FirebaseFirestore.getInstance().collection("Live").document("Root")
    lateinit var uid: String
    lateinit var phone: String

    /**
     * Runs every task queued on the main looper. Listeners posted there run only when this is
     * called, so call it after each asynchronous call and before reading its result.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun signInRider() {
        // A random seven-digit suffix gives each run its own number, so its user and Rider
        // document are new each time.
        phone = "+1555" + Random.nextInt(1_000_000, 9_999_999)
        var verificationId: String? = null
        // onCodeSent stores the verification id. The idle() below must run before verificationId
        // is read, or it is still null and the !! throws.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber(phone)
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
                // A failed verification rethrows at once, so the test fails in setup instead of
                // later at a null id.
                override fun onVerificationFailed(e: FirebaseException) = throw e
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) { verificationId = id }
            }).build())
        idle()
        // Signs in with a credential built from the id captured in onCodeSent. currentUser is read
        // only after the following idle has let the task finish.
        auth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId!!, PhoneAuthProvider.smsCode))
        idle()
        uid = auth.currentUser!!.uid
        // The profile has role "rider", onBoarding true and Hindi as its only language. Later
        // tests compare the screens with these exact values, for example the name "Ann Rider
        // <uid>".
        root.collection("Rider").document(uid).set(hashMapOf("name" to "Ann Rider $uid",
            "email_id" to "ann@example.com", "phone" to phone, "role" to "rider", "onBoarding" to true,
            "languages" to listOf("Hindi")))
        idle()
        // As the sign-in path caches the rider before it opens MainActivity.
        FirebaseFirestoreApiRider.getUserProfile(uid).addOnSuccessListener {
            // role is set on the object read back, then the User is serialised with Jackson under
            // the "user" key.
            val user = it.toObject(User::class.java)!!.apply { role = "rider" }
            MySharedPreferences[RuntimeEnvironment.getApplication()].edit()
                .putString("user", ObjectMapper().writeValueAsString(user)).apply()
        }
        // Without this idle, the success listener may not yet have stored "user" when a test
        // starts MainActivity.
        idle()
    }

    @After
    fun signOut() = auth.signOut()

    /**
     * setup() takes the activity through create, start and resume. The intent defaults to an
     * explicit one for type. The trailing idle lets the loads the activity started finish before
     * the test reads views.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** A driver document as the driver's sign-up leaves it; returns its id. */
    fun seedDriver(city: String = "", active: Boolean = true, favourite: Boolean = false): String {
        // Twelve characters of a random UUID keep ids apart. The last six characters of the id
        // become driver_code, which tests type into the add-by-code dialog.
        val id = "drv" + UUID.randomUUID().toString().take(12)
        // last_name is the id, so a listed name of the form "Dan <id>" tells drivers apart.
        // isActive and address_city decide whether a booking can reach this driver.
        root.collection("Driver").document(id).set(hashMapOf("first_name" to "Dan", "last_name" to id,
            "phone" to "+15550001", "isActive" to active, "address_city" to city,
            "profile_image_url" to "profile/$id.png", "driver_code" to id.takeLast(6)))
        // A favourite is recorded for uid, so this relies on signInRider having run first.
        if (favourite) FirebaseFirestoreApiRider.setFavouriteDriver(uid, id)
        idle()
        return id
    }

    /**
     * Idles first so the task can complete. Reading result of an unfinished Task throws.
     */
    fun <T> result(task: Task<T>): T = task.also { idle() }.result

    fun startMain(): MainActivity = start(MainActivity::class.java)

    /** Starts the activity that [from] last started, from its own intent. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // Takes the intent off the shadow's record of started activities, so each start can be
        // followed once. The assert fails if that start was for another class.
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(type.name, intent.component!!.className)
        return start(type, intent)
    }
}
