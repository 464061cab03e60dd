/*
 * Shared harness for the tests. reset runs the example start, posts server-stopped and logging-out
 * events to clear mod state, clears REACH, and installs fresh server and client levels, each with
 * a stone floor at y 0 from -6 to 6. player, local and tick work on those statics, and phase reads
 * back the State messages a connection received. Every test calls reset first, because the statics
 * are replaced each time.
 */
package dev.alvar.handhelp;

import dev.alvar.handhelp.example.StartHandHelp;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppedEvent;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/** A new single-player world on a floor at y 0, after the example's start. */
final class Game {
    /**
     * MC is kept for the whole run; reset replaces its level, player, screen and hit result
     * instead.
     */
    static final Minecraft MC = Minecraft.m_91087_();
    static ServerLevel level;
    /**
     * Set once the GL window exists, so later gl() calls do nothing.
     */
    private static boolean gl;

    static void reset() throws ReflectiveOperationException {
        StartHandHelp.start();
        // These events drop offer, catch and client state that a previous test left behind.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        // Clears any REACH value an earlier test set.
        HelpConfig.REACH.set(null);
        // The server's level list is cleared first, so it ends up holding only the new level.
        MinecraftServer.SERVER.levels.clear();
        MinecraftServer.SERVER.levels.add(level = new ServerLevel());
        MC.f_91073_ = new ClientLevel();
        MC.f_91074_ = null;
        MC.f_91080_ = null;
        MC.f_91077_ = null;
        // Same floor on both levels, so server and client players stand at the same height.
        fill(level, 0, 'S', -6, 6, -6, 6);
        fill(MC.f_91073_, 0, 'S', -6, 6, -6, 6);
    }

    static void fill(Level world, int y, char block, int x1, int x2, int z1, int z2) {
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) world.set(x, y, z, block);
    }

    static ServerPlayer player(double x, double y, double z) {
        // Each player gets a random UUID, so state keyed by UUID is separate for every player.
        var player = new ServerPlayer(level, UUID.randomUUID());
        player.setPos(x, y, z);
        // Players start on the ground, since a toggle is ignored in the air.
        player.onGround = true;
        level.m_7967_(player);
        return player;
    }

    /** The local client's player, standing where the server player stands. */
    static LocalPlayer local(ServerPlayer player) {
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, player.m_20148_());
        MC.f_91074_.setPos(player.m_20185_(), player.m_20186_(), player.m_20189_());
        MC.f_91074_.onGround = player.onGround;
        return MC.f_91074_;
    }

    /**
     * Each round runs one server tick and then one client tick.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftServer.SERVER.tick();
            MC.tick();
        }
    }

    /** The last phase the receiver was sent about that player, or -1. */
    static int phase(ServerPlayer receiver, ServerPlayer about) {
        // Walks every received message in order and keeps the last match, so the newest phase
        // wins. The result stays -1 if no State about that player arrived.
        int phase = -1;
        for (Object message : receiver.f_8906_.received)
            if (message instanceof HelpNetwork.State state && state.player().equals(about.m_20148_())) phase = state.phase();
        return phase;
    }

    /** A current OpenGL context in a hidden window, made once. */
    static synchronized void gl() {
        // The flag is set before GLFW starts, so a failed start is not tried again.
        if (gl) return;
        gl = true;
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW cannot start: no display");
        // The window is only there to hold a current context, so it stays hidden and small.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(16, 16, "handhelp", 0, 0));
        GL.createCapabilities();
    }

    private Game() {}
}
