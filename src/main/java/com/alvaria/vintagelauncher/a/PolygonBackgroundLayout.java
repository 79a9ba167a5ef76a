/*
 * Paints a fixed background of four stacked bands, in primary, secondary, third and again
 * secondary theme colours, with 45-degree bevelled corners and thin black accent lines. All
 * geometry comes from Launcher's static screen and layout sizes, which are read only on the first
 * onDraw. That draw renders into a screen-sized RGB_565 bitmap kept on the instance, and every
 * later draw copies it at the origin. One Paint and one Path are shared and reconfigured for each
 * step, with the path reset before each new band.
 */
package com.alvaria.vintagelauncher.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.widget.RelativeLayout;

import com.alvaria.vintagelauncher.Launcher;

public class PolygonBackgroundLayout extends RelativeLayout
{
    Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap cachedBitmap = null;
    Canvas bitmapCanvas = null;
    Path shapePath = new Path();
    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    public PolygonBackgroundLayout(Context context)
    {
        super(context);
    }
    
    @Override
    protected void onDraw(Canvas aCanvas)
    {
        
        if(cachedBitmap == null){
            // The bitmap is screen width by usableHeight whatever the view's own size, and
            // anything drawn below usableHeight is cut off. RGB_565 stores no alpha, so the CLEAR
            // leaves uncovered pixels black and the bitmap draws opaque.
            cachedBitmap = Bitmap.createBitmap(Launcher.screenWidth, Launcher.usableHeight, Bitmap.Config.RGB_565);
            bitmapCanvas = new Canvas(cachedBitmap);
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#"+Launcher.primaryTheme));
            fillPaint.setStrokeWidth(2.0f);
            // The header spans the full width from y 0 to rowHeight, except for its bottom-left
            // corner. There, with m as margin, the edge runs diagonally from (4m, rowHeight) to
            // (0, rowHeight + 4m). Every bevel in this method is 4m by 4m, so it sits at 45
            // degrees.
            shapePath.moveTo(0, 0);
            shapePath.lineTo(Launcher.screenWidth, 0);
            shapePath.lineTo(Launcher.screenWidth, Launcher.rowHeight);
            shapePath.lineTo(Launcher.margin*4,Launcher.rowHeight);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.margin*4);
            shapePath.lineTo(0,0);
            bitmapCanvas.drawPath(shapePath,fillPaint);

            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(Color.BLACK);
            fillPaint.setStrokeWidth(2.0f);
            // The first line sits half a margin above the header's bottom edge and starts one
            // margin in. The second runs along x + (y - rowHeight) = 3m, parallel to the 4m bevel
            // and one margin inside the header, so the next band does not cover it.
            bitmapCanvas.drawLine(Launcher.margin, Launcher.rowHeight-Launcher.margin/2, Launcher.screenWidth,Launcher.rowHeight-Launcher.margin/2,fillPaint);
            bitmapCanvas.drawLine(0, Launcher.rowHeight+Launcher.margin*3, Launcher.margin*6,Launcher.rowHeight-Launcher.margin*3,fillPaint);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#"+Launcher.secondaryTheme));
            fillPaint.setStrokeWidth(2.0f);
            // The reset is needed because the path is reused; without it the header outline would
            // be filled again in the secondary colour.
            shapePath.reset();
            // The second band fills rowHeight to rowHeight + pagePadding, meeting the header's
            // bevel at its top-left and bevelling its own bottom-right corner by 4m.
            shapePath.moveTo(Launcher.margin*4, Launcher.rowHeight);
            shapePath.lineTo(Launcher.screenWidth,Launcher.rowHeight);
            shapePath.lineTo(Launcher.screenWidth,Launcher.rowHeight+Launcher.pagePadding-Launcher.margin*4);
            shapePath.lineTo(Launcher.screenWidth-Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.pagePadding);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.margin*4);
            shapePath.lineTo(Launcher.margin*4, Launcher.rowHeight);
            bitmapCanvas.drawPath(shapePath,fillPaint);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#"+Launcher.thirdTheme));
            fillPaint.setStrokeWidth(2.0f);
            shapePath.reset();

            // The third band starts at rowHeight + pagePadding and also fills the triangle left by
            // the second band's bottom-right bevel. It runs down initialOffset and bevels its
            // bottom-right and bottom-left corners. With margin 10, rowHeight 200, pagePadding
            // 1000, initialOffset 300 and footerHeight 150, the bands cover 0–200, 200–1200,
            // 1200–1500 and 1500–1650 with 40-pixel bevels.
            shapePath.moveTo(0, Launcher.rowHeight+Launcher.pagePadding);
            shapePath.lineTo(Launcher.screenWidth-Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding);
            shapePath.lineTo(Launcher.screenWidth,Launcher.rowHeight+Launcher.pagePadding-Launcher.margin*4);
            shapePath.lineTo(Launcher.screenWidth,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset-Launcher.margin*4);
            shapePath.lineTo(Launcher.screenWidth-Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset);
            shapePath.lineTo(Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset+Launcher.margin*4);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.pagePadding);
            
            bitmapCanvas.drawPath(shapePath,fillPaint);

            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setColor(Color.BLACK);
            fillPaint.setStrokeWidth(2.0f);
            // These lines repeat the header accents at the third band's bottom edge, but the
            // horizontal one stops at three quarters of the screen width. The diagonal again lies
            // one margin inside the bevel, so the footer drawn next leaves it visible.
            bitmapCanvas.drawLine(Launcher.margin, Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset-Launcher.margin/2, Launcher.screenWidth-Launcher.screenWidth/4,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset-Launcher.margin/2,fillPaint);
            bitmapCanvas.drawLine(0, Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset+Launcher.margin*3, Launcher.margin*6,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset-Launcher.margin*3,fillPaint);

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#"+Launcher.secondaryTheme));
            fillPaint.setStrokeWidth(2.0f);
            shapePath.reset();
            // The footer fills from the third band's bottom edge down footerHeight. Its top-right
            // triangle covers that band's bottom-right bevel, and its top-left edge follows that
            // band's bottom-left bevel.
            shapePath.moveTo(Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset);
            shapePath.lineTo(Launcher.screenWidth-Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset);
            shapePath.lineTo(Launcher.screenWidth,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset-Launcher.margin*4);
            shapePath.lineTo(Launcher.screenWidth,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset+Launcher.footerHeight);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset+Launcher.footerHeight);
            shapePath.lineTo(0,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset+Launcher.margin*4);
            shapePath.lineTo(Launcher.margin*4,Launcher.rowHeight+Launcher.pagePadding+Launcher.initialOffset);

            bitmapCanvas.drawPath(shapePath,fillPaint);
            
            aCanvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
      
        }
        else{
            // Later draws copy the cached bitmap, so changes to the theme or to Launcher sizes
            // after the first draw do not appear.
            aCanvas.drawBitmap(cachedBitmap, 0, 0, bitmapPaint);
        }
        
    }
}
