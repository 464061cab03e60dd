/*
 * Tests the client half of the mod: the offer key, ClientState filled from State messages,
 * consuming clicks on an offering player, steering the local player after a Landing, the crosshair
 * overlay and how it puts GL state back, and logging out. start places one stone block under the
 * helper on both levels, makes the climber the local player, and creates seen, a client player
 * that shares the helper's UUID. Messages sent through HelpNetwork reach the client here, and the
 * tests use that to drive ClientState and steering.
 */
package dev.alvar.handhelp;

import static dev.alvar.handhelp.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.alvar.handhelp.client.ClientEvents;
import dev.alvar.handhelp.client.ClientState;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/** The local player is the climber; the helper stands one block up beside them. */
class ClientTest {
    /**
     * The GLFW H key as a keysym; OFFER must be mapped to it.
     */
    static final InputConstants.Key H = InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_H);
    ServerPlayer helper, climber;
    AbstractClientPlayer seen;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        reset();
        // One stone block at x 0, z 0, y 1 on both levels, so the helper at y 2 stands on it.
        fill(level, 1, 'S', 0, 0, 0, 0);
        fill(MC.f_91073_, 1, 'S', 0, 0, 0, 0);
        helper = player(0.5, 2, 0.5);
        climber = player(0.5, 1, 2.5);
        local(climber);
        // seen shares the helper's UUID, which is what ClientState lookups and the crosshair check
        // match on.
        seen = new AbstractClientPlayer(MC.f_91073_, helper.m_20148_());
        seen.setPos(0.5, 2, 0.5);
        HelpEvents.toggle(helper);
    }

    RenderGuiOverlayEvent.Pre crosshair(GuiGraphics graphics) {
        var event = new RenderGuiOverlayEvent.Pre(new Window(320, 240), graphics, VanillaGuiOverlay.CROSSHAIR.type());
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    void steered(boolean steered) {
        // Zeroes the local player's motion, runs one tick, and checks whether x changed. With no
        // motion of its own, any change comes from the landing steer.
        double x = MC.f_91074_.m_20185_();
        MC.f_91074_.m_20334_(0, 0, 0);
        tick(1);
        assertEquals(steered, MC.f_91074_.m_20185_() != x);
    }

    @Test
    void offerKeySendsOneToggleAtTickEndButNotUnderAScreen() {
        assertSame(ClientEvents.OFFER, KeyMapping.MAP.get(H));
        assertEquals("key.handhelp.offer", ClientEvents.OFFER.name);
        // A press while a screen is open sends nothing, even after the screen closes and a tick
        // runs, so the press is dropped rather than queued.
        MC.f_91080_ = new Screen();
        KeyMapping.m_90835_(H);
        tick(1);
        MC.f_91080_ = null;
        tick(1);
        assertEquals(-1, phase(climber, climber));
        // Without a screen, one tick sends the Toggle, and the server answers the climber with
        // OFFER.
        KeyMapping.m_90835_(H);
        tick(1);
        assertEquals(HelpEvents.OFFER, phase(climber, climber));
    }

    @Test
    void stateMessagesFillClientState() {
        // The offer opened in start already appears in ClientState.
        assertTrue(ClientState.offering(helper.m_20148_()));
        HelpEvents.toggle(climber);
        assertTrue(ClientState.offering(climber.m_20148_()));
        // Moving the helper one block finishes its offer. After seven ticks the entry is gone, so
        // offering is false and get returns null.
        helper.setPos(1.5, 2, 0.5);
        tick(7);
        assertFalse(ClientState.offering(helper.m_20148_()));
        assertNull(ClientState.get(helper.m_20148_()));
    }

    @Test
    void mainHandClickOnAnOfferingPlayerIsConsumedOnTheClient() {
        // Only the main-hand EntityInteract is canceled; the off-hand specific event passes
        // through.
        var main = new PlayerInteractEvent.EntityInteract(MC.f_91074_, InteractionHand.MAIN_HAND, seen);
        var off = new PlayerInteractEvent.EntityInteractSpecific(MC.f_91074_, InteractionHand.OFF_HAND, seen);
        MinecraftForge.EVENT_BUS.post(main);
        MinecraftForge.EVENT_BUS.post(off);
        assertTrue(main.isCanceled());
        assertEquals(InteractionResult.SUCCESS, main.getCancellationResult());
        assertFalse(off.isCanceled());
    }

    @Test
    void landingSteersTheLocalPlayerOntoTheSpotUntilClearedOrTheLevelChanges() {
        // After 40 ticks of steering, the local player is on the floor at y 1 and within 0.4 of
        // the spot horizontally.
        var spot = new Vec3(2.5, 1, 2.5);
        HelpNetwork.landing(climber, spot);
        tick(40);
        assertTrue(MC.f_91074_.m_20096_());
        assertEquals(1, MC.f_91074_.m_20186_());
        assertTrue(MC.f_91074_.m_20182_().m_82546_(spot).m_165924_() < 0.4);
        // Once the player arrives, the steer has ended, and moving the player away does not pull
        // it back.
        MC.f_91074_.setPos(1.5, 1, 2.5);
        steered(false);
        // With a new local player, a landing followed by a null landing clears the target.
        local(climber);
        HelpNetwork.landing(climber, spot);
        HelpNetwork.landing(climber, null);
        steered(false);
        // A fresh landing steers again. Replacing the client level then drops it, even though that
        // level has a floor.
        HelpNetwork.landing(climber, spot);
        steered(true);
        MC.f_91073_ = new ClientLevel();
        fill(MC.f_91073_, 0, 'S', -6, 6, -6, 6);
        steered(false);
    }

    @Test
    void crosshairShowsHelpWhileAimingAndAfterALandingThenRestoresGl() {
        // Blend off, depth test on, a blend function, shader colour, shader and texture 7 are set
        // here; all of them must be the same after the overlay draws.
        gl();
        var shader = new ShaderInstance("before");
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        RenderSystem.blendFuncSeparate(GL11.GL_ONE, GL11.GL_ZERO, GL11.GL_ONE, GL11.GL_ONE);
        RenderSystem.setShaderColor(0.5F, 0.25F, 1, 0.75F);
        RenderSystem.setShader(() -> shader);
        RenderSystem.setShaderTexture(0, 7);
        var graphics = new GuiGraphics();
        // With no hit target, the vanilla crosshair is left to draw.
        assertFalse(crosshair(graphics).isCanceled());
        // Aiming at seen while it offers cancels the crosshair and draws help_available instead.
        MC.f_91077_ = new EntityHitResult(seen);
        assertTrue(crosshair(graphics).isCanceled());
        // 38 by 20 centred in the 320 by 240 window gives 160 − 19 = 141 and 120 − 10 = 110.
        assertEquals(List.of(new GuiGraphics.Blit(new ResourceLocation("handhelp", "textures/gui/help_available.png"),
                141, 110, 38, 20)), graphics.blits);
        assertTrue(GL11.glIsEnabled(GL11.GL_DEPTH_TEST) && !GL11.glIsEnabled(GL11.GL_BLEND));
        assertEquals(List.of(GL11.GL_ONE, GL11.GL_ZERO, GL11.GL_ONE, GL11.GL_ONE), List.of(
                GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB), GL11.glGetInteger(GL14.GL_BLEND_DST_RGB),
                GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA), GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA)));
        assertArrayEquals(new float[] { 0.5F, 0.25F, 1, 0.75F }, RenderSystem.getShaderColor());
        assertSame(shader, RenderSystem.getShader());
        assertEquals(7, RenderSystem.getShaderTexture(0));
        MC.f_91077_ = null;
        // A null landing still shows help_accepted. The icon is there after 15 ticks and gone
        // after 16.
        HelpNetwork.landing(climber, null);
        tick(15);
        graphics.blits.clear();
        assertTrue(crosshair(graphics).isCanceled());
        assertEquals(new ResourceLocation("handhelp", "textures/gui/help_accepted.png"), graphics.blits.get(0).texture());
        tick(1);
        assertFalse(crosshair(graphics).isCanceled());
    }

    @Test
    void loggingOutClearsStatesConfirmationAndLanding() {
        HelpNetwork.landing(climber, new Vec3(2.5, 1, 2.5));
        // LoggingOut clears offering states, the accepted icon and the steer target.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(ClientState.offering(helper.m_20148_()));
        assertFalse(crosshair(new GuiGraphics()).isCanceled());
        steered(false);
    }
}
