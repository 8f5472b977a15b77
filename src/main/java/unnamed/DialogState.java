package unnamed;

/** A sheet shown by the QR login screen and whether it is already closed or handled, so it is handled once. */
public final class DialogState {
    public final SheetMenu sheet;
    public boolean dismissed;

    public DialogState(SheetMenu sheet) {
        this.sheet = sheet;
    }
}
