/*
 * Timber tree that sends every log call to Xlog. It prefixes the message with the thread name and
 * id, appends the throwable's stack trace if there is one, masks the combined text with LogMasker,
 * and then picks the Xlog method from the Android priority.
 */
package com.alpha.logging

import android.util.Log as AndroidLog
import com.tencent.mars.xlog.Log
import timber.log.Timber

class XlogTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {

        val showTag = tag ?: "Showcase"
        val currentThread = Thread.currentThread()
        val metaInfo = "[${currentThread.name}:${currentThread.id}]"
        val msg = if (throwable != null) {
            // Xlog 没有专门的 throwable 参数，需要把堆栈拼接到 message 中
            val fullMessage = "$metaInfo $message\n${android.util.Log.getStackTraceString(throwable)}"
            // The stack trace is masked together with the message.
            LogMasker.mask(fullMessage)
        } else {
            LogMasker.mask("$metaInfo $message")
        }

        // 根据优先级调用 Xlog 的方法
        when (priority) {
            // Priorities other than these six produce no output.
            AndroidLog.VERBOSE -> Log.v(showTag, msg)
            AndroidLog.DEBUG -> Log.d(showTag, msg)
            AndroidLog.INFO -> Log.i(showTag, msg)
            AndroidLog.WARN -> Log.w(showTag, msg)
            AndroidLog.ERROR -> Log.e(showTag, msg)
            AndroidLog.ASSERT -> Log.f(showTag, msg) // ASSERT 映射为 f
        }
    }
}
