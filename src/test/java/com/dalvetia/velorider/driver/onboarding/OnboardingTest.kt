/*
 * Walks the driver's onboarding in OnboardingActivity: the profile form it opens on, then the
 * company, car and insurance steps. Each step hands the next an updated Driver in its navigation
 * arguments. open() jumps to a later step with the Driver read from Firestore; type() and click()
 * fill the form, while takePhoto() and pick() answer the camera, gallery and selection screens a
 * step starts for a result. With the Choreographer paused, frames() is what moves the clock and
 * runs pending frames, so idle() and most helpers run it. The insurance step writes the Driver
 * document, and the submit test also checks the API server's device record.
 */
package com.dalvetia.velorider.driver.onboarding

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Address
import android.net.Uri
import android.location.Geocoder
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.MySharedPreferences
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.DriverTestBase
import com.dalvetia.velorider.driver.activities.MainDriverActivity
import com.dalvetia.velorider.driver.activities.OnboardingActivity
import com.dalvetia.velorider.driver.fragments.car.CarFragmentArgs
import com.dalvetia.velorider.driver.fragments.car.CarViewModel
import com.dalvetia.velorider.driver.fragments.company.CompanyFragmentArgs
import com.dalvetia.velorider.driver.fragments.insurance.InsuranceFragmentArgs
import com.dalvetia.velorider.driver.fragments.insurance.InsuranceViewModel
import com.dalvetia.velorider.driver.fragments.profile.ProfileFragment
import com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel
import com.dalvetia.velorider.models.Driver
import com.dalvetia.velorider.models.User
import com.dalvetia.velorider.utils.DraneTecUtils
import com.dranetec.sdk.DraneTec
import com.dranetec.sdk.freshSdk
import com.dranetec.sdk.service.DraneTecSDKService
import com.dranetec.stubserver.ApiServer
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Locale

/** The driver's onboarding as sign-in opens it: OnboardingActivity and its navigation graph. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : DriverTestBase() {

    // The text fields (hint and cursor) ask for a frame on every frame, so an idle() with frames on
    // demand never ends: frames run only as frames() moves the clock on
    @Before
    fun paceFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Eight 20 ms steps, 160 ms of clock per call, each running whatever frames and messages fall
     * due.
     */
    fun frames() = repeat(8) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    // a pending frame holds back the main looper's other messages (a Task's result) until it runs
    override fun idle() = frames()

    /**
     * Opens on the profile step, which the ViewModel cast in the first test relies on; frames()
     * lets its first reads land.
     */
    fun start(): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java)
            .putExtra("phone", "5550100")).setup().get().also { frames() }

    /**
     * Throws rather than returning null when no destination fragment is showing.
     */
    fun shown(a: OnboardingActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun destination(a: OnboardingActivity) = a.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    fun driver(): Driver {
        var d: Driver? = null
        // toObject maps the document onto Driver; the !! below fails if the read has not completed
        // within one frames() run.
        col("Driver").document(uid).get().addOnSuccessListener { d = it.toObject(Driver::class.java) }
        idle()
        return d!!
    }

    /** Opens a step of the graph with the Driver as its argument. */
    fun open(step: Int, d: Driver = driver()): OnboardingActivity = start().also {
        // Putting the Driver under "driver" jumps straight to a later step, holding the state the
        // earlier steps would have built.
        it.findNavController(R.id.nav_host_fragment).navigate(step, Bundle().apply { putParcelable("driver", d) })
        frames()
    }

    /**
     * Uses setText alone, with no key events or focus change; text-change listeners still fire.
     */
    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    /**
     * Every click ends with frames(), so its effects are on screen before the next line runs.
     */
    fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); frames() }

    /** Chooses "Take Photo" (or "Choose from Gallery") in the picker dialog and hands back the picture. */
    fun takePhoto(a: Activity, gallery: Boolean = false) {
        // A tiny 4×3 picture: the camera answer carries it under "data", and the gallery answer
        // reaches it through the registered uri.
        val picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val uri = Uri.parse("content://media/external/images/media/7")
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Any read of that uri through this resolver gets the PNG bytes, which is what the gallery
        // path loads.
        shadowOf(a.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
        // Item 0 is Take Photo and item 1 is Choose from Gallery, by position in the dialog's
        // list.
        val item = if (gallery) 1 else 0
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        val started = shadowOf(a).nextStartedActivityForResult.intent
        // The choice must start either the camera capture or a pick intent; anything else fails
        // here.
        assertEquals(if (gallery) Intent.ACTION_PICK else "android.media.action.IMAGE_CAPTURE", started.action)
        // receiveResult delivers the answer as if the started screen had returned RESULT_OK.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK,
            if (gallery) Intent().setData(uri) else Intent().putExtra("data", picture))
        frames()
    }

    @Test
    fun profileFormPhotoDateLanguagesAndNextOpenAccountStep() {
        signIn(100)
        col("company_list").document("co-$uid").set(mapOf("name" to "Fleet $uid"))
        col("company_list").document("0-$uid").set(mapOf("name" to "Aaa $uid")) // listed before it
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = start()
        // ViewModelProvider on the fragment returns the ViewModel the fragment already holds, so
        // vm sees the fragment's state.
        val vm = ViewModelProvider(shown(a) as ProfileFragment).get(ProfileViewModel::class.java)
        assertEquals("Dana", a.findViewById<EditText>(R.id.editText_first_name).text.toString())
        assertEquals("Next", a.findViewById<TextView>(R.id.button_next).text.toString())

        click(a, R.id.imageView_profile)
        takePhoto(a)
        // The upload sets profile_image_url to a path under DRIVER_PROFILE_PICTURE/ and uid; it is
        // polled because the upload finishes later.
        waitFor("photo uploaded") { vm.driver.value!!.profile_image_url?.startsWith("DRIVER_PROFILE_PICTURE/$uid") == true }

        click(a, R.id.editText_date_of_birth)
        val picker = (shown(a).childFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        // Month numbers count from zero here, so 2 comes out as 3 in the field's month/day/year
        // text.
        picker.updateDate(1990, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        assertEquals("3/5/1990", a.findViewById<EditText>(R.id.editText_date_of_birth).text.toString())

        click(a, R.id.button_add_language)
        val languages = shadowOf(a).nextStartedActivityForResult.intent
        // The languages screen answers with an ArrayList under "result", which the profile joins
        // with ", ".
        shadowOf(a).receiveResult(languages, Activity.RESULT_OK, Intent().putExtra("result", arrayListOf("English", "Polish")))
        frames()
        assertEquals("English, Polish", a.findViewById<TextView>(R.id.textView9).text.toString())
        click(a, R.id.radioButton_female)
        type(a, R.id.editText_full_address, "1 Main St")
        type(a, R.id.edittext_city, "Springfield")
        type(a, R.id.edittext_state, "Illinois")
        type(a, R.id.edittext_zip, "62701")
        // The index comes from the ViewModel's own list, so where the extra company sorts does not
        // matter.
        a.findViewById<Spinner>(R.id.spinner_companies).setSelection(vm.driverCompanies.value!!.indexOfFirst { it._id == "co-$uid" })
        click(a, R.id.button_next)

        assertEquals(R.id.companyFragment, destination(a))
        val d = CompanyFragmentArgs.fromBundle(shown(a).requireArguments()).driver
        // The city comes back lower-cased as springfield, even though Springfield was typed.
        assertEquals(listOf("Dana", "Female", "3/5/1990", "springfield", "62701", "co-$uid"),
            listOf(d.first_name, d.gender, d.date_of_birth, d.address_city, d.address_zip, d.driver_company_id))
        assertEquals(listOf("English", "Polish"), d.languages)
    }

    @Test
    fun accountTypeAndSsnSavedThenCarStep() {
        signIn(100)
        val a = open(R.id.companyFragment)
        click(a, R.id.radioButton_individual)
        // Choosing Individual hides the company-type choices.
        assertEquals(View.GONE, a.findViewById<View>(R.id.radioGroup_company_type).visibility)
        type(a, R.id.editText_ssn, "123-45-6789")
        click(a, R.id.button_save_company)

        assertEquals(R.id.carFragment, destination(a))
        val d = CarFragmentArgs.fromBundle(shown(a).requireArguments()).driver
        // The step passes the account type and SSN on to the car step in the Driver argument.
        assertEquals(listOf("Individual", "123-45-6789"), listOf(d.account_type, d.ssn))
    }

    @Test
    fun carFieldsImagesAndSpinnersSavedThenInsuranceStep() {
        signIn(100)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = open(R.id.carFragment)
        type(a, R.id.editText_state, "Illinois")
        type(a, R.id.editText_license_number, "D123")
        type(a, R.id.editText_reg_number, "R456")
        type(a, R.id.editText_license_plate_number, "PL 789")
        type(a, R.id.editText_license_vin_number, "VIN0001")
        type(a, R.id.editText_car_company, "Toyota")
        type(a, R.id.editText_model, "Prius")
        click(a, R.id.imageView_license)
        takePhoto(a, gallery = true)
        click(a, R.id.imageView_registration)
        takePhoto(a)
        val vm = ViewModelProvider(shown(a)).get(CarViewModel::class.java)
        waitFor("images uploaded") { vm.driver.value!!.run { driver_LIC_imageURL != null && car_registration_imageURL != null } }
        // Position 2 in the category, year and color spinners yields Van, 2022 and Silver in the
        // Driver checked below.
        listOf(R.id.spinner_categories, R.id.spinner_years, R.id.spinner_colors).forEach { a.findViewById<Spinner>(it).setSelection(2) }
        click(a, R.id.button_next)

        assertEquals(R.id.insuranceFragment, destination(a))
        val d = InsuranceFragmentArgs.fromBundle(shown(a).requireArguments()).driver
        assertEquals(listOf("Illinois", "D123", "R456", "PL 789", "VIN0001", "Toyota", "Prius", "Van", "2022", "Silver"),
            listOf(d.licenseState, d.driver_license_number, d.car_reg_number, d.license_plat_number, d.vin_number,
                d.car_company, d.car_model, d.car_category, d.car_year, d.car_color))
        assertEquals(true, d.driver_LIC_imageURL.startsWith("DRIVER_LICENSE/$uid"))
        assertEquals(true, d.car_registration_imageURL.startsWith("CAR_REGISTRATION/$uid"))
    }

    /** The device's geocoder backend: one address in Springfield for any name. */
    @Implements(Geocoder::class)
    class GeocoderBackend {
        /**
         * Answers the listener form of getFromLocationName at once, whatever max and bounds are
         * given, with one address built from the query.
         */
        @Implementation
        protected fun getFromLocationName(name: String, max: Int, a: Double, b: Double, c: Double, d: Double,
                                          listener: Geocoder.GeocodeListener) =
            listener.onGeocode(listOf(Address(Locale.US).apply {
                setAddressLine(0, "$name, Springfield"); locality = "Springfield"; adminArea = "Illinois"; postalCode = "62701"
            }))
    }

    /** Opens the screen that the view starts for a result, lets [use] work it, and hands its result back. */
    fun pick(a: OnboardingActivity, id: Int, use: (Activity) -> Unit) {
        click(a, id)
        val started = shadowOf(a).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        frames()
        use(screen)
        // Whatever code and data the screen set go back; without setResult that is RESULT_CANCELED
        // with no data.
        shadowOf(a).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        frames()
    }

    /**
     * childCount counts only the rows laid out, and each row is expected to be a CheckBox.
     */
    fun rows(s: Activity) = s.findViewById<RecyclerView>(R.id.recyclerView_myrides).let { r -> (0 until r.childCount).map { r.getChildAt(it) as CheckBox } }

    @Test
    @Config(shadows = [GeocoderBackend::class])
    fun selectionScreensReturnTheirChoicesToTheProfile() {
        signIn(100)
        // The language list comes from this remote config key, in this unsorted order.
        FirebaseRemoteConfig.published["Language_List"] = """{"LanguageList":["Spanish","English","French"]}"""
        col("company_list").document("co-$uid").set(mapOf("name" to "Fleet $uid"))
        val a = start()
        pick(a, R.id.button_add_language) { s ->
            val boxes = rows(s)
            // The screen lists the languages sorted by name.
            assertEquals(listOf("English", "French", "Spanish"), boxes.map { it.text.toString() })
            // Spanish is checked before English, and the profile later shows them in that order.
            boxes[2].performClick(); boxes[0].performClick()
            click(s, R.id.button_done)
        }
        pick(a, R.id.button_add_companies) { s ->
            assertEquals(View.GONE, s.findViewById<View>(R.id.progressBar).visibility)
            rows(s).single { it.text == "Fleet $uid" }.performClick()
            click(s, R.id.button_done)
        }
        pick(a, R.id.editText_full_address) { s ->
            assertEquals("Search Location", (s as AppCompatActivity).supportActionBar!!.title)
            // The search runs on the keyboard's search action, which reaches GeocoderBackend.
            s.findViewById<EditText>(R.id.editText_search).apply { setText("1 Main St") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            val list = s.findViewById<ListView>(R.id.listView_addresses)
            waitFor("address found") { list.adapter.count > 0 }
            list.performItemClick(null, 0, 0)
        }
        // Address, city, state and zip are all filled from the one Address the geocoder returned.
        assertEquals(listOf("Spanish, English", "Fleet $uid", "1 Main St, Springfield", "Springfield", "Illinois", "62701"),
            listOf(R.id.textView9, R.id.textView13, R.id.editText_full_address, R.id.edittext_city, R.id.edittext_state,
                R.id.edittext_zip).map { a.findViewById<TextView>(it).text.toString() })
        // The profile keeps the chosen company by its document id.
        assertEquals(listOf("co-$uid"), ViewModelProvider(shown(a)).get(ProfileViewModel::class.java).driver.value!!.companies)
    }

    private var server: ApiServer? = null

    @After
    fun stopServer() { server?.close() }

    fun insuranceImage(a: OnboardingActivity): InsuranceViewModel {
        click(a, R.id.imageView_insurance)
        takePhoto(a)
        val vm = ViewModelProvider(shown(a)).get(InsuranceViewModel::class.java)
        // Polls until the upload has set insurance_cert_imageURL under INSURANCE_CERTIFICATE/ and
        // uid.
        waitFor("insurance image uploaded") { vm.driver.value!!.insurance_cert_imageURL?.startsWith("INSURANCE_CERTIFICATE/$uid") == true }
        return vm
    }

    @Test
    fun insuranceSubmitMarksPendingApprovalStartsTrackingAndOpensMain() {
        signIn(100)
        server = ApiServer.start(0).apply { acceptKey(DraneTecUtils.getPubKey(app)) }
        freshSdk(app, server!!)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // With "user" removed, the user read back below can only have come from the submit.
        MySharedPreferences[app].edit().remove("user").commit()
        val a = open(R.id.insuranceFragment)
        assertEquals("Submit", a.findViewById<TextView>(R.id.button_submit).text.toString())
        type(a, R.id.editText_insurance_company, "Acme")
        type(a, R.id.editText_policy_number, "POL-1")
        type(a, R.id.editText_state, "Illinois")
        insuranceImage(a)
        click(a, R.id.button_submit)

        // Submitting moves the status from 100 to 101; Firestore returns the number as Long.
        waitFor("driver submitted") { driver().profile_status_code == 101L }
        val d = driver()
        val sdk = DraneTec.getInstance(DraneTecUtils.getPubKey(app))
        // The device_id written to the Driver document is the SDK's own deviceID.
        assertEquals(listOf("Pending Approval", "Acme", "POL-1", sdk.deviceID),
            listOf(d.profile_status_message, d.insurance_company, d.policy_number, d.device_id))
        val user = ObjectMapper().readValue(MySharedPreferences[app].getString("user", null), User::class.java)
        assertEquals(listOf("Dana Lee", d.phone, sdk.deviceID), listOf(user.name, user.phone, user.device_id))
        waitFor("onboarding ended") { a.isFinishing }
        // generateSequence drains the started-activity queue until it yields null, and any finds
        // MainDriverActivity among the entries.
        assertTrue(generateSequence { nextStarted(a) }.any { it.component?.className == MainDriverActivity::class.java.name })
        // The same check for services: tracking starts with DraneTecSDKService's start action.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.action == DraneTecSDKService.ACTION_START })
        var device: JsonObject? = null
        // Up to 100 rounds of a 100 ms sleep and idle, about ten seconds, until the server's
        // record of the device has device-meta.
        repeat(100) { if (device?.get("device-meta") == null) { Thread.sleep(100); idle(); device = server!!.device(sdk.deviceID) } }
        assertEquals("Dana Lee", device!!["name"].asString)
        // device-meta is a JSON string that names this Firebase uid as user_id.
        assertTrue(device!!["device-meta"].asString.contains("\"user_id\":\"$uid\""))
    }

    @Test
    fun profileNextWithoutPhotoSaysSoAndStays() {
        signIn(100)
        col("company_list").document("co-$uid").set(mapOf("name" to "Fleet $uid"))
        val a = start()
        click(a, R.id.button_next)
        // Next checks for the profile photo first and stays on the profile step.
        assertEquals("Please upload Profile Photo", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.profileFragment, destination(a))
    }

    @Test
    fun profilePhotoAsksForTheCameraThenShowsThePicker() {
        signIn(100)
        val a = start()
        click(a, R.id.imageView_profile)
        // Without CAMERA, the tap asks only for CAMERA and shows no picker yet.
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertEquals(null, ShadowDialog.getLatestDialog())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The permission answer is handed to the activity directly, as the system would after the
        // user allowed it.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        frames()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun companyAccountNeedsCompanyTypeAndTaxId() {
        signIn(100)
        val a = open(R.id.companyFragment)
        click(a, R.id.radioButton_company)
        // Choosing Company hides textInputLayout5 and shows the company-type choices.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.textInputLayout5, R.id.radioGroup_company_type)
            .map { a.findViewById<View>(it).visibility })
        click(a, R.id.button_save_company)
        // The checks come in order: company type first, then tax ID.
        assertEquals("Please Select Company Type", ShadowToast.getTextOfLatestToast())
        click(a, R.id.radioButton_llc)
        click(a, R.id.button_save_company)
        assertEquals("Please Enter Tax ID", ShadowToast.getTextOfLatestToast())
        type(a, R.id.edittext_tax_id, "12-3456789")
        click(a, R.id.button_save_company)
        // With both given, the step moves to the car step, whose arguments carry the saved
        // choices.
        val d = CarFragmentArgs.fromBundle(shown(a).requireArguments()).driver
        assertEquals(listOf("Company", "LLC", "12-3456789"), listOf(d.account_type, d.company_type, d.taxID))
    }

    @Test
    fun submittedDriverSavesCarInPlace() {
        // Status 101 with the car fields already filled, as for a driver who has already
        // submitted.
        signIn(101, mapOf("licenseState" to "Illinois", "driver_license_number" to "D1", "driver_LIC_imageURL" to "DRIVER_LICENSE/1",
            "car_reg_number" to "R1", "car_registration_imageURL" to "CAR_REGISTRATION/1", "car_company" to "Toyota",
            "car_model" to "Prius", "license_plat_number" to "PL 1", "vin_number" to "VIN1"))
        val a = open(R.id.carFragment)
        type(a, R.id.editText_model, "Camry")
        click(a, R.id.button_next)
        // For such a driver, Next writes the Driver document directly; the test polls until the
        // new model appears.
        waitFor("car saved") { driver().car_model == "Camry" }
    }

    @Test
    fun carNextNamesFirstMissingField() {
        signIn(100)
        val a = open(R.id.carFragment)
        type(a, R.id.editText_license_number, "D123")
        click(a, R.id.button_next)
        // Only the license number is filled, so the toast names license state, the first field
        // still missing.
        assertEquals("Please Enter License State", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.carFragment, destination(a))
    }

    @Test
    fun newYorkInsuranceNeedsHackLicenceImage() {
        signIn(100)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = open(R.id.insuranceFragment)
        // The hack license image appears only once the state reads New York.
        assertEquals(View.GONE, a.findViewById<View>(R.id.imageView_hack_license).visibility)
        type(a, R.id.editText_insurance_company, "Acme")
        type(a, R.id.editText_policy_number, "POL-1")
        type(a, R.id.editText_state, "New York")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imageView_hack_license).visibility)
        insuranceImage(a)
        click(a, R.id.button_submit)
        assertEquals("Please Add HACK License Image", ShadowToast.getTextOfLatestToast())
        // The submit is refused and the status stays 100, read back as Long.
        assertEquals(100L, driver().profile_status_code)
    }

    @Test
    fun approvedDriverSavesInsuranceInPlaceAndGoesBack() {
        signIn(102)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = open(R.id.insuranceFragment)
        // For status 102 the button reads Save instead of Submit.
        assertEquals("Save", a.findViewById<TextView>(R.id.button_submit).text.toString())
        type(a, R.id.editText_insurance_company, "Acme")
        type(a, R.id.editText_policy_number, "POL-2")
        type(a, R.id.editText_state, "Illinois")
        insuranceImage(a)
        click(a, R.id.button_submit)
        waitFor("insurance saved") { driver().policy_number == "POL-2" }
        // Saving leaves the status at 102 and sets no status message, then returns to the profile
        // step.
        assertEquals(listOf(102L, null), listOf(driver().profile_status_code, driver().profile_status_message))
        assertEquals(R.id.profileFragment, destination(a))
    }
}
