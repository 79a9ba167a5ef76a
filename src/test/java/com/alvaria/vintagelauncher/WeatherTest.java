/*
 * Robolectric tests of the launcher's weather features: refreshing from the home screen's weather
 * panel, and choosing a city and unit on WeatherTileSettings. Each test starts the launcher and
 * sets a city, either in Launcher.prefs under TEMP_CITY_NAME or by typing it on the city screen.
 * It then checks the stored location, temperature and condition, the static HomeFragment labels,
 * and the latest toast. The offline cases clear the shadow ConnectivityManager's active network
 * before acting.
 */
package com.alvaria.vintagelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeatherTest extends LauncherTestBase {

    /**
     * Clicks the image button that shows ic_cloud1 in the launcher's window, then asserts that a
     * popup opened so that later tap(popup(), ...) calls have a target.
     */
    private void openWeatherPanel(Launcher launcher) {
        SettingsTest.imageButton(launcher.getWindow().getDecorView(), R.drawable.ic_cloud1).performClick();
        assertTrue(popupShown());
    }

    private void goOffline() {
        // With no active network info, any connectivity check sees no connection; this is what
        // makes the refresh and the city check show "Please connect to the internet".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void refreshWeatherStoresTheServiceAnswerAndUpdatesTheHomeLabels() {
        Launcher launcher = startLauncher();
        // The city is written straight into prefs, bypassing the city screen. commit() is used
        // rather than apply() so the value is stored before the refresh reads it.
        Launcher.prefs.edit().putString("TEMP_CITY_NAME", "London").commit();

        openWeatherPanel(launcher);
        tap(popup(), "Refresh weather");
        assertEquals("Refreshing the weather…", ShadowToast.getTextOfLatestToast());
        assertFalse(popupShown());
        assertEquals("London, England, United Kingdom", Launcher.prefs.getString(AppConstants.weatherLocationKey, ""));
        assertEquals("14", Launcher.prefs.getString(AppConstants.weatherTempKey, ""));
        assertEquals("Cloudy", Launcher.prefs.getString(AppConstants.weatherConditionKey, ""));
        // The labels are derived from the stored values: "14" gets a degree sign, and "Cloudy" and
        // the location are upper-cased.
        assertEquals("14°", HomeFragment.tempView.getText().toString());
        assertEquals("CLOUDY", HomeFragment.conditionView.getText().toString());
        assertEquals("LONDON, ENGLAND, UNITED KINGDOM", HomeFragment.cityView.getText().toString());

        ((View) HomeFragment.cityView.getParent()).performClick();
        tap(popup(), "Change city");
        assertEquals(WeatherTileSettings.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(popupShown());
    }

    @Test
    public void refreshWithoutANetworkAsksToConnect() {
        Launcher launcher = startLauncher();
        goOffline();
        Launcher.prefs.edit().putString("TEMP_CITY_NAME", "Sydney").commit();
        openWeatherPanel(launcher);
        tap(popup(), "Refresh weather");
        idle();
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        assertFalse(popupShown());
        // The label still shows the launcher's earlier location, so the offline refresh changed
        // nothing on screen.
        assertEquals("NEW YORK, NY, UNITED STATES", HomeFragment.cityView.getText().toString());

        // A direct loadWeather call is expected to still store a location while offline, and that
        // location is New York, NY, United States rather than the Sydney written above.
        WeatherData.loadWeather(launcher);
        idle();
        assertEquals("New York, NY, United States", Launcher.prefs.getString(AppConstants.weatherLocationKey, ""));
    }

    private WeatherTileSettings cityScreen() {
        // setup() takes the activity through create, start and resume, apart from the launcher
        // started by each test.
        return Robolectric.buildActivity(WeatherTileSettings.class).setup().get();
    }

    private static void check(WeatherTileSettings screen, String city) {
        ((EditText) screen.findViewById(R.id.weathercitynametv)).setText(city);
        screen.findViewById(R.id.checkweatherbutt).performClick();
        // The lookup's result is asserted only after idle(), so that posted work has run.
        idle();
    }

    @Test
    public void cityScreenChecksTheCityAndYesStoresCityAndUnit() {
        startLauncher();
        WeatherTileSettings screen = cityScreen();
        TextView message = screen.findViewById(R.id.weatherverifymessage);
        View yesNo = screen.findViewById(R.id.weatheryesnobutt);

        check(screen, "");
        // An empty name leaves the message hidden.
        assertEquals(View.GONE, message.getVisibility());

        check(screen, "Atlantis");
        assertEquals("Unable to find this city. Please check the name.", message.getText().toString());
        assertEquals(View.GONE, yesNo.getVisibility());

        // The unit is stored as soon as the radio button is clicked, before any city is confirmed.
        screen.findViewById(R.id.radiof).performClick();
        assertEquals("F", Launcher.prefs.getString("TEMP_UNIT", ""));
        check(screen, "Łódź");
        // A non-ASCII name must survive the round trip, with " - is this correct?" appended and
        // the yes/no buttons shown.
        assertEquals("Łódź, Łódzkie, Poland - is this correct?", message.getText().toString());
        assertEquals(View.VISIBLE, yesNo.getVisibility());

        ((Button) screen.findViewById(R.id.weatheryes)).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals("Łódź", Launcher.prefs.getString("TEMP_CITY_NAME", ""));
        assertEquals("F", Launcher.prefs.getString("TEMP_UNIT", ""));
        // The unit chosen earlier now drives the home labels, which show "64°" with "F".
        assertEquals("64°", HomeFragment.tempView.getText().toString());
        assertEquals("F", HomeFragment.degreeView.getText().toString());
        assertEquals("ŁÓDŹ, ŁÓDZKIE, POLAND", HomeFragment.cityView.getText().toString());
        assertEquals("PARTLY CLOUDY", HomeFragment.conditionView.getText().toString());
    }

    @Test
    public void cityScreenNoClearsTheCityAndOfflineCheckAsksToConnect() {
        startLauncher();
        WeatherTileSettings screen = cityScreen();
        check(screen, "Mumbai");
        // "No" resets the screen: it clears the field and hides both the message and the buttons.
        screen.findViewById(R.id.weatherno).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.weathercitynametv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.weatheryesnobutt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.weatherverifymessage).getVisibility());

        goOffline();
        check(screen, "Mumbai");
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
        // Offline, the check only toasts and leaves the message hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.weatherverifymessage).getVisibility());
    }
}
