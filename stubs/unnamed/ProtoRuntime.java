// Stands for protobuf-lite's runtime set-up, which ProtoUtils makes sure has run.
package unnamed;

public abstract class ProtoRuntime {
    public static int state;
}
