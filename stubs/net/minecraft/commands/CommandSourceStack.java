// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permission;

    public CommandSourceStack(Entity entity, int permission) {
        this.entity = entity;
        this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public ServerPlayer m_81375_() {
        if (entity instanceof ServerPlayer player) return player;
        // Minecraft throws a CommandSyntaxException here; this stub throws IllegalStateException.
        throw new IllegalStateException("A player is required to run this command here");
    }
}
