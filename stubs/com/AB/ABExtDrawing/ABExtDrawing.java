// Stand-in for the B4A ABExtDrawing library: draws with a paint of its own on a CanvasWrapper's canvas.
package com.AB.ABExtDrawing;

import android.graphics.Paint;

import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
    public static class ABPaint {
        final Paint paint = new Paint();

        public void Initialize() {
            paint.reset();
            paint.setAntiAlias(true);
        }

        public void SetColor(int color) {
            paint.setColor(color);
        }

        public void SetStrokeWidth(float width) {
            paint.setStrokeWidth(width);
        }
    }

    public void drawLine(CanvasWrapper canvas, float x1, float y1, float x2, float y2, ABPaint paint) {
        canvas.canvas.drawLine(x1, y1, x2, y2, paint.paint);
    }
}
