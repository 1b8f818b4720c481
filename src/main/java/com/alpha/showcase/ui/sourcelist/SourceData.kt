/*
 * A serializable pair of a type string and its data string.
 */
package com.alpha.showcase.ui.sourcelist

import kotlinx.serialization.Serializable

@Serializable
data class SourceData(val type: String, val data: String)
