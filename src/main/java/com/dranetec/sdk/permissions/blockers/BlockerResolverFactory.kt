/*
 * Returns the BlockerResolver held by Injector; @JvmStatic lets Java call getResolver without
 * naming the companion.
 */
package com.dranetec.sdk.permissions.blockers

import com.dranetec.sdk.utils.Injector
import kotlin.jvm.JvmStatic

class BlockerResolverFactory {

    companion object FACTORY {
        @JvmStatic
        fun getResolver(): BlockerResolver {
            return Injector.blockerResolver
        }
    }
}
