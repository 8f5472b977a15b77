package unnamed;

/** How many servers a refresh brought in; TaskRunner2 case 15 shows it in the default toast. */
public final class ImportResult {
    public final int addedCount;

    public ImportResult(int addedCount) {
        this.addedCount = addedCount;
    }
}
