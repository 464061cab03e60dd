// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.server;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The integrated server: its levels and its tick. */
public class MinecraftServer {
    public static final MinecraftServer SERVER = new MinecraftServer();
    public final List<ServerLevel> levels = new ArrayList<>();

    public ServerPlayer player(UUID id) {
        return levels.stream().flatMap(level -> level.players().stream())
                .filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        // Only advances each level's time; Minecraft's server tick also ticks every entity.
        levels.forEach(level -> level.time++);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
