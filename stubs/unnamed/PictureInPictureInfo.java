// Stand-in for androidx.core.app.PictureInPictureModeChangedInfo.
package unnamed;

/**
 * Holds only the mode flag; androidx's class also carries the new Configuration.
 */
public class PictureInPictureInfo {
    public final boolean inPictureInPicture;

    public PictureInPictureInfo(boolean inPictureInPicture) {
        this.inPictureInPicture = inPictureInPicture;
    }
}
