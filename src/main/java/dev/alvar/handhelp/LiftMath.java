package dev.alvar.handhelp;

/** Easing shared by the third-person and first-person animation timing. */
public final class LiftMath {
    /** Smoothstep from 0 to 1: held at 0 below 0 and at 1 above 1. */
    public static double smooth(double t) {
        double x = Math.max(0, Math.min(1, t));
        return x * x * (3 - 2 * x);
    }

    private LiftMath() {}
}
