// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.server.network;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

/** A player's connection: keeps every packet and channel message sent to it. */
public class ServerGamePacketListenerImpl {
    public final List<Object> received = new ArrayList<>();

    public void m_9829_(Packet<?> packet) { received.add(packet); }
}
