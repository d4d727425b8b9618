/*
 * Event posted when whitelisting ends, recording whether the guide appeared.
 */
package com.dranetec.sdk.permissions

import com.dranetec.sdk.service.eventbus.BaseMessageEvent

internal class WhitelistingFinishedEvent(
    val promptShown: Boolean
) : BaseMessageEvent("WhitelistingFinishedEvent")
