/*
 * Keeps at most one LandingAssist for the local player, created by begin with a target position
 * and advanced once per tick from ClientEvents. The assist is dropped when tick finds no player,
 * or a level different from the one captured in begin, or when assist.tick returns false.
 */
package dev.alvar.handhelp.client;

import dev.alvar.handhelp.LandingAssist;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

public final class ClientLanding {
    private static LandingAssist assist;
    private static ClientLevel level;

    public static void begin(Vec3 target) { assist = new LandingAssist(target); level = Minecraft.m_91087_().f_91073_; }
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_(); LocalPlayer p = mc.f_91074_;
        if (assist == null) return;
        if (p == null || mc.f_91073_ != level || !assist.tick(p)) clear();
    }
    public static void clear() { assist = null; level = null; }
    private ClientLanding() { }
}
