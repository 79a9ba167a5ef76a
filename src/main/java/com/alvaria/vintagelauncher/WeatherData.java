/*
 * Fetches current weather and a short forecast for the saved city from a YQL-style JSON endpoint
 * on a background AsyncTask. The parsed values go into public static fields that others read
 * directly. On the main thread, a successful result is saved into Launcher.prefs and
 * HomeFragment.refreshWeather is called. Launcher.prefs must exist before loadWeather runs.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherData {

    /**
     * Set by loadWeather and read on the background thread for the network check.
     */
    public static Context appContext;
    /**
     * These defaults stay in place until a fetch parses this far.
     */
    public static String cityName = "New York, NY, United States";
    public static String temperature = "22";
    public static String condition = ", Clear";
    public static String displayTempUnit = "C";
    public static String tempUnit = "C";

    /**
     * Null until a fetch succeeds; the day and temperature forecasts for days 1–3 are kept only
     * here, not saved.
     */
    public static String forecastDay0, forecastTemp1, forecastDay1, forecastTemp2, forecastDay2, forecastTemp3, forecastDay3;

    public static void loadWeather(Context context) {
        appContext = context;

        // tempUnit keeps the saved case for display, while the request URL uses the lowercase
        // form.
        tempUnit = Launcher.prefs.getString("TEMP_UNIT", "c");
        String tempUnitFormatted = Launcher.prefs.getString("TEMP_UNIT", "c").toLowerCase();
        // params[0] is the city and params[1] the unit letter.
        new WeatherFetchTask().execute(Launcher.prefs.getString("TEMP_CITY_NAME", "New York"), tempUnitFormatted, "");
    }

    public static class WeatherFetchTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            return fetchWeatherData(params);
        }

        // Returns the city name on success, an empty string otherwise.
        protected String fetchWeatherData(String... params) {

            String city = "";

            // With no active network the task returns "", so onPostExecute saves nothing.
            if(ViewStyles.isNetworkAvailable(appContext)) {

                // The endpoint can be overridden in prefs; the query prefix is always appended,
                // and the city follows in escaped quotes.
                String baseUrl = Launcher.prefs.getString(AppConstants.weatherApiUrlKey, "https://query.yahooapis.com/v1/public/yql") + "?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22";
                String returnMode = "&format=json";
                BufferedInputStream bis = null;
                HttpURLConnection con = null;
                BufferedReader reader = null;

                try {
                    // The city is escaped in UTF-8, with spaces as %20; "New York" becomes
                    // "New%20York".
                    String url = baseUrl + URLEncoder.encode(params[0], "UTF-8").replace("+", "%20") + "%22)%20and%20u=%27" + params[1] + "%27" + returnMode;
                    URL urlC = new URL(url);
                    con = (HttpURLConnection) urlC.openConnection();
                    bis = new BufferedInputStream(con.getInputStream());
                    reader = new BufferedReader(new InputStreamReader(bis, "UTF-8"));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();

                    // Path: query.results.channel.location gives the city, item.condition gives
                    // temp and text, and item.forecast gives the days. The forecast needs at least
                    // four entries. A failure partway keeps the static fields already assigned,
                    // but returns "".
                    JSONObject jsonParser = new JSONObject(sb.toString());
                    JSONObject obj = (JSONObject) jsonParser.get("query");
                    JSONObject objRes = (JSONObject) obj.get("results");
                    JSONObject objChan = (JSONObject) objRes.get("channel");
                    JSONObject objLoc = (JSONObject) objChan.get("location");
                    cityName = objLoc.get("city") + ", " + objLoc.get("region") + ", " + objLoc.get("country");
                    obj = (JSONObject) jsonParser.get("query");
                    objRes = (JSONObject) obj.get("results");
                    objChan = (JSONObject) objRes.get("channel");
                    JSONObject objItem = (JSONObject) objChan.get("item");
                    JSONObject objDesc = (JSONObject) objItem.get("condition");
                    temperature = objDesc.get("temp").toString();
                    condition = (String) objDesc.get("text");
                    displayTempUnit = tempUnit;


                    obj = (JSONObject) jsonParser.get("query");
                    objRes = (JSONObject) obj.get("results");
                    objChan = (JSONObject) objRes.get("channel");
                    objItem = (JSONObject) objChan.get("item");
                    JSONArray objFore = (JSONArray) objItem.get("forecast");

                    forecastDay0 = objFore.getJSONObject(0).getString("day");
                    // Each forecast temperature is "low-high", for example "18-25".
                    forecastTemp1 = objFore.getJSONObject(1).getString("low") + "-" + objFore.getJSONObject(1).getString("high");
                    forecastDay1 = objFore.getJSONObject(1).getString("day");
                    forecastTemp2 = objFore.getJSONObject(2).getString("low") + "-" + objFore.getJSONObject(2).getString("high");
                    forecastDay2 = objFore.getJSONObject(2).getString("day");
                    forecastTemp3 = objFore.getJSONObject(3).getString("low") + "-" + objFore.getJSONObject(3).getString("high");
                    forecastDay3 = objFore.getJSONObject(3).getString("day");

                    // Set last, so a non-empty return means the whole parse went through.
                    city = cityName;

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                } finally {
                    // The connection is released whether or not parsing succeeded.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
            return city;
        }

        @Override
        protected void onPostExecute(String returnedVal) {

            // Runs on the main thread, so saving and the home refresh touch the UI safely.
            saveWeatherPrefs(returnedVal);
        }

        protected void saveWeatherPrefs(String returnedVal){
            // Only the location, temperature, unit, condition and today's day name are saved;
            // isWeatherSet is set before the refresh so the home view can use them.
            if(!returnedVal.equals("")){
                Launcher.prefs.edit().putString(AppConstants.weatherLocationKey, cityName).apply();
                Launcher.prefs.edit().putString(AppConstants.weatherTempKey, temperature).apply();
                Launcher.prefs.edit().putString(AppConstants.weatherDegreeTempKey, displayTempUnit).apply();
                Launcher.prefs.edit().putString(AppConstants.weatherConditionKey, condition).apply();
                Launcher.prefs.edit().putString(AppConstants.weatherPresentDayKey, forecastDay0).apply();
                AppConstants.isWeatherSet = true;
                HomeFragment.refreshWeather();
            }
        }
    }
}
