// Stand-in for Bukkit's PluginManager: the loaded plug-ins, and events handed to the listeners' @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public void addPlugin(String name, Plugin plugin) { plugins.put(name, plugin); }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    /**
     * The plugin argument is ignored.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Skips priority and ignoreCancelled, and finds only public methods, unlike
                // Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
