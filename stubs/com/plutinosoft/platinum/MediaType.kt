// Stand-in for Platinum UPnP's MediaType: the kind of item a control point casts.
package com.plutinosoft.platinum

enum class MediaType {
    TYPE_UNKNOWN,
    TYPE_VIDEO,
    TYPE_AUDIO,
    TYPE_IMAGE,
}
