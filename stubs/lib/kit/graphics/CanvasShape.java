// Stand-in for the shape base class of an outside graphics kit: a shape that draws itself on a Canvas.
package lib.kit.graphics;

import android.graphics.Canvas;

public abstract class CanvasShape {
    public abstract void draw(Canvas c);
}
