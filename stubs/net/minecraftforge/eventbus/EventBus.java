// Stand-in of the host: Forge 47.
package net.minecraftforge.eventbus;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Object owner = statics ? null : target;
        for (Method method : statics ? ((Class<?>) target).getMethods() : target.getClass().getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics)
                addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(owner, event);
                    } catch (ReflectiveOperationException exception) {
                        throw new IllegalStateException(exception.getCause());
                    }
                });
    }

    @Override
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(Map.entry(type, event -> listener.accept(type.cast(event))));
    }

    @Override
    public boolean post(Event event) {
        // Every matching listener runs in the order it was added, even after one cancels, whereas
        // Forge orders listeners by priority and by default skips cancelled events.
        for (var listener : List.copyOf(listeners)) if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
        return event.isCanceled();
    }
}
