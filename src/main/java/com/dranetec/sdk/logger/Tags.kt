/*
 * A mutable set of tag strings that renders as a comma-joined list for the logger's tag. Each add
 * cleans its input and returns this, so calls can be chained.
 */
package com.dranetec.sdk.logger

internal class Tags {

    val tags = mutableSetOf<String>()

    constructor(tag: Tag) {
        add(tag)
    }

    constructor(clazz: Class<*>) {
        add(clazz)
    }

    constructor(tag: String) {
        add(tag)
    }

    fun add(tag: String): Tags {
        // Commas and colons are replaced so they cannot be confused with the separators in the
        // rendered tag. For example, "a:b" becomes "a<..>b".
        tags += tag.replace(",", "<comma>").replace(":", "<..>")
        return this
    }

    fun add(tag: Tag): Tags {
        add(tag.name)
        return this
    }

    fun add(clazz: Class<*>): Tags {
        add("class-" + clazz.simpleName)
        return this
    }

    override fun toString() = tags.joinToString(",")
}
