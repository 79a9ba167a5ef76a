/*
 * Draws a panel in the launcher's primary theme colour behind its children. On the first onDraw it
 * renders the outline strokes and a filled polygon into an offscreen ARGB bitmap sized to the
 * view. Each later onDraw only copies that bitmap, so the artwork keeps the size and colour it had
 * on the first draw. All of the geometry derives from lineLen, one fifteenth of the width.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BindAppDialogView extends RelativeLayout {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap buffer = null;
    Canvas bufferCanvas = null;
    String title;
    String subtitle = "";
    Path outlinePath;
    public BindAppDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BindAppDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BindAppDialogView(Context context, String title, String subtitle) {
        super(context);
        this.title = title;
        this.subtitle = subtitle;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // With a width of 600, lineLen is 40, and the diagonal corner segments span about one
        // lineLen.
        int lineLen = w / 15;

        if (buffer == null) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            // Clears the new bitmap to fully transparent, so areas outside the panel show what
            // lies beneath.
            bufferCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        } else {
            canvas.drawBitmap(buffer, 0, 0, paint);
            return;
        }

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The theme value is prefixed with '#' before parsing, so it must hold bare hex digits in
        // RRGGBB or AARRGGBB form.
        borderPaint.setColor(Color.parseColor("#" + Launcher.primaryTheme));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);

        // Two stroked passes trace the top-left edges and then the bottom-right edges; reset lets
        // the same Path be reused between the passes.
        outlinePath = new Path();
        outlinePath.moveTo(0, lineLen *2-lineLen/5);
        outlinePath.lineTo(lineLen, lineLen-10);
        bufferCanvas.drawPath(outlinePath, borderPaint);
        outlinePath.reset();
        outlinePath.moveTo(w-(lineLen/2), lineLen-10);
        outlinePath.lineTo(0, lineLen-10);
        outlinePath.lineTo(0, lineLen * 2);
        bufferCanvas.drawPath(outlinePath, borderPaint);

        outlinePath.reset();
        outlinePath.moveTo(w, h-(lineLen *2)+lineLen/4);
        outlinePath.lineTo(w-lineLen, h-lineLen+lineLen/4);
        bufferCanvas.drawPath(outlinePath, borderPaint);
        outlinePath.reset();
        outlinePath.moveTo(w, h-(lineLen * 2));
        outlinePath.lineTo(w, h-lineLen+lineLen/4);
        outlinePath.lineTo(w/25, h-lineLen+lineLen/4);
        bufferCanvas.drawPath(outlinePath, borderPaint);

        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(5);

        // Filled outline in the same colour; for w=600, h=300 and lineLen=40 it runs through
        // (0,80), (40,40), (560,40), (600,0), (600,220), (560,260), (40,260), (0,300) and (0,40).
        outlinePath = new Path();
        outlinePath.moveTo(0, lineLen * 2);
        outlinePath.lineTo(lineLen, lineLen);
        outlinePath.lineTo(w - lineLen, lineLen);
        outlinePath.lineTo(w, 0);
        outlinePath.lineTo(w, h - lineLen * 2);
        outlinePath.lineTo(w - lineLen, h - lineLen);
        outlinePath.lineTo(lineLen, h - lineLen);
        outlinePath.lineTo(0, h);
        outlinePath.lineTo(0, lineLen );
        bufferCanvas.drawPath(outlinePath, borderPaint);
        // Copies the finished buffer to the screen; later draws take the early-return branch
        // above.
        canvas.drawBitmap(buffer, 0, 0, paint);
    }

}
