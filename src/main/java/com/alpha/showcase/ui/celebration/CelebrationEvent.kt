package com.alpha.showcase.ui.celebration

/**
 * Defines different types of celebrations that can be triggered
 */
sealed class CelebrationEvent {
    /**
     * Donation button clicked
     */
    data object ClickDonate : CelebrationEvent()

    /**
     * Payment successful
     * @param amount The payment amount
     * @param currency The currency code
     * @param productName The product name
     */
    data class PaymentSuccess(
        val amount: String,
        val currency: String,
        val productName: String
    ) : CelebrationEvent()

    /**
     * Donation successful
     * @param amount The donation amount
     * @param currency The currency code
     * @param donorName The donor's name
     */
    data class DonationSuccess(
        val amount: String,
        val currency: String,
        val donorName: String?
    ) : CelebrationEvent()

    /**
     * Subscription successful
     * @param subscriptionType The type of subscription
     * @param duration The duration of subscription
     */
    data class SubscriptionSuccess(
        val subscriptionType: String,
        val duration: String
    ) : CelebrationEvent()

    /**
     * Logo clicked
     */
    data object LogoClick: CelebrationEvent()

    /**
     * Generic celebration
     * @param message The celebration message
     */
    data class Generic(val message: String) : CelebrationEvent()
}
