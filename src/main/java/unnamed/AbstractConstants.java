/*
 * Abstract base combining StubBinder and Input, with a zero default-flags constant.
 */
package unnamed;

public abstract class AbstractConstants extends StubBinder implements Input {
    public static final int DEFAULT_FLAGS = 0;
}
