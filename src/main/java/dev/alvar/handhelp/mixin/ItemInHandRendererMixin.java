/*
 * Brackets the vanilla first-person hand render so the arm is drawn in FirstPersonAnimation's
 * pose. At the head of m_109371_ it passes the player, partial tick, hand and pose stack to
 * FirstPersonAnimation.begin, and on return it calls FirstPersonAnimation.end with the same stack.
 * The two injections must stay paired: RenderTest shows the stack back at depth 1 only after end
 * runs.
 */
package dev.alvar.handhelp.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.alvar.handhelp.client.FirstPersonAnimation;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Wraps the first-person arm in FirstPersonAnimation's pose. */
@Mixin(value = ItemInHandRenderer.class, remap = false)
public abstract class ItemInHandRendererMixin {
    /**
     * With remap off, the target name m_109371_ is matched exactly as written.
     */
    @Inject(method = "m_109371_", at = @At("HEAD"))
    private void handhelp$begin(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                                float swingProgress, ItemStack stack, float equipProgress, PoseStack pose,
                                MultiBufferSource buffers, int light, CallbackInfo info) {
        // Pitch, swing progress and equip progress are not passed on; begin uses only the player,
        // tick, hand and stack.
        FirstPersonAnimation.begin(player, partialTick, hand, pose);
    }

    /**
     * RETURN injects before each return in the method, so end runs on every normal exit.
     */
    @Inject(method = "m_109371_", at = @At("RETURN"))
    private void handhelp$end(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                              float swingProgress, ItemStack stack, float equipProgress, PoseStack pose,
                              MultiBufferSource buffers, int light, CallbackInfo info) {
        FirstPersonAnimation.end(pose);
    }
}
