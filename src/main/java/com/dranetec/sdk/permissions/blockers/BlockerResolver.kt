/*
 * Contract for listing current blockers and launching the screen that clears one.
 */
package com.dranetec.sdk.permissions.blockers

import com.dranetec.sdk.Blocker

interface BlockerResolver {
    val blockers: Set<Blocker>
    fun resolve(blocker: Blocker)
}
