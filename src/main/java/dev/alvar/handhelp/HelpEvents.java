/*
 * Runs the server side of a boost: a player toggles an offer, and another player who interacts
 * with them while it is open is launched upward toward them. State lives in four static maps keyed
 * by UUID: open offers, toggle and boost cooldown times, and pending catches for climbers who
 * interact while falling. Offers move from OFFER to FINISH or RESCUE, and the end-of-tick pass
 * drops them after a short delay; the same pass resolves or discards catches. Each phase change
 * goes through HelpNetwork to the helper and to players tracking them, and a player's entries are
 * purged on logout, dimension change or death.
 */
package dev.alvar.handhelp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HelpEvents {
    /**
     * Phase codes sent in State packets; NONE tells clients the player has no offer.
     */
    public static final int NONE = 0, OFFER = 1, FINISH = 2, RESCUE = 3;
    /**
     * Keyed by the helper's UUID, so each player holds at most one offer.
     */
    private static final Map<UUID, Offer> OFFERS = new HashMap<>();
    /**
     * Last tick a player toggled or was boosted, for the 5-tick and 10-tick cooldowns; a missing
     * entry defaults to -100, so the first action passes.
     */
    private static final Map<UUID, Long> LAST_TOGGLE = new HashMap<>(), LAST_BOOST = new HashMap<>();
    /**
     * Keyed by the climber's UUID; boost refuses a new catch for a helper who already appears in
     * one.
     */
    private static final Map<UUID, Catch> CATCHES = new HashMap<>();

    /**
     * origin and started are captured at creation; started is reset on each phase change so the
     * tick pass can time FINISH and RESCUE expiry.
     */
    private static final class Offer {
        final ServerPlayer helper;
        final Vec3 origin;
        long started;
        int phase = OFFER;

        Offer(ServerPlayer player) {
            helper = player;
            origin = player.m_20182_();
            started = player.m_9236_().m_46467_();
        }
    }

    /**
     * distance starts from the climber's f_19789_ at catch time, and the tick pass keeps the
     * maximum, so a catch with 6 or more becomes a RESCUE.
     */
    private static final class Catch {
        final ServerPlayer player, helper;
        int ticks;
        float distance;

        Catch(ServerPlayer player, ServerPlayer helper) {
            this.player = player;
            this.helper = helper;
            distance = player.f_19789_;
        }
    }

    /**
     * Climbers must pass this; helpers must also pass the two extra checks in helperEligible.
     */
    private static boolean eligible(Player player) {
        return player.m_6084_() && !player.m_5833_() && !player.m_20159_()
                && !player.m_5803_() && !player.m_21255_();
    }

    private static boolean helperEligible(Player player) {
        return eligible(player) && !player.m_20072_() && !player.m_20077_();
    }

    /**
     * Called from the Toggle packet. The time is recorded before the outcome is known, so a failed
     * attempt still starts the cooldown. An existing offer is finished rather than removed. A new
     * offer needs an eligible helper who passes m_20096_, and its phase is then synced.
     */
    public static void toggle(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        // e.g. a toggle at tick 103 after one at 100 gives 3, less than 5, and is dropped.
        if (now - LAST_TOGGLE.getOrDefault(player.m_20148_(), -100L) < 5) return;
        LAST_TOGGLE.put(player.m_20148_(), now);
        Offer old = OFFERS.get(player.m_20148_());
        if (old != null) {
            finish(old);
            return;
        }
        if (helperEligible(player) && player.m_20096_()) {
            var offer = new Offer(player);
            OFFERS.put(player.m_20148_(), offer);
            HelpNetwork.sync(player, OFFER, offer.started);
        }
    }

    /**
     * Ignores null, and a FINISH offer keeps its first started time, so repeated calls cannot
     * postpone its 6-tick removal.
     */
    private static void finish(Offer offer) {
        if (offer == null || offer.phase == FINISH) return;
        offer.phase = FINISH;
        offer.started = offer.helper.m_9236_().m_46467_();
        HelpNetwork.sync(offer.helper, FINISH, offer.started);
    }

    @SubscribeEvent
    public void interactSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        interact(event, event.getTarget());
    }

    @SubscribeEvent
    public void removeLegacySupport(EntityJoinLevelEvent event) {
        // Discard leftover armor stands tagged for testing
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof ArmorStand stand
                && stand.m_19880_().contains("handhelp_test")) {
            // Server side only; cancelling the join event also keeps the stand out of the level.
            stand.m_146870_();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void interact(PlayerInteractEvent.EntityInteract event) {
        interact(event, event.getTarget());
    }

    private static boolean offering(Entity target) {
        Offer offer = OFFERS.get(target.m_20148_());
        return offer != null && offer.phase == OFFER;
    }

    /**
     * Shared by both interact events. Only server-side main-hand clicks by a different
     * ServerPlayer on a player with an open offer are consumed. Those are reported as SUCCESS and
     * passed to boost.
     */
    private void interact(PlayerInteractEvent event, Entity target) {
        if (event.getLevel().f_46443_ || event.getHand() != InteractionHand.MAIN_HAND
                || !(event.getEntity() instanceof ServerPlayer climber) || target == climber) return;
        if (!offering(target)) return;

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        boost(climber, target);
    }

    /**
     * Checks, in order: the climber has no pending catch, and the target still offers and is in
     * reach and sight. Then come the 10-tick boost cooldown, climber eligibility and the f_35935_
     * flag, helper state, the height rule, and whether BoostMath can reach the height plus 0.75. A
     * falling climber out of fluid becomes a Catch for the tick pass; any other climber is
     * accepted at once.
     */
    private static void boost(ServerPlayer climber, Entity target) {
        if (CATCHES.containsKey(climber.m_20148_())) return;
        if (!offering(target) || !HelpTargeting.canInteract(climber, target)) return;
        var offer = target instanceof ServerPlayer human ? OFFERS.get(human.m_20148_()) : null;
        long now = climber.m_9236_().m_46467_();
        if (now - LAST_BOOST.getOrDefault(climber.m_20148_(), -100L) < 10) return;
        if (!eligible(climber) || climber.m_150110_().f_35935_) return;
        if (offer != null && (!helperEligible(offer.helper) || !offer.helper.m_20096_()
                || offer.helper.m_9232_())) return;
        double height = target.m_20186_() - climber.m_20186_();
        if (!HelpTargeting.canReceiveAtHeight(climber, target)) return;
        // NaN from BoostMath means even 3.9 cannot reach the height, so no boost starts.
        if (!Double.isFinite(BoostMath.velocity(Math.max(0, height) + 0.75,
                climber.m_21133_(ForgeMod.ENTITY_GRAVITY.get())))) return;
        // Uses the same falling test as canReceiveAtHeight, limited to climbers in no fluid who
        // fail m_20096_.
        if (!climber.m_20072_() && !climber.m_20077_() && !climber.m_20096_()
                && (climber.f_19789_ > 0 || climber.m_20184_().f_82480_ < 0)) {
            if (CATCHES.values().stream().anyMatch(catchState -> catchState.helper == target)) return;
            CATCHES.put(climber.m_20148_(), new Catch(climber, (ServerPlayer) target));
            return;
        }
        accept(climber, (ServerPlayer) target, false);
    }

    /**
     * Records the boost time and finishes any offer the climber had. It moves the helper's offer
     * to RESCUE for a large catch or to FINISH otherwise, then plays the grip sound one block
     * above the climber before lifting them.
     */
    private static void accept(ServerPlayer climber, ServerPlayer helper, boolean large) {
        LAST_BOOST.put(climber.m_20148_(), climber.m_9236_().m_46467_());
        finish(OFFERS.get(climber.m_20148_()));
        var helperOffer = OFFERS.get(helper.m_20148_());
        if (large && helperOffer != null) {
            helperOffer.phase = RESCUE;
            helperOffer.started = helper.m_9236_().m_46467_();
            HelpNetwork.sync(helper, RESCUE, helperOffer.started);
        } else {
            finish(helperOffer);
        }
        climber.m_9236_().m_6263_(null, climber.m_20185_(), climber.m_20186_() + 1, climber.m_20189_(),
                HelpSounds.GRIP.get(), SoundSource.PLAYERS, 0.7F, 1F);
        if (climber.m_6060_()) helper.m_20254_(4);
        lift(climber, helper);
    }

    /**
     * Recomputes the velocity from the current heights and replaces only the vertical motion. It
     * pushes a motion packet straight to the climber so their client applies it now. It then sends
     * the LandingBoost destination, which the Landing packet allows to be null.
     */
    private static void lift(ServerPlayer climber, Entity target) {
        double height = Math.max(0, target.m_20186_() - climber.m_20186_()) + 0.75;
        double velocity = BoostMath.velocity(height,
                climber.m_21133_(ForgeMod.ENTITY_GRAVITY.get()));
        var old = climber.m_20184_();
        climber.m_20334_(old.f_82479_, velocity, old.f_82481_);
        climber.f_19812_ = true;
        climber.f_19789_ = 0;
        climber.m_6853_(false);
        climber.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(climber));
        var destination = LandingBoost.destination(climber, target);
        HelpNetwork.landing(climber, destination);
    }

    /**
     * Runs once per server tick at END: first resolves or drops catches, then expires offers.
     */
    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var catches = CATCHES.values().iterator();
        while (catches.hasNext()) {
            var catchState = catches.next();
            var climber = catchState.player;
            var helper = catchState.helper;
            var offer = OFFERS.get(helper.m_20148_());
            // Any failed check removes the catch through the iterator, the only way to delete
            // while looping. More than 30 surviving ticks ends a catch. The 0.09 origin limit is
            // squared, so a helper who moves more than 0.3 blocks cancels it. 9 and 64 are squared
            // limits of 3 blocks horizontally and 8 overall.
            if (!eligible(climber) || climber.m_150110_().f_35935_ || climber.m_9232_()
                    || !helperEligible(helper) || !helper.m_20096_() || helper.m_9232_()
                    || climber.m_9236_() != helper.m_9236_() || offer == null || offer.phase != OFFER
                    || helper.m_20182_().m_82557_(offer.origin) > 0.09
                    || climber.m_20096_() || climber.f_201939_ || ++catchState.ticks > 30
                    || climber.m_20182_().m_82546_(helper.m_20182_()).m_165925_() > 9
                    || climber.m_20280_(helper) > 64) { catches.remove(); continue; }
            catchState.distance = Math.max(catchState.distance, climber.f_19789_);
            // Accept once the falling climber is 2 or more below the helper, or is in fluid below
            // them; e.g. helper at y 70 and climber at 68 with positive f_19789_.
            if ((climber.m_20186_() <= helper.m_20186_() - 2 && climber.f_19789_ > 0)
                    || (climber.m_20072_() || climber.m_20077_()) && helper.m_20186_() > climber.m_20186_() + 0.05) {
                accept(climber, helper, catchState.distance >= 6);
                catches.remove();
            }
        }
        var iterator = OFFERS.values().iterator();
        while (iterator.hasNext()) {
            var offer = iterator.next();
            var helper = offer.helper;
            // Ineligible helpers lose their offer at once, and clients get NONE.
            if (!helperEligible(helper) || helper.m_9232_()) {
                HelpNetwork.sync(helper, NONE, 0);
                iterator.remove();
                continue;
            }
            // Stop if the helper moves while active
            if (offer.phase == OFFER && (!helper.m_20096_() || helper.m_20182_().m_82557_(offer.origin) > 0.09)) {
                // Finishing rather than removing lets clients show FINISH for 6 ticks before NONE.
                finish(offer);
            }
            // Remove old finished states
            if ((offer.phase == FINISH && helper.m_9236_().m_46467_() - offer.started >= 6)
                    || (offer.phase == RESCUE && helper.m_9236_().m_46467_() - offer.started >= 12)) {
                // e.g. FINISH started at 100 is removed at 106; RESCUE started at 100 at 112.
                HelpNetwork.sync(helper, NONE, 0);
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public void tracking(PlayerEvent.StartTracking event) {
        // Sends a newly tracking player the helper's current phase, or NONE with 0, so their
        // client matches offers made before tracking began.
        if (!(event.getEntity() instanceof ServerPlayer receiver)
                || !(event.getTarget() instanceof ServerPlayer helper)) return;
        var offer = OFFERS.get(helper.m_20148_());
        HelpNetwork.sendTo(receiver, helper, offer == null ? NONE : offer.phase,
                offer == null ? 0 : offer.started);
    }

    /**
     * Clears every trace of a player: a removed offer is synced as NONE, cooldowns are forgotten,
     * and catches where they are climber or helper are dropped.
     */
    private static void remove(ServerPlayer player) {
        if (OFFERS.remove(player.m_20148_()) != null) HelpNetwork.sync(player, NONE, 0);
        LAST_TOGGLE.remove(player.m_20148_());
        LAST_BOOST.remove(player.m_20148_());
        CATCHES.values().removeIf(catchState -> catchState.player == player || catchState.helper == player);
    }

    @SubscribeEvent
    public void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) remove(player);
    }

    @SubscribeEvent
    public void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) remove(player);
    }

    @SubscribeEvent
    public void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) remove(player);
    }

    @SubscribeEvent
    public void stop(ServerStoppedEvent event) {
        // Static maps outlive a single server instance in the same JVM, so they are emptied when
        // it stops.
        OFFERS.clear();
        LAST_TOGGLE.clear();
        LAST_BOOST.clear();
        CATCHES.clear();
    }
}
