/*
 * Fixed tag names. Tags stores each one by its enum name.
 */
package com.dranetec.sdk.logger

internal enum class Tag {
    events, sync, json, database, sdkApi, geotag
}
