/*
 * An event with no fields, identified only by the name it passes to its base class.
 */
package com.dranetec.sdk.eventbus

import com.dranetec.sdk.service.eventbus.BaseMessageEvent

internal class RestartRequiredEvent : BaseMessageEvent("restart_required") {
}
