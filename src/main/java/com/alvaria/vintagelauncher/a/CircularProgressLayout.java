/*
 * Draws a battery-level gauge made of two concentric gray rings. Each ring is overlaid by an arc
 * in the primary theme colour whose sweep is the battery percentage mapped to degrees. All drawing
 * happens once, into an ARGB bitmap cached on the instance. Later draws only copy that bitmap, so
 * the gauge keeps the battery level and view size seen on the first draw.
 */
package com.alvaria.vintagelauncher.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.alvaria.vintagelauncher.Launcher;
import com.alvaria.vintagelauncher.ViewStyles;

public class CircularProgressLayout extends RelativeLayout
{
    Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cachedBitmap = null;
    Canvas bitmapCanvas = null;
    Path arcPath = new Path();
    Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public CircularProgressLayout(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onDraw(Canvas aCanvas)
    {
        int aViewWidth = getWidth();
        int aViewHeight = getHeight();
        
        int cx = aViewWidth / 2;
        int cy = aViewHeight / 2;
        // The inset uses the width alone while the radius uses the shorter side: width 300 and
        // height 450 give an inset of 20 and an aRadius of 150 - 20 = 130.
        int inset = aViewWidth / 15;
        int aRadius = 0;

        if(aViewWidth < aViewHeight) {
            aRadius = aViewWidth / 2 - inset;
        }
        else {
            aRadius = aViewHeight / 2 - inset;
        }
        
        arcPaint.setColor(Color.YELLOW);
        
        // The first draw needs a non-zero width and height, since Bitmap.createBitmap rejects
        // zero; nothing here clears the cache afterwards.
        if(cachedBitmap == null){
            cachedBitmap = Bitmap.createBitmap(aViewWidth, aViewHeight, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(cachedBitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            
            // Pulls the rings in by a further inset and a quarter: 130 - 20 - 5 = 105 in the
            // example.
            int innerRadius = aRadius - inset - inset/4;
            //DRAWING OUTER CIRCLE
            RectF outerOval = new RectF();
            outerOval.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
            arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcPaint.setColor(Color.GRAY);
            arcPaint.setStrokeWidth(5);
            arcPaint.setStyle(Paint.Style.STROKE);
            bitmapCanvas.drawArc(outerOval, 0, 360, false, arcPaint);
            
            // Battery level arc on the outer circle (percent scaled to degrees)
            int angleOuter = (int)(3.6 * ViewStyles.getBatteryPercent(this.getContext()));
            RectF oval2 = new RectF();
            oval2.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy + innerRadius);
            arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Color.parseColor throws IllegalArgumentException unless primaryTheme is six or eight
            // hex digits after the '#'.
            arcPaint.setColor(Color.parseColor("#"+Launcher.primaryTheme));
            arcPaint.setStrokeWidth(5);
            arcPaint.setStyle(Paint.Style.STROKE);
            // Android angles run clockwise from three o'clock, so -90 starts the arc at twelve
            // o'clock; 50% sweeps 180 degrees to six o'clock, and 37% gives 133.2, cut to 133 by
            // the int cast.
            bitmapCanvas.drawArc(oval2, -90, angleOuter, false, arcPaint);
            
            aCanvas.drawBitmap(cachedBitmap, 0, 0, arcPaint);
      
            RectF oval3 = new RectF();
            // The inner ring is inset by a quarter of innerRadius on every side, giving a radius
            // of 105 - 26 = 79 in the example.
            oval3.set(cx - innerRadius + innerRadius/4, cy - innerRadius + innerRadius/4, cx + innerRadius - innerRadius/4, cy + innerRadius - innerRadius/4);
            arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcPaint.setColor(Color.GRAY);
            arcPaint.setStrokeWidth(4);
            arcPaint.setStyle(Paint.Style.STROKE);
            bitmapCanvas.drawArc(oval3, 0, 360, false, arcPaint);
            aCanvas.drawBitmap(cachedBitmap, 0, 0, arcPaint);
            
            RectF oval4 = new RectF();
            oval4.set(cx - innerRadius + innerRadius/4, cy - innerRadius + innerRadius/4, cx + innerRadius - innerRadius/4, cy + innerRadius - innerRadius/4);
            arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcPaint.setColor(Color.parseColor("#"+Launcher.primaryTheme));
            arcPaint.setStrokeWidth(10);
            arcPaint.setStyle(Paint.Style.STROKE);
            // The inner arc starts at 90, which is six o'clock, and sweeps the same angle with a
            // thicker stroke, so the two arcs begin on opposite sides.
            bitmapCanvas.drawArc(oval4, 90, angleOuter, false, arcPaint);
            aCanvas.drawBitmap(cachedBitmap, 0, 0, arcPaint);

            aCanvas.drawBitmap(cachedBitmap, 0, 0, arcPaint);
        }
        else{
            // Paint colour does not tint a colour bitmap in drawBitmap, so the yellow set above
            // has no visible effect here.
            aCanvas.drawBitmap(cachedBitmap, 0, 0, arcPaint);
        }
        
    }
}
