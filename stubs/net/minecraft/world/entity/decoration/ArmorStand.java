// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.decoration;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    public boolean showArms;

    public ArmorStand(Level level, double x, double y, double z) {
        super(level, UUID.randomUUID());
        setPos(x, y, z);
    }

    public void m_31675_(boolean showArms) { this.showArms = showArms; }
}
