/*
 * Combines six player state checks into one test; all must pass, and HelpCrosshair uses it before
 * showing the available icon.
 */
package dev.alvar.handhelp.client;

import net.minecraft.world.entity.player.Player;

public final class ClientReadiness {
    public static boolean ready(Player player) {
        return player.m_6084_() && !player.m_5833_() && !player.m_5803_()
            && !player.m_150110_().f_35935_ && !player.m_21255_() && !player.m_20159_();
    }

    private ClientReadiness() { }
}
