package unnamed;

/** One input modality of a telemetry event: its type, its length and its counts. */
public final class ModalityEntry {
    public final ModalityType modality;
    public final Long length;
    public final IntPair counts;

    public ModalityEntry(ConfigFiles files) {
        modality = (ModalityType) files.primary;
        length = (Long) files.secondary;
        counts = (IntPair) files.tertiary;
    }
}
