/*
 * Holds a company's identifier and name, both optional and null by default.
 */
package com.dalvetia.velorider.models

data class Company(
    var _id: String? = null,
    var name: String? = null
)
