/*
 * Extension that returns true only for a Success whose data is non-null.
 */
package com.alpha.networkfile.rclone

fun RcloneResult.isSuccessWithData(): Boolean {
    return this is RcloneResult.Success && this.data != null
}
