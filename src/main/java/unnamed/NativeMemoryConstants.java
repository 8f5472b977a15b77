package unnamed;

import libcore.io.Memory;

public abstract class NativeMemoryConstants {
    public static final int NONE;

    static {
        NONE = 0;
        // Refers to libcore.io.Memory so that the class has to be resolvable
        Class<Memory> memoryClass = Memory.class;
    }
}
