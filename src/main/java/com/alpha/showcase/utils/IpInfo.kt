package com.alpha.showcase.utils

import kotlinx.serialization.Serializable

/**
 * The answer of ipapi.co that Ip.getIpInfo decodes; the first commit names the class but no field of it, and the
 * decoder skips unknown keys.
 */
@Serializable
class IpInfo
