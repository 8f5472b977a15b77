// Stands for a GenAI telemetry event part (the inference event), made from its builder; none of its members is called here.
package unnamed;

public final class SetsPart {
    public final RequestContext event;

    public SetsPart(RequestContext event) {
        this.event = event;
    }
}
