// Stand-in for the view helper that keeps an animated drawable tinted (androidx.appcompat's tint helpers): its tint state.
package unnamed;

public class TintHolder {
    public final TintState state = new TintState();
}
