// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.network.protocol.game;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    public final int id;
    public final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) {
        id = entity.id;
        // Keeps the motion unclamped; Minecraft clamps each axis to 3.9.
        motion = entity.m_20184_();
    }
}
