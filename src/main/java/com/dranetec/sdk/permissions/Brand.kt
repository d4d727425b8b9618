package com.dranetec.sdk.permissions

import android.os.Build
import java.util.Locale

/**
 * Device makers whose power management may stop tracking; dontKillMyAppSuffix is the maker's page
 * on dontkillmyapp.com (none for Other).
 */
enum class Brand(private val manufacturer: String, val dontKillMyAppSuffix: String?) {
    Samsung("samsung", "samsung"),
    Huawei("huawei", "huawei"),
    Xiaomi("xiaomi", "xiaomi"),
    OnePlus("oneplus", "oneplus"),
    Google("google", "google"),
    Nokia("hmd global", "nokia"),
    Other("", null);

    companion object {
        @JvmStatic
        val ofCurrentDevice: Brand
            get() {
                val maker = Build.MANUFACTURER.lowercase(Locale.ROOT)
                return values().firstOrNull { it != Other && maker.startsWith(it.manufacturer) }
                    ?: if (maker == "nokia") Nokia else Other
            }
    }
}
