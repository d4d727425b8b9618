/*
 * Shows a one-screen guide on keeping this app running in the background on the current device's
 * brand, then reports the outcome over EventBus. onCreate binds every view and passes
 * Brand.ofCurrentDevice to setUiFor, which fills in texts, hides sections and wires the settings
 * button through setupButtonAction. The done button, onActivityResult and brands that need no
 * guide all lead to onWhitelistingFinished, which posts a WhitelistingFinishedEvent and closes the
 * activity. Views must be bound before setUiFor runs, because the lateinit fields are read there.
 */
package com.dranetec.sdk.permissions

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.dranetec.sdk.R
import com.dranetec.sdk.logger.HTLogger
import com.dranetec.sdk.utils.openUrl
import org.greenrobot.eventbus.EventBus

internal class WhitelistingActivity : Activity() {

    companion object {

        const val TAG = "WhitelistingAct"

        /**
         * Each package and activity class pair below becomes an explicit ComponentName in
         * setupButtonAction to open that vendor's settings screen.
         */
        const val HUAWEI_PACKAGE = "com.huawei.systemmanager"
        const val HUAWEI_COMPONENT = "com.huawei.systemmanager.optimize.process.ProtectActivity"

        const val SAMSUNG_PACKAGE = "com.samsung.android.lool"
        const val SAMSUNG_COMPONENT = "com.samsung.android.sm.battery.ui.setting.BatterySettingsActivity"

        const val XIAOMI_PACKAGE = "com.miui.securitycenter"
        const val XIAOMI_COMPONENT = "com.miui.permcenter.autostart.AutoStartManagementActivity"

        const val ONEPLUS_PACKAGE = "com.oneplus.security"
        const val ONEPLUS_COMPONENT = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"

    }

    private lateinit var autostartSection: View
    private lateinit var batteryManagerSection: View
    private lateinit var lockAppSection: View

    private lateinit var buttonDone: Button
    private lateinit var buttonSettings: Button

    private lateinit var settingsTitle: TextView
    private lateinit var autostartHeader: TextView
    private lateinit var autostartText: TextView
    private lateinit var batteryManagerText: TextView
    private lateinit var batteryManagerHeader: TextView
    private lateinit var lockAppText: TextView

    /**
     * Read once, on first use, from this app's label in the package manager; the brand strings
     * format it in, some of them two or three times.
     */
    private val appName by lazy {
        packageManager.getApplicationLabel(
            packageManager
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HTLogger.d(TAG, "onCreate")
        setContentView(R.layout.ht_whitelisting_activity)
        // The view ids must exist in ht_whitelisting_activity, or later use of these lateinit
        // fields fails.
        buttonDone = findViewById(R.id.ht_whitelisting_button_done)
        buttonSettings = findViewById(R.id.ht_whitelisting_button_settings)
        settingsTitle = findViewById(R.id.ht_whitelist_setting_title)

        autostartSection = findViewById(R.id.ht_autostart_section)
        autostartHeader = findViewById(R.id.ht_autostsart_header)
        autostartText = findViewById(R.id.ht_autostart_text)

        batteryManagerSection = findViewById(R.id.ht_battery_manager_section)
        batteryManagerHeader = findViewById(R.id.ht_battery_manager_header)
        batteryManagerText = findViewById(R.id.ht_battery_manager_text)

        lockAppSection = findViewById(R.id.ht_lock_app_section)
        lockAppText = findViewById(R.id.ht_lock_app_text)

        val brand = Brand.ofCurrentDevice
        HTLogger.d(TAG, "Showing hint for brand $brand")
        setUiFor(brand)
    }

    /**
     * Samsung, Huawei, Xiaomi and OnePlus get their own texts and settings target. Any other brand
     * gets a title-only screen if NEED_WHITELISTING contains it; otherwise the activity ends at
     * once with promptShown false.
     */
    private fun setUiFor(brand: Brand) {
        when (brand) {
            Brand.Samsung -> setUpForSamsung()
            Brand.Huawei -> setUpForHuawei()
            Brand.Xiaomi -> setUpForXiaomi()
            Brand.OnePlus -> setUpForOnePlus()
            else -> {
                if (WhitelistingStep.NEED_WHITELISTING.contains(brand)) {
                    setUpForOther(brand.name)
                } else {
                    // finish() does not return from this method, so the link and done button below
                    // are still set up.
                    onWhitelistingFinished(false)
                }

            }
        }

        val dontKillMyAppButton = findViewById<View>(R.id.ht_bDontkillmyapp)

        // The link shows only when the brand has a suffix, which becomes the page path on that
        // site; otherwise the button is hidden.
        brand.dontKillMyAppSuffix?.let { suffix ->
            dontKillMyAppButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    this@WhitelistingActivity.openUrl("https://dontkillmyapp.com/$suffix#user-solution-title")
                }
            }
        } ?: run {
            dontKillMyAppButton.visibility = View.GONE
        }
        // Tapping done always reports promptShown true.
        buttonDone.setOnClickListener { onWhitelistingFinished() }
    }

    private fun setUpForHuawei() {
        settingsTitle.text = getString(R.string.ht_whitelist_settings_title_huawei)
        // This format string takes appName three times, so it is passed three times.
        autostartText.text = getString(R.string.ht_whitelist_setting_auto_start_emui, appName, appName, appName)
        batteryManagerText.text = getString(R.string.ht_whitelist_setting_power_manager_emui, appName)
        lockAppText.text = getString(R.string.ht_whitelist_setting_app_lock_emui, appName)

        setupButtonAction(HUAWEI_PACKAGE, HUAWEI_COMPONENT)
    }

    private fun setUpForOnePlus() {
        settingsTitle.text = getString(R.string.ht_whitelist_settings_title_oneplus)
        autostartHeader.text = getString(R.string.ht_whitelist_setting_autostart_header_oneplus)
        // OnePlus also replaces the autostart and battery headers, which the other brands leave as
        // they are in the layout.
        autostartText.text = getString(R.string.ht_whitelist_setting_auto_start_oneplus, appName)

        batteryManagerHeader.text = getString(R.string.ht_whitelist_setting_battery_manager_header_oneplus)
        batteryManagerText.text = getString(R.string.ht_whitelist_setting_power_manager_oneplus)

        lockAppText.text = getString(R.string.ht_whitelist_setting_app_lock_oneplus, appName)

        setupButtonAction(ONEPLUS_PACKAGE, ONEPLUS_COMPONENT)

    }

    private fun setUpForXiaomi() {
        settingsTitle.text = getString(R.string.ht_whitelist_settings_title_xiaomi)
        autostartText.text = getString(R.string.ht_whitelist_setting_auto_start_miui, appName)
        batteryManagerText.text = getString(R.string.ht_whitelist_setting_power_manager_miui, appName)
        lockAppText.text = getString(R.string.ht_whitelist_setting_app_lock_miui, appName)

        setupButtonAction(XIAOMI_PACKAGE, XIAOMI_COMPONENT)
    }

    private fun setUpForSamsung() {
        settingsTitle.text = getString(R.string.ht_whitelist_settings_title_samsung)

        // Samsung shows only the battery manager section, so the autostart and lock sections are
        // hidden.
        autostartSection.visibility = View.GONE

        batteryManagerText.text = getString(R.string.ht_whitelist_setting_power_manager_samsung, appName, appName)

        lockAppSection.visibility = View.GONE

        setupButtonAction(SAMSUNG_PACKAGE, SAMSUNG_COMPONENT)
    }

    /**
     * All instruction sections and the settings button are hidden, leaving the title, the done
     * button and any external link. capitalize() upper-cases only the first character of the enum
     * name.
     */
    private fun setUpForOther(brand: String) {
        settingsTitle.text = getString(R.string.ht_whitelist_settings_title_other, brand.capitalize())
        autostartSection.visibility = View.GONE
        batteryManagerSection.visibility = View.GONE
        lockAppSection.visibility = View.GONE
        buttonSettings.visibility = View.GONE
    }


    /**
     * Any request or result code ends the flow the same way as tapping done.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        HTLogger.d(TAG, "onActivityResult for code $requestCode")
        onWhitelistingFinished()
    }

    /**
     * Whether the vendor screen resolves is checked once here, when the screen is set up, not on
     * each click; the listener then reuses that choice.
     */
    private fun setupButtonAction(packageName: String, component: String) {
        val intent = Intent().apply {
            this.component = ComponentName(packageName, component)
            // NEW_TASK lets the vendor activity start outside this activity's task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val activities = packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        HTLogger.d(com.dranetec.sdk.permissions.WhitelistingActivity.Companion.TAG, "Resolved handlers $activities")

        // Fall back to the app details screen when the vendor settings page is unavailable
        var resolvedIntent = intent
        if (activities.isEmpty()) {
            resolvedIntent = getAppSettingsIntent(this)
        }

        buttonSettings.setOnClickListener {
            // Even a resolved intent can fail to start, for example when the vendor activity is
            // not exported, so any Throwable is caught rather than crashing the screen.
            try {
                startActivity(resolvedIntent)
            } catch (t: Throwable) {
                HTLogger.w(
                    com.dranetec.sdk.permissions.WhitelistingActivity.Companion.TAG,
                    "Failed to navigate to the settings $t"
                )
                Toast.makeText(
                    this,
                    "Can't navigate to whitelisting pp",
                    Toast.LENGTH_LONG
                ).show()
                // Disabling the button stops repeated taps from retrying a launch that has already
                // failed.
                buttonSettings.isEnabled = false
            }
        }
    }

    /**
     * Posts before finishing, so listeners learn the outcome even though the activity is going
     * away; promptShown is false only when the brand needs no guide.
     */
    private fun onWhitelistingFinished(promptShown: Boolean = true) {
        HTLogger.d(com.dranetec.sdk.permissions.WhitelistingActivity.Companion.TAG, "onWhitelistingFinished")
        EventBus.getDefault().post(
            com.dranetec.sdk.permissions.WhitelistingFinishedEvent(
                promptShown
            )
        )
        this.finish()
    }

    /**
     * Opens the system app details page for ctx's package, addressed by a "package" scheme URI
     * built with Uri.fromParts.
     */
    private fun getAppSettingsIntent(ctx: Context): Intent =
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                "package",
                ctx.packageName, null
            )
        )
            .apply {
                // NO_ANIMATION skips the transition animation when the settings page opens.
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

}
