/*
 * Drives the app drawer, the launcher's second pager page, through apps installed for the test.
 * openDrawer taps "Apps" on the home page, rows renders the list adapter as a string of section
 * headers and app rows, and icon finds a laid-out app's icon to click or long-press. The tests
 * check grouping by first letter, the side letter strip, launching, the popup's App info and
 * Uninstall actions, a rebuild after a package is removed, and where digits and mixed case are
 * filed. AppListFragment.listIndex maps each header letter to its position in the list.
 */
package com.alvaria.vintagelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AppDrawerTest extends LauncherTestBase {

    private Launcher openDrawer() {
        Launcher launcher = startLauncher();
        tap(launcher.getWindow().getDecorView(), "Apps");
        // Page 1 of the pager is the drawer; page 0 is the home page.
        assertEquals(1, Launcher.pager.getCurrentItem());
        return launcher;
    }

    /** The drawer's rows as the user reads them: a header's letter, or a row's app names. */
    private static String rows(ListView list) {
        // The adapter builds each item fresh, with no recycled view, so the string covers every
        // item whether it is laid out or not; a header gives "[A]" and a row its visible names,
        // e.g. "(Alpha;Angle;Apex;Arrow;)".
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof TextView) {
                rows.append('[').append(((TextView) row).getText()).append(']');
            } else {
                ViewGroup cells = row.findViewById(R.id.row_item);
                rows.append('(');
                // Only every second child of row_item is an app cell, so c steps by two; child 1
                // of a cell holds the name, and hidden cells are empty slots at the end of a row.
                for (int c = 0; c < cells.getChildCount(); c += 2) {
                    ViewGroup cell = (ViewGroup) cells.getChildAt(c);
                    if (cell.getVisibility() == View.VISIBLE) rows.append(((TextView) cell.getChildAt(1)).getText()).append(';');
                }
                rows.append(')');
            }
        }
        return rows.toString();
    }

    /** The icon of the app named label in the drawer's list. */
    private static View icon(ListView list, String label) {
        // Only children that are laid out at the moment are searched, so a name scrolled out of
        // view gives null; the caller scrolls back to the top before using it.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = text(list.getChildAt(i), label);
            // The icon is child 0 of the cell that holds the name.
            if (name != null) return ((ViewGroup) name.getParent()).getChildAt(0);
        }
        return null;
    }

    @Test
    public void drawerGroupsAppsLaunchesThemAndOffersUninstallAndAppInfo() throws Exception {
        String[] names = {"Atlas", "Apex", "Arrow", "Alpha", "Angle", "Beta"};
        for (String name : names) installApp("com." + name.toLowerCase(), "com." + name.toLowerCase() + ".Main", name);
        Launcher launcher = openDrawer();
        ListView list = launcher.findViewById(R.id.listView);

        // Names sort within a letter and a row holds at most four apps, so five A apps fill one
        // row and start a second; the launcher lists itself under V.
        assertEquals("[A](Alpha;Angle;Apex;Arrow;)(Atlas;)[B](Beta;)[V](Vintage Launcher;)", rows(list));
        assertTrue(launcher.findViewById(R.id.adsViewAllApps) instanceof AdView);

        LinearLayout strip = launcher.findViewById(R.id.sideIndexOfAlpha);
        // The strip has one letter for each header present: A, B and V.
        assertEquals(3, strip.getChildCount());
        long now = SystemClock.uptimeMillis();
        // A touch at half the strip's height lands on the middle letter B, whose header is at
        // position 3: [A] is 0, the two A rows are 1 and 2, then [B].
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, strip.getHeight() / 2f, 0));
        idle();
        assertEquals(3, list.getSelectedItemPosition());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.searchIndexLay).getVisibility());
        assertEquals("B", ((TextView) launcher.findViewById(R.id.textSelectTv)).getText().toString());
        // Lifting the finger ends the strip gesture before the list is scrolled back to the top.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 1, 0));
        list.setSelection(0);
        idle();

        icon(list, "Apex").performClick();
        assertEquals(new ComponentName("com.apex", "com.apex.Main"), nextStarted().getComponent());

        icon(list, "Beta").performLongClick();
        assertTrue(popupShown());
        tap(popup(), "App info");
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.beta", info.getDataString());

        icon(list, "Beta").performLongClick();
        tap(popup(), "Uninstall");
        Intent uninstall = nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.beta", uninstall.getDataString());
        // Starting the uninstall also hides the popup.
        assertFalse(popupShown());
        // Removing the activity and package from Robolectric's package manager mimics the
        // uninstall finishing; returning home makes the drawer rebuild from it.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.beta", "com.beta.Main"));
        shadowOf(app.getPackageManager()).removePackage("com.beta");
        returnHome();
        assertEquals("[A](Alpha;Angle;Apex;Arrow;)(Atlas;)[V](Vintage Launcher;)", rows(list));
        // With B gone, V's header moves up to position 3.
        assertEquals(Integer.valueOf(3), AppListFragment.listIndex.get("V"));

        // Back from the drawer returns the pager to the home page.
        launcher.onBackPressed();
        assertEquals(0, Launcher.pager.getCurrentItem());
    }

    @Test
    public void drawerFilesDigitsUnderHashAndLettersInAnyCaseTogether() throws Exception {
        installApp("com.one", "com.one.Main", "1Password");
        installApp("com.seven", "com.seven.Main", "7Zip");
        installApp("com.apple", "com.apple.Main", "apple");
        installApp("com.avocado", "com.avocado.Main", "Avocado");
        Launcher launcher = openDrawer();
        ListView list = launcher.findViewById(R.id.listView);

        // Names starting with a digit are filed under "#" ahead of the letters, and "apple" sorts
        // with and before "Avocado" whatever the case.
        assertEquals("[#](1Password;7Zip;)[A](apple;Avocado;)[V](Vintage Launcher;)", rows(list));
        assertEquals(Integer.valueOf(0), AppListFragment.listIndex.get("#"));
        // Positions count headers and rows alike: [#] is 0, its row 1, [A] 2, its row 3, [V] 4.
        assertEquals(Integer.valueOf(2), AppListFragment.listIndex.get("A"));
        assertEquals(Integer.valueOf(4), AppListFragment.listIndex.get("V"));
        // A letter with no apps has no entry.
        assertNull(AppListFragment.listIndex.get("B"));
        assertNotNull(text(launcher.findViewById(R.id.sideIndexOfAlpha), "#"));
    }
}
