/*
 * Picks a spot beside a helper entity where a fallen player can stand, tests a spot for room and
 * footing, and works out the sideways push that carries the player there during a fall.
 * destination tries ring and grid candidates through supported and keeps the one nearest the
 * fallen player. motion then turns that point into a velocity, so its result is meant to be passed
 * to motion. No state is kept between calls.
 */
package dev.alvar.handhelp;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

public final class LandingBoost {
    public static Vec3 destination(Player fallen, Entity helper) {
        Vec3 closest = null;
        double closestDistance = Double.MAX_VALUE;
        // Ring pass: 4 radii times 16 angles of π/8 give 64 candidates at the helper's height. A
        // candidate counts only if the standing box placed there misses the helper's box grown by
        // 0.05 and supported accepts it.
        for (double radius : new double[]{0.7, 0.85, 1.15, 1.5}) {
            for (int step = 0; step < 16; step++) {
                double angle = step * Math.PI / 8;
                Vec3 candidate = new Vec3(
                        helper.m_20185_() + Math.cos(angle) * radius,
                        helper.m_20186_(),
                        helper.m_20189_() + Math.sin(angle) * radius
                );
                AABB box = fallen.m_6972_(Pose.STANDING)
                        .m_20393_(candidate);
                if (!box.m_82381_(helper.m_20191_().m_82400_(0.05)) && supported(fallen, candidate)) {
                    // closestDistance is shared by all three passes, so a grid point replaces a
                    // ring point only when it is strictly nearer to the fallen player.
                    double distance = candidate.m_82557_(fallen.m_20182_());
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closest = candidate;
                    }
                }
            }
        }
        // Grid pass: a 5 by 5 patch of points set half a unit past the integers from m_14107_.
        // Points whose offset from the helper has an m_165925_ above 2.25 are skipped, and the
        // rest face the same two tests as the ring.
        int baseX = Mth.m_14107_(helper.m_20185_());
        int baseZ = Mth.m_14107_(helper.m_20189_());
        for (int offsetX = -2; offsetX <= 2; offsetX++) {
            for (int offsetZ = -2; offsetZ <= 2; offsetZ++) {
                Vec3 candidate = new Vec3(
                        baseX + offsetX + 0.5, helper.m_20186_(), baseZ + offsetZ + 0.5);
                if (candidate.m_82546_(helper.m_20182_()).m_165925_()
                        > 2.25) {
                    continue;
                }
                AABB box = fallen.m_6972_(Pose.STANDING)
                        .m_20393_(candidate);
                if (!box.m_82381_(helper.m_20191_().m_82400_(0.05))
                        && supported(fallen, candidate)) {
                    double distance = candidate.m_82557_(fallen.m_20182_());
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closest = candidate;
                    }
                }
            }
        }
        // The fallback below runs only when both passes came up empty.
        if (closest != null) return closest;
        // Nothing clear of the helper: accept any supported spot right next to it.
        for (int offsetX = -1; offsetX <= 1; offsetX++) {
            // The fallback keeps the 2.25 limit on a 3 by 3 patch but drops the clearance test, so
            // the chosen spot may overlap the helper.
            for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                Vec3 candidate = new Vec3(
                        baseX + offsetX + 0.5, helper.m_20186_(), baseZ + offsetZ + 0.5);
                if (candidate.m_82546_(helper.m_20182_()).m_165925_()
                        <= 2.25 && supported(fallen, candidate)) {
                    double distance = candidate.m_82557_(fallen.m_20182_());
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closest = candidate;
                    }
                }
            }
        }
        // If even that fails, the helper's own m_20182_ is returned, so the result is never null.
        return closest != null ? closest : helper.m_20182_();
    }

    public static boolean supported(Player fallen, Vec3 destination) {
        // Any of the three world queries failing rejects the spot before the footing probes run.
        AABB box = fallen.m_6972_(Pose.STANDING).m_20393_(destination);
        if (!fallen.m_9236_().m_6857_().m_61935_(box)
                || !fallen.m_9236_().m_45756_(fallen, box)
                || fallen.m_9236_().m_46855_(box))
            return false;
        // Every probe (centre and the four inset corners) must rest on something solid.
        double inset = 0.04;
        double[][] checks = {
                {destination.f_82479_, destination.f_82481_},
                {box.f_82288_ + inset, box.f_82290_ + inset},
                {box.f_82288_ + inset, box.f_82293_ - inset},
                {box.f_82291_ - inset, box.f_82290_ + inset},
                {box.f_82291_ - inset, box.f_82293_ - inset}
        };
        // Each probe is a column 0.03 wide reaching from 0.1 below the destination's height up to
        // it. A true m_45756_ on any one probe rejects the spot.
        for (double[] check : checks) {
            AABB contact = new AABB(
                    check[0] - 0.015, destination.f_82480_ - 0.1, check[1] - 0.015,
                    check[0] + 0.015, destination.f_82480_, check[1] + 0.015);
            if (fallen.m_9236_().m_45756_(fallen, contact)) return false;
        }
        return true;
    }

    public static Vec3 motion(Player fallen, Vec3 destination) {
        // Steps copies of the height and vertical velocity, subtracting gravity and then scaling
        // by 0.98 each tick. It stops after 40 ticks, or sooner once it is at or below the
        // destination while still falling.
        double y = fallen.m_20186_();
        double velocity = fallen.m_20184_().f_82480_;
        double gravity = fallen.m_21133_(ForgeMod.ENTITY_GRAVITY.get());
        double ticks = 0;
        double airResistance = 1.0;
        for (int i = 0; i < 40; i++) {
            // ticks sums 1, 0.91, 0.91², and so on: the distance a unit speed covers when it
            // decays by 0.91 per tick. Three ticks give 2.7381, and all 40 give about 10.86.
            ticks += airResistance;
            airResistance *= 0.91;
            y += velocity;
            velocity = (velocity - gravity) * 0.98F;
            if (y <= destination.f_82480_ && velocity < 0) break;
        }
        // Dividing the offset by that sum gives the starting speed that arrives as the fall ends,
        // for example an offset of 1.0 over 2.7381 gives about 0.365 per tick. The zero y keeps
        // the cap below horizontal only.
        Vec3 movement = new Vec3(
                destination.f_82479_ - fallen.m_20185_(), 0,
                destination.f_82481_ - fallen.m_20189_())
                .m_82490_(1.0 / ticks);
        // The cap keeps direction, so a longer trip falls short of the spot.
        if (movement.m_82553_() > 0.45) movement = movement.m_82541_().m_82490_(0.45);
        // Only sideways motion changes; the current vertical velocity is kept.
        return new Vec3(movement.f_82479_, fallen.m_20184_().f_82480_, movement.f_82481_);
    }

    private LandingBoost() {}
}
