package com.alpha.showcase;

public abstract class StringIds {
    /**
     * Values are kept exactly as given and are not derived or checked here. The fields are
     * non-final and can be reassigned.
     */
    public static int stringA = 2131886089;
    public static int stringB = 2131886090;
    public static int stringC = 2131886091;
    public static int stringD = 2131886092;
    public static int stringE = 2131886093;
    public static int stringF = 2131886094;
    public static int stringG = 2131886095;
    public static int stringH = 2131886096;
    public static int stringI = 2131886098;
    public static int stringJ = 2131886099;
    public static int stringK = 2131886100;
    /**
     * The launcher's animation (a Lottie file in res/raw), by the resource's own name.
     */
    public static int defaultLabel = R.raw.launcher_animation;
    /**
     * The loading and not-found animations: their Lottie files are not in res/raw, so both name the one that is.
     */
    public static int loadingAnimation = R.raw.launcher_animation;
    public static int dataNotFound = R.raw.launcher_animation;
    /** The festival animations: their Lottie files are not in the first commit, so each plays the one placeholder animation. */
    public static int newYearLottie = R.raw.launcher_animation;
    public static int springBottomStartLottie = R.raw.launcher_animation;
    public static int springFullScreenLottie = R.raw.launcher_animation;
    public static int springSecondFullScreenLottie = R.raw.launcher_animation;
    public static int springThirdFullScreenLottie = R.raw.launcher_animation;
    public static int springTimeCardLottie = R.raw.launcher_animation;
    public static int springTopEndLottie = R.raw.launcher_animation;
    public static int valentineLottie = R.raw.launcher_animation;
}
