// Stand-in for the Bukkit/CraftBukkit server.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

	private record Handler(EventPriority priority, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(handler.priority(), listener, method));
			}
		}
		// lower priorities first, MONITOR last
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	// hands the event to every handler whose parameter type it is an instance of
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<Handler>(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					// A handler's exception stops the remaining handlers and reaches the caller;
					// Bukkit logs it and goes on.
					throw new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
