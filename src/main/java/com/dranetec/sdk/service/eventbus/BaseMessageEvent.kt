/*
 * Base for bus events, carrying a type string set by each subclass.
 */
package com.dranetec.sdk.service.eventbus

open class BaseMessageEvent protected constructor(val eventType: String)
