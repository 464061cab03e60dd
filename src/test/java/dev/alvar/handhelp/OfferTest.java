/*
 * Tests the server side of an offer: what loading registers, toggling over the network with its
 * ground and timing checks, when an open offer finishes and then ends, what a newly tracking
 * player is told, which events drop state, discarding a tagged armor stand, and whether State and
 * Landing messages round-trip. Each test starts from Game.reset and reads results back through
 * phase.
 */
package dev.alvar.handhelp;

import static dev.alvar.handhelp.Game.*;
import static dev.alvar.handhelp.HelpEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OfferTest {
    @BeforeEach
    void start() throws ReflectiveOperationException { reset(); }

    @Test
    void loadRegistersSoundConfigChannelAndResources() throws IOException {
        assertEquals(new ResourceLocation("handhelp", "grip"), HelpSounds.GRIP.get().m_11660_());
        assertSame(HelpConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.SERVER));
        assertEquals(3.0, HelpConfig.SPEC.values.get("interactionReach").get());
        // Channel handhelp:main, version 7, carrying Toggle, State and Landing.
        assertEquals("handhelp:main 7 [Toggle, State, Landing]", HelpNetwork.CHANNEL.name + " " + HelpNetwork.CHANNEL.version
                + " " + HelpNetwork.CHANNEL.messages.values().stream().map(message -> message.type.getSimpleName()).toList());
        // The message ids are 0, 1 and 2, in that order.
        assertEquals(List.of(0, 1, 2), List.copyOf(HelpNetwork.CHANNEL.messages.keySet()));
        var mods = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes());
        assertTrue(mods.contains("modId=\"" + HandHelp.ID + "\""));
        assertNotNull(getClass().getResource("/pack.mcmeta"));
    }

    @Test
    void toggleFromClientOpensAndFinishesButNotInTheAirOrTooSoon() {
        var helper = player(0.5, 1, 0.5);
        var watcher = player(3.5, 1, 0.5);
        local(helper);
        // A toggle while in the air is ignored, so no State is sent.
        helper.onGround = false;
        HelpNetwork.CHANNEL.sendToServer(new HelpNetwork.Toggle());
        assertEquals(-1, phase(helper, helper));
        helper.onGround = true;
        // After five ticks on the ground the toggle opens the offer, and both the helper and the
        // watcher receive OFFER.
        tick(5);
        HelpNetwork.CHANNEL.sendToServer(new HelpNetwork.Toggle());
        assertEquals(OFFER, phase(helper, helper));
        assertEquals(OFFER, phase(watcher, helper));
        // A toggle four ticks after opening is refused and the offer stays OFFER.
        tick(4);
        HelpNetwork.CHANNEL.sendToServer(new HelpNetwork.Toggle());
        assertEquals(OFFER, phase(helper, helper));
        // One tick later, five after opening, the toggle finishes the offer for both receivers.
        tick(1);
        HelpNetwork.CHANNEL.sendToServer(new HelpNetwork.Toggle());
        assertEquals(FINISH, phase(helper, helper));
        assertEquals(FINISH, phase(watcher, helper));
    }

    @Test
    void offerFinishesWhenTheHelperMovesOrLeavesTheGroundThenEnds() {
        var mover = player(0.5, 1, 0.5);
        var jumper = player(2.5, 1, 0.5);
        var still = player(-2.5, 1, 0.5);
        List.of(mover, jumper, still).forEach(HelpEvents::toggle);
        // mover shifts 0.31 along x and finishes; still shifts 0.2 and keeps OFFER.
        mover.setPos(0.81, 1, 0.5);
        jumper.onGround = false;
        still.setPos(-2.3, 1, 0.5);
        tick(1);
        assertEquals(List.of(FINISH, FINISH, OFFER), List.of(phase(mover, mover), phase(jumper, jumper), phase(still, still)));
        // FINISH is still sent after five more ticks and becomes NONE on the sixth.
        tick(5);
        assertEquals(FINISH, phase(mover, mover));
        tick(1);
        assertEquals(NONE, phase(mover, mover));
    }

    @Test
    void ineligibleOrDisconnectedHelperEndsAtOnce() {
        var sleeper = player(0.5, 1, 0.5);
        var gone = player(2.5, 1, 0.5);
        HelpEvents.toggle(sleeper);
        HelpEvents.toggle(gone);
        // A sleeping or disconnected helper goes straight to NONE on the next tick, with no FINISH
        // first.
        sleeper.sleeping = true;
        gone.disconnected = true;
        tick(1);
        assertEquals(NONE, phase(sleeper, sleeper));
        assertEquals(NONE, phase(gone, gone));
    }

    @Test
    void trackingSendsTheCurrentPhaseAndStart() {
        var helper = player(0.5, 1, 0.5);
        var viewer = player(2.5, 1, 0.5);
        // Three ticks pass before the toggle, so the State sent on tracking carries 3 as its last
        // field.
        tick(3);
        HelpEvents.toggle(helper);
        viewer.f_8906_.received.clear();
        // Tracking is posted in both directions. The helper's received list already holds its own
        // OFFER at index 0, so the viewer's NONE with 0 lands at index 1.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, helper));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(helper, viewer));
        assertEquals(new HelpNetwork.State(helper.m_20148_(), OFFER, 3), viewer.f_8906_.received.get(0));
        assertEquals(new HelpNetwork.State(viewer.m_20148_(), NONE, 0), helper.f_8906_.received.get(1));
    }

    @Test
    void logoutDimensionChangeDeathAndStopDropState() {
        var left = player(0.5, 1, 0.5);
        var moved = player(2.5, 1, 0.5);
        var died = player(-2.5, 1, 0.5);
        var stays = player(0.5, 1, 2.5);
        List.of(left, moved, died, stays).forEach(HelpEvents::toggle);
        // Logout, dimension change and death each drop that player to NONE, and the next toggle
        // opens a new offer straight away.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(left));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(moved));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(died));
        for (var player : List.of(left, moved, died)) {
            assertEquals(NONE, phase(player, player));
            HelpEvents.toggle(player);
            assertEquals(OFFER, phase(player, player));
        }
        // After ServerStopped and one tick, the new offer carries 1, so the stop also restarted
        // the tick count.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        tick(1);
        HelpEvents.toggle(stays);
        var received = stays.f_8906_.received;
        assertEquals(new HelpNetwork.State(stays.m_20148_(), OFFER, 1), received.get(received.size() - 1));
    }

    @Test
    void taggedArmorStandIsDiscardedOnJoin() {
        // An armor stand tagged handhelp_test is refused by m_7967_ and m_6084_ is false for it;
        // an untagged stand joins, and only one stand is found in the box.
        var tagged = new ArmorStand(level, 0.5, 1, 0.5);
        tagged.m_20049_("handhelp_test");
        assertFalse(level.m_7967_(tagged));
        assertFalse(tagged.m_6084_());
        assertTrue(level.m_7967_(new ArmorStand(level, 0.5, 1, 0.5)));
        assertEquals(1, level.m_6443_(ArmorStand.class, tagged.m_20191_(), stand -> true).size());
    }

    @Test
    void stateAndLandingSurviveTheWire() {
        var player = player(0.5, 1, 0.5);
        // 1L << 40 checks that the start survives as a full long. The negative y, fractional
        // coordinates and null landing check how Landing is encoded.
        HelpNetwork.sync(player, RESCUE, 1L << 40);
        HelpNetwork.landing(player, new Vec3(1.25, -2, 300.5));
        HelpNetwork.landing(player, null);
        assertEquals(List.of(new HelpNetwork.State(player.m_20148_(), RESCUE, 1L << 40),
                new HelpNetwork.Landing(new Vec3(1.25, -2, 300.5)), new HelpNetwork.Landing(null)), player.f_8906_.received);
    }
}
