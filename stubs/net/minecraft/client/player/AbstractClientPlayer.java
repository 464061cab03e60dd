// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.player;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/**
 * Takes a UUID, not a GameProfile as the game's does.
 */
public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, UUID uuid) { super(level, uuid); }
}
