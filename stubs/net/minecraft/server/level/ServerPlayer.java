// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.server.level;
import java.util.UUID;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public boolean disconnected;

    public ServerPlayer(ServerLevel level, UUID id) { super(level, id); }

    public boolean m_9232_() { return disconnected; }
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
}
