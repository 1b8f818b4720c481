/*
 * Wraps a Settings.Builder in a Kotlin DSL so a Settings message can be assembled inside a lambda.
 * invoke creates a fresh builder, hands it to Dsl._create, runs the caller's block on that Dsl and
 * then calls _build. Every property, has and clear call in the block goes straight to the one
 * wrapped builder, so calls take effect in the order written and a later set overrides an earlier
 * one. Each per-mode field follows the same get, set, clear and has pattern over a nested message.
 * The nested ...ModeKt objects hold Dsl classes with private constructors, bare companion objects
 * and no other members.
 */
package com.alpha.showcase.preference.datastore

import com.google.protobuf.kotlin.ProtoDslMarker

object SettingsKt {
    /**
     * ProtoDslMarker is a DslMarker, so inside nested DSL lambdas this Dsl's members cannot be
     * reached implicitly by mistake; the private constructor leaves _create as the only way to get
     * an instance.
     */
    @ProtoDslMarker
    class Dsl private constructor(
        private val _builder: Settings.Builder
    ) {
        companion object {
            /**
             * PublishedApi internal lets the public inline invoke and copy call it after they are
             * inlined into code outside the module, while JvmSynthetic hides it from Java callers.
             */
            @JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: Settings.Builder): Dsl = Dsl(builder)
        }

        /**
         * Called once by invoke and copy, after the caller's block has finished, to produce the
         * immutable Settings.
         */
        @kotlin.PublishedApi
        internal fun _build(): Settings = _builder.build()

         /**
          * Reading an unset message field through the builder yields that message's default
          * instance, not null, so hasBentoModeSettings is the way to tell unset from empty; the
          * JvmName annotations keep the Java accessor names unchanged.
          */
         var bentoModeSettings: com.alpha.showcase.preference.datastore.BentoModeSettings
            @JvmName("getBentoModeSettings")
            get() = _builder.getBentoModeSettings()
            @JvmName("setBentoModeSettings")
            set(value) {
                _builder.setBentoModeSettings(value)
            }
        /**
         * After this, hasBentoModeSettings returns false and the getter falls back to the default
         * instance.
         */
        fun clearBentoModeSettings() {
            _builder.clearBentoModeSettings()
        }
        /**
         * @return Whether the bentoModeSettings field is set.
         */
        fun hasBentoModeSettings(): Boolean {
            return _builder.hasBentoModeSettings()
        }

         var calenderModeSettings: com.alpha.showcase.preference.datastore.CalenderModeSettings
            @JvmName("getCalenderModeSettings")
            get() = _builder.getCalenderModeSettings()
            @JvmName("setCalenderModeSettings")
            set(value) {
                _builder.setCalenderModeSettings(value)
            }
        fun clearCalenderModeSettings() {
            _builder.clearCalenderModeSettings()
        }
        /**
         * @return Whether the calenderModeSettings field is set.
         */
        fun hasCalenderModeSettings(): Boolean {
            return _builder.hasCalenderModeSettings()
        }

         var carouselModeSettings: com.alpha.showcase.preference.datastore.CarouselModeSettings
            @JvmName("getCarouselModeSettings")
            get() = _builder.getCarouselModeSettings()
            @JvmName("setCarouselModeSettings")
            set(value) {
                _builder.setCarouselModeSettings(value)
            }
        fun clearCarouselModeSettings() {
            _builder.clearCarouselModeSettings()
        }
        /**
         * @return Whether the carouselModeSettings field is set.
         */
        fun hasCarouselModeSettings(): Boolean {
            return _builder.hasCarouselModeSettings()
        }

         var fadeModeSettings: com.alpha.showcase.preference.datastore.FadeModeSettings
            @JvmName("getFadeModeSettings")
            get() = _builder.getFadeModeSettings()
            @JvmName("setFadeModeSettings")
            set(value) {
                _builder.setFadeModeSettings(value)
            }
        fun clearFadeModeSettings() {
            _builder.clearFadeModeSettings()
        }
        /**
         * @return Whether the fadeModeSettings field is set.
         */
        fun hasFadeModeSettings(): Boolean {
            return _builder.hasFadeModeSettings()
        }

         var frameWallModeSettings: com.alpha.showcase.preference.datastore.FrameWallModeSettings
            @JvmName("getFrameWallModeSettings")
            get() = _builder.getFrameWallModeSettings()
            @JvmName("setFrameWallModeSettings")
            set(value) {
                _builder.setFrameWallModeSettings(value)
            }
        fun clearFrameWallModeSettings() {
            _builder.clearFrameWallModeSettings()
        }
        /**
         * @return Whether the frameWallModeSettings field is set.
         */
        fun hasFrameWallModeSettings(): Boolean {
            return _builder.hasFrameWallModeSettings()
        }

         var slideModeSettings: com.alpha.showcase.preference.datastore.SlideModeSettings
            @JvmName("getSlideModeSettings")
            get() = _builder.getSlideModeSettings()
            @JvmName("setSlideModeSettings")
            set(value) {
                _builder.setSlideModeSettings(value)
            }
        fun clearSlideModeSettings() {
            _builder.clearSlideModeSettings()
        }
        /**
         * @return Whether the slideModeSettings field is set.
         */
        fun hasSlideModeSettings(): Boolean {
            return _builder.hasSlideModeSettings()
        }

         var squareModeSettings: com.alpha.showcase.preference.datastore.SquareModeSettings
            @JvmName("getSquareModeSettings")
            get() = _builder.getSquareModeSettings()
            @JvmName("setSquareModeSettings")
            set(value) {
                _builder.setSquareModeSettings(value)
            }
        fun clearSquareModeSettings() {
            _builder.clearSquareModeSettings()
        }
        /**
         * @return Whether the squareModeSettings field is set.
         */
        fun hasSquareModeSettings(): Boolean {
            return _builder.hasSquareModeSettings()
        }

         var waterfallModeSettings: com.alpha.showcase.preference.datastore.WaterfallModeSettings
            @JvmName("getWaterfallModeSettings")
            get() = _builder.getWaterfallModeSettings()
            @JvmName("setWaterfallModeSettings")
            set(value) {
                _builder.setWaterfallModeSettings(value)
            }
        fun clearWaterfallModeSettings() {
            _builder.clearWaterfallModeSettings()
        }
        /**
         * @return Whether the waterfallModeSettings field is set.
         */
        fun hasWaterfallModeSettings(): Boolean {
            return _builder.hasWaterfallModeSettings()
        }

        /**
         * Unknown fields hold parsed data whose field numbers this Settings schema does not
         * declare; keeping them on the builder lets copy carry them into the rebuilt message.
         */
        fun getUnknownFields(): com.google.protobuf.UnknownFieldSet {
            return _builder.getUnknownFields()
        }
        /**
         * Replaces the whole unknown-field set instead of merging into it.
         */
        fun setUnknownFields(value: com.google.protobuf.UnknownFieldSet) {
            _builder.setUnknownFields(value)
        }
        /**
         * Drops the unknown fields, so the built message no longer carries them.
         */
        fun clearUnknownFields(  ) {
            _builder.clearUnknownFields()
        }

    }

    // DSL scopes of the per-mode settings messages
    object BentoModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            /**
             * With a private constructor and no members this Dsl cannot be created from outside;
             * the empty companion object is a place extension functions can be declared on.
             */
            companion object
        }
    }

    object CalenderModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object CarouselModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object FadeModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object FrameWallModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object SlideModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object SquareModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object TimeCardKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    object WaterfallModeKt {
        @ProtoDslMarker
        class Dsl private constructor() {
            companion object
        }
    }

    /**
     * Example: SettingsKt.invoke { fadeModeSettings = f } returns a Settings whose fade field is f
     * and whose other mode fields are unset, so their has methods return false.
     */
    @kotlin.jvm.JvmSynthetic
    inline fun invoke(block: com.alpha.showcase.preference.datastore.SettingsKt.Dsl.() -> kotlin.Unit): com.alpha.showcase.preference.datastore.Settings =
        com.alpha.showcase.preference.datastore.SettingsKt.Dsl._create(com.alpha.showcase.preference.datastore.Settings.newBuilder()).apply { block() }._build()
}
