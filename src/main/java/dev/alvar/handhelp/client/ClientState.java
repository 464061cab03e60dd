package dev.alvar.handhelp.client;

import dev.alvar.handhelp.HelpEvents;
import dev.alvar.handhelp.HelpNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public final class ClientState {
    private static final Map<UUID, HelpNetwork.State> STATES = new HashMap<>();
    private static final Map<UUID, Double> DISPLAY_START = new HashMap<>();

    public static void receive(HelpNetwork.State state) {
        // NONE removes the player from both maps, so get returns null and offering is false.
        if (state.phase() == HelpEvents.NONE) {
            STATES.remove(state.player());
            DISPLAY_START.remove(state.player());
        } else {
            STATES.put(state.player(), state);
            Minecraft mc = Minecraft.m_91087_();
            // With no level loaded, now equals started, so the display start becomes started.
            double now = mc.f_91073_ == null ? (double) state.started()
                : mc.f_91073_.m_46467_() + mc.m_91296_();
            // An OFFER state already more than 5.0 old keeps started and resumes mid-animation;
            // anything else restarts from now. For example, started 100 and now 110 gives 100,
            // while now 103 gives 103.
            DISPLAY_START.put(state.player(), state.phase() == HelpEvents.OFFER && now - state.started() > 5.0
                ? state.started() : now);
        }
    }

    public static HelpNetwork.State get(UUID player) { return STATES.get(player); }
    public static boolean offering(UUID player) {
        HelpNetwork.State state = get(player);
        return state != null && state.phase() == HelpEvents.OFFER;
    }

    /**
     * Age is (time − display start + partial) / 20, clamped at 0. For example, 140 − 100 + 0 gives
     * 2.0. It is 0 when no level is loaded.
     */
    public static float age(HelpNetwork.State state, float partial) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        return level == null ? 0F : (float) Math.max(0.0, (level.m_46467_()
            - DISPLAY_START.getOrDefault(state.player(), (double) state.started()) + partial) / 20.0);
    }

    public static void clear() { STATES.clear(); DISPLAY_START.clear(); HelpCrosshair.clear(); }
    private ClientState() { }
}
