package com.alpha.showcase.ui.celebration

/**
 * 示例：订阅成功
 * 演示两段式文本：订阅计划 + 有效期
 */
suspend fun triggerSubscriptionSuccessExample() {
    // Duration is free display text such as "1 Month", not a parsed period.
    CelebrationEvents.emitSubscriptionSuccess(
        str = "Premium Monthly",  // 订阅计划
        str2 = "1 Month"          // 有效期
    )
}
