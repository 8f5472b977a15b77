// Stands for a GenAI telemetry part builder as MultiTypeHolder fills it: the request id (number) and error code (source); the name also holds the uploader's event store as source.
package unnamed;

public final class FieldHolder extends RequestContext {
    public int number;
    public Object source;
}
