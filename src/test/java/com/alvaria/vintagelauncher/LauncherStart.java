/*
 * Stands apart from LauncherTestBase and asserts nothing; its only output is the PNG and the
 * printed texts. The weather URL is written with commit before the activity is built, so the first
 * fetch already goes to the local WeatherServer. The screen qualifiers fix a 360 by 640 dp layout
 * at extra-extra-high density, and native graphics make drawing the decor view produce real
 * pixels.
 */
package com.alvaria.vintagelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import weatherservice.WeatherServer;

/**
 * The host's part of a start: Robolectric is the phone. It starts the weather replacement, opens
 * the Launcher as a HOME intent does, lets the first weather fetch finish, saves a picture of the
 * home page to target/launcher-home.png and prints the texts that the home page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        WeatherServer weather = new WeatherServer();
        // commit writes at once, before the Launcher can read the key.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.alvaria.vintagelauncher", Context.MODE_PRIVATE)
                .edit().putString(AppConstants.weatherApiUrlKey, weather.url()).commit();

        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // Polls at most 100 times, 100 ms apart, so about ten seconds: the sleep gives the
        // server's answer time to arrive and idle runs what the fetch posted to the main looper.
        // If the key never appears, the run goes on with whatever the page shows.
        for (int i = 0; i < 100 && !Launcher.prefs.contains(AppConstants.weatherTempKey); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        weather.stop();

        View home = null;
        // The home page is whichever attached fragment is a HomeFragment; if none is, home stays
        // null and nothing follows the printed label.
        for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = fragment.getView();
        }
        View screen = launcher.getWindow().getDecorView();
        // ARGB_8888 keeps every pixel's full colour; PNG is lossless, so the quality of 100
        // changes nothing.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and target must already exist or the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/launcher-home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(home, texts);
        System.out.println("Home page:" + texts);
        System.out.println("Picture: target/launcher-home.png");
    }

    /**
     * Depth-first: each TextView adds its text in brackets, a ViewGroup is searched child by child
     * in order, and any other view, or null, adds nothing.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
