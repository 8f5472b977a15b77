// Stands for firebase-encoders' map-entry field descriptors: "key" is field 1, "value" field 2.
package unnamed;

public abstract class MapEntryDescriptors {
    public static final FieldKey keyField = new FieldDescriptor("key", ReflectionHelper.toUnmodifiable(ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(1))));
    public static final FieldKey valueField = new FieldDescriptor("value", ReflectionHelper.toUnmodifiable(ReflectionHelper.annotationMap(FieldTag.class, new FieldTagImpl(2))));
}
