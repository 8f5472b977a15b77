package unnamed;

/**
 * The look of a notice card by kind: icon, accent colour, tint colour and button text (0 for none).
 */
public final class NoticeStyle {
    public final int iconRes;
    public final int accentColor;
    public final int tintColor;
    public final int buttonText;

    public NoticeStyle(int iconRes, int accentColor, int tintColor, int buttonText) {
        this.iconRes = iconRes;
        this.accentColor = accentColor;
        this.tintColor = tintColor;
        this.buttonText = buttonText;
    }
}
