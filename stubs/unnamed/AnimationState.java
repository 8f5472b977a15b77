// Stand-in for the shared animation fraction of a colour animation (ColorAnimUpdater writes it each frame).
package unnamed;

public class AnimationState {
    public float fraction;
}
