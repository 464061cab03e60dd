// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.gui;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Keeps what it blits instead of drawing it; a blit binds its shader and texture as the game's does. */
public class GuiGraphics {
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");
    public final List<Blit> blits = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {}

    public PoseStack m_280168_() { return pose; }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(() -> POSITION_TEX);
        blits.add(new Blit(texture, x, y, width, height));
    }
}
