/*
 * Carries whether the app became visible (true) or went to the background (false), under the
 * VisibilityEvent label.
 */
package com.dranetec.sdk.service.health.receivers

import com.dranetec.sdk.service.eventbus.BaseMessageEvent

class VisibilityTransitionEvent(val visible : Boolean) : BaseMessageEvent("VisibilityEvent") {
}
