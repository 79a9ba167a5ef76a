/*
 * Draws a thin ring centred in the view, with a small circle and a connecting line on each side,
 * in the launcher's secondary theme colour and on top of the text the superclass draws. The shapes
 * are painted once into an offscreen bitmap sized at the first onDraw, and every later draw reuses
 * that bitmap.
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
import android.support.v7.widget.AppCompatTextView;

public class CircleDotsView extends AppCompatTextView
{
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cachedBitmap = null;
    Canvas cacheCanvas = null;
    Path circlePath;
    Paint borderPaint= new Paint(Paint.ANTI_ALIAS_FLAG);


    public CircleDotsView(Context context)
    {
        super(context);
        circlePath = new Path();
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int circleRadius;
        // diameter serves as the small circles' radius and as the spacing unit, and the ring
        // radius is half the shorter side less half of diameter. For a 700 by 280 view this gives
        // diameter 20, a ring radius of 130 and a centre at (350, 140).
        int diameter = height / 14;
        int circlePadding = width / 50;
        if(height < width) {
            circleRadius = height / 2 - diameter/2;
        } else {
            circleRadius = width / 2 - diameter/2;
        }
        int circleCenterX = width / 2;
        int circleCenterY = height / 2;

        if(cachedBitmap==null)
        {
            cachedBitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            cacheCanvas = new Canvas(cachedBitmap);
            cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // Launcher.secondaryTheme must be a hex colour without the leading #, or parseColor
            // throws.
            linePaint.setColor(Color.parseColor("#"+Launcher.secondaryTheme));
            linePaint.setStrokeWidth(5);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            linePaint.setPathEffect(new CornerPathEffect(2) );
            linePaint.setAntiAlias(true);

            //inner circle
            cacheCanvas.drawCircle(circleCenterX, circleCenterY, circleRadius, linePaint);

            linePaint.setStrokeWidth(2);

            // With those numbers the small circles sit at x 80, 140, 560 and 620, and the lines
            // run from x 100 to 120 and from 580 to 600.
            cacheCanvas.drawCircle(diameter*4, circleCenterY,diameter,linePaint);
            cacheCanvas.drawLine(diameter*5, circleCenterY,circleCenterX-circleRadius-(diameter*5), circleCenterY,linePaint);
            cacheCanvas.drawCircle(circleCenterX-circleRadius-(diameter*4), circleCenterY,diameter,linePaint);
            cacheCanvas.drawCircle(circleCenterX+circleRadius+(diameter*4), circleCenterY,diameter,linePaint);
            cacheCanvas.drawLine(circleCenterX+circleRadius+(diameter*5), circleCenterY,width-(diameter*5), circleCenterY,linePaint);
            cacheCanvas.drawCircle(width-(diameter*4), circleCenterY,diameter,linePaint);

            canvas.drawBitmap(cachedBitmap, 0, 0, linePaint);

        }
        else
        {
            canvas.drawBitmap(cachedBitmap, 0, 0, linePaint);
        }
    }
}
