/*
 * Compare-and-set of an object field through Unsafe. It retries a failed swap while the field
 * still holds the expected reference, comparing by identity, and gives up once the field holds
 * another.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCas {
    
    public static boolean compareAndSetField(Unsafe unsafe, AtomicStateHolder targetObject, long memoryOffset, Object expectedValue, Object updatedValue) {
        boolean casSuccess;
        do {
            casSuccess = unsafe.compareAndSwapObject(targetObject, memoryOffset, expectedValue, updatedValue);
            if (casSuccess) {
                return true;
            }
        } while (unsafe.getObject(targetObject, memoryOffset) == expectedValue);
        
        return false;
    }
}
