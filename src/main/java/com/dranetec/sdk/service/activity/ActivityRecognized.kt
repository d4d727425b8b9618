package com.dranetec.sdk.service.activity

import com.google.android.gms.location.ActivityRecognitionResult
import com.dranetec.sdk.service.eventbus.BaseMessageEvent

/**
 * Wrapper class for ActivityRecognitionResult as MessageEvent
 *
 * @property result Activity recognition result
 */
internal class ActivityRecognized(val result: ActivityRecognitionResult) : BaseMessageEvent("activity")
