// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float width, height;

    public EntityDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The box with its feet centred at the point. */
    public AABB m_20393_(Vec3 feet) {
        double half = width / 2.0;
        return new AABB(feet.f_82479_ - half, feet.f_82480_, feet.f_82481_ - half,
                feet.f_82479_ + half, feet.f_82480_ + height, feet.f_82481_ + half);
    }
}
