/*
 * Paints three thick horizontal strokes in the secondary theme colour, each starting at the right
 * edge and ending at one sixth, one third and one half of the width. As in CircleDotsView, the
 * strokes go into a bitmap built at the first onDraw for that size, and later draws only copy the
 * bitmap.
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
import android.widget.RelativeLayout;

public class StrokeLinesLayout extends RelativeLayout
{
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cachedBitmap = null;
    Canvas cacheCanvas = null;
    Path linePath;
    Paint borderPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

    public StrokeLinesLayout(Context context)
    {
        super(context);
        linePath = new Path();
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // For a 360 by 600 layout linePadding is 20, which gives strokes at y 500 from x 360 to
        // 60, at y 350 to x 120, and at y 280 to x 180.
        int linePadding = width / 18;

        if(cachedBitmap==null)
        {
            cachedBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cachedBitmap);
            cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            linePaint.setColor(Color.parseColor("#"+Launcher.secondaryTheme));
            linePaint.setStrokeWidth(15);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setPathEffect(new CornerPathEffect(5) );
            linePaint.setAntiAlias(true);
            //draw horizontal lines
            linePath.moveTo(width, height - height / 6);
            linePath.lineTo(width / 6, height - height / 6);
            cacheCanvas.drawPath(linePath, linePaint);
            // The path is reset between strokes so that each drawPath paints only the new segment
            // and not the earlier ones again.
            linePath.reset();

            linePath.moveTo(width, height / 2 + linePadding*2+linePadding/2);
            linePath.lineTo(width / 3, height / 2 + linePadding*2+linePadding/2);
            cacheCanvas.drawPath(linePath, linePaint);
            linePath.reset();

            linePath.moveTo(width, height / 2 - linePadding);
            linePath.lineTo(width / 2, height / 2 - linePadding);
            cacheCanvas.drawPath(linePath, linePaint);
            canvas.drawBitmap(cachedBitmap, 0, 0, linePaint);
        }
        else
        {
            canvas.drawBitmap(cachedBitmap, 0, 0, linePaint);
        }
    }
}
