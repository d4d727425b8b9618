/*
 * Maps each start reason to an intent extra string and back, so the reason can travel through a
 * Bundle or Intent.
 */
package com.dranetec.sdk.service.health

enum class StartTrigger(val asIntentExtra: String) {
    BOOT("com.dranetec.sdk.service.health.StartTrigger.BOOT"),
    PUSH("com.dranetec.sdk.service.health.StartTrigger.PUSH"),
    SYNC("com.dranetec.sdk.service.health.StartTrigger.SYNC"),
    SDK_API("com.dranetec.sdk.service.health.StartTrigger.SDK_API"),
    INIT("com.dranetec.sdk.service.health.StartTrigger.INIT");

    companion object {
        /**
         * Any string not matching BOOT, PUSH, SYNC or SDK_API falls to INIT, including INIT's own
         * extra; for example, an unknown value yields INIT.
         */
        fun forExtra(extra: String): StartTrigger {
            return when (extra) {
                BOOT.asIntentExtra -> BOOT
                PUSH.asIntentExtra -> PUSH
                SYNC.asIntentExtra -> SYNC
                SDK_API.asIntentExtra -> SDK_API
                else -> INIT
            }
        }
    }
}
