/*
 * Reads a value of type T once, or delivers values periodically.
 */
package com.dranetec.sdk.service

interface OsSensor<T> {
    suspend fun get(): T
    fun subscribe(interval: Int, block: (T) -> Unit)
    fun unsubscribe()
}
