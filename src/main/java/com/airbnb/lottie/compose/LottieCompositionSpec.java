/*
 * Identifies a Lottie composition source. RawRes wraps a raw resource id with value semantics and
 * delegates equality, hashing and text to static helpers that work on the bare int.
 */
package com.airbnb.lottie.compose;

public interface LottieCompositionSpec {

    final class RawRes implements LottieCompositionSpec {

        final private int resId;

        private RawRes(int resId) {
            this.resId = resId;
        }

        public static final LottieCompositionSpec.RawRes boxImpl(int resId) {
            return new LottieCompositionSpec.RawRes(resId);
        }

        /**
         * Returns the id unchanged, so the bare int serves as the value and boxImpl wraps it only
         * when an object is needed.
         */
        public static int constructorImpl(int resId) {
            return resId;
        }

        public String toString() {
            return RawRes.toStringImpl(this.resId);
        }

        @Override
        public int hashCode() {
            return RawRes.hashCodeImpl(this.resId);
        }

        @Override
        public boolean equals(Object o) {
            return RawRes.equalsImpl(this.resId, o);
        }

        public final int getResId() {
            return this.resId;
        }

        /**
         * Equal only to another RawRes with the same id. The hash is the id itself, so RawRes 7
         * prints as RawRes(resId=7) and hashes to 7.
         */
        public static boolean equalsImpl(int resId, Object o) {
            if (!(o instanceof com.airbnb.lottie.compose.LottieCompositionSpec.RawRes)) {
                return false;
            } else {
                int n = ((com.airbnb.lottie.compose.LottieCompositionSpec.RawRes)o).getResId();
                return resId == n;
            }
        }

        public static int hashCodeImpl(int resId) {
            return resId;
        }

        public static String toStringImpl(int resId) {
            return "RawRes(resId=" + resId + ")";
        }

    }

}
