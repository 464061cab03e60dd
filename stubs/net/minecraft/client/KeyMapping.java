// Stand-in of the host: Minecraft 1.20.1.
package net.minecraft.client;
import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    /** Registered mappings by the key they are bound to. */
    public static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    public final String name, category;
    public final InputConstants.Key key;
    private int clicks;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int code, String category) {
        this.name = name;
        this.category = category;
        key = type.m_84895_(code);
    }

    /** The keyboard's press of a key counts a click on the mapping bound to it. */
    public static void m_90835_(InputConstants.Key key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) mapping.clicks++;
    }

    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
