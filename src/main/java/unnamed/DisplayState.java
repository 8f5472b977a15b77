/*
 * Mutable holder of a speed value and three public display flags, with no logic of its own.
 */
package unnamed;

public final class DisplayState {
    public int speed;

    public boolean active;

    public boolean visible;

    public boolean locked;
}
