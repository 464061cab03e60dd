/*
 * Each tick call steers the player's horizontal motion toward a fixed destination and raises
 * vertical motion when below it, returning false when the assist should end. It ends after 100
 * ticks or on a disqualifying player state. It also ends when support at the destination, present
 * on the first tick, is lost, or once the player passes m_20096_ within 0.4 horizontally at or
 * above the target height.
 */
package dev.alvar.handhelp;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Steers a player toward a predicted landing spot for a limited number of ticks. */
public final class LandingAssist {
    private final Vec3 destination;
    private int ticks;
    private boolean airborne, initiallySupported;

    public LandingAssist(Vec3 destination) {
        this.destination = destination;
    }

    public boolean tick(Player player) {
        if (++ticks > 100 || !player.m_6084_() || player.m_5833_() || player.m_5803_()
                || player.m_20159_() || player.m_21255_() || player.m_150110_().f_35935_) return false;
        if (ticks == 1) initiallySupported = LandingBoost.supported(player, destination);
        if (initiallySupported && !LandingBoost.supported(player, destination)) return false;
        if (!player.m_20096_()) airborne = true;

        boolean fluid = player.m_20072_() || player.m_20077_();
        Vec3 delta = destination.m_82546_(player.m_20182_());
        double distance = delta.m_165924_();
        if (player.m_20096_() && !fluid && player.m_20186_() >= destination.f_82480_ - 0.1 && distance < 0.4
                && (airborne || ticks > 10)) return false;

        Vec3 motion = player.m_20184_();
        // Speed is 55% of the horizontal gap, capped at 0.3 in fluid and 0.35 otherwise; e.g. a
        // 0.4 gap gives 0.22.
        double speed = Math.min(distance * 0.55, fluid ? 0.3 : 0.35);
        // Below 0.001 the direction would divide by a near-zero distance, so horizontal motion is
        // zeroed instead.
        Vec3 horizontal = distance < 0.001 ? Vec3.f_82478_ : new Vec3(delta.f_82479_, 0, delta.f_82481_)
                .m_82490_(speed / distance);
        double vertical = motion.f_82480_;
        if (player.m_20186_() < destination.f_82480_ + 0.12) {
            if (distance > 0.22 || player.m_20186_() < destination.f_82480_ - 0.05) vertical = Math.max(
                    vertical, fluid ? 0.6 : 0.32);
        } else if (distance > 0.22) {
            vertical = Math.max(vertical, Math.min(0.18, (destination.f_82480_ + 0.35 - player.m_20186_()) * 0.4));
        }
        player.m_20334_(horizontal.f_82479_, vertical, horizontal.f_82481_);
        return true;
    }
}
