// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    public final int id = ++lastId;
    private final UUID uuid;
    private final Set<String> tags = new HashSet<>();
    protected Level level;
    private double x, y, z;
    private Vec3 motion = Vec3.f_82478_;
    public boolean f_19812_, f_201939_, onGround, removed, spectator, passenger, invisible, noGravity;
    public float f_19789_;
    public int fireTicks;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() { return uuid; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /**
     * The eyes are 1.62 up for every entity; Minecraft uses each type's eye height.
     */
    public Vec3 m_146892_() { return new Vec3(x, y + 1.62, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_6084_() { return !removed; }
    public Level m_9236_() { return level; }
    public boolean m_5833_() { return spectator; }
    public boolean m_20159_() { return passenger; }
    public boolean m_20145_() { return invisible; }
    public boolean m_20072_() { return level.contains(m_20191_(), "W"); }
    public boolean m_20077_() { return level.contains(m_20191_(), "L"); }
    /**
     * Every entity gets a 0.6 by 1.8 box here, whatever its type or pose; Minecraft sizes each
     * type separately.
     */
    public EntityDimensions m_6972_(Pose pose) { return new EntityDimensions(0.6F, 1.8F); }
    public AABB m_20191_() { return m_6972_(Pose.STANDING).m_20393_(m_20182_()); }
    public double m_20280_(Entity other) { return m_20182_().m_82557_(other.m_20182_()); }
    public Set<String> m_19880_() { return tags; }
    /**
     * There is no limit here; Minecraft refuses a new tag once an entity has 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_6060_() { return fireTicks > 0; }
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }

    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
    }

    /** The host's part: one tick of motion with block collision, gravity and drag. */
    public void step() {
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        f_201939_ = onGround = false;
        if (blocked(x, y + dy, z)) {
            if (dy < 0) y = Math.floor(y + dy) + 1;
            f_201939_ = onGround = dy < 0;
            dy = 0;
        } else {
            y += dy;
        }
        if (blocked(x + dx, y, z)) dx = 0; else x += dx;
        if (blocked(x, y, z + dz)) dz = 0; else z += dz;
        f_19789_ = onGround ? 0 : f_19789_ - (float) Math.min(0, dy);
        double drag = onGround ? 0.546 : 0.91;
        motion = new Vec3(dx * drag, noGravity ? dy * 0.98 : (dy - 0.08) * 0.98, dz * drag);
    }

    private boolean blocked(double x, double y, double z) {
        return !level.m_45756_(this, m_6972_(Pose.STANDING).m_20393_(new Vec3(x, y, z)));
    }
}
