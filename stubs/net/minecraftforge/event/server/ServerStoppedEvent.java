// Stand-in of the host: Forge 47.
package net.minecraftforge.event.server;
import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {}
