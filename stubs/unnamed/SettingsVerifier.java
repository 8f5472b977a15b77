// Stands for the generated enum verifier listed in ProtoSettingsMessage's schema objects.
package unnamed;

public final class SettingsVerifier {
    public static final SettingsVerifier INSTANCE = new SettingsVerifier();
}
