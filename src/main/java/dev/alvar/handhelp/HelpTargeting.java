/*
 * Checks used by HelpEvents.boost: whether the climber is placed by height to be boosted, and
 * whether the target is close and visible enough.
 */
package dev.alvar.handhelp;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Close reach and line-of-sight checks for interactions. */
public final class HelpTargeting {
    /** True when the target stands above the player or the player is airborne and falling. */
    public static boolean canReceiveAtHeight(Player player, Entity target) {
        return target.m_20186_() > player.m_20186_() + 0.05
                || !player.m_20096_() && (player.f_19789_ > 0 || player.m_20184_().f_82480_ < 0);
    }

    /**
     * Targets that fail m_6084_ or are in another level, and players that pass m_5833_, are
     * refused first. The eye position is clamped into the target's box, so reach is measured to
     * the box surface. Squared distances avoid a square root; e.g. a reach of 3 allows up to 9.
     */
    public static boolean canInteract(Player player, Entity target) {
        if (target == player || !target.m_6084_() || player.m_9236_() != target.m_9236_() || player.m_5833_()) return false;
        Vec3 eye = player.m_146892_();
        AABB box = target.m_20191_();
        Vec3 closest = new Vec3(Mth.m_14008_(eye.f_82479_, box.f_82288_, box.f_82291_), Mth.m_14008_(eye.f_82480_, box.f_82289_, box.f_82292_),
                Mth.m_14008_(eye.f_82481_, box.f_82290_, box.f_82293_));
        double reach = HelpConfig.REACH.get();
        return eye.m_82557_(closest) <= reach * reach && player.m_142582_(target);
    }

    private HelpTargeting() {}
}
