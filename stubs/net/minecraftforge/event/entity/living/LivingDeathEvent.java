// Stand-in of the host: Forge 47.
package net.minecraftforge.event.entity.living;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingDeathEvent extends EntityEvent {
    /**
     * Carries no damage source, unlike Forge's, whose constructor also takes one.
     */
    public LivingDeathEvent(LivingEntity entity) { super(entity); }
}
