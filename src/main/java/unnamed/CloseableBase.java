package unnamed;

import java.io.Closeable;

/**
 * Abstract closeable resource; subclasses supply close().
 */
public abstract class CloseableBase extends ResourceBase implements Closeable
{
    // Forces the parent's companion to be initialized.
    static {
        ResourceBase.COMPANION.getClass();
    }
}
