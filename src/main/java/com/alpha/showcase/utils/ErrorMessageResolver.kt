/*
 * Turns a Throwable into a message for the user, matching its type first, then keywords in its
 * message, and otherwise returning a default string resource chosen by the caller. The two public
 * wrappers differ only in that default: connectionRefused or unknownError.
 */
package com.alpha.showcase.utils

import android.content.Context
import com.alpha.showcase.R
import com.hierynomus.mssmb2.SMBApiException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object ErrorMessageResolver {
    fun getErrorMessage(context: Context, e: Throwable?): String {
        return resolveErrorMessage(context, e, R.string.connectionRefused)
    }

    fun getDetailedErrorMessage(context: Context, e: Throwable?): String {
        return resolveErrorMessage(context, e, R.string.unknownError)
    }

    fun resolveErrorMessage(context: Context, e: Throwable?, defaultMessageRes: Int): String {
        // Branch order matters: UnknownHostException, SocketTimeoutException and SSLException all
        // extend IOException, so they must come before the IOException branch or they would get
        // its generic messages.
        return when (e) {
            null -> context.getString(defaultMessageRes)

            is UnknownHostException -> context.getString(R.string.hostNotFound)

            is SocketTimeoutException -> context.getString(R.string.timeout)

            is SSLException -> context.getString(R.string.sslError)

            is IOException -> when {
                // An IOException whose message has none of these keywords, or has no message,
                // still yields networkError rather than the caller's default.
                e.message?.contains("timeout", ignoreCase = true) == true ->
                    context.getString(R.string.timeout)
                e.message?.contains("refused", ignoreCase = true) == true ->
                    context.getString(R.string.connectionRefused)
                e.message?.contains("network", ignoreCase = true) == true ->
                    context.getString(R.string.networkError)
                else -> context.getString(R.string.networkError)
            }

            is SecurityException -> context.getString(R.string.securityError)

            is SMBApiException -> e.status.name

            else -> {
                // 检查异常消息中的关键词
                val message = e.message?.lowercase() ?: ""
                // Checks run in order on the lowercased message, so "HTTP 404 Not Found" gives
                // notFound, and a message that contains both "401" and "404" gives unauthorized.
                when {
                    message.contains("unauthorized") || message.contains("401") ->
                        context.getString(R.string.unauthorized)
                    message.contains("forbidden") || message.contains("403") ->
                        context.getString(R.string.forbidden)
                    message.contains("not found") || message.contains("404") ->
                        context.getString(R.string.notFound)
                    message.contains("server error") || message.contains("500") ->
                        context.getString(R.string.serverError)
                    else -> context.getString(defaultMessageRes)
                }
            }
        }
    }
}
