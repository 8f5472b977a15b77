package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * A {@link Drawable2} that draws a list of child {@link Drawable2}s,
 * each with this group's own matrix.
 */
public final class DrawableGroup extends Drawable2 {
	public final ArrayList<Drawable2> drawables;
	public final Matrix matrix;

	public DrawableGroup(ArrayList<Drawable2> drawables, Matrix matrix) {
		super();
		this.drawables = drawables;
		this.matrix = matrix;
	}

	@Override
	public final void draw(Matrix matrix, ShadowPainter pixelPainter, int modifiers, Canvas canvas) {
		for (Drawable2 value : drawables) {
			// The incoming matrix argument is not used. Children draw in list order, so later ones
			// paint over earlier ones.
			value.draw(this.matrix, pixelPainter, modifiers, canvas);
		}
	}
}
