/*
 * Defines one render type for the offer shell: quads textured with offer_shine.png, drawn with
 * front faces culled so only the back faces of the inflated model remain visible. It extends
 * RenderType to reach its protected factory and state shards; TYPE is built through the static
 * factory, so the private constructor only exists to satisfy the superclass.
 */
package dev.alvar.handhelp.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.alvar.handhelp.HandHelp;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;

public final class OfferOutlineRenderType extends RenderType {
    /**
     * Setup enables culling of front faces; teardown switches the cull face back to GL_BACK with
     * culling on, so draws after this type keep their usual culling.
     */
    private static final RenderStateShard.CullStateShard FRONT_CULL =
        new RenderStateShard.CullStateShard(true) {
            public void m_110185_() { RenderSystem.enableCull(); GL11.glCullFace(GL11.GL_FRONT); }
            public void m_110188_() { GL11.glCullFace(GL11.GL_BACK); RenderSystem.enableCull(); }
        };
    /**
     * Registered under the name handhelp_offer_outline with a 256-sized buffer; the composite
     * state combines the shine texture and FRONT_CULL with the shared shards passed in the chain.
     */
    public static final RenderType TYPE = m_173215_("handhelp_offer_outline",
        DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, false, true,
        CompositeState.m_110628_()
            .m_173292_(f_234323_)
            .m_173290_(new RenderStateShard.TextureStateShard(
                new ResourceLocation(HandHelp.ID, "textures/misc/offer_shine.png"), false, false))
            .m_110685_(f_110139_)
            .m_110661_(FRONT_CULL)
            .m_110663_(f_110113_)
            .m_110687_(f_110115_)
            .m_110677_(f_110154_)
            .m_110691_(false));
    /**
     * Only forwards to RenderType's constructor; nothing in this class calls it.
     */
    private OfferOutlineRenderType(String name, VertexFormat format, VertexFormat.Mode mode,
                                   int size, boolean crumbling, boolean sort, Runnable setup,
                                   Runnable clear) {
        super(name, format, mode, size, crumbling, sort, setup, clear);
    }
}
