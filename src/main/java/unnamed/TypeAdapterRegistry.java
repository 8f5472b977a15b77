/*
 * Keeps two maps from class to adapter. defaultAdapters starts with writers for String, Boolean
 * and Date. registerAdapter adds a callback to customAdapters and removes the class from
 * defaultAdapters, so the newest registration replaces any default for that class.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements AdapterBuilder
{
    public static final DateAdapter DATE_ADAPTER = new DateAdapter();
    public final HashMap customAdapters = new HashMap();
    public final HashMap defaultAdapters;
    public final TypeSwitchEncoder nullAdapter;
    public boolean optionEnabled = false;

    public TypeAdapterRegistry()
    {
        HashMap localHashMap = new HashMap();
        this.defaultAdapters = localHashMap;
        this.nullAdapter = TypeSwitchEncoder.unsupportedEncoder;
        Object obj1 = String.class;
        Object obj2 = PrimitiveWriter.STRING_WRITER;
        localHashMap.put(obj1, obj2);
        // Each default entry also removes its class from customAdapters, the mirror of
        // registerAdapter. In the constructor customAdapters is still empty, so nothing is
        // removed.
        this.customAdapters.remove(obj1);
        obj1 = Boolean.class;
        obj2 = PrimitiveWriter.BOOLEAN_WRITER;
        localHashMap.put(obj1, obj2);
        this.customAdapters.remove(obj1);
        obj1 = Date.class;
        obj2 = DATE_ADAPTER;
        localHashMap.put(obj1, obj2);
        this.customAdapters.remove(obj1);
    }

    @Override
    public final AdapterBuilder registerAdapter(Class type, ErrorCallback errorCallback)
    {
        // Map 'errorCallback' to serializer 'customAdapters' for 'type'.
        this.customAdapters.put(type, errorCallback);
        // Remove 'type' from 'defaultAdapters' if present.
        this.defaultAdapters.remove(type);
        // Returns this so registrations can be chained.
        return this;
    }
}
