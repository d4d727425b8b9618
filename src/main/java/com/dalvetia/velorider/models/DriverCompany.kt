/*
 * Holds a company identifier and name whose string form shows only the name.
 */
package com.dalvetia.velorider.models

class DriverCompany(
    var _id: String? = null,
    var name: String? = null
) {
    override fun toString(): String {
        // A null name yields an empty string, so callers such as list adapters never display null
        // text.
        return name ?: ""
    }
}
