/*
 * Opens the settings panel from the home page's settings image and checks where each entry leads:
 * store pages, a mail chooser, the language screen and the theme picker. The theme tests tap a
 * swatch in ThemePickerDialog and check that its three colours land in Launcher.prefs and that the
 * launcher is recreated in them. The language tests pick a language in LanguageActivity and check
 * that the stored code becomes the default Locale, at once and at the next start. These tests
 * change the JVM's default locale, so restoreLocale puts back the one seen when the test instance
 * was built.
 */
package com.alvaria.vintagelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends LauncherTestBase {

    /**
     * Captured when the instance is built, before the test body runs.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** The home page's button that shows the image drawable. */
    static View imageButton(View root, int drawable) {
        // Matched by the resource id the drawable was created from, through its shadow, so the
        // lookup depends on neither text nor view ids.
        return find(root, view -> view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable);
    }

    private void openSettings(Launcher launcher) {
        imageButton(launcher.getWindow().getDecorView(), R.drawable.settings).performClick();
        // The settings panel shows in the shared popup layout.
        assertTrue(popupShown());
    }

    @Test
    public void settingsPanelOpensTheStoreMailAndLanguageScreens() {
        Launcher launcher = startLauncher();
        openSettings(launcher);

        // Each entry starts one intent, and nextStarted takes it before the next tap, so each
        // check reads the intent of the latest tap.
        tap(popup(), "Remove ads");
        assertEquals("http://play.google.com/store/apps/details?id=com.alvaria.vintagelauncher.pro", nextStarted().getDataString());
        tap(popup(), "More apps");
        assertEquals(AppConstants.storeUrl, nextStarted().getDataString());
        tap(popup(), "Rate us");
        assertEquals("http://play.google.com/store/apps/details?id=com.alvaria.vintagelauncher", nextStarted().getDataString());
        tap(popup(), "Feedback");
        // Feedback wraps a SENDTO mail intent in a chooser; the mail intent travels in
        // EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback: Vintage Launcher", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Write your feedback here:\n", mail.getStringExtra(Intent.EXTRA_TEXT));
        tap(popup(), "Language");
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(popup(), "Themes");
        // Themes closes the panel and shows the picker dialog in its place.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemePickerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(popupShown());
    }

    @Test
    public void swatchStoresItsColoursAndTheLauncherComesBackInThem() {
        Launcher launcher = startLauncher();
        openSettings(launcher);
        tap(popup(), "Themes");
        ThemePickerDialog themes = (ThemePickerDialog) ShadowDialog.getLatestDialog();

        // swatch3 stores these three colours as hex strings with no leading "#".
        assertSwatchShowsWhatItStores(themes.swatch3);
        assertEquals("F75940", Launcher.prefs.getString("RUNNING_THEME1_COLOR", ""));
        assertEquals("334252", Launcher.prefs.getString("RUNNING_THEME2_COLOR", ""));
        assertEquals("DDDDDD", Launcher.prefs.getString("RUNNING_THEME3_COLOR", ""));
        assertFalse(themes.isShowing());
        // Choosing a theme dismisses the picker and recreates the launcher, so Launcher.activity
        // is a new instance.
        assertNotSame(launcher, Launcher.activity);
        assertEquals("F75940", Launcher.primaryTheme);
        // Three levels above the temperature view is the home page's root, whose background is the
        // second colour at full opacity: "334252" reads as 0xFF334252.
        View home = (View) HomeFragment.tempView.getParent().getParent().getParent();
        assertEquals(0xFF334252, ((ColorDrawable) home.getBackground()).getColor());

        // The picker is opened again from the recreated activity, and a second swatch must also
        // store what it shows.
        openSettings((Launcher) Launcher.activity);
        tap(popup(), "Themes");
        assertSwatchShowsWhatItStores(((ThemePickerDialog) ShadowDialog.getLatestDialog()).swatch12);
    }

    /** Taps the swatch: its three bands show the three colours that it stores. */
    private static void assertSwatchShowsWhatItStores(LinearLayout swatch) {
        int[] bands = new int[3];
        // The band colours are read before the click, since the click dismisses the dialog.
        for (int i = 0; i < 3; i++) bands[i] = ((GradientDrawable) swatch.getChildAt(i).getBackground()).getColor().getDefaultColor();
        swatch.performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            // Band i is stored under RUNNING_THEME(i + 1)_COLOR, and the stored hex needs a "#"
            // before Color.parseColor accepts it.
            assertEquals(Color.parseColor("#" + Launcher.prefs.getString("RUNNING_THEME" + (i + 1) + "_COLOR", "")), bands[i]);
        }
    }

    @Test
    public void languageIsStoredAppliedAndKeptAtTheNextStart() {
        Launcher launcher = startLauncher();
        // The language screen is built directly, as the intent started by the settings panel would
        // open it.
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = languages.findViewById(R.id.listViewLanguage);
        // The screen offers 23 languages.
        assertEquals(23, list.getAdapter().getCount());

        // Item 2 is traditional Chinese; its code "zh-rTW" has the form of an Android resource
        // qualifier.
        list.performItemClick(list.getChildAt(2), 2, 2);
        idle();
        assertEquals("中國傳統的 (Chinese traditional)", Launcher.prefs.getString("LANGUAGE_NAME", ""));
        assertEquals("zh-rTW", Launcher.prefs.getString("LANGUAGE_CODE", ""));
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
        assertEquals("Language set", ShadowToast.getTextOfLatestToast());
        // The screen closes itself and the launcher is recreated in the new language.
        assertTrue(languages.isFinishing());
        assertNotSame(launcher, Launcher.activity);

        // The default is set to US first, so the next start must restore traditional Chinese from
        // the stored code.
        Locale.setDefault(Locale.US);
        startLauncher();
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
    }

    @Test
    public void storedLanguageCodesMapToLocales() {
        // Mode 0 is MODE_PRIVATE; the code is written before the launcher starts, so the very
        // first start applies it.
        app.getSharedPreferences("com.alvaria.vintagelauncher", 0).edit().putString("LANGUAGE_CODE", "zh-rCN").commit();
        startLauncher();
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        // The code reaches the activity's resource configuration as well as the JVM default.
        assertEquals(Locale.SIMPLIFIED_CHINESE, controller.get().getResources().getConfiguration().locale);

        // A code with no region part maps to a language-only Locale.
        Launcher.prefs.edit().putString("LANGUAGE_CODE", "fr").commit();
        startLauncher();
        assertEquals(new Locale("fr"), Locale.getDefault());
    }
}
