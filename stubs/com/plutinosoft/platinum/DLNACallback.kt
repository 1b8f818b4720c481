// Stand-in for Platinum UPnP's DLNA callback: the native renderer reports each control-point action through it.
package com.plutinosoft.platinum

fun interface DLNACallback {
    fun onEvent(type: Int, param1: String, param2: String, param3: String)
}
