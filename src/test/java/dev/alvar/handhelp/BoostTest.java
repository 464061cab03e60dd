/*
 * Tests the server side of a boost, in which a climber clicks a helper who is offering help. start
 * builds a three-block stone ledge, puts the helper on top, puts the climber on the floor in front
 * of it, and opens the helper's offer. click posts a Forge interact event from the climber, and
 * lifts() reads the motion packets the climber's connection received. The tests cover acceptance,
 * refusals, the reach setting, catching a falling climber, the rescue phase, choice of landing
 * spot, support checks and the pushed motion.
 */
package dev.alvar.handhelp;

import static dev.alvar.handhelp.Game.*;
import static dev.alvar.handhelp.HelpEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The helper offers on a ledge three blocks up; the climber stands below it. */
class BoostTest {
    ServerPlayer helper, climber;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        reset();
        // Stone at y 1 to 3 over x -3 to 3 and z -3 to 0 makes a ledge whose top is y 4, which is
        // where the helper stands; the floor from z 1 outward stays open.
        for (int y = 1; y <= 3; y++) fill(level, y, 'S', -3, 3, -3, 0);
        helper = player(0.5, 4, 0.5);
        climber = player(0.5, 1, 2.5);
        // toggle is called directly on the server, with no Toggle message involved.
        HelpEvents.toggle(helper);
    }

    PlayerInteractEvent click(ServerPlayer target, boolean specific) {
        // specific chooses EntityInteractSpecific over EntityInteract; both are sent by the
        // climber with the main hand.
        var event = specific ? new PlayerInteractEvent.EntityInteractSpecific(climber, InteractionHand.MAIN_HAND, target)
                : new PlayerInteractEvent.EntityInteract(climber, InteractionHand.MAIN_HAND, target);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    List<Object> lifts() {
        // Only motion packets count as lifts, so State and Landing messages on the same connection
        // are ignored.
        return climber.f_8906_.received.stream().filter(ClientboundSetEntityMotionPacket.class::isInstance).toList();
    }

    void fallBeside() {
        // Puts the climber in the air at y 3, one block in front of the ledge and off the ground,
        // with f_19789_ at 1; this is the setup for a catch.
        climber.setPos(0.5, 3, 1.5);
        climber.onGround = false;
        climber.f_19789_ = 1;
    }

    /**
     * The climber is also offering and is burning. Accepting consumes the click, plays GRIP once,
     * lifts the climber, sends a Landing on the ledge top at y 4, and sets both offers to FINISH.
     */
    @Test
    void acceptedBoostGripsLiftsSendsTheLandingAndFinishesBothOffers() {
        HelpEvents.toggle(climber);
        climber.fireTicks = 20;
        var event = click(helper, false);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals(List.of(HelpSounds.GRIP.get()), level.sounds);
        var lift = (ClientboundSetEntityMotionPacket) lifts().get(0);
        assertEquals(climber.id, lift.id);
        // The expected y motion comes from BoostMath.velocity with the same inputs rather than
        // from a literal.
        assertEquals(BoostMath.velocity(3.75, 0.08), lift.motion.f_82480_);
        var destination = LandingBoost.destination(climber, helper);
        assertEquals(4, destination.f_82480_);
        assertTrue(climber.f_8906_.received.contains(new HelpNetwork.Landing(destination)));
        assertEquals(FINISH, phase(helper, helper));
        assertEquals(FINISH, phase(climber, climber));
        // After the boost from a burning climber, the helper's m_6060_ is true.
        assertTrue(helper.m_6060_());
    }

    /**
     * The first click boosts and starts a cooldown that lasts ten ticks.
     */
    @Test
    void clickIsConsumedWhenRefusedAndTheCooldownLastsTenTicks() {
        click(helper, false);
        tick(6);
        // Six ticks later the helper offers again. The next click is still canceled with SUCCESS
        // but sends no second lift, so a refused click is consumed.
        HelpEvents.toggle(helper);
        // The climber is put back on the ground so that the cooldown is the only thing that can
        // refuse.
        climber.onGround = true;
        var event = click(helper, true);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals(1, lifts().size());
        // Four more ticks make ten after the first boost, and the cooldown no longer refuses.
        tick(4);
        click(helper, true);
        assertEquals(2, lifts().size());
    }

    @Test
    void refusesTargetsNotOfferingNotAboveOutOfReachOrHidden() {
        // A player at ledge height who is not offering leaves the event uncanceled.
        assertFalse(click(player(2.5, 4, 0.5), false).isCanceled());
        // beside offers from floor level. The click is consumed, but the final empty-lifts check
        // shows nothing was lifted, because beside is not above the climber.
        var beside = player(2.5, 1, 2.5);
        HelpEvents.toggle(beside);
        assertTrue(click(beside, false).isCanceled());
        // At z 5.5 the climber is out of reach of the helper.
        climber.setPos(0.5, 1, 5.5);
        click(helper, false);
        climber.setPos(0.5, 1, 2.5);
        // Stone at (0,3,1) and (0,4,1) stands between the climber and the helper on the ledge.
        level.set(0, 3, 1, 'S');
        level.set(0, 4, 1, 'S');
        click(helper, false);
        assertTrue(lifts().isEmpty());
        // velocity returns NaN when its first argument is 1000.
        assertTrue(Double.isNaN(BoostMath.velocity(1000, 0.08)));
    }

    @Test
    void reachIsMeasuredToTheBoxAndSetInTheConfig() {
        // At z 3.4, m_82557_ between the two m_146892_ points is over 9. A reach of 3.0 still
        // lifts while 1.5 does not, so reach is measured to the helper's box.
        climber.setPos(0.5, 1, 3.4);
        assertTrue(climber.m_146892_().m_82557_(helper.m_146892_()) > 9);
        // REACH overrides the 3.0 default that the spec provides.
        HelpConfig.REACH.set(1.5);
        click(helper, false);
        assertTrue(lifts().isEmpty());
        HelpConfig.REACH.set(3.0);
        click(helper, false);
        assertEquals(1, lifts().size());
    }

    /**
     * The click on a falling climber is consumed, but nothing is lifted until a tick finds the
     * climber at y 2, two below the helper's y 4. The catch then finishes the offer.
     */
    @Test
    void fallingClimberIsCaughtTwoBelowTheHelper() {
        fallBeside();
        assertTrue(click(helper, false).isCanceled());
        tick(1);
        assertTrue(lifts().isEmpty());
        climber.setPos(0.5, 2, 1.5);
        tick(1);
        assertEquals(1, lifts().size());
        assertEquals(FINISH, phase(helper, helper));
    }

    /**
     * With f_19789_ raised to 6, the catch sends RESCUE. It is still RESCUE after 12 ticks and
     * becomes NONE on the 13th.
     */
    @Test
    void longFallPutsTheHelperInRescueForTwelveTicks() {
        fallBeside();
        click(helper, false);
        climber.setPos(0.5, 2, 1.5);
        climber.f_19789_ = 6;
        tick(1);
        assertEquals(RESCUE, phase(helper, helper));
        tick(11);
        assertEquals(RESCUE, phase(helper, helper));
        tick(1);
        assertEquals(NONE, phase(helper, helper));
    }

    @Test
    void catchDropsAfterThirtyTicksOrWhenTheHelperMovesOrTheClimberLands() throws ReflectiveOperationException {
        // Each runnable drops a pending catch in a different way: waiting 31 ticks, moving the
        // helper 0.35 along x, or landing the climber. start() runs again so each case begins
        // fresh, and a later fall to y 2 must then lift nothing.
        for (Runnable drop : List.<Runnable>of(() -> tick(31), () -> helper.setPos(0.85, 4, 0.5), () -> climber.onGround = true)) {
            start();
            fallBeside();
            click(helper, false);
            drop.run();
            tick(1);
            fallBeside();
            climber.setPos(0.5, 2, 1.5);
            tick(1);
            assertTrue(lifts().isEmpty());
        }
    }

    @Test
    void destinationPrefersTheClosestClearSpotThenOverlapThenTheHelper() {
        // The expected spot (2, 1, 4.5) lies between fallen at x 3 and standing at x 0.5, one
        // block from fallen, and is clear floor.
        var fallen = player(3, 1, 4.5);
        var standing = player(0.5, 1, 4.5);
        assertEquals(new Vec3(2, 1, 4.5), LandingBoost.destination(fallen, standing));
        // Standing on a stone block at (5,1,5) at x 5.3 gives the block-centred spot at its
        // height, (5.5, 2, 5.5), which is the overlap case.
        level.set(5, 1, 5, 'S');
        standing.setPos(5.3, 2, 5.5);
        assertEquals(new Vec3(5.5, 2, 5.5), LandingBoost.destination(fallen, standing));
        // At y 9 over air no spot is accepted, so the helper's own position is returned.
        standing.setPos(5.5, 9, 5.5);
        assertEquals(standing.m_20182_(), LandingBoost.destination(fallen, standing));
    }

    @Test
    void supportedRefusesTheBorderBlocksLiquidAndAir() {
        // Floor with air above is supported. Inside the ledge at z 0.5, or at y 5 with only air
        // below, it is not.
        assertTrue(LandingBoost.supported(climber, new Vec3(0.5, 1, 2.5)));
        assertFalse(LandingBoost.supported(climber, new Vec3(0.5, 1, 0.5)));
        assertFalse(LandingBoost.supported(climber, new Vec3(0.5, 5, 2.5)));
        // Water at (2,1,4) makes the spot above it unsupported.
        level.set(2, 1, 4, 'W');
        assertFalse(LandingBoost.supported(climber, new Vec3(2.5, 1, 4.5)));
        // Shrinking the m_6857_ size to 8 leaves x 5.5 refused.
        level.m_6857_().size = 8;
        assertFalse(LandingBoost.supported(climber, new Vec3(5.5, 1, 4.5)));
    }

    @Test
    void motionPushesTowardTheSpotAtMost045() {
        // With y motion 0.2, a spot one block along +x gives a push along x only, greater than 0
        // and less than 0.45.
        climber.m_20334_(0, 0.2, 0);
        var near = LandingBoost.motion(climber, new Vec3(1.5, 1, 2.5));
        assertTrue(near.f_82479_ > 0 && near.f_82479_ < 0.45 && near.f_82481_ == 0);
        // A spot far along -z caps the m_165924_ length at exactly 0.45 and keeps the existing y
        // of 0.2.
        var far = LandingBoost.motion(climber, new Vec3(0.5, 1, -20));
        assertEquals(0.45, far.m_165924_(), 1e-9);
        assertEquals(0.2, far.f_82480_);
    }
}
