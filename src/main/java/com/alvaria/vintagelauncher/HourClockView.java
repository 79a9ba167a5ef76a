/*
 * A text view showing the current hour on a 12-hour clock, without a leading zero, refreshed every
 * second while it is attached to a window. Attaching creates a handler and a tick that reschedules
 * itself. Detaching sets stopped and removes the queued tick, so each attachment runs a single
 * loop.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.DateFormat;

import java.util.Calendar;

public class HourClockView extends AppCompatTextView {

    private boolean stopped = false;
    Calendar calendar;
    private Runnable tickRunnable;
    private Handler handler;
    String format = "h";


    public HourClockView(Context context) {
        super(context);
        initCalendar(context);
    }

    private void initCalendar(final Context context) {

        context.getResources();
        if(calendar == null) {
            calendar = Calendar.getInstance();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        handler = new Handler();

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if(stopped) return;

                calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(format, calendar));

                invalidate();
                long now = SystemClock.uptimeMillis();
                // The next tick is aligned to the next whole second of uptime: at 12345 ms it runs
                // at 13000.
                long next = now + (1000 - now % 1000);
                handler.postAtTime(tickRunnable, next);
            }
        };
        // The first tick runs at once, so the text is set without waiting up to a second.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queued tick is removed, so a re-attach starts the only loop.
        stopped = true;
        handler.removeCallbacks(tickRunnable);

    }
}
