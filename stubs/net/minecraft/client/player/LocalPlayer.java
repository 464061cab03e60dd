// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client.player;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID uuid) { super(level, uuid); }
}
