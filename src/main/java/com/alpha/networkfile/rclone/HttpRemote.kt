package com.alpha.networkfile.rclone

/**
 * The "http" remote type, a single instance.
 */
object HttpRemote : NameValuePair("http", 1)
