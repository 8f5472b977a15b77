// Stand-in for androidx.core.view.WindowInsetsCompat.BuilderImpl30: as BuilderImpl29 on a platform builder.
package unnamed;

public class InsetsBuilder30 extends WindowInsetsConsumerBuilder {
    public InsetsBuilder30(InsetsSnapshot insets) {
        super(insets);
    }
}
