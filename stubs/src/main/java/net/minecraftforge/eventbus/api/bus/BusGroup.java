// Stand-in for Forge EventBus's BusGroup: listeners by event class, called in order on post.
package net.minecraftforge.eventbus.api.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public final class BusGroup {
    public static final BusGroup DEFAULT = new BusGroup();
    private final List<Listener<?>> listeners = new ArrayList<>();

    private record Listener<E>(Class<E> type, Consumer<E> handler) {
        void accept(Object event) {
            if (type.isInstance(event)) handler.accept(type.cast(event));
        }
    }

    /**
     * The name is ignored and each call gives a new group.
     */
    public static BusGroup create(String name) {
        return new BusGroup();
    }

    public <E> void addListener(Class<E> type, Consumer<E> handler) {
        listeners.add(new Listener<>(type, handler));
    }

    /** Adds every static @SubscribeEvent method of the class, keyed by its parameter's type. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            addListener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException exception) {
                    if (exception.getCause() instanceof RuntimeException runtime) throw runtime;
                    throw new IllegalStateException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            });
        }
    }

    public <E> E post(E event) {
        // Listeners run in the order they were added, with none of the priorities or cancellation
        // that Forge's buses have.
        for (Listener<?> listener : List.copyOf(listeners)) listener.accept(event);
        return event;
    }
}
