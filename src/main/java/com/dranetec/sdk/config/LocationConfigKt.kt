/*
 * Names the JVM class that holds the top-level resource reader used for configuration defaults.
 */
@file:JvmName("LocationConfigKt")

package com.dranetec.sdk.config

import androidx.annotation.IntegerRes
import com.dranetec.sdk.utils.DraneTecInitProvider

internal fun getInteger(@IntegerRes resourceId: Int): Int =
    DraneTecInitProvider.applicationContext.resources.getInteger(resourceId)
