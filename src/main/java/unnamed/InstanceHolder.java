/*
 * Creates the single InstanceHolder eagerly when the class is first initialized.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class InstanceHolder {
    
    public static final InstanceHolder INSTANCE;
    
    static {
        InstanceHolder holder = new InstanceHolder();
        new LinkedHashMap<>();
        INSTANCE = holder;
    }
}
