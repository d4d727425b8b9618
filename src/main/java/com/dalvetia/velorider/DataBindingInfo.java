/*
 * Declares DataBindingInfo, an empty public class with no members.
 */
package com.dalvetia.velorider;

public class DataBindingInfo {
}
