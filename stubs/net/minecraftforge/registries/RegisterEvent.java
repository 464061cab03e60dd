// Stand-in of the host: Forge 47.
package net.minecraftforge.registries;
import net.minecraftforge.eventbus.api.Event;

/** Fired by the host on the mod bus; deferred registers create their objects then. */
public class RegisterEvent extends Event {}
