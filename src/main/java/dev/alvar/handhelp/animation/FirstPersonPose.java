package dev.alvar.handhelp.animation;

import dev.alvar.handhelp.LiftMath;

/** Small procedural first-person offset and pitch for the reaching arm. */
public record FirstPersonPose(float x, float z, float pitch) {
    public static FirstPersonPose sample(boolean offering, float age, boolean rightArm) {
        // Reach eases in over ENTER and out over RETURN.
        float reach = offering
                ? (float) LiftMath.smooth(age / AnimationTiming.ENTER)
                : 1F - (float) LiftMath.smooth(age / AnimationTiming.RETURN);
        // Mirrors the sideways offset for the left arm.
        float side = rightArm ? 1F : -1F;
        return new FirstPersonPose(-side * 0.12F * reach, -0.08F * reach,
                (float) Math.toRadians(10.0) * reach);
    }
}
