package com.alpha.showcase.ui.celebration

/**
 * 示例：支付成功
 * 演示三段式文本：金额 + 货币 + 购买项目
 */
suspend fun triggerPaymentSuccessExample() {
    // Calls emitThreeFields with field names, unlike the donation example's emitThreeParts.
    CelebrationEvents.emitThreeFields(
        field1 = "9.99",
        field2 = "USD",
        field3 = "Premium Version"
    )
}
