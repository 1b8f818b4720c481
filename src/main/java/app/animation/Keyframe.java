/*
 * Describes one animation segment: a start and end value, a start frame and an optional end frame,
 * and either one interpolator or separate x and y interpolators. getStartProgress and
 * getEndProgress turn the frames into fractions of the composition's duration and cache each
 * result on first call; containsFrame tests a progress value against that range. Keyframes made
 * without a composition, through the value-only constructors or create, cover progress 0 to 1. The
 * typed value getters unbox startValue and endValue to int or float and remember the result.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * endValue, endFrame and the control points are public and not final, so other code may set them
 * after construction; the cached end number and end progress are not recomputed, so such changes
 * must come before those getters are first called.
 */
public class Keyframe {// A single keyframe.
    private final LottieComposition composition;
    // -3987645.8f and 784923401 mark a value cache that has not been filled yet.
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    /**
     * Frame at which this keyframe starts.
     */
    public final float startFrame;
    /**
     * Value at the start of the keyframe.
     */
    public final Object startValue;
    /**
     * Value at the end of the keyframe, used for interpolation.
     */
    public Object endValue;
    /**
     * Interpolator used between the start and end value.
     */
    public final Interpolator interpolator;
    /**
     * Separate interpolators for the x and y components.
     */
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative one, so it marks an unfilled
     * progress cache; a computed start of exactly 0 does not collide with it.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;
    public PointF startControlPoint = null;
    public PointF endControlPoint = null;


    /**
     * One interpolator drives the whole value, so the x and y interpolators stay null.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
                    Interpolator interpolator, float startFrame, Float endFrame
    ) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        xInterpolator = null;
        yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * For values whose x and y components ease separately; the single interpolator stays null.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue,
                    Interpolator xInterpolator, Interpolator yInterpolator,
                    float startFrame, Float endFrame
    ) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Float endFrame;

    protected Keyframe(LottieComposition composition, Object startValue, Object endValue,
                       Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator,
                       float startFrame, Float endFrame
    ) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Reachable only through create; with no composition the progress getters report 0 and 1
     * whatever the frames say.
     */
    private Keyframe(Object startValue, Object endValue) {
        composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * Holds one constant value: start and end are the same object and no interpolator is set, so
     * isStatic returns true.
     */
    public Keyframe(Object startValue) {
        composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        interpolator = null;
        xInterpolator = null;
        yInterpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    /**
     * Takes a progress fraction, not a frame number; the range is half-open, so a keyframe ending
     * at 0.75 excludes 0.75 and a keyframe starting there includes it.
     */
    public boolean containsFrame(float time) {
        return time >= getStartProgress() && time < getEndProgress();
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    /**
     * Ignores this instance's frames and composition; the result spans the whole 0 to 1 progress
     * range.
     */
    public Keyframe create(Object startValue, Object endValue) {
        return new Keyframe(startValue, endValue);
    }
    /**
     * The cast and unboxing throw ClassCastException for a non-Integer and NullPointerException
     * for null; a real value equal to the marker is simply cast again on each call.
     */
    public int getEndValueInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }
    public int getStartValueInt() {
        if (cachedStartInt == 784923401) {
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    /**
     * Example: composition start frame 0, duration 60, startFrame 30, endFrame 45 gives start
     * 30/60 = 0.5 and end 0.5 + 15/60 = 0.75; the value is cached, so later composition changes
     * are not seen.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            // Without an end frame the keyframe runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1.0f;
            } else {
                float durationFrames = endFrame - startFrame;
                double durationProgress = (durationFrames / (double) composition.getDurationFrames());
                endProgress = (float) (getStartProgress() + durationProgress);
            }
        }
        return (float) endProgress;
    }

    /**
     * Measured from the composition's start frame, so a keyframe at frame 10 in a composition
     * starting at 10 has progress 0.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0;
        } else if (startProgress == Float.MIN_VALUE) {
            startProgress = ((float) (startFrame - composition.getStartFrame())) / composition.getDurationFrames();
        }
        return (float) startProgress;
    }

    /**
     * Same marker scheme as the int getters; a non-Float value throws ClassCastException.
     */
    public float getStartValueFloat() {
        if (cachedStartFloat == -3987645.8f) {
            cachedStartFloat = ((Float) startValue) ;
        }
        return cachedStartFloat;
    }

    public float getEndValueFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = ((Float) endValue) ;
        }
        return cachedEndFloat;
    }


}
