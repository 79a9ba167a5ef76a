/*
 * Lists the supported languages and switches the app locale when one is tapped. The two arrays are
 * parallel: the tapped position picks the display name, which is stored as LANGUAGE_NAME, and the
 * code at the same index. setLanguage stores that code as LANGUAGE_CODE and turns it into a
 * Locale. It applies the Locale to the default locale and to the base context's resources, then
 * closes this screen and recreates the launcher activity.
 */
package com.alvaria.vintagelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LanguageActivity  extends Activity {
    Context context;
    LinearLayout container;
    SharedPreferences prefs;
    ListView listView;

    /**
     * Must stay index-aligned with languageCodes; both hold 23 entries, and position 2 pairs the
     * traditional Chinese name with zh-rTW.
     */
    String[] languageNames = {"العربية(Arabic) ", "简体中文 (Chinese simplified)", "中國傳統的 (Chinese traditional)", "English", "français (French)", "Deutsche (German)", "ελληνικά (Greek)", "हिंदी (Hindi)", "Magyar (Hungarian)", "bahasa Indonesia (Indonesian)", "italiano (Italian)", "日本語 (Japanese)", "Melayu (Malay)", "Polskie (Polish)", "português (Portugues)", "Română (Romanian)", "русский (Russian)", "Српски (Serbian)", "Español (Spanish)", "ไทย (Thai)", "Türk (Turkish)", "український (Ukrainian)", "Tiếng Việt (Vietnamese)"};
    String[] languageCodes = {"ar", "zh-rCN", "zh-rTW", "en", "fr", "de", "el", "hi", "hu", "in", "it", "ja", "ms", "pl", "pt", "ro", "ru", "sr", "es", "th", "tr", "uk", "vi"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_locale);

        context = this;

        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor("#FF000000"));
        }

        // Reuses the launcher's preferences object when it exists; otherwise it opens the private
        // preferences under the package-name string itself.
        if (Launcher.prefs == null) {
            prefs = getSharedPreferences("com.alvaria.vintagelauncher", Context.MODE_PRIVATE);
        } else {
            prefs = Launcher.prefs;
        }

        container = findViewById(R.id.mainBackLang);
        listView = findViewById(R.id.listViewLanguage);

        TextView tvTitle = (TextView) findViewById(R.id.languageActivityHeader);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setBackgroundColor(Color.parseColor("#" + Launcher.primaryTheme));
        // The header text size is two and a half margins; the list rows below use two.
        ViewStyles.applyClockFont(context, Launcher.margin*2+Launcher.margin/2, tvTitle, false);

        ArrayList<String> data = new ArrayList<String>();
        Collections.addAll(data, languageNames);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_item_textview, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates or reuses the row, so the colour and font are
                // reapplied on every call to cover recycled views.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.BLACK);
                ViewStyles.applyClockFont(context, Launcher.margin*2, view, false);
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the display name before setLanguage saves the code, so both keys reflect
                // the same choice.
                prefs.edit().putString("LANGUAGE_NAME", languageNames[position]).apply();
                setLanguage(languageCodes[position]);
            }
        });
    }

    private void setLanguage(String languageToLoad) {
        prefs.edit().putString("LANGUAGE_CODE", languageToLoad).apply();
        Locale locale = new Locale(languageToLoad);

        // These two codes use resource-qualifier spelling that new Locale would not resolve to a
        // Chinese variant, so they map to the Locale constants; any other code, such as fr, goes
        // through new Locale directly.
        if (languageToLoad.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (languageToLoad.equals("zh-rCN")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }

        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        // Updates the base context's resources, so strings looked up afterwards, such as the toast
        // text, use the new locale.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        Toast.makeText(context, getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
        // Closes this screen first, so the user returns to the launcher that is recreated below.
        finish();

        // recreate exists only from API 11; Launcher.activity must be set here, or this call
        // throws NullPointerException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Launcher.activity.recreate();
        }
    }
}
