/*
 * Draws one stroked rectangle in the launcher's secondary theme colour. It is rendered once into a
 * bitmap the size of the view, and that bitmap is copied on every later onDraw.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BindAppListIconView extends RelativeLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap buffer = null;
    Canvas bufferCanvas = null;
    Path path;
    public BindAppListIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public BindAppListIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BindAppListIconView(Context context) {
        super(context);
        path = new Path();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // lineLen is one fourteenth of the height and sets the rectangle's top-left inset.
        int lineLen = h/14;

        if (buffer == null) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            bufferCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawBitmap(buffer, 0, 0, paint);
            return;
        }

        paint.setColor(Color.parseColor("#" + Launcher.secondaryTheme));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        // The corner effect's radius is one and a half times Launcher.margin.
        paint.setPathEffect(new CornerPathEffect(Launcher.margin + Launcher.margin/2));
        paint.setAntiAlias(true);
        path = new Path();
        // Both the right and bottom edges come from the width: with h=140 and w=160, lineLen is 10
        // and the rectangle spans (20,20) to (140,140).
        bufferCanvas.drawRect(lineLen*2,lineLen*2, w-w/8, w-w/8, paint);
        // The shared paint, which still carries the stroke settings, is also used to copy the
        // bitmap.
        canvas.drawBitmap(buffer, 0, 0, paint);
    }
}
