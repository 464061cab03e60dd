// Stand-in of the host: Minecraft 1.20.1 (Blaze3D).
package com.mojang.blaze3d.systems;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/** Blend, depth and cull go to GL; shader, shader colour and textures are kept here. */
public final class RenderSystem {
    private static final float[] shaderColor = { 1, 1, 1, 1 };
    private static final int[] shaderTextures = new int[12];
    private static final Map<ResourceLocation, Integer> textureIds = new HashMap<>();
    private static ShaderInstance shader;

    public static void enableBlend() { GL11.glEnable(GL11.GL_BLEND); }
    public static void disableBlend() { GL11.glDisable(GL11.GL_BLEND); }
    public static void enableDepthTest() { GL11.glEnable(GL11.GL_DEPTH_TEST); }
    public static void disableDepthTest() { GL11.glDisable(GL11.GL_DEPTH_TEST); }
    public static void enableCull() { GL11.glEnable(GL11.GL_CULL_FACE); }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() { return shaderColor; }
    public static ShaderInstance getShader() { return shader; }
    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static int getShaderTexture(int unit) { return shaderTextures[unit]; }
    public static void setShaderTexture(int unit, int texture) { shaderTextures[unit] = texture; }

    /** A texture gets its id the first time it is bound. */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        // Ids count up from 1 in first-bind order, where the game uses the GL id of the texture
        // its texture manager has loaded.
        setShaderTexture(unit, textureIds.computeIfAbsent(texture, key -> textureIds.size() + 1));
    }

    private RenderSystem() {}
}
