/*
 * Casts the first, second and third fields of a ConfigFiles into typed final parts; a field of
 * another type throws ClassCastException in the constructor.
 */
package unnamed;

public final class SettingsParts {

    public final OverridesPart primaryPart;
    public final StyleValues secondaryPart;
    public final SetsPart tertiaryPart;

    public SettingsParts(ConfigFiles files) {
        primaryPart = (OverridesPart) files.first;
        secondaryPart = (StyleValues) files.second;
        tertiaryPart = (SetsPart) files.third;
    }
}
