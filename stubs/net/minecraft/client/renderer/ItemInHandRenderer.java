// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** The first-person hand renderer; nothing is drawn here. */
public class ItemInHandRenderer {
    private void m_109371_(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                           float swingProgress, ItemStack stack, float equipProgress, PoseStack pose,
                           MultiBufferSource buffers, int light) {}
}
