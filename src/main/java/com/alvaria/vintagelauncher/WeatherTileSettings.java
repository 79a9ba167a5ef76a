/*
 * Runs a full-screen settings screen where the user enters a city and picks Celsius or Fahrenheit
 * for the weather tile. Pressing check reads the field and the unit and, if a network is reported,
 * runs WeatherFetchTask. That task shows a progress dialog, queries the weather endpoint stored in
 * preferences off the UI thread, and turns the JSON location into a city, region, country string.
 * showResult then asks the user to confirm: yes saves the city, the unit and a default condition
 * to Launcher.prefs, calls WeatherData.loadWeather and closes the screen, while no clears the
 * field so the user can try again.
 */
package com.alvaria.vintagelauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WeatherTileSettings extends Activity
{
    Context c;
    Button checkButton, yesButton, noButton;
    TextView verifyMessage;
    String cityName,tempUnit;
    private ProgressDialog loadingDialog;
    String fullLocationName;
    TextView t2, t3, t5, t6;
    LinearLayout mainLayout;
    RadioButton celsiusRadio, fahrenheitRadio;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.weather_settings_activity);
        c=this;
        // Text and button sizes are fractions of the screen width in pixels, so width/25 is 43 px
        // on a screen 1080 wide.
        final int width = getResources().getDisplayMetrics().widthPixels;
        verifyMessage = (TextView) findViewById(R.id.weatherverifymessage);
        verifyMessage.setVisibility(View.GONE);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayoutWeather);
        t2 = (TextView) findViewById(R.id.textView2);
        t3 = (TextView) findViewById(R.id.addappinfolderAppName);
        t5 = (TextView) findViewById(R.id.textView5);
        t6 = (TextView) findViewById(R.id.textView6);
        LinearLayout tempHeader = (LinearLayout) findViewById(R.id.weatherheader);
        tempHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tempHeader.setOrientation(LinearLayout.VERTICAL);
        ViewStyles.applyClockFont(c,width/18,t2,true);
        ViewStyles.applyClockFont(c,width/20,t3,false);
        ViewStyles.applyClockFont(c,width/20,t5,false);
        ViewStyles.applyClockFont(c,width/20,t6,false);

        // The stored unit defaults to c and is written as upper-case C or F, so the check compares
        // in lower case. The radios are set before their listeners are attached below, so
        // restoring them neither writes preferences nor reloads weather.
        if(Launcher.prefs.getString("TEMP_UNIT", "c").toLowerCase().equals("c")) {
            ((RadioButton) findViewById(R.id.radioc)).setChecked(true);
            ((RadioButton) findViewById(R.id.radiof)).setChecked(false);
        } else {
            ((RadioButton) findViewById(R.id.radioc)).setChecked(false);
            ((RadioButton) findViewById(R.id.radiof)).setChecked(true);
        }

        yesButton = (Button) findViewById(R.id.weatheryes);
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/25);
        noButton = (Button) findViewById(R.id.weatherno);
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/25);
        yesButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // cityName comes from the last check press, so later edits to the field are not
                // saved, and tempUnit holds whichever value the check press or a radio change set
                // most recently.
                Launcher.prefs.edit().putString("TEMP_CITY_NAME", cityName).apply();
                Launcher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
                // The condition is reset to Clear before WeatherData.loadWeather is called.
                Launcher.prefs.edit().putString(AppConstants.weatherConditionKey, "Clear").apply();
                WeatherData.loadWeather(c);
                finish();
            }
        });
        // Pressing no discards the found place: it empties the city field and hides the
        // confirmation so the user can search again.
        noButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                ((EditText)findViewById(R.id.weathercitynametv)).setText("");
                ((LinearLayout)findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
                verifyMessage.setVisibility(View.GONE);
            }
        });

        celsiusRadio = (RadioButton) findViewById(R.id.radioc);
        celsiusRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/25);
        celsiusRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener takes the unit from its own button's checked state, so unchecking
                // Celsius also gives F. Only this listener reloads the weather; the Fahrenheit one
                // just stores the unit.
                if(buttonView.isChecked()) {
                    tempUnit = "C";
                } else {
                    tempUnit = "F";
                }
                Launcher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
                WeatherData.loadWeather(c);
            }
        });

        fahrenheitRadio = (RadioButton) findViewById(R.id.radiof);
        fahrenheitRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/25);
        fahrenheitRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(buttonView.isChecked()) {
                    tempUnit = "F";
                } else {
                    tempUnit = "C";
                }
                Launcher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
            }
        });

        ((LinearLayout)findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
        // The yes and no row is hidden just above and stays hidden until a lookup returns a place
        // name, and this button starts that lookup.
        checkButton = (Button) findViewById(R.id.checkweatherbutt);
        checkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,width/25);
        checkButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                cityName = ((EditText)findViewById(R.id.weathercitynametv)).getText().toString();
                if(((RadioButton) findViewById(R.id.radioc)).isChecked()) {
                    tempUnit = "C";
                } else {
                    tempUnit = "F";
                }
                // An empty field does nothing. The unit is passed in lower case (c or f) for the
                // query, and fetchWeather never reads the third argument.
                if(!cityName.equals("")) {
                    if (isNetworkAvailable(WeatherTileSettings.this)) {
                        new WeatherFetchTask().execute(cityName,tempUnit.toLowerCase(),"");
                    } else {
                        Toast.makeText(WeatherTileSettings.this,c.getResources().getString(R.string.connectToInternet),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Treats any active network that ConnectivityManager reports as available, and the lookup
     * itself may still fail, which then shows the not-found message.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * doInBackground runs fetchWeather on a worker thread, while onPreExecute and onPostExecute
     * run on the UI thread to show and dismiss the progress dialog around it.
     */
    private class WeatherFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return fetchWeather(params);
        }

        @Override
        protected void onPostExecute(String data) {
            showResult(data);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new ProgressDialog(WeatherTileSettings.this);
            loadingDialog.setMessage(c.getResources().getString(R.string.loading));
            loadingDialog.show();
        }

        protected String fetchWeather(String... data) {
            HttpURLConnection urlConnection = null;
            try {
                // URLEncoder turns spaces into +, which is swapped for %20 so that a city such as
                // New York becomes New%20York inside the quoted place text, and the unit goes into
                // u='c' or u='f'.
                String urlString = Launcher.prefs.getString(AppConstants.weatherApiUrlKey, "https://query.yahooapis.com/v1/public/yql") + "?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22"+
                        URLEncoder.encode(data[0], "UTF-8").replace("+","%20")+"%22)%20and%20u=%27"+data[1]+"%27&format=json";
                URL url = new URL(urlString);

                urlConnection = (HttpURLConnection)url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                r.close();
                // Walks query.results.channel.location. Any missing key makes JSONObject.get
                // throw, which, like a network error, lands in the catch and yields an empty
                // string.
                JSONObject jsonObj = new JSONObject(total.toString());
                JSONObject queryObj = (JSONObject)jsonObj.get("query");
                JSONObject resultsObj = (JSONObject)queryObj.get("results");
                JSONObject channelObj = (JSONObject)resultsObj.get("channel");
                JSONObject locationObj = (JSONObject)channelObj.get("location");
                fullLocationName = locationObj.get("city")+", "+locationObj.get("region")+", "+locationObj.get("country");
                return fullLocationName;
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                // The connection is disconnected on success and failure alike, once it has been
                // opened.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // An empty return is the failure signal that showResult checks for.
            return "";
        }

        protected void showResult(String data) {
            // The message is made visible for both outcomes, and only a non-empty result also
            // shows the yes and no buttons.
            verifyMessage.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
            if(!data.equals("")) {
                verifyMessage.setText(data + " - " + c.getResources().getString(R.string.isThisCorrect));
                verifyMessage.setTextColor(Color.WHITE);
                ((LinearLayout)findViewById(R.id.weatheryesnobutt)).setVisibility(View.VISIBLE);
            } else {
                verifyMessage.setText(c.getResources().getString(R.string.unableToFindCity));
                verifyMessage.setTextColor(Color.WHITE);
                ((LinearLayout)findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
            }
        }
    }
}
