/*
 * Interface for a named session that takes observers, key-to-set bindings, a callback and a tag,
 * and reports its readiness, state, listeners and handles.
 */
package unnamed;

import java.util.Set;

public interface Session {
    void addObserver(SheetActions observer);

    void bind(Key2 key, Set values);

    String getName();

    boolean isReady();

    Set getListeners();

    boolean isClosed();

    int getState();

    Handle[] getHandles();

    void setCallback(CallbackDispatcher callback);

    void setTag(String tag);

    boolean isActive();

    void reset();
}
