/*
 * Wraps a player who is offering help in a slightly larger copy of the player model. On each
 * render, the shell takes over the parent model's settings and every part's pose and two flags. It
 * is then drawn through OfferOutlineRenderType with a fixed light value and an alpha that fades
 * in.
 */
package dev.alvar.handhelp.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.alvar.handhelp.HelpNetwork;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

/** Translucent shell drawn around a player who is offering help. */
public final class OfferShineLayer
    extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Built once per layer with a 0.3 cube deformation so it sits just outside the parent model;
     * the slim flag must match the renderer it is attached to.
     */
    private final PlayerModel<AbstractClientPlayer> shell;

    public OfferShineLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                           boolean slim) {
        super(parent);
        shell = new PlayerModel<>(LayerDefinition.m_171565_(
            PlayerModel.m_170825_(new CubeDeformation(0.3F), slim), 64, 64).m_171564_(), slim);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light,
                        AbstractClientPlayer player, float limb, float swing, float partial,
                        float ageInTicks, float netHead, float headPitch) {
        // Players for whom m_20145_ or m_5833_ is true, and players not offering, get no shell.
        if (player.m_20145_() || player.m_5833_() || !ClientState.offering(player.m_20148_())) return;
        HelpNetwork.State state = ClientState.get(player.m_20148_());
        float age = ClientState.age(state, partial);
        // Age is ticks divided by 20, so fade reaches 1 at age 0.2; e.g. age 0.1 gives alpha 0.9 ×
        // 0.5 = 0.45.
        float fade = Math.min(1F, age / 0.2F);
        PlayerModel<AbstractClientPlayer> source = m_117386_();
        // m_102872_ is called on the parent model with the shell before the per-part copy, so part
        // poses are copied after it and are not overwritten by it.
        source.m_102872_(shell);
        ModelPart[] from = parts(source); ModelPart[] to = parts(shell);
        // Both arrays come from parts, so index i pairs the same part in each model; the two flags
        // f_104207_ and f_233556_ are copied along with the pose.
        for (int i = 0; i < from.length; i++) {
            to[i].m_104315_(from[i]); to[i].f_104207_ = from[i].f_104207_; to[i].f_233556_ = from[i].f_233556_;
        }
        shell.m_7695_(pose,
            buffers.m_6299_(OfferOutlineRenderType.TYPE), 15728880, OverlayTexture.f_118083_,
            1F, 1F, 1F, 0.9F * fade);
    }

    /**
     * The order of this list is what the copy loop in m_6494_ relies on; it must stay the same for
     * both models.
     */
    private static ModelPart[] parts(PlayerModel<?> model) {
        return new ModelPart[] { model.f_102808_, model.f_102809_, model.f_102810_,
            model.f_103378_, model.f_102812_, model.f_102811_, model.f_103374_,
            model.f_103375_, model.f_102814_, model.f_102813_, model.f_103376_,
            model.f_103377_ };
    }
}
