// Stands in for the native core's EventListener interface (events the core sends to the app).
package com.dordarex.core.velius;

public interface EventListener {
    void onEvent(String name, String json);
}
