/*
 * Wraps PlayerModel's setupAnim. PlayerAnimation.reset puts the parts back to their defaults
 * before vanilla poses them, and PlayerAnimation.apply adds the help pose afterwards using the
 * client's partial tick. While FirstPersonAnimation reports that it is rendering, apply is
 * skipped, so the first-person arm keeps only vanilla's pose.
 */
package dev.alvar.handhelp.mixin;

import dev.alvar.handhelp.client.FirstPersonAnimation;
import dev.alvar.handhelp.client.PlayerAnimation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Resets the parts before setupAnim and poses the helper after it, except for the first-person arm. */
@Mixin(value = PlayerModel.class, remap = false)
public abstract class PlayerModelMixin {
    /**
     * Name plus full descriptor, so both injections bind to the same setupAnim overload.
     */
    private static final String SETUP_ANIM = "m_6973_(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V";

    @Inject(method = SETUP_ANIM, at = @At("HEAD"))
    private void handhelp$reset(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                float netHeadYaw, float headPitch, CallbackInfo info) {
        // Resetting at HEAD clears position, rotation and scale that apply set on an earlier call,
        // so they do not build up from frame to frame.
        PlayerAnimation.reset((PlayerModel<?>) (Object) this);
    }

    @Inject(method = SETUP_ANIM, at = @At("TAIL"))
    private void handhelp$apply(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                float netHeadYaw, float headPitch, CallbackInfo info) {
        // The cast through Object lets the mixin pass itself as the PlayerModel it is applied to.
        if (!FirstPersonAnimation.rendering())
            PlayerAnimation.apply((PlayerModel<?>) (Object) this, entity, Minecraft.m_91087_().m_91296_());
    }
}
