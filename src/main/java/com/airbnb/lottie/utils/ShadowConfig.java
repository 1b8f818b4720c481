package com.airbnb.lottie.utils;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import numbers.ColorMath;
import numbers.Ranges;

/**
 * Used to configure the drawing for a shadow.
 * <p>
 * The shadow is applied by calling {@link Paint#setShadowLayer(float, float, float, int)}
 * with some slight modifications.
 */
public class ShadowConfig {
    /**
     * the radius of the blur
     */
    private float radius = 0.0f;

    /**
     * The distance the shadow is drawn below the content in the x-axis
     */
    private float dx = 0.0f;

    /**
     * The distance the shadow is drawn below the content in the y-axis
     */
    private float dy = 0.0f;

    /**
     * The color of the drawn shadow
     */
    private int color = 0;

    /**
     * Temporary array reused when mapping the offset through a matrix.
     */
    private float[] tempPoints;

    /**
     * Construct a shadow config with the given configuration
     *
     * @param radius The blur radius of the shadow
     * @param dx     The distance the shadow is drawn below the content in the x-axis
     * @param dy     The distance the shadow is drawn below the content in the y-axis
     * @param color  The color of the shadow
     */
    public ShadowConfig(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;

        // Allocated lazily by transform.
        this.tempPoints = null;
    }

    /**
     * Apply the shadow config to the paint, using its color alpha directly.
     *
     * @param paint The paint that whose shadow properties are being changed
     */
    public void applyTo(Paint paint) {
        if (Color.alpha(color) > 0) {
            // A radius of 0 would remove the shadow layer, so it is raised to the smallest
            // positive float to keep a sharp shadow.
            paint.setShadowLayer(Math.max(radius, Float.MIN_VALUE), dx, dy, color);
        } else {
            paint.clearShadowLayer();
        }
    }

    /**
     * Apply the shadow config to the next drawn layer of the {@link OffscreenLayer}.
     *
     * @param offscreenLayer The layer whose next draw options are being changed.
     */
    public void applyToLayer(OffscreenLayer.ComposeOp offscreenLayer) {
        if (Color.alpha(color) > 0) {
            // Stores this instance itself, so later changes to this config also change the layer's
            // shadow.
            offscreenLayer.shadow = this;
        } else {
            offscreenLayer.shadow = null;
        }
    }

    /**
     * Apply the shadow config to the paint, multiply the color's alpha value
     * by the specified parentAlpha.
     *
     * @param parentAlpha The alpha value of the view, factors into the alpha of the shadow
     * @param paint       The paint that is being changed
     */
    public void applyWithAlpha(int parentAlpha, Paint paint) {
        // Out-of-range alpha is clamped first, so 300 acts as 255 and -5 as 0.
        int clampedParentAlpha = Ranges.clamp(parentAlpha, 0, 255);
        int alpha = ColorMath.multiplyAlpha(Color.alpha(color), clampedParentAlpha);
        // A product of 0 clears the shadow instead of drawing an invisible one.
        if (alpha > 0) {
            paint.setShadowLayer(
                    Math.max(radius, Float.MIN_VALUE), dx, dy,
                    Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
            );
        } else {
            paint.clearShadowLayer();
        }
    }

    /**
     * Copies the identical shadow config to the layer, multiplying the alpha
     *
     * @param parentAlpha  the alpha value to multiply against the color's alpha
     * @param layerShadows the layer operation that receives the copy
     */
    public void copyWithAlpha(int parentAlpha, OffscreenLayer.ComposeOp layerShadows) {
        // A copy is taken so that multiplying the alpha leaves this config untouched.
        layerShadows.shadow = new ShadowConfig(this);
        layerShadows.shadow.multiplyAlpha(parentAlpha);
    }

    public int getColor() {
        return color;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Multiply the color's alpha by the given amount
     */
    public void multiplyAlpha(int alpha) {
        int clampedAlpha = Ranges.clamp(alpha, 0, 255);
        // Example: color alpha 200 with amount 128 gives round(25600 / 255) = round(100.39) = 100.
        // RGB is kept.
        alpha = Math.round((Color.alpha(color) * clampedAlpha / 255f));
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public boolean isSameAs(ShadowConfig other) {
        // Floats are compared exactly, so NaN fields never match. A null other throws.
        return this.radius == other.radius
                && this.dx == other.dx
                && this.dy == other.dy
                && this.color == other.color;
    }

    /**
     * Mutates this config in place. mapVectors ignores translation, so only scale, rotation and
     * skew move the offset.
     */
    public void transform(Matrix matrix) {
        // The buffer is shared across calls, so concurrent transforms on one instance interfere.
        if (tempPoints == null) {
            tempPoints = new float[2];
        }
        tempPoints[0] = dx;
        tempPoints[1] = dy;
        matrix.mapVectors(tempPoints);
        dx = tempPoints[0];
        dy = tempPoints[1];
        radius = matrix.mapRadius(radius);
    }

    public ShadowConfig(ShadowConfig other) {
        radius = 0.0f;

        dx = 0.0f;

        dy = 0.0f;

        color = 0;

        this.radius = other.radius;

        dx = other.dx;

        dy = other.dy;

        this.color = other.color;

        // The buffer is not shared with the source.
        this.tempPoints = null;
    }
}
