/*
 * Sealed base class holding a public name and an integer value private to it.
 */
package com.alpha.networkfile.rclone

sealed class NameValuePair(val name: String, private val value: Int) {
}
