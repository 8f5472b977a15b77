package unnamed;

/**
 * The model menu's answer once a choice is saved (kind 0 a model, kind 1 automatic): the model
 * line task runs again, so it shows the model now in use.
 */
public final class TierResultCallback implements Callback {
    public final ActionTask3 modelLine;
    public final int kind;

    public TierResultCallback(ActionTask3 modelLine, int kind) {
        this.modelLine = modelLine;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        this.modelLine.invoke();
        return KotlinUnit.INSTANCE;
    }
}
