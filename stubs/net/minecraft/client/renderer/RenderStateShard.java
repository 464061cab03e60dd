// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderStateShard {
    private static final ShaderInstance ENTITY_TRANSLUCENT_EMISSIVE = new ShaderInstance("rendertype_entity_translucent_emissive");
    protected static final RenderStateShard f_234323_ = new RenderStateShard("entity_translucent_emissive_shader",
            () -> RenderSystem.setShader(() -> ENTITY_TRANSLUCENT_EMISSIVE), () -> {});
    protected static final RenderStateShard f_110139_ = new RenderStateShard("translucent_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }, () -> {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    });
    /**
     * Never switches depth testing off or sets a depth function, where the game's shard sets
     * LEQUAL and undoes both on clear.
     */
    protected static final RenderStateShard f_110113_ = new RenderStateShard("lequal_depth_test",
            RenderSystem::enableDepthTest, () -> {});
    protected static final RenderStateShard f_110115_ = new RenderStateShard("color_write", () -> {}, () -> {});
    protected static final RenderStateShard f_110154_ = new RenderStateShard("overlay", () -> {}, () -> {});
    protected final String name;
    private final Runnable setup, clear;

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void m_110185_() { setup.run(); }
    public void m_110188_() { clear.run(); }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) {
            super("cull", () -> { if (!cull) GL11.glDisable(GL11.GL_CULL_FACE); }, () -> { if (!cull) RenderSystem.enableCull(); });
        }
    }

    public static class TextureStateShard extends RenderStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // Blur and mipmap are ignored; the game also sets the texture's filter from them.
            super("texture", () -> RenderSystem.setShaderTexture(0, texture), () -> {});
        }
    }
}
