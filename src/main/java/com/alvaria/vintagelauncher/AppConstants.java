/*
 * Holds launcher-wide static state: the key names used with SharedPreferences for weather, music
 * playback and a saved date, plus mutable flags and views that several screens read and write
 * directly. The popup builders hide popupLayout once a button has acted, and WeatherTileSettings
 * reads the weather URL and condition keys through Launcher.prefs.
 */
package com.alvaria.vintagelauncher;

import android.view.View;
import android.widget.RelativeLayout;

public class AppConstants {

    public static String storeUrl = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID";

    /**
     * The options popup sets this to true as soon as it starts the uninstall request.
     */
    public  static boolean appUninstalled = false;

    /**
     * Null until some code assigns it, so both popup builders check for null before hiding it with
     * GONE.
     */
    public static RelativeLayout popupLayout;

    public static String animationStatusKey = "ANIMATION_STATUS";

    public static  View currentView = null;

    // weather key
    public static  String weatherLocationKey = "WEATHER_LOCATION_STR";
    public static  String weatherTempKey = "WEATHER_TEMP_STR";
    public static  String weatherDegreeTempKey = "WEATHER_DEGREE_TEMP_STR";
    public static  String weatherConditionKey = "WEATHER_CONDITION_STR";
    public static  String weatherApiUrlKey = "WEATHER_API_URL";
    public static  boolean isWeatherSet = false;
    public static  String weatherPresentDayKey = "WEATHER_PRESENT_DAY";
    public static  String weatherDayTwoKey = "WEATHER_DAY_TWO";
    public static  String weatherDayThreeKey = "WEATHER_DAY_THREE";
    public static  String weatherDayFourKey = "WEATHER_DAY_FOUR";
    public static  String tempDayTwoKey = "TEMP_DAY_TWO";
    public static  String tempDayThreeKey = "TEMP_DAY_THREE";
    public static  String tempDayFourKey = "TEMP_DAY_FOUR";

    //song key
    public static String readWritePermGrantedKey = "IS_READ_WRITE_PERM_GRANTED";
    public static String seekTimerKey = "SEEK_TIMER";
    public static String songIndexKey = "SONG_INDEX";
    public static String songCompletedKey = "IS_PLAY_SONG_COMPLETED";
    public static boolean isPlaybackPaused = false;
    public static String tempSongNameKey = "TEMP_SONG_NAME";
    public static String tempArtistNameKey = "TEMP_ARTIST_NAME";

    public static String savedDateKey = "SAVED_DATE";


}
