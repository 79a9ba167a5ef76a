/*
 * A relative layout that paints a black notched panel with a white outline behind its children;
 * the dialogs use it for their buttons. The shape is drawn once into an offscreen bitmap, and that
 * bitmap is copied onto the canvas on every later draw. Children are drawn after onDraw, so the
 * labels appear on top of the shape.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

public class ShapedFrameLayout extends RelativeLayout {

    Paint paint;
    Bitmap buffer;
    Canvas bufferCanvas;
    private Path path = null;

    public ShapedFrameLayout(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buffer = null;
        bufferCanvas = null;
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int rWidth = getWidth();
        int rHeight = getHeight();
        // The notch is a thirtieth of the width, so a 641 by 136 button gives 21.
        int notch = rWidth / 30;

        // The buffer is built only on the first draw, so the shape keeps the size the view had at
        // that moment.
        if (buffer == null) {
            buffer = Bitmap.createBitmap(rWidth, rHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(4.0F);
            paint.setStyle(Paint.Style.FILL);

            // Drawing a custom shape
            path.moveTo(0, notch);
            // For 641 by 136 with a notch of 21, the vertices are (0,21), (599,21), (641,0),
            // (641,115), (42,115) and (0,136), so the top-right and bottom-left corners extend out
            // into points.
            path.lineTo(rWidth - notch * 2, notch);
            path.lineTo(rWidth, 0);
            path.lineTo(rWidth, rHeight - notch);
            path.lineTo(notch * 2, rHeight - notch);
            path.lineTo(0, rHeight);
            path.lineTo(0, notch);

            bufferCanvas.drawPath(path, paint);

            paint.setStrokeWidth(4.0F);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);

            // Drawing a outline for custom shape
            path.moveTo(0, notch);
            path.lineTo(rWidth - notch * 2, notch);
            path.lineTo(rWidth, 0);
            path.lineTo(rWidth, rHeight - notch);
            path.lineTo(notch * 2, rHeight - notch);
            path.lineTo(0, rHeight);
            path.lineTo(0, notch);

            bufferCanvas.drawPath(path, paint);

            canvas.drawBitmap(buffer, 0, 0, paint);

        } else {
            canvas.drawBitmap(buffer, 0, 0, paint);
        }
    }
}
