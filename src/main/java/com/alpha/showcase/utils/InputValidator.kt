/*
 * Context extensions that check input text for IP addresses, file names, paths, ports, URLs and
 * branch names. Each one returns true and calls the optional onValid callback when the value
 * passes. On failure it returns false and, only when showError is set, shows a toast with the
 * matching string resource through ToastHelper.
 */
package com.alpha.showcase.utils

import android.content.Context
import com.alpha.showcase.R
import java.net.URI

fun Context.validateIpAddress(
    value: String?,
    showError: Boolean = false,
    onValid: (() -> Unit)? = null
): Boolean {
    return when {
        value.isNullOrEmpty() -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidIpAddress))
            }
            false
        }

        // Rejects characters that are illegal in file names, and ':' among them means IPv6
        // literals and host:port forms are refused.
        value.contains("/") ||
            value.contains("\\") ||
            value.contains(":") ||
            value.contains("*") ||
            value.contains("?") ||
            value.contains("\"") ||
            value.contains("<") ||
            value.contains(">") ||
            value.contains("|") -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidIpAddress))
            }
            false
        }

        // The regex allows only 1 to 3 digits per octet, so toInt cannot fail, and the range check
        // then rejects values like 256.1.1.1.
        value.matches(Regex("^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$")) -> {
            val octets = value.split(".")
            val isValid = octets.all { octet ->
                val num = octet.toInt()
                num in 0..255
            }
            if (isValid) {
                onValid?.invoke()
                true
            } else {
                if (showError) {
                    ToastHelper.showToast(this, getString(R.string.invalidIpAddress))
                }
                false
            }
        }
        else -> {
            // Any other value that contains none of the rejected characters passes, for example a
            // host name such as nas.local, or 1.2.3.
            onValid?.invoke()
            true
        }
    }
}

fun Context.validateFileName(
    value: String?,
    showError: Boolean = false,
    onValid: (() -> Unit)? = null
): Boolean {
    return when {
        value.isNullOrEmpty() -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidFileName))
            }
            false
        }
        // File names also reject spaces, which the other character checks allow.
        value.contains("/") ||
            value.contains("\\") ||
            value.contains(":") ||
            value.contains("*") ||
            value.contains("?") ||
            value.contains("\"") ||
            value.contains("<") ||
            value.contains(">") ||
            value.contains("|") ||
            value.contains(" ") -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidFileName))
            }
            false
        }
        else -> {
            onValid?.invoke()
            true
        }
    }
}

fun Context.validatePath(
    path: String,
    showError: Boolean = false,
    onValid: (() -> Unit)? = null
): Boolean {
    return when {
        // Unlike the file-name check, '/' is allowed here as a separator, and an empty path
        // passes.
        path.contains("\\") ||
            path.contains(":") ||
            path.contains("*") ||
            path.contains("?") ||
            path.contains("\"") ||
            path.contains("<") ||
            path.contains(">") ||
            path.contains("|") -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidPath))
            }
            false
        }
        else -> {
            onValid?.invoke()
            true
        }
    }
}

fun Context.validatePort(
    port: String,
    showError: Boolean = false,
    onValid: (() -> Unit)? = null
): Boolean {
    // An empty or blank port counts as valid and leaves the port unset.
    if (port.isBlank()) {
        onValid?.invoke()
        return true
    }
    try {
        val portNum = port.toInt()
        // Accepts -1 through 65535; "70000" fails the range check, and "abc" throws
        // NumberFormatException, which the catch turns into false.
        val isValid = portNum in -1 until 65536
        if (!isValid) {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidPort))
            }
            return false
        }
    } catch (e: Exception) {
        if (showError) {
            ToastHelper.showToast(this, getString(R.string.invalidPort))
        }
        return false
    }
    onValid?.invoke()
    return true
}

fun Context.validateUrl(
    value: String?,
    showError: Boolean = false,
    onValid: (() -> Unit)? = null
): Boolean {
    return when {
        value.isNullOrEmpty() -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidUrl))
            }
            false
        }
        else -> {
            val isValid = try {
                // Values such as "nas.local" with no scheme give a null scheme or host, and the
                // resulting exception is caught, making the URL invalid.
                val uri = URI(value)

                // 验证协议
                val hasValidProtocol = uri.scheme.matches(Regex("^(http|https)$"))

                // 验证主机名或IPv4地址
                val isValidHost = uri.host.matches(Regex("^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$")) ||
                    uri.host.matches(Regex("^(?:[a-zA-Z0-9]+(?:-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]+$"))

                // 验证端口
                val isValidPort = if (uri.port != -1) {
                    // uri.port is -1 when the URL has no explicit port, in which case this check
                    // is skipped.
                    uri.port in 1..65535
                } else true

                // 验证路径
                val isValidPath = if (!uri.path.isNullOrBlank()) {
                    // Every path segment must be non-empty, so "/a/b" passes but "/" and "/a/"
                    // fail.
                    uri.path.matches(Regex("^(?:/[^/]+)+$"))
                } else true

                hasValidProtocol && isValidHost && isValidPort && isValidPath
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }

            if (isValid) {
                onValid?.invoke()
                true
            } else {
                if (showError) {
                    ToastHelper.showToast(this, getString(R.string.invalidUrl))
                }
                false
            }
        }
    }
}

fun Context.validateBranchName(
    branchName: String,
    showError: Boolean = false,
    onValid: (() -> Unit)? = null
): Boolean {
    // At least one character is required, so an empty name fails; names with slashes or dots, such
    // as feature/x or v1.0, also fail.
    return when (branchName.matches(Regex("^[a-zA-Z0-9-_]+$"))) {
        true -> {
            onValid?.invoke()
            true
        }
        false -> {
            if (showError) {
                ToastHelper.showToast(this, getString(R.string.invalidBranchName))
            }
            false
        }
    }
}
