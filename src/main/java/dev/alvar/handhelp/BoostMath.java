/*
 * Returns the smallest launch velocity whose simulated rise reaches the height. It finds this with
 * 32 bisection steps, where each simulated tick subtracts gravity and then applies drag. Invalid
 * or unreachable input gives NaN.
 */
package dev.alvar.handhelp;

/** Single-tick jump velocity needed to reach a height under the game's vertical integration. */
public final class BoostMath {
    private static final double DRAG = 0.98F;

    public static double velocity(double height, double gravity) {
        if (!Double.isFinite(height) || !Double.isFinite(gravity) || height <= 0 || gravity <= 0
                || apex(3.9, gravity) < height) return Double.NaN;
        double min = 0, max = 3.9;
        for (int i = 0; i < 32; i++) {
            double test = (min + max) / 2;
            if (apex(test, gravity) < height) min = test; else max = test;
        }
        // Rounding max up keeps the result at or above the bisected bound; e.g. 0.42001 times 8000
        // is 3360.08, ceil gives 3361, so 0.420125.
        return Math.min(3.9, Math.ceil(max * 8000) / 8000);
    }

    private static double apex(double velocity, double gravity) {
        double total = 0;
        for (int i = 0; i < 200 && velocity >= 0.003; i++, velocity = (velocity - gravity) * DRAG) total += velocity;
        return total;
    }

    private BoostMath() {}
}
