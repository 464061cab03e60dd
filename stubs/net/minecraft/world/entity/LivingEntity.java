// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public boolean sleeping, fallFlying;
    public HumanoidArm mainArm = HumanoidArm.RIGHT;

    public LivingEntity(Level level, UUID uuid) { super(level, uuid); }

    public boolean m_5803_() { return sleeping; }
    public boolean m_21255_() { return fallFlying; }
    public HumanoidArm m_5737_() { return mainArm; }
    /**
     * Always gives the attribute's default; Minecraft applies the entity's base value and
     * modifiers.
     */
    public double m_21133_(Attribute attribute) { return attribute.defaultValue; }

    /** Eye to eye, in steps of 0.05, blocked by solid blocks; never across levels. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != level) return false;
        Vec3 from = m_146892_(), ray = other.m_146892_().m_82546_(from);
        double length = ray.m_82553_();
        for (double along = 0; along < length; along += 0.05) {
            Vec3 point = ray.m_82490_(along / length);
            if (level.solid(from.f_82479_ + point.f_82479_, from.f_82480_ + point.f_82480_, from.f_82481_ + point.f_82481_))
                return false;
        }
        return true;
    }
}
