// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.world.entity.player;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Takes a UUID instead of the game's GameProfile.
 */
public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level, UUID uuid) { super(level, uuid); }

    public Abilities m_150110_() { return abilities; }
}
