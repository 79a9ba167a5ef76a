/*
 * Covers the nine home tiles from TileDatabase to the screen. Tapping a tile starts its app, falls
 * back to its package's launch intent, or shows a popup offering to install or change the app; a
 * long press offers App info and Change app. Change app opens BindAppActivity, whose searchable
 * list rebinds the tile, and the choice is stored, so a new launcher start shows it. A tile's
 * package tag has the form "activity##package", and ViewStyles.resolveSettingsPackage picks the
 * package App info opens from such entries joined by "|".
 */
package com.alvaria.vintagelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

public class TileTest extends LauncherTestBase {

    @Test
    public void tapOnTileStartsItsAppOrOffersToChangeOrInstallIt() throws Exception {
        // Two camera apps are installed, and tile 3 must start the com.android.camera one, not the
        // other.
        installApp("com.motorola.camera", "com.motorola.camera.Camera", "Moto Camera");
        installApp("com.android.camera", "com.android.camera.CameraActivity", "Camera");
        installApp("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        startLauncher();

        tile(3).performClick();
        assertEquals(new ComponentName("com.android.camera", "com.android.camera.CameraActivity"), nextStarted().getComponent());

        tile(7).performClick();
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Main"), nextStarted().getComponent());

        // Tile 4's app is not installed, so a tap shows the not-found popup.
        tile(4).performClick();
        assertTrue(popupShown());
        assertNotNull(text(popup(), "Application not found"));
        tap(popup(), "Install app");
        // Install app opens the store entry of the tile's default package and closes the popup.
        assertEquals("market://details?id=com.google.android.youtube", nextStarted().getDataString());
        assertFalse(popupShown());

        tile(4).performClick();
        // Change app in the same popup opens the picker.
        tap(popup(), "Change app");
        assertEquals(BindAppActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tileListFallsBackToThePackageLaunchIntentThenToThePopup() throws Exception {
        // The tile's package holds only an activity named Snap, so the tap has to reach it through
        // the package's launch intent.
        installApp("com.android.camera", "com.android.camera.Snap", "Snap");
        startLauncher();

        tile(3).performClick();
        assertEquals(new ComponentName("com.android.camera", "com.android.camera.Snap"), nextStarted().getComponent());
        assertFalse(popupShown());

        // Tile 0 has no installed app: nothing starts and the popup opens instead.
        tile(0).performClick();
        assertEquals(null, nextStarted());
        assertTrue(popupShown());
    }

    @Test
    public void longPressOffersChangeAppAndAppInfo() throws Exception {
        installApp("com.android.camera", "com.android.camera.Camera", "Camera");
        startLauncher();

        tile(3).performLongClick();
        assertTrue(popupShown());
        // The long-press popup names the app bound to the tile.
        assertNotNull(text(popup(), "Camera"));
        tap(popup(), "App info");
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.android.camera", info.getDataString());
        assertFalse(popupShown());

        // None of tile 6's packages is installed, so App info falls back to the settings package.
        tile(6).performLongClick();
        tap(popup(), "App info");
        assertEquals("package:com.android.settings", nextStarted().getDataString());

        tile(6).performLongClick();
        tap(popup(), "Change app");
        assertEquals(BindAppActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(popupShown());
    }

    @Test
    public void settingsPackageIsTheFirstInstalledOfTheTile() throws Exception {
        installApp("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        startLauncher();
        // Entries are tried in order and the first installed package wins; a bare package name
        // counts as one entry.
        assertEquals("com.whatsapp", ViewStyles.resolveSettingsPackage(app, "a.A##com.none|b.B##com.whatsapp"));
        assertEquals("com.whatsapp", ViewStyles.resolveSettingsPackage(app, "com.whatsapp"));
        // With nothing installed the answer is the settings package, and the last case shows that
        // a list whose first entry has no "##" part falls back too, although a later entry is
        // installed.
        assertEquals("com.android.settings", ViewStyles.resolveSettingsPackage(app, "com.none"));
        assertEquals("com.android.settings", ViewStyles.resolveSettingsPackage(app, "com.none|b.B##com.whatsapp"));
    }

    private BindAppActivity openPicker(int tileNo) {
        tile(tileNo).performLongClick();
        tap(popup(), "Change app");
        // The intent that Change app started builds the picker, and idle lets its app list load.
        BindAppActivity picker = Robolectric.buildActivity(BindAppActivity.class, nextStarted()).setup().get();
        idle();
        return picker;
    }

    private static String rowLabel(ListView list, int row) {
        // Reads a row among the laid-out children, so row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_name_tv)).getText().toString();
    }

    @Test
    public void pickerRebindsTheTile() throws Exception {
        installApp("com.z", "com.z.Main", "Zeta");
        installApp("com.a", "com.a.Main", "alpha");
        installApp("com.b", "com.b.Main", "Beta");
        startLauncher();
        BindAppActivity picker = openPicker(5);
        ListView list = picker.findViewById(R.id.bindAppsListView);
        // Three apps plus the launcher itself, sorted without regard to case, so "alpha" comes
        // before "Beta".
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("alpha", rowLabel(list, 0));
        assertEquals("Beta", rowLabel(list, 1));
        assertEquals("Vintage Launcher", rowLabel(list, 2));
        assertEquals("Zeta", rowLabel(list, 3));

        EditText search = picker.findViewById(R.id.bindappsearch);
        View clear = picker.findViewById(R.id.cancelIv);
        // The clear button shows only while the search field holds text.
        assertEquals(View.GONE, clear.getVisibility());
        search.setText("b");
        idle();
        // "b" matches "Beta" alone, since the match is at the start of a label.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clearing empties the field, hides the button and brings back all four rows.
        clear.performClick();
        idle();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(4, list.getAdapter().getCount());

        // Picking row 1 binds Beta to the tile, confirms with a toast and closes the picker.
        list.getChildAt(1).performClick();
        assertEquals("Beta is now on the tile", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        assertEquals("Beta", tile(5).getTag(R.string.APP_NAME));
        // The tile's package tag takes the "activity##package" form.
        assertEquals("com.b.Main##com.b", tile(5).getTag(R.string.APP_PACKAGE_NAME));

        // A fresh start reads the tile back from storage and launches the new app.
        startLauncher();
        assertEquals("Beta", tile(5).getTag(R.string.APP_NAME));
        tile(5).performClick();
        assertEquals(new ComponentName("com.b", "com.b.Main"), nextStarted().getComponent());
    }

    @Test
    public void searchMatchesALabelPrefixInAnyCase() throws Exception {
        installApp("com.c", "com.c.Main", "Camera");
        installApp("com.k", "com.k.Main", "calculator");
        installApp("com.r", "com.r.Main", "Recall");
        startLauncher();
        BindAppActivity picker = openPicker(2);
        ListView list = picker.findViewById(R.id.bindAppsListView);
        EditText search = picker.findViewById(R.id.bindappsearch);

        search.setText("CA");
        idle();
        // "CA" matches "calculator" and "Camera" at their start, case ignored, but not "Recall",
        // which holds "ca" only inside; the two matches keep the case-insensitive order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("calculator", rowLabel(list, 0));
        assertEquals("Camera", rowLabel(list, 1));
        search.setText("cam");
        idle();
        assertEquals(1, list.getAdapter().getCount());
        // Empty text brings back all four apps.
        search.setText("");
        idle();
        assertEquals(4, list.getAdapter().getCount());

        // Text that comes before the apps have loaded filters them once they have.
        tile(2).performLongClick();
        tap(popup(), "Change app");
        // Only create() runs and nothing is idled before the text is set, so the text is there
        // before the apps load; the following idle loads them and the filter applies.
        picker = Robolectric.buildActivity(BindAppActivity.class, nextStarted()).create().get();
        ((EditText) picker.findViewById(R.id.bindappsearch)).setText("rec");
        idle();
        assertEquals(1, ((ListView) picker.findViewById(R.id.bindAppsListView)).getAdapter().getCount());
    }

    @Test
    public void tileDatabaseHoldsNineDefaultTilesAndUpdatesOne() {
        // Opened on the database directly, with no launcher.
        TileDatabase db = new TileDatabase(app);
        db.open();
        List<Tile> tiles = db.getTiles();
        // Nine default tiles, listed by tile number from 0 to 8.
        assertEquals(9, tiles.size());
        assertEquals("Gmail", tiles.get(2).getAppName());
        assertEquals("com.google.android.gm", tiles.get(2).getPackageName());
        assertEquals(8, tiles.get(8).getTileNo());
        // updateTile takes a tile number, a name and an "activity##package" tag.
        db.updateTile(2, "Mail", "com.mail.Main##com.mail");
        db.close();

        // Clears earlier CloseGuard errors, so only the second open and read are judged.
        ShadowCloseGuard.reset();
        db.open();
        tiles = db.getTiles();
        db.close();
        // A cursor left open is reported when it is collected.
        System.gc();
        System.runFinalization();
        // No errors means getTiles closed its cursor.
        assertEquals(0, ShadowCloseGuard.getErrors().size());
        assertEquals("Mail", tiles.get(2).getAppName());
        assertEquals("com.mail.Main##com.mail", tiles.get(2).getPackageName());
        // Tiles other than the updated one keep their defaults.
        assertEquals("Google", tiles.get(8).getAppName());
    }
}
