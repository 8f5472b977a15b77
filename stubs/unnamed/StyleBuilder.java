// Stands for a Play services / GenAI library builder: client settings for the GMS clients, and the telemetry config builder.
package unnamed;

public final class StyleBuilder {
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object entries;
    public Object primaryOption;
    public Object baseCount;
    public Object secondaryOption;
    public Object requestCount;
    public Object extraOption;
    public Object details;
}
