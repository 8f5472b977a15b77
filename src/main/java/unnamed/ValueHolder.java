package unnamed;

// Изменяемый контейнер для одного значения.
public final class ValueHolder {
    /**
     * Plain mutable field with no synchronization; may be null.
     */
    public Settings3 value;
}
