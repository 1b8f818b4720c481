/*
 * Adds read and update helpers over Settings: copy rebuilds a message with changes, and the
 * ...OrNull properties turn field presence into nullability. The file annotation fixes
 * SettingsKtKt as the Java class name for these top-level members.
 */
@file:JvmName("SettingsKtKt")

package com.alpha.showcase.preference.datastore

/**
 * toBuilder starts from every field of this message, so the block changes only what it touches and
 * the receiver is left as it was; settings.copy { clearSlideModeSettings() } equals settings
 * except that hasSlideModeSettings() is false.
 */
inline fun com.alpha.showcase.preference.datastore.Settings.copy(block: com.alpha.showcase.preference.datastore.SettingsKt.Dsl.() -> kotlin.Unit): com.alpha.showcase.preference.datastore.Settings =
    com.alpha.showcase.preference.datastore.SettingsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Declared on SettingsOrBuilder so it works on both a built message and a builder; it gives null
 * for an unset field instead of the default instance the plain getter returns, so callers can use
 * ?: or ?.let.
 */
val com.alpha.showcase.preference.datastore.SettingsOrBuilder.bentoModeOrNull: com.alpha.showcase.preference.datastore.BentoModeSettings?
  get() = if (hasBentoModeSettings()) getBentoModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.calenderModeOrNull: com.alpha.showcase.preference.datastore.CalenderModeSettings?
  get() = if (hasCalenderModeSettings()) getCalenderModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.carouselModeOrNull: com.alpha.showcase.preference.datastore.CarouselModeSettings?
  get() = if (hasCarouselModeSettings()) getCarouselModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.fadeModeOrNull: com.alpha.showcase.preference.datastore.FadeModeSettings?
  get() = if (hasFadeModeSettings()) getFadeModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.frameWallModeOrNull: com.alpha.showcase.preference.datastore.FrameWallModeSettings?
  get() = if (hasFrameWallModeSettings()) getFrameWallModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.slideModeOrNull: com.alpha.showcase.preference.datastore.SlideModeSettings?
  get() = if (hasSlideModeSettings()) getSlideModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.squareModeOrNull: com.alpha.showcase.preference.datastore.SquareModeSettings?
  get() = if (hasSquareModeSettings()) getSquareModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.timeCardModeOrNull: com.alpha.showcase.preference.datastore.TimeCardModeSettings?
  get() = if (hasTimeCardModeSettings()) getTimeCardModeSettings() else null

val com.alpha.showcase.preference.datastore.SettingsOrBuilder.waterfallModeOrNull: com.alpha.showcase.preference.datastore.WaterfallModeSettings?
  get() = if (hasWaterfallModeSettings()) getWaterfallModeSettings() else null
