/*
 * Blends sampled animation poses into a player model. reset calls m_233569_ on all twelve listed
 * parts and sets their three scale fields to 1. apply reads the entity's help state and picks a
 * clip, time and weight from AnimationTiming. It samples transforms from AnimationLibrary and
 * moves five parts towards them by that weight. It then copies the results onto six paired parts.
 * apply returns false and changes nothing when the entity is not a player, m_6084_ is false, there
 * is no state, or the weight is zero or less.
 */
package dev.alvar.handhelp.client;

import dev.alvar.handhelp.HelpEvents;
import dev.alvar.handhelp.HelpNetwork;
import dev.alvar.handhelp.animation.AnimationLibrary;
import dev.alvar.handhelp.animation.AnimationTiming;

import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class PlayerAnimation {
    public static void reset(PlayerModel<?> m) {
        for (ModelPart p : parts(m)) { p.m_233569_(); p.f_233555_ = p.f_233554_ = p.f_233553_ = 1F; }
    }

    public static boolean apply(PlayerModel<?> m, LivingEntity entity, float partial) {
        if (!(entity instanceof Player player) || !player.m_6084_()) return false;
        HelpNetwork.State state = ClientState.get(player.m_20148_());
        if (state == null) return false;
        // Partial is clamped to 0..1 before computing age, so out-of-range frame fractions cannot
        // push the sample outside the current tick.
        float age = ClientState.age(state, Math.max(0F, Math.min(partial, 1F)));
        // RESCUE uses rescue timing; other phases sample with the offering flag.
        AnimationTiming.Sample sample = state.phase() == HelpEvents.RESCUE ? AnimationTiming.rescue(age)
            : AnimationTiming.sample(state.phase() == HelpEvents.OFFER, age);
        float weight = sample.weight();
        if (weight <= 0F) return false;
        // The sampled map must hold an entry for every name used below, since the loop uses each
        // result without a null check.
        Map<String, AnimationLibrary.Transform> pose = AnimationLibrary.INSTANCE.sample(sample.clip(), sample.time());
        String[] names = { "Head", "Body", "Right Arm", "Left Arm", "Right Leg", "Left Leg" };
        ModelPart[] parts = { m.f_102808_, m.f_102810_, m.f_102811_, m.f_102812_,
            m.f_102813_, m.f_102814_ };
        // Index 0 (Head) is skipped here; the head takes the body's position after the loop and
        // keeps its own rotation.
        for (int i = 0; i < names.length; i++) if (i != 0) {
            AnimationLibrary.Transform t = pose.get(names[i]); ModelPart p = parts[i];
            Vector3f target = t.position();
            // Only the two arm indices get a y offset: the f_171406_ value of m_233566_ minus 2,
            // e.g. 2.5 gives +0.5 and 2 gives none.
            float modelOffset = i == 2 || i == 3 ? p.m_233566_().f_171406_ - 2F : 0F;
            // Linear blend from the current value: current 0, target 4 and weight 0.25 give 1.
            p.f_104200_ = p.f_104200_ + (target.x - p.f_104200_) * weight;
            p.f_104201_ = p.f_104201_ + (target.y + modelOffset - p.f_104201_) * weight;
            p.f_104202_ = p.f_104202_ + (target.z - p.f_104202_) * weight;
            // Rotation is blended as a quaternion slerp from the current Z-Y-X angles and turned
            // back into Euler angles, which avoids the artefacts of blending each angle on its
            // own.
            Quaternionf q = new Quaternionf().rotationZYX(p.f_104205_, p.f_104204_, p.f_104203_)
                .slerp(t.rotation(), weight);
            Vector3f angles = q.getEulerAnglesZYX(new Vector3f());
            p.f_104203_ = angles.x; p.f_104204_ = angles.y; p.f_104205_ = angles.z;
            // Scale blends from 1 rather than the part's current scale, e.g. target 1.2 at weight
            // 0.5 gives 1.1.
            p.f_233553_ = 1F + (t.scale().x - 1F) * weight;
            p.f_233554_ = 1F + (t.scale().y - 1F) * weight;
            p.f_233555_ = 1F + (t.scale().z - 1F) * weight;
        }
        m.f_102808_.f_104200_ = m.f_102810_.f_104200_; m.f_102808_.f_104201_ = m.f_102810_.f_104201_;
        m.f_102808_.f_104202_ = m.f_102810_.f_104202_;
        // Each paired part takes the final pose and scale of its base part, so the two stay
        // aligned.
        copy(m.f_102809_, m.f_102808_); copy(m.f_103378_, m.f_102810_);
        copy(m.f_103375_, m.f_102811_); copy(m.f_103374_, m.f_102812_);
        copy(m.f_103377_, m.f_102813_); copy(m.f_103376_, m.f_102814_);
        return true;
    }

    /**
     * Copies the pose through m_104315_ plus the three scale fields.
     */
    private static void copy(ModelPart to, ModelPart from) {
        to.m_104315_(from); to.f_233553_ = from.f_233553_; to.f_233554_ = from.f_233554_; to.f_233555_ = from.f_233555_;
    }
    /**
     * Same twelve parts that reset restores.
     */
    private static ModelPart[] parts(PlayerModel<?> m) {
        return new ModelPart[] { m.f_102808_, m.f_102809_, m.f_102810_, m.f_103378_, m.f_102811_,
            m.f_102812_, m.f_103375_, m.f_103374_, m.f_102813_, m.f_102814_, m.f_103377_, m.f_103376_ };
    }
    private PlayerAnimation() { }
}
