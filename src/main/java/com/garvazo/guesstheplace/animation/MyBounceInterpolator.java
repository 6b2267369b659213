/*
 * Animation interpolator that overshoots and settles with a decaying bounce.
 */
package com.garvazo.guesstheplace.animation;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * This computes 1 − e^(−t/amplitude)·cos(frequency·t). At t=0 the result is 0. With amplitude
     * 0.2 and frequency 20, t=1 gives about 1 − 0.0067·0.41 ≈ 0.997.
     */
    public float getInterpolation(float time) {
        return (float) (-1.0 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
