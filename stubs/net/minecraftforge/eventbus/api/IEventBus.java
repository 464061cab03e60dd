// Stand-in of the host: Forge 47.
package net.minecraftforge.eventbus.api;
import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    /** Calls each listener whose event type fits; returns whether the event was cancelled. */
    boolean post(Event event);
}
