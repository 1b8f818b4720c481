/*
 * Suspends while passing one fixed message to CelebrationEvents.emitGeneric.
 */
package com.alpha.showcase.ui.celebration

/**
 * 示例：通用庆祝
 * 演示基础的庆祝效果
 */
suspend fun triggerGenericCelebrationExample() {
    CelebrationEvents.emitGeneric("恭喜您完成了一个重要操作！")
}
