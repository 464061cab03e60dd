// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer.entity.player;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Adds no layers, unlike Minecraft's, which adds armor and held-item layers.
     */
    public PlayerRenderer(boolean slim) {
        super(new PlayerModel<>(LayerDefinition.m_171565_(PlayerModel.m_170825_(new CubeDeformation(0F), slim), 64, 64)
                .m_171564_(), slim));
    }
}
