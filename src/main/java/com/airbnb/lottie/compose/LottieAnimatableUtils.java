/*
 * Creates and remembers animation controllers, computes where playback starts, and restarts an
 * animation from its start point. replay reuses the start rule and the Defaults mask helper, so
 * missing values come from the controller's own state.
 */
package com.airbnb.lottie.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.airbnb.lottie.LottieComposition;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class LottieAnimatableUtils {
    public static final LottieAnimatable createLottieAnimatable() {
        return new LottieAnimatableImpl();
    }

    public static final float initialProgress(LottieComposition composition, LottieClipSpec clipSpec, float speed) {
        return progressForStart(composition, clipSpec, speed);
    }

    private static final float progressForStart(LottieComposition composition, LottieClipSpec clipSpec, float speed) {
        // Returns 1.0 whenever speed is negative and 0.0 otherwise, whatever the composition or
        // clip spec. For example, speed -0.5 gives 1.0 and speed 0 gives 0.0.
        return (speed < 0.0F && composition == null) ? 1.0F : composition == null ? 0.0F : speed < 0.0F ? 1.0F : 0.0F;
    }

    public static final LottieAnimatable rememberLottieAnimatable(Composer composer, int i) {
        composer.startReplaceableGroup(2024497114);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2024497114, i, -1, "com.airbnb.lottie.compose.rememberLottieAnimatable (LottieAnimatable.kt:28)");
        }

        composer.startReplaceableGroup(-610207850);
        Object remembered = composer.rememberedValue();
        // The controller is built only on the first composition of this slot; later recompositions
        // return the stored instance.
        if (remembered == Composer.Companion.getEmpty()) {
            LottieAnimatable lottieAnimatable = createLottieAnimatable();
            composer.updateRememberedValue(lottieAnimatable);
            remembered = lottieAnimatable;
        }

        LottieAnimatable lottieAnimatable2 = (LottieAnimatable) remembered;
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        composer.endReplaceableGroup();
        return lottieAnimatable2;
    }

    public static final Object replay(LottieAnimatable lottieAnimatable, Continuation continuation) {
        LottieComposition composition = lottieAnimatable.composition();
        lottieAnimatable.clipSpec();
        // Mask 9 takes the composition from state and computes whether progress changed, and
        // iterations are forced to 1.
        Object result = LottieAnimatable.Defaults.snapTo(
                lottieAnimatable, null, progressForStart(composition, null, lottieAnimatable.speed()), 1, false, continuation, 9, (Object) null
        );
        // Passes the suspension marker through when the snap suspends; otherwise returns Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
