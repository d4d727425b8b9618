package com.dalvetia.velorider.driver.onboarding

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dalvetia.velorider.R
import com.dalvetia.velorider.driver.DriverTestBase
import com.dalvetia.velorider.driver.activities.OnboardingActivity
import com.dalvetia.velorider.driver.fragments.car.CarFragmentArgs
import com.dalvetia.velorider.driver.fragments.company.CompanyFragmentArgs
import com.dalvetia.velorider.driver.fragments.insurance.InsuranceFragmentArgs
import com.dalvetia.velorider.driver.fragments.profile.ProfileFragment
import com.dalvetia.velorider.driver.fragments.profile.ProfileViewModel
import com.dalvetia.velorider.models.Driver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The driver's onboarding as sign-in opens it: OnboardingActivity and its navigation graph. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : DriverTestBase() {

    // The text fields' hint animation asks for a frame on every frame: frames come in real time only
    @Before
    fun paceFrames() = ShadowChoreographer.setPaused(true)

    fun frames() = repeat(8) { shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    fun start(): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java)
            .putExtra("phone", "5550100")).setup().get().also { frames() }

    fun shown(a: OnboardingActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    fun destination(a: OnboardingActivity) = a.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    fun driver(): Driver {
        var d: Driver? = null
        col("Driver").document(uid).get().addOnSuccessListener { d = it.toObject(Driver::class.java) }
        idle()
        return d!!
    }

    /** Opens a step of the graph with the Driver as its argument. */
    fun open(step: Int, d: Driver = driver()): OnboardingActivity = start().also {
        it.findNavController(R.id.nav_host_fragment).navigate(step, Bundle().apply { putParcelable("driver", d) })
        frames()
    }

    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); frames() }

    /** Chooses "Take Photo" in the picker dialog and hands back the camera's thumbnail. */
    fun takePhoto(a: Activity) {
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val started = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("android.media.action.IMAGE_CAPTURE", started.action)
        shadowOf(a).receiveResult(started, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)))
        frames()
    }

    @Test
    fun profileFormPhotoDateLanguagesAndNextOpenAccountStep() {
        signIn(100)
        col("company_list").document("co-$uid").set(mapOf("name" to "Fleet $uid"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = start()
        val vm = ViewModelProvider(shown(a) as ProfileFragment).get(ProfileViewModel::class.java)
        assertEquals("Dana", a.findViewById<EditText>(R.id.editText_first_name).text.toString())
        assertEquals("Next", a.findViewById<TextView>(R.id.button_next).text.toString())

        click(a, R.id.imageView_profile)
        takePhoto(a)
        waitFor("photo uploaded") { vm.driver.value!!.profile_image_url?.startsWith("DRIVER_PROFILE_PICTURE/$uid") == true }

        click(a, R.id.editText_date_of_birth)
        val picker = (shown(a).childFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(1990, 2, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames()
        assertEquals("3/5/1990", a.findViewById<EditText>(R.id.editText_date_of_birth).text.toString())

        click(a, R.id.button_add_language)
        val languages = shadowOf(a).nextStartedActivityForResult.intent
        shadowOf(a).receiveResult(languages, Activity.RESULT_OK, Intent().putExtra("result", arrayListOf("English", "Polish")))
        frames()
        assertEquals("English, Polish", a.findViewById<TextView>(R.id.textView9).text.toString())
        click(a, R.id.radioButton_female)
        type(a, R.id.editText_full_address, "1 Main St")
        type(a, R.id.edittext_city, "Springfield")
        type(a, R.id.edittext_state, "Illinois")
        type(a, R.id.edittext_zip, "62701")
        click(a, R.id.button_next)

        assertEquals(R.id.companyFragment, destination(a))
        val d = CompanyFragmentArgs.fromBundle(shown(a).requireArguments()).driver
        assertEquals(listOf("Dana", "Female", "3/5/1990", "springfield", "62701", "co-$uid"),
            listOf(d.first_name, d.gender, d.date_of_birth, d.address_city, d.address_zip, d.driver_company_id))
        assertEquals(listOf("English", "Polish"), d.languages)
    }

    @Test
    fun accountTypeAndSsnSavedThenCarStep() {
        signIn(100)
        val a = open(R.id.companyFragment)
        click(a, R.id.radioButton_individual)
        assertEquals(View.GONE, a.findViewById<View>(R.id.radioGroup_company_type).visibility)
        type(a, R.id.editText_ssn, "123-45-6789")
        click(a, R.id.button_save_company)

        assertEquals(R.id.carFragment, destination(a))
        val d = CarFragmentArgs.fromBundle(shown(a).requireArguments()).driver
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
        takePhoto(a)
        click(a, R.id.imageView_registration)
        takePhoto(a)
        a.findViewById<Spinner>(R.id.spinner_years).setSelection(1)
        click(a, R.id.button_next)

        assertEquals(R.id.insuranceFragment, destination(a))
        val d = InsuranceFragmentArgs.fromBundle(shown(a).requireArguments()).driver
        val years = a.resources.getStringArray(R.array.car_years)
        assertEquals(listOf("Illinois", "D123", "R456", "PL 789", "VIN0001", "Toyota", "Prius", years[1]),
            listOf(d.licenseState, d.driver_license_number, d.car_reg_number, d.license_plat_number, d.vin_number,
                d.car_company, d.car_model, d.car_year))
        assertEquals(true, d.driver_LIC_imageURL.startsWith("DRIVER_LICENSE/$uid"))
        assertEquals(true, d.car_registration_imageURL.startsWith("CAR_REGISTRATION/$uid"))
    }

    @Test
    fun selectionScreensReturnTheirChoicesToTheProfile() {
        signIn(100)
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.published["Language_List"] =
            """{"LanguageList":["Spanish","English","French"]}"""
        col("company_list").document("co-$uid").set(mapOf("name" to "Fleet $uid"))
        val a = start()

        click(a, R.id.button_add_language)
        var started = shadowOf(a).nextStartedActivityForResult.intent
        val lang = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        frames()
        val rows = lang.findViewById<RecyclerView>(R.id.recyclerView_myrides)
        val boxes = (0 until rows.childCount).map { rows.getChildAt(it) as CheckBox }
        assertEquals(listOf("English", "French", "Spanish"), boxes.map { it.text.toString() })
        boxes[2].performClick(); boxes[0].performClick()
        click(lang, R.id.button_done)
        shadowOf(a).receiveResult(started, shadowOf(lang).resultCode, shadowOf(lang).resultIntent)
        frames()
        assertEquals("Spanish, English", a.findViewById<TextView>(R.id.textView9).text.toString())
    }
}
