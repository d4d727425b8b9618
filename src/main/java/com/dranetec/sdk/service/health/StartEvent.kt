/*
 * Pairs a start trigger with an optional previous session state, which defaults to null.
 */
package com.dranetec.sdk.service.health

data class StartEvent(
    val startTrigger: StartTrigger,
    val previousSessionState: PreviousSessionState? = null
)
