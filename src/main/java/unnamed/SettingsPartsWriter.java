/*
 * Serialises a SettingsParts value by writing its primary, secondary and tertiary parts to a
 * FieldWriter under three named field descriptors. A single shared instance is exposed through
 * INSTANCE, and the descriptors are built once when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class SettingsPartsWriter implements ErrorCallback {
    public static final SettingsPartsWriter INSTANCE = new SettingsPartsWriter();
    public static final FieldDescriptor OPTIONS_FIELD;
    public static final FieldDescriptor REQUEST_FIELD;
    public static final FieldDescriptor SAPI_INFERENCE_COMMON_EVENT_FIELD;

    @Override
    public final void accept(Object value, Object writer) throws IOException {
        // Both arguments are cast without checks, so any other type throws ClassCastException.
        SettingsParts parts = (SettingsParts) value;
        FieldWriter fieldWriter = (FieldWriter) writer;
        fieldWriter.write(OPTIONS_FIELD, parts.primaryPart);
        fieldWriter.write(REQUEST_FIELD, parts.secondaryPart);
        fieldWriter.write(SAPI_INFERENCE_COMMON_EVENT_FIELD, parts.tertiaryPart);
    }

    static {
        // Each descriptor pairs a field name with an unmodifiable FieldTag annotation map, using
        // tags 1, 2 and 3 in turn; accept writes the fields in that same tag order.
        HashMap config = ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(1));
        OPTIONS_FIELD = new FieldDescriptor("options", ReflectionHelper.toUnmodifiable(config));
        HashMap config2 = ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(2));
        REQUEST_FIELD = new FieldDescriptor("request", ReflectionHelper.toUnmodifiable(config2));
        HashMap config3 = ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(3));
        SAPI_INFERENCE_COMMON_EVENT_FIELD = new FieldDescriptor("sapiInferenceCommonEvent", ReflectionHelper.toUnmodifiable(config3));
    }
}
