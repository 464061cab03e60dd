// Stand-in of the host: Forge 47.
package net.minecraftforge.client.event;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    /** Binds the mapping to its key, so the keyboard's clicks on that key reach it. */
    public void register(KeyMapping mapping) { KeyMapping.MAP.put(mapping.key, mapping); }
}
