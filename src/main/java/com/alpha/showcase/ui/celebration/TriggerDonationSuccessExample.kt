package com.alpha.showcase.ui.celebration

/**
 * 示例：捐赠成功
 * 演示三段式文本：金额 + 货币 + 捐赠者
 */
suspend fun triggerDonationSuccessExample() {
    // Amount goes as preformatted text "5.00", not a numeric value.
    CelebrationEvents.emitDonationSuccess(
        str = "5.00",           // 金额
        str2 = "USD",            // 货币
        str3 = "Anonymous Donor" // 捐赠者
    )
}
