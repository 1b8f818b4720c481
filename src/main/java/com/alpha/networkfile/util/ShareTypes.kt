package com.alpha.networkfile.util

/**
 * SMB share types (the low bits of a share's type, as NetShareEnum reports it).
 */
enum class ShareTypes(val value: Int) {
    STYPE_PRINTQ(1),
    STYPE_DEVICE(2),
    STYPE_IPC(3)
}
