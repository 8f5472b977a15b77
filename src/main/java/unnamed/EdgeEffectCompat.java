package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
   /**
    * Passes both the pull distance and the touch displacement to onPull.
    */
   public static void pullEdge(EdgeEffect edge, float deltaDistance, float displacement) {
      edge.onPull(deltaDistance, displacement);
   }
}
