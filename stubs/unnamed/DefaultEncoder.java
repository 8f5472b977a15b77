// Stands for firebase-encoders' default JSON encoder set-up, which TypeSwitchEncoder loads before it fails.
package unnamed;

public final class DefaultEncoder {
}
