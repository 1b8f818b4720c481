/*
 * Declares a Lottie animation controller that can animate a composition or jump to a fixed
 * progress, and that also exposes its current values as state. Defaults fills in omitted
 * arguments. A caller passes a bit mask naming which arguments to replace, and the helper swaps
 * those for current state or fixed defaults. It then forwards everything to the instance method.
 */
package com.airbnb.lottie.compose;

import com.airbnb.lottie.LottieComposition;

import kotlin.coroutines.Continuation;

public interface LottieAnimatable extends LottieAnimatableState {

    Object animate(
            LottieComposition composition,
            int iterations,
            int iteration,
            boolean play,
            float speed,
            LottieClipSpec clipSpec,
            float initialProgress,
            boolean continueFromPrevious,
            LottieCancellationBehavior lottieCancellationBehavior,
            boolean ignoreSystemAnimationsDisabled,
            boolean useCompositionFrameRate,
            Continuation continuation);

    Object snapTo(
            LottieComposition composition,
            float progress,
            int iterations,
            boolean progressChanged,
            Continuation continuation);

    abstract class Defaults {

        public static Object animate(
                LottieAnimatable lottieAnimatable, LottieComposition composition, int iterations, int iteration, boolean play, float speed, LottieClipSpec clipSpec, float initialProgress, boolean continueFromPrevious, LottieCancellationBehavior lottieCancellationBehavior, boolean ignoreSystemAnimationsDisabled, boolean useCompositionFrameRate, Continuation continuation, int flassbit, Object o) {
            // A non-null final argument throws, so only null may be passed there.
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: animate");
            }
            // Bits 2, 4, 8 and 16 replace iterations, iteration, play and speed with the
            // animatable's current values.
            if ((flassbit & 2) != 0) {
                iterations = lottieAnimatable.iterations();
            }
            if ((flassbit & 4) != 0) {
                iteration = lottieAnimatable.iteration();
            }
            if ((flassbit & 8) != 0) {
                play = lottieAnimatable.isPlaying();
            }
            if ((flassbit & 16) != 0) {
                speed = lottieAnimatable.speed();
            }
            if ((flassbit & 32) != 0) {
                // the current clip spec is read, but the default passed on is null
                lottieAnimatable.clipSpec();
                clipSpec = null;
            }
            float startProgress;
            // Start progress is computed after the earlier substitutions, so it uses the resolved
            // speed and clip spec. For example, mask 16|64 with a current speed of -1 gives 1.0,
            // and with a speed of 2 gives 0.0.
            if ((flassbit & 64) != 0) {
                startProgress = LottieAnimatableUtils.initialProgress(composition, clipSpec, speed);
            } else {
                startProgress = initialProgress;
            }
            // Bits 128, 512 and 1024 reset their flags to false, and bit 256 picks immediate
            // cancellation.
            boolean resolvedContinue = (flassbit & 128) == 0 ? continueFromPrevious : false;

            LottieCancellationBehavior resolvedBehavior;
            if ((flassbit & 256) != 0) {
                resolvedBehavior = LottieCancellationBehavior.Immediately;
            } else {
                resolvedBehavior = lottieCancellationBehavior;
            }

            boolean resolvedIgnore = (flassbit & 512) == 0 ? ignoreSystemAnimationsDisabled : false;
            boolean resolvedFrameRate = (flassbit & 1024) == 0 ? useCompositionFrameRate : false;
            return lottieAnimatable.animate(composition, iterations, iteration, play, speed, clipSpec, startProgress, resolvedContinue, resolvedBehavior, resolvedIgnore, resolvedFrameRate, continuation);
        }

        public static Object snapTo(
                LottieAnimatable lottieAnimatable, LottieComposition composition, float progress, int iterations, boolean progressChanged, Continuation continuation, int flassbit, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: snapTo");
            }
            // Bits 1, 2 and 4 take composition, progress and iterations from current state.
            if ((flassbit & 1) != 0) {
                composition = lottieAnimatable.composition();
            }
            if ((flassbit & 2) != 0) {
                progress = lottieAnimatable.progress();
            }
            if ((flassbit & 4) != 0) {
                iterations = lottieAnimatable.iterations();
            }
            boolean changed;
            // Bit 8 derives the changed flag by comparing the resolved progress with the current
            // one. When bit 2 also supplied the progress, the result is false for any non-NaN
            // progress. replay passes mask 9 to use this path.
            if ((flassbit & 8) != 0) {
                changed = progress != lottieAnimatable.progress();
            } else {
                changed = progressChanged;
            }
            return lottieAnimatable.snapTo(composition, progress, iterations, changed, continuation);
        }
    }

}
