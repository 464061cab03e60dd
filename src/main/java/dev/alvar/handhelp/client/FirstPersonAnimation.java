/*
 * Shifts and tilts the first-person main-hand view of a player who has a help state. begin always
 * pushes the pose stack and increments a nesting depth, even when it returns early, so each begin
 * must be paired with an end, which pops and decrements. rendering reports whether any begin is
 * still open.
 */
package dev.alvar.handhelp.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.alvar.handhelp.HelpEvents;
import dev.alvar.handhelp.HelpNetwork;
import dev.alvar.handhelp.animation.FirstPersonPose;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;

public final class FirstPersonAnimation {
    private static int depth;

    public static boolean rendering() { return depth > 0; }
    public static void begin(AbstractClientPlayer player, float partial, InteractionHand hand,
                             PoseStack stack) {
        depth++;
        stack.m_85836_();
        HelpNetwork.State state = ClientState.get(player.m_20148_());
        // The early return comes after the push, so the caller's end still pops a matching entry.
        if (state == null || !player.m_6084_() || hand != InteractionHand.MAIN_HAND) return;
        // OFFER and RESCUE pass true for the first flag; all other phases pass false.
        FirstPersonPose pose = FirstPersonPose.sample(state.phase() == HelpEvents.OFFER || state.phase() == HelpEvents.RESCUE,
            ClientState.age(state, partial), player.m_5737_() == HumanoidArm.RIGHT);
        stack.m_252880_(pose.x(), 0F, pose.z());
        stack.m_252781_(Axis.f_252529_.m_252961_(pose.pitch()));
    }
    /**
     * Depth is clamped at zero, so an extra end cannot leave it negative.
     */
    public static void end(PoseStack stack) { stack.m_85849_(); depth = Math.max(0, depth - 1); }

    private FirstPersonAnimation() { }
}
