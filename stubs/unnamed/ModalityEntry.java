// Stands for a GenAI telemetry modality entry: the modality, its token count and its bounds.
package unnamed;

public final class ModalityEntry {
    public final ModalityType modality;
    public final Long tokenCount;
    public final Object bounds;

    public ModalityEntry(ConfigFiles config) {
        this.modality = (ModalityType) config.first;
        this.tokenCount = (Long) config.second;
        this.bounds = config.third;
    }
}
