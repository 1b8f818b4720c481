package com.alpha.showcase.ui.celebration

/**
 * 示例：支付成功
 * 演示三段式文本：金额 + 货币 + 购买项目
 */
suspend fun triggerPaymentSuccessExample() {
    // Calls emitPaymentSuccess with field names, like the donation example.
    CelebrationEvents.emitPaymentSuccess(
        str = "9.99",
        str2 = "USD",
        str3 = "Premium Version"
    )
}
