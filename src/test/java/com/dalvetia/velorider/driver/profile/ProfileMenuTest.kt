/*
 * Runs the driver app's profile tab under Robolectric. Each test signs in a driver with seeded
 * document fields, starts the main activity, selects the profile tab, then exercises the header,
 * the menu rows and the screens they open. The private helpers read back what the tests assert on:
 * view text, the nav controller's current destination, the fragment shown in the nav host, the
 * Firestore Driver document, stored Storage bytes and queued started or stopped services.
 * Asynchronous listeners, uploads and navigation are settled with idle() or waitFor before any
 * assertion reads their effect.
 */
package com.dalvetia.velorider.driver.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.SignInActivity
import com.dalvetia.velorider.UpdatePhoneActivity
import com.dalvetia.velorider.driver.DriverTestBase
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.driver.fragments.settings.SettingsFragment
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.notifications.MyFirebaseInstanceIDService
import com.dranetec.sdk.DraneTecMessagingService
import com.dalvetia.velorider.utils.DraneTecUtils
import com.dranetec.sdk.CoreSDKProvider
import com.dranetec.sdk.DraneTec
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File

/** The driver's profile destination of MainDriverActivity and what its menu opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileMenuTest : DriverTestBase() {
    /**
     * Driver code seeded by openProfile. It is regenerated on every call, so the wait in
     * openProfile passes only once this driver's document has been bound to the header.
     */
    private lateinit var code: String
    /**
     * Set by openProfile, or directly by a test that needs a custom start. Every view helper below
     * reads it, so it must be assigned first.
     */
    private lateinit var activity: MainDriverActivity

    /**
     * The defaults are merged with extra on the right, and Kotlin map plus lets later keys win. A
     * test can therefore replace a default such as "state" or add fields like "profile_image_url".
     */
    private fun openProfile(extra: Map<String, Any> = emptyMap()): MainDriverActivity {
        // Six random digits behind the prefix, e.g. 100000..999999 may give "VD482913".
        code = "VD" + (100000..999999).random()
        signIn(extra = mapOf("driver_code" to code, "profile_status_message" to "Approved",
            "car_model" to "Corolla", "car_color" to "Blue", "state" to "Texas") + extra)
        grantLocation()
        activity = startMain()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        // Returns only after the code text shows the generated code, which proves the driver
        // document reached the profile screen.
        waitFor("profile") { text(R.id.textView_code) == code }
        return activity
    }

    /**
     * Null-safe on both the view and its text, so a condition inside waitFor simply stays false
     * while the layout is not there yet.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
    private fun nav(): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)
    /**
     * The nav host's primary navigation fragment is the current destination's fragment; the !!
     * throws if the nav host has not set one yet.
     */
    private fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Searches only rows attached to the RecyclerView, so a row must be laid out on screen; the
     * tall screen qualifier on the class keeps every row attached. single throws when no row or
     * more than one row carries the title.
     */
    private fun row(title: String): View {
        val rv = activity.findViewById<RecyclerView>(R.id.recyclerView_settings)!!
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.textView_date_time).text == title }
    }

    /**
     * The idle() lets the navigation or dialog triggered by the row run before the caller inspects
     * it.
     */
    private fun tap(title: String) { row(title).performClick(); idle() }

    /**
     * The success listener fills data asynchronously and idle() runs it. The result is null when
     * the document is missing or the read does not succeed.
     */
    private fun driverDoc(): Map<String, Any>? {
        var data: Map<String, Any>? = null
        col("Driver").document(uid).get().addOnSuccessListener { data = it.data }
        idle()
        return data
    }

    /**
     * Reads the private "objects" field of the Storage instance by reflection as a map from path
     * to bytes. It returns null for a path that was never uploaded.
     */
    @Suppress("UNCHECKED_CAST")
    private fun stored(path: String) = (FirebaseStorage::class.java.getDeclaredField("objects")
        .apply { isAccessible = true }.get(FirebaseStorage.getInstance()) as Map<String, ByteArray>)[path]

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pixels of the decoded photo
    fun profileScreen_bindsLiveDriver_sharesAndCopiesCode() {
        // A 40x30 image filled with red; the test later checks the centre pixel to prove that this
        // photo was downloaded and decoded.
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // nanoTime makes the path unique, so an earlier upload cannot satisfy the pixel check.
        val path = "DRIVER_PROFILE_PICTURE/dana" + System.nanoTime() + ".png"
        FirebaseStorage.getInstance().reference.child(path)
            .putBytes(ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        openProfile(mapOf("profile_image_url" to path))
        val image = activity.findViewById<ImageView>(R.id.imageView_profile_image)
        waitFor("photo") { (image.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } == Color.RED }
        assertEquals("Dana", text(R.id.textView_name))
        assertEquals("Approved", text(R.id.textView_status))
        // The screen is already open when this write happens, so the name and status must follow a
        // live listener rather than a one-time read.
        col("Driver").document(uid).update(mapOf("first_name" to "Dina", "profile_status_message" to "On hold"))
        waitFor("live update") { text(R.id.textView_name) == "Dina" }
        assertEquals("On hold", text(R.id.textView_status))

        // The header share icon starts ACTION_SEND directly, while the "Share" menu row at the end
        // of the next test wraps its intent in a chooser.
        activity.findViewById<View>(R.id.imageView_share).performClick()
        val share = nextStarted(activity)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))
        activity.findViewById<View>(R.id.imageView_copy).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(code, clip.getItemAt(0).text)
    }

    /**
     * Each menu row must navigate to its own destination. Every row except Profile Info and My QR
     * must also pass the loaded driver as the "driver" Parcelable argument, identified by its
     * driver code.
     */
    @Test
    fun menu_opensEachDestinationWithTheDriver() {
        openProfile()
        for ((title, dest) in listOf("Profile Info" to R.id.settingsProfileFragment, "My QR" to R.id.MyQRFragment,
            "Account Type" to R.id.settingsAccountFragment, "Vehicle Information" to R.id.settingsCarFragment,
            "Insurance" to R.id.settingsInsuranceFragment, "Documents" to R.id.documentsFragment,
            "Settings" to R.id.settingsFragment)) {
            row(title).performClick() // checked before the destination lays out (the onboarding steps' tests cover some of them)
            assertEquals(title, dest, nav().currentDestination!!.id)
            if (dest != R.id.settingsProfileFragment && dest != R.id.MyQRFragment)
                assertEquals(title, code, nav().currentBackStackEntry!!.arguments!!.getParcelable<Driver>("driver")!!.driver_code)
            // Popping and idling returns to the profile list, so row() can find the next title
            // among the attached children.
            nav().popBackStack()
            idle()
        }
        tap("Share")
        val chooser = nextStarted(activity)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Checks only the https prefix of the shared text, not the exact link.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://"))
    }

    @Test
    fun myQr_showsNamesCarAndQrOfDriverCode() {
        openProfile()
        tap("My QR")
        // The QR image is produced asynchronously; the wait ends once the ImageView holds a bitmap
        // drawable.
        waitFor("qr") { (activity.findViewById<ImageView>(R.id.iv_qr_code).drawable as? BitmapDrawable) != null }
        assertEquals(listOf("Dana", "Lee", "Corolla", "Blue"),
            listOf(R.id.tv_first_name, R.id.tv_last_name, R.id.tv_car_model, R.id.tv_car_color).map { text(it) })
        // The generated QR bitmap is expected to be 800 pixels wide.
        assertEquals(800, (activity.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun documents_cameraAndGalleryPicksUploadedStoredAndSubmitted() {
        // Seeds New York as the state, which makes the extra license rows visible; the last test
        // checks that they stay gone for the default Texas.
        openProfile(mapOf("state" to "New York"))
        tap("Documents")
        val root = shown().requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.imageView_hack_license).visibility)

        // Without camera permission, the first tap must request CAMERA and nothing else. Granting
        // it afterwards lets the later picks reach the chooser.
        root.findViewById<View>(R.id.imageView_license).performClick()
        idle()
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)

        // Clicks a document image, picks a chooser item and answers the started activity with
        // RESULT_OK. Item 0 must start ACTION_IMAGE_CAPTURE and any other item must start
        // ACTION_PICK.
        fun pick(view: Int, item: Int, result: Intent) {
            root.findViewById<View>(view).performClick()
            idle()
            val chooser = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            shadowOf(chooser.listView).performItemClick(item)
            idle()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(if (item == 0) MediaStore.ACTION_IMAGE_CAPTURE else Intent.ACTION_PICK, started.intent.action)
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
            idle()
        }
        // A camera result carries a bitmap in the "data" extra.
        pick(R.id.imageView_license, 0, Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)))
        val file = File.createTempFile("reg", ".png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A gallery result carries a file Uri as its data, so a real PNG is written to a temp file
        // first.
        pick(R.id.imageView_registration, 1, Intent().setData(Uri.fromFile(file)))
        // Uploads finish asynchronously; the wait ends once the view model's driver holds both
        // image paths.
        waitFor("uploads") { viewModelDriver()?.let { it.driver_LIC_imageURL != null && it.car_registration_imageURL != null } == true }
        val license = viewModelDriver()!!.driver_LIC_imageURL
        assertTrue(license.startsWith("DRIVER_LICENSE/$uid"))
        assertTrue(stored(license)!!.isNotEmpty())
        assertTrue(stored(viewModelDriver()!!.car_registration_imageURL)!!.isNotEmpty())

        // Submit must save the driver and navigate back to the profile. The stored document then
        // holds the same license path as the view model.
        root.findViewById<View>(R.id.Submit).performClick()
        waitFor("saved and back") { nav().currentDestination!!.id == R.id.navigation_profile }
        assertEquals(license, driverDoc()!!["driver_LIC_imageURL"])
    }

    /**
     * Returns null when the shown fragment is not DocumentsFragment or the driver LiveData has no
     * value. The view model is requested with the fragment as owner.
     */
    private fun viewModelDriver(): Driver? =
        (shown() as? com.dalvetia.velorider.driver.fragments.documents.DocumentsFragment)?.let {
            androidx.lifecycle.ViewModelProvider(it).get(com.dalvetia.velorider.driver.fragments.documents.DocumentsViewModel::class.java).driver.value
        }

    private fun settings(): SettingsFragment {
        tap("Settings")
        val fragment = shown() as SettingsFragment
        // Waits until the active switch is loaded as checked; the settings tests toggle it from
        // that state.
        waitFor("settings") { fragment.activePreference!!.isChecked }
        return fragment
    }

    /** The account of the SDK instance the app uses. */
    private fun sdkAccount() = (DraneTec::class.java.getDeclaredField("mSdkProvider").apply { isAccessible = true }
        .get(DraneTec.getInstance(DraneTecUtils.getPubKey(app))) as CoreSDKProvider).accountRepository

    /**
     * generateSequence stops at the first null, so each call drains every queued service intent.
     * Calling it discards what it returns.
     */
    private fun startedServices() = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toList()
    private fun stoppedServices() = generateSequence { shadowOf(app).nextStoppedService }.map { it.component!!.className }.toList()

    @Test
    fun settings_activeSwitchWritesStatusAndSdk_phoneOpensUpdate() {
        openProfile()
        val fragment = settings()
        assertEquals(driverDoc()!!["phone"], fragment.phonePreference!!.summary)
        // Drains services started during startup, so the later check only counts services
        // restarted by the switch.
        startedServices()
        val services = listOf(DraneTecMessagingService::class.java.name, MyFirebaseInstanceIDService::class.java.name)

        // Switching off must write isActive false, stop both services and update the SDK account.
        // The account's device name is the first and last name joined by a space.
        fragment.activePreference!!.performClick()
        waitFor("inactive") { driverDoc()!!["isActive"] == false && stoppedServices().containsAll(services) }
        assertFalse(fragment.activePreference!!.isChecked)
        assertEquals("Dana Lee", sdkAccount().deviceName)
        assertTrue(sdkAccount().deviceMetaData!!.contains("\"isActive\":false"))

        // Switching back on must write isActive true and start both services again.
        fragment.activePreference!!.performClick()
        waitFor("active") { driverDoc()!!["isActive"] == true }
        waitFor("services") { startedServices().containsAll(services) }
        assertTrue(sdkAccount().deviceMetaData!!.contains("\"isActive\":true"))

        fragment.phonePreference!!.performClick()
        assertEquals(UpdatePhoneActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun logout_confirmDeletesTokensSignsOutAndOpensSignIn() {
        openProfile()
        // Two FCM token documents for this uid; logout must delete each of them.
        val tokens = (1..2).map { "tok-$uid-$it" }
        tokens.forEach { col("FCM_Tokens").document(it).set(mapOf("user_id" to uid, "user_type" to "driver", "platform" to "Android")) }
        idle()
        tap("Logout")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        tokens.forEach { t ->
            var exists = true
            // exists starts as true, so a read whose listener never runs makes the assertion fail
            // instead of passing.
            col("FCM_Tokens").document(t).get().addOnSuccessListener { exists = it.exists() }
            idle()
            assertFalse(t, exists)
        }
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(SignInActivity::class.java.name, nextStarted(activity)!!.component!!.className)
        assertTrue(activity.isFinishing)
    }

    // ---- rules and branches

    @Test
    fun menuTapsWaitForTheProfile_logoutNoKeepsDriverSignedIn() {
        // Starts without openProfile and deletes the driver document before opening the tab. A
        // menu tap must then leave the profile in place until a driver loads.
        signIn()
        grantLocation()
        activity = startMain()
        col("Driver").document(uid).delete()
        idle()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        idle()
        tap("Documents")
        assertEquals(R.id.navigation_profile, nav().currentDestination!!.id)
        // Creating the document afterwards must bind the profile; the same menu is then usable.
        col("Driver").document(uid).set(mapOf("first_name" to "Dana", "profile_status_code" to 102))
        waitFor("loaded") { text(R.id.textView_name) == "Dana" }
        tap("Logout")
        // Declining logout must keep the same user signed in and the activity open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun settings_goingInactiveWithAnActiveRideIsRefused() {
        openProfile()
        // Seeds an order for this driver with ACCEPTED status, so going inactive must be refused.
        order(true, System.currentTimeMillis() - 60_000, "ACCEPTED", mapOf("driver_id" to uid))
        val fragment = settings()
        fragment.activePreference!!.performClick()
        waitFor("dialog") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        // After the refusal the switch stays checked and the document keeps isActive true; the
        // dialog shows the second inactive alert message.
        assertTrue(fragment.activePreference!!.isChecked)
        assertEquals(true, driverDoc()!!["isActive"])
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.profile_inactive_alert_msg2), dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }

    @Test
    fun documents_newYorkRowsOnlyForThatState_cancelledPickKeepsDocument() {
        // Default state is Texas, so all four New York document rows must be GONE.
        openProfile()
        tap("Documents")
        val root = shown().requireView()
        for (id in listOf(R.id.textView21, R.id.imageView_hack_license, R.id.textView23, R.id.imageView_tlc_license))
            assertEquals(View.GONE, root.findViewById<View>(id).visibility)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        root.findViewById<View>(R.id.imageView_insurance).performClick()
        idle()
        shadowOf((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView).performItemClick(0)
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        // A cancelled camera result must leave the insurance image path null in the view model.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertNull(viewModelDriver()!!.insurance_cert_imageURL)
    }
}
