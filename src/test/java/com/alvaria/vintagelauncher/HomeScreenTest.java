/*
 * Starts the launcher against the local weather server and checks the home page: clock, month,
 * battery, a Monday-first week strip with today highlighted, stored weather, the nine tiles, and
 * what the clock and battery open. Later tests step the activity through returnHome, which pauses,
 * stops, restarts and resumes it, to drive the visit counters in Launcher.prefs that decide when
 * the rate dialog and an interstitial ad are due. The day helpers compute expected values from the
 * machine's own clock, so the assertions hold on any date.
 */
package com.alvaria.vintagelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.AlarmClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class HomeScreenTest extends LauncherTestBase {

    /**
     * Calendar.add carries across month and year ends, so an offset back from the first of a month
     * yields a day of the previous month.
     */
    private static String dayOfMonth(int offsetFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetFromToday);
        return new SimpleDateFormat("dd").format(calendar.getTime());
    }

    private static int todayColumn() {
        // Maps DAY_OF_WEEK, where Sunday is 1 and Saturday 7, to a Monday-first column: Monday 2
        // gives (2 + 5) % 7 = 0, Sunday 1 gives 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    @Test
    public void homeScreenShowsClockBatteryWeekWeatherAndTiles() {
        // Sent before the launcher starts, since a sticky broadcast also reaches receivers that
        // register later; 37 out of a scale of 50 shows as 74%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        Launcher launcher = startLauncher();

        assertEquals(new SimpleDateFormat("a").format(new Date()), Launcher.amPmView.getText().toString());
        assertEquals(new SimpleDateFormat("MMM").format(new Date()).toUpperCase(), Launcher.monthView.getText().toString());
        assertEquals("74%", Launcher.batteryView.getText().toString());

        int today = todayColumn();
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < 7; i++) {
            TextView day = (TextView) Launcher.weekDayLayout.getChildAt(i);
            TextView date = (TextView) Launcher.dateLayout.getChildAt(i);
            assertEquals(days[i], day.getText().toString());
            // Today's column is inverted: black weekday name and white date on a black background,
            // while the other columns show white names over black dates.
            assertEquals(i == today ? Color.BLACK : Color.WHITE, day.getCurrentTextColor());
            // Column 0 holds this week's Monday, so column i is i - today days away from today.
            assertEquals(dayOfMonth(i - today), date.getText().toString());
            assertEquals(i == today ? Color.WHITE : Color.BLACK, date.getCurrentTextColor());
        }
        assertEquals(Color.BLACK, ((ColorDrawable) Launcher.dateLayout.getChildAt(today).getBackground()).getColor());

        // The stored weather is what the weather service answered for the default city.
        assertEquals("24°", HomeFragment.tempView.getText().toString());
        assertEquals("C", HomeFragment.degreeView.getText().toString());
        assertEquals("SUNNY", HomeFragment.conditionView.getText().toString());
        assertEquals("NEW YORK, NY, UNITED STATES", HomeFragment.cityView.getText().toString());

        String[] tiles = {"Phone", "Messaging", "Gmail", "Camera", "YouTube", "Chrome", "Maps", "Whatsapp", "Google"};
        for (int n = 0; n < 9; n++) {
            assertEquals(tiles[n], tile(n).getTag(R.string.APP_NAME));
            // The first three tiles are a tenth of the screen wide, the other six a ninth.
            assertEquals(n < 3 ? Launcher.screenWidth / 10 : Launcher.screenWidth / 9, tile(n).getLayoutParams().width);
        }
        assertNotNull(text(launcher.getWindow().getDecorView(), "Apps"));

        SharedPreferences prefs = Launcher.prefs;
        // After the first start the first-run flag is cleared and the store version code and rater
        // target are written.
        assertFalse(prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true));
        assertEquals(1, prefs.getInt("APP_STORE_VERSION_CODE", 0));
        assertEquals(4, prefs.getInt("APP_RATER_TARGET_INDEX", 0));
    }

    @Test
    public void headerRefreshRedrawsTheWeekWhenTheDayChanges() {
        startLauncher();
        TextView monday = (TextView) Launcher.dateLayout.getChildAt(0);
        // Monday's date is blanked and the saved date made stale, so only a refresh can restore
        // them.
        monday.setText("");
        Launcher.prefs.edit().putString(AppConstants.savedDateKey, "yesterday").apply();

        // Five seconds of main-looper time let the periodic header refresh run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The refresh redrew the week and saved today's date over the stale one.
        assertEquals(dayOfMonth(-todayColumn()), monday.getText().toString());
        assertEquals(dayOfMonth(0), Launcher.prefs.getString(AppConstants.savedDateKey, ""));

        Launcher launcher = controller.get();
        // Destroying the activity must leave no refreshTask queued on its handler.
        controller.pause().stop().destroy();
        assertFalse(launcher.handler.hasCallbacks(launcher.refreshTask));
    }

    @Test
    public void clockTicksOnceASecondAfterItIsAttachedAgain() {
        Launcher launcher = startLauncher();
        // The hour view is taken out and put back, so its detach and attach handling runs again.
        View hour = find(launcher.getWindow().getDecorView(), view -> view instanceof HourClockView);
        ViewGroup timeLayout = (ViewGroup) hour.getParent();
        timeLayout.removeView(hour);
        timeLayout.addView(hour, 0);
        // A one-element array, so the anonymous watcher can increment it.
        int[] ticks = {0};
        ((TextView) hour).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { ticks[0]++; }
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Exactly one text change per second; had the re-attach started a second ticker next to
        // the first, the count would double.
        assertEquals(10, ticks[0]);
    }

    @Test
    public void clockOpensTheAlarmScreenOnlyWhenOneResolvesAndBatteryOpensUsage() {
        startLauncher();
        View clock = (View) Launcher.amPmView.getParent();
        // No activity resolves ACTION_SET_ALARM yet, so the click starts nothing.
        clock.performClick();
        assertNull(nextStarted());

        ResolveInfo alarms = new ResolveInfo();
        alarms.activityInfo = new ActivityInfo();
        alarms.activityInfo.packageName = "com.example.clock";
        alarms.activityInfo.name = "com.example.clock.Alarms";
        // Registering a resolver for ACTION_SET_ALARM makes the same click start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(AlarmClock.ACTION_SET_ALARM), alarms);
        clock.performClick();
        assertEquals(AlarmClock.ACTION_SET_ALARM, nextStarted().getAction());

        ((View) Launcher.batteryView.getParent()).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextStarted().getAction());
    }

    @Test
    public void rateDialogComesAtTheTargetAndRateNowOpensTheStoreForGood() {
        startLauncher();
        returnHome();
        // Two returns stay below the rater target; the third brings the dialog.
        returnHome();
        assertFalse(popupShown());
        returnHome();
        assertTrue(popupShown());
        assertNotNull(text(popup(), "Rate us"));

        tap(popup(), "Rate now");
        // Rate now opens the store entry of the launcher's own package and closes the dialog.
        assertEquals("market://details?id=com.alvaria.vintagelauncher", nextStarted().getDataString());
        assertFalse(popupShown());
        // Sixteen further returns never bring it back.
        for (int i = 0; i < 16; i++) returnHome();
        assertFalse(popupShown());
    }

    @Test
    public void remindLaterRestartsTheCountTowardSix() {
        startLauncher();
        for (int i = 0; i < 3; i++) returnHome();
        // The dialog shows after three returns, as above; Remind me later closes it and starts the
        // count again.
        tap(popup(), "Remind me later");
        assertFalse(popupShown());

        // Six more returns stay quiet, and the seventh shows the dialog again.
        for (int i = 0; i < 6; i++) returnHome();
        assertFalse(popupShown());
        returnHome();
        assertTrue(popupShown());
    }

    @Test
    public void raterStateTypes() {
        startLauncher();
        SharedPreferences prefs = Launcher.prefs;
        // The calls below pin updateRaterState's results: 3 and 0 store a running index of 3; 3
        // and 2 set the target to 15 and reset the running index to 0; 9 and 7 leave target 15 and
        // running 0; 0 and 3 mark rating as done.
        ViewStyles.updateRaterState(3, 0, prefs);
        assertEquals(3, prefs.getInt("APP_RATER_RUNNING_INDEX", 0));
        ViewStyles.updateRaterState(3, 2, prefs);
        assertEquals(15, prefs.getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(0, prefs.getInt("APP_RATER_RUNNING_INDEX", -1));
        ViewStyles.updateRaterState(9, 7, prefs);
        assertEquals(15, prefs.getInt("APP_RATER_TARGET_INDEX", 0));
        assertEquals(0, prefs.getInt("APP_RATER_RUNNING_INDEX", -1));
        ViewStyles.updateRaterState(0, 3, prefs);
        assertTrue(prefs.getBoolean("IS_RATING_DONE", false));
    }

    @Test
    public void adCounterCountsReturnsUpToFiveThenRequestsAnInterstitial() {
        startLauncher();
        // The counter is already 2 after the first start.
        assertEquals(2, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        // Each return adds one until the counter reaches 5.
        for (int i = 0; i < 3; i++) returnHome();
        assertEquals(5, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        // No ad network fills the request, so nothing is shown and the counter waits at 5.
        returnHome();
        assertEquals(5, Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 0));
        assertFalse(Launcher.interstitialAd.isLoaded());
    }
}
