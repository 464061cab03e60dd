/*
 * Replaces the vanilla crosshair with a help icon. After accepted is called, the accepted texture
 * shows for 16 game ticks in the same level. Otherwise the available texture shows only when the
 * player is aimed at an entity that ClientState reports as offering, ClientReadiness passes, and
 * HelpTargeting allows both the height and the interaction. When either icon is drawn, the
 * crosshair overlay is cancelled. Every GL and RenderSystem setting the draw touches is read first
 * and put back in a finally block.
 */
package dev.alvar.handhelp.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.alvar.handhelp.HandHelp;
import dev.alvar.handhelp.HelpTargeting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

@Mod.EventBusSubscriber(modid = HandHelp.ID, value = Dist.CLIENT,
    bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HelpCrosshair {
    private static final ResourceLocation AVAILABLE = new ResourceLocation(HandHelp.ID,
        "textures/gui/help_available.png");
    private static final ResourceLocation ACCEPTED = new ResourceLocation(HandHelp.ID,
        "textures/gui/help_accepted.png");
    /**
     * Icon size in GUI units; the icon is centred by subtracting these from the window's values
     * and halving, e.g. a width of 320 gives x = (320 - 38) / 2 = 141.
     */
    private static final int WIDTH = 38, HEIGHT = 20;

    /**
     * Stored with the deadline, so a confirmation made in one level never shows in another.
     */
    private static ClientLevel acceptedLevel;
    private static long acceptedUntil;

    public static void accepted() {
        acceptedLevel = Minecraft.m_91087_().f_91073_;
        // With no level both fields end up null or 0, and the confirmed test then fails because it
        // also requires a non-null level. Accepted at game time 1000, the icon shows through 1015,
        // since the check is strictly below 1016.
        acceptedUntil = acceptedLevel == null ? 0L : acceptedLevel.m_46467_() + 16L;
    }

    public static void clear() { acceptedLevel = null; acceptedUntil = 0L; }

    @SubscribeEvent
    public static void render(RenderGuiOverlayEvent.Pre event) {
        // Only the crosshair overlay is intercepted; every other overlay renders unchanged.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) return;
        Minecraft mc = Minecraft.m_91087_();
        // Any early return here leaves the event uncancelled, so the vanilla crosshair draws as
        // usual.
        if (mc.f_91074_ == null || mc.f_91080_ != null || mc.f_91074_.m_5833_()
            || !mc.f_91074_.m_6084_() || mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_
            || !mc.f_91066_.m_92176_().m_90612_()) return;

        boolean confirmed = mc.f_91073_ == acceptedLevel && mc.f_91073_ != null
            && mc.f_91073_.m_46467_() < acceptedUntil;
        if (!confirmed) {
            // A confirmation skips these targeting checks entirely, so the accepted icon shows
            // wherever the player looks.
            if (!(mc.f_91077_ instanceof EntityHitResult hit) || !ClientReadiness.ready(mc.f_91074_)) return;
            Entity target = hit.m_82443_();
            if (!ClientState.offering(target.m_20148_())
                || !HelpTargeting.canReceiveAtHeight(mc.f_91074_, target)
                || !HelpTargeting.canInteract(mc.f_91074_, target)) return;
        }

        // Cancelling stops the vanilla crosshair from drawing under the help icon.
        event.setCanceled(true);
        GuiGraphics graphics = event.getGuiGraphics();
        // Blend, depth and blend-function values are read straight from GL before anything
        // changes, so the finally block can restore exactly what was set before.
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        boolean depth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        int srcRgb = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB), dstRgb = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        int srcAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA), dstAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        float[] color = RenderSystem.getShaderColor().clone();
        ShaderInstance shader = RenderSystem.getShader();
        int texture = RenderSystem.getShaderTexture(0);
        graphics.m_280168_().m_85836_();
        try {
            // The -90 z shift is pushed onto the GUI pose stack and undone by the pop in the
            // finally block.
            graphics.m_280168_().m_252880_(0F, 0F, -90F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableDepthTest();
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
            graphics.m_280411_(confirmed ? ACCEPTED : AVAILABLE, (event.getWindow().m_85445_() - WIDTH) / 2,
                (event.getWindow().m_85446_() - HEIGHT) / 2, WIDTH, HEIGHT,
                24F, 216F, 1416, 744, 1448, 1086);
        } finally {
            // Restoring in finally puts the previous state back even if the draw throws.
            graphics.m_280168_().m_85849_();
            RenderSystem.setShaderColor(color[0], color[1], color[2], color[3]);
            RenderSystem.setShader(() -> shader);
            RenderSystem.setShaderTexture(0, texture);
            RenderSystem.blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            if (blend) RenderSystem.enableBlend(); else RenderSystem.disableBlend();
            if (depth) RenderSystem.enableDepthTest(); else RenderSystem.disableDepthTest();
        }
    }

    private HelpCrosshair() { }
}
