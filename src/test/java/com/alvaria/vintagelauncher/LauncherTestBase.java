/*
 * Every test class extends this: setUpPhone runs before each test, then a test installs apps,
 * calls startLauncher and works the views through find, text and tap, reading started intents with
 * nextStarted. The WeatherServer is static, made by the first test of a class and stopped after
 * its last, while controller holds the activity of the latest startLauncher, which tile and
 * returnHome act on. Work posted to the main looper runs only in idle, which startLauncher,
 * returnHome and tap call already.
 */
package com.alvaria.vintagelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import weatherservice.WeatherServer;

/**
 * The phone for the tests: the weather replacement on 127.0.0.1, apps installed through
 * Robolectric's package manager, the Launcher started as a HOME intent does, and lookups of the
 * views a user taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {

    /**
     * Shared by the tests of one class, and null between classes.
     */
    static WeatherServer weather;
    Application app;
    ActivityController<Launcher> controller;

    @Before
    public void setUpPhone() throws IOException {
        if (weather == null) weather = new WeatherServer();
        app = RuntimeEnvironment.getApplication();
        // commit writes the server's URL at once, so a launcher started later reads it.
        app.getSharedPreferences("com.alvaria.vintagelauncher", Context.MODE_PRIVATE).edit()
                .putString(AppConstants.weatherApiUrlKey, weather.url()).commit();
        // Background work of the AsyncTasks runs at once; their results still wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These static fields outlive a test, so each test starts with them cleared.
        AppConstants.currentView = null;
        AppConstants.isWeatherSet = false;
        AppConstants.appUninstalled = false;
    }

    @AfterClass
    public static void stopWeather() {
        if (weather != null) weather.stop();
        weather = null;
    }

    Launcher startLauncher() {
        // setup() takes the activity through create, start, resume and becoming visible; a second
        // call builds a new activity and replaces controller.
        controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        idle();
        return controller.get();
    }

    /** The user leaves the home screen and comes back to it. */
    void returnHome() {
        // Pause and stop as the user leaves, then restart, start and resume as they come back;
        // idle runs what the resume posted.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    static void idle() {
        // Runs every task already due on the main looper; tasks delayed into the future stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app with one launcher activity; its apk file exists, as on a phone. */
    void installApp(String packageName, String activityName, String label) throws IOException {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        // A real empty temp file backs sourceDir, so code that opens or measures the apk finds
        // one.
        applicationInfo.sourceDir = File.createTempFile("app", ".apk").getPath();
        ActivityInfo activity = new ActivityInfo();
        activity.name = activityName;
        activity.packageName = packageName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = applicationInfo;
        // Exported, and with the MAIN and LAUNCHER filter added below, the activity shows up where
        // launchable apps are queried.
        activity.exported = true;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activityName), launcher);
    }

    Intent nextStarted() {
        // Pops the oldest started intent not yet read, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The home tile bound to tile number tileNo. */
    View tile(int tileNo) {
        // Matched by the TILE_NUM tag; Integer.equals also passes over views that carry no such
        // tag.
        return find(controller.get().getWindow().getDecorView(), view -> Integer.valueOf(tileNo).equals(view.getTag(R.string.TILE_NUM)));
    }

    /** The first TextView under root that shows text, or null. */
    static TextView text(View root, String text) {
        // contentEquals compares the whole text, case included, so "Apps" matches neither "apps"
        // nor "Apps list".
        return (TextView) find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The first view under root, root included, that matches, or null. */
    static View find(View root, Predicate<View> match) {
        // Pre-order and depth-first: a parent is tested before its children, and the first match
        // ends the search.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text where the user sees it: the view or the nearest parent that takes the tap. */
    static void tap(View root, String text) {
        // Throws when no view shows the text, or when no ancestor up to the window's root view has
        // a click listener.
        View view = text(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static View popup() {
        // The rate dialog, the settings panel and the tile and app popups all appear in this one
        // layout.
        return AppConstants.popupLayout;
    }

    static boolean popupShown() {
        return AppConstants.popupLayout.getVisibility() == View.VISIBLE;
    }
}
