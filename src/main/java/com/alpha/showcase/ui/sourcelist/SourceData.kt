package com.alpha.showcase.ui.sourcelist

import mj.m_2

/**
 * Source record: a type name with its payload as one string.
 */
@m_2
data class SourceData(val type: String, val data: String)
