package dev.alvar.handhelp.animation;

import dev.alvar.handhelp.LiftMath;

/** Maps a helper's offer state and elapsed time to a clip, clip time and blend weight. */
public final class AnimationTiming {
    public static final float ENTER = 0.25F;
    public static final float RETURN = 0.15F;
    public static final float FADE = 0.1F;

    private AnimationTiming() {}

    /** Current clip, elapsed clip time, and target blend weight. */
    public record Sample(String clip, float time, float weight) {}

    /**
     * While offering, the first ENTER seconds of the help pose clip are eased, and the weight's
     * input reaches 1 at 0.18 s. After ENTER, the waiting clip starts again from 0. When the offer
     * ends, clip time is eased over RETURN, and then the weight fades over FADE.
     */
    public static Sample sample(boolean offering, float elapsedSeconds) {
        float age = Math.max(0F, elapsedSeconds);
        if (offering) {
            return age < ENTER
                    ? new Sample("posicion_de_ayuda", ENTER * (float) LiftMath.smooth(age / ENTER),
                    (float) LiftMath.smooth(age / 0.18F))
                    : new Sample("esperando ayuda", age - ENTER, 1F);
        }
        return new Sample("levantarse", ENTER * (float) LiftMath.smooth(age / RETURN),
                1F - (float) LiftMath.smooth((age - RETURN) / FADE));
    }

    /**
     * Clip time stops at 0.5 s. The weight fade starts there, and its input reaches 1 at 0.6 s.
     */
    public static Sample rescue(float elapsedSeconds) {
        float age = Math.max(0F, elapsedSeconds);
        return new Sample("ayuda_con_caida_grande", Math.min(age, 0.50F),
                1F - (float) LiftMath.smooth((age - 0.50F) / FADE));
    }
}
