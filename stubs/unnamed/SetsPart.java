// Stands for a GenAI telemetry event part (the inference event), built from the event's codes and lengths.
package unnamed;

public final class SetsPart {
    public final RequestContext event;

    public SetsPart(RequestContext event) {
        this.event = event;
    }
}
