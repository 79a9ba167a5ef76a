/*
 * Sets up a launcher-style activity whose two-page pager shows a home page and an app list. It
 * derives pixel layout metrics from the screen size and holds a static table that maps activity
 * and package strings to app categories. onCreate runs in this order: status bar, metrics,
 * preferences, ads, first-run or upgrade defaults, theme colors, pager, popup layout, tile
 * loading, the first refresh and the saved language. The refresh runnable posts itself again every
 * five seconds on the activity's handler until onDestroy removes it. Much state is static, such as
 * views, preferences and the activity context, so other classes reach it here, and it is only set
 * once onCreate has run.
 */
package com.alvaria.vintagelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Back never finishes this activity, and every static field below is shared by the whole process,
 * so a newly created instance overwrites the values of the one before it.
 */
public class Launcher extends AppCompatActivity {

    // Maps activity and package names to app categories
    public static Map<String, String> packageCategories=new HashMap<String, String>();

    /**
     * These metrics are pixel sizes computed once in onCreate from the display size minus the
     * status bar; see the worked example there.
     */
    public static int screenWidth;
    public static int usableHeight;
    public static int margin;
    public static int rowHeight;
    public static int footerHeight;
    public static int pagePadding;
    public static int initialOffset;
    /**
     * Holds the tiles read from TileDatabase during onCreate; it stays null until then.
     */
    public static List<Tile> appList;
    public static SharedPreferences prefs;
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * These header and calendar views are assigned outside this class, which is why refreshTask
     * checks each one for null before using it.
     */
    public static TextView amPmView;
    public static TextView monthView;
    public static TextView batteryView;
    public static RelativeLayout weekDayLayout;
    public static RelativeLayout dateLayout;
    public static ViewPager pager;
    /**
     * These placeholder strings last only until onCreate replaces them with the saved theme colors
     * or their defaults.
     */
    public static String primaryTheme="PRIMARY_THEME";
    public static String secondaryTheme="SECONDRY_THEME";
    public static String thirdTheme="THIRD_THEME";
    /**
     * Both point at the current activity instance and are set at the start of onCreate;
     * refreshTask and onResume rely on them.
     */
    static Context appContext;
    static Activity activity;
    /**
     * Created when the activity is constructed on the main thread, so the runnables it posts run
     * on the main looper and may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        // Passing zero for both animations suppresses the window transition when the activity
        // comes to the front.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suppresses the transition animation when leaving as well, so switching away from the
        // launcher is instant.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends this activity's refresh chain, so a recreated launcher runs only its own.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground; primaryTheme already holds the
        // saved color because onCreate set it first.
        ViewStyles.showRaterIfDue(appContext,primaryTheme);
        ViewStyles.maybeShowAd(appContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // These must be set before anything below reads appContext, such as ad loading and
        // TileDatabase.
        appContext=this;
        activity=this;

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Subtracts the status bar so the layout fits only the area the app can draw in; if no
        // height is found, the full display height is used.
        usableHeight = getResources().getDisplayMetrics().heightPixels - getStatusBarHeight();

        // Example for 1080x1920 with a 63 px status bar: usableHeight 1857, margin 27, rowHeight
        // 309+54=363, footerHeight 185, pagePadding (1857-363-185)/2=654 after integer division,
        // and initialOffset 654.
        margin = screenWidth / 40;
        rowHeight = (usableHeight / 6) + margin * 2;
        footerHeight = usableHeight / 10;
        pagePadding = (usableHeight - rowHeight - footerHeight) / 2;
        initialOffset = pagePadding;

        // Private mode keeps this preferences file readable only by this app.
        prefs = getSharedPreferences("com.alvaria.vintagelauncher", Context.MODE_PRIVATE);

        // The mobile ads SDK is initialized with the app id before the interstitial is requested
        // just below.
        com.google.android.gms.ads.MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        ViewStyles.loadInterstitialAd(appContext);

        // Runs on first launch, or when the installed version code is above the stored one, for
        // example stored 3 and installed 4; a missing stored code counts as 1.
        if(prefs.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) || ViewStyles.getVersionCode(this) > prefs.getInt("APP_STORE_VERSION_CODE", 1)){
            // Each value goes through its own apply, which updates the in-memory preferences at
            // once and writes to disk in the background, so the reads below see the new values.
            prefs.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            prefs.edit().putBoolean("IS_RATING_DONE", false).apply();
            prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            prefs.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();
            // Storing the current version code makes this block run only once per upgrade.
            prefs.edit().putInt("APP_STORE_VERSION_CODE", ViewStyles.getVersionCode(this)).apply();
            prefs.getString("RUNNING_THEME1_COLOR", "#fbfd01");
            prefs.getString("RUNNING_THEME2_COLOR", "#000000");
            prefs.getString("RUNNING_THEME3_COLOR", "#FFFFFF");
        }

        // When a key has never been written, the literal default is used.
        primaryTheme=prefs.getString("RUNNING_THEME1_COLOR", "fbfd01");
        secondaryTheme=prefs.getString("RUNNING_THEME2_COLOR", "000000");
        thirdTheme=prefs.getString("RUNNING_THEME3_COLOR", "FFFFFF");

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter builds the two pages through the support fragment manager; see
        // LauncherPagerAdapter for the order of the pages.
        pager.setAdapter(new LauncherPagerAdapter(getSupportFragmentManager()));

        setupMessageLayout();

        // The database is opened before reading and closed right after, so appList keeps only the
        // returned list.
        TileDatabase ds = new TileDatabase(appContext);
        ds.open();
        appList = ds.getTiles();
        ds.close();
        // Calling run directly does the first refresh at once and posts the next one five seconds
        // later.
        refreshTask.run();
        // This runs after the layout has been inflated, so only resources loaded after this call
        // use the saved language.
        applyLanguage();
    }

    public void setupMessageLayout() {
        // The popup is kept in a static AppConstants field so other classes can show it; a tap
        // anywhere on it hides it again, and it starts hidden.
        AppConstants.popupLayout = (RelativeLayout) findViewById(R.id.msgLayout);
        AppConstants.popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstants.popupLayout.setVisibility(View.GONE);
            }
        });
        AppConstants.popupLayout.setVisibility(View.GONE);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the system status bar height by name; getIdentifier returns 0 when the resource
        // does not exist, so 0 is returned in that case.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = getResources().getDimensionPixelSize(id);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, Back never closes the activity; from the app list page it goes
        // back to the home page.
        if (pager != null && pager.getCurrentItem() == 1){
            pager.setCurrentItem(0);
        }

        // This runs whatever the page, so one Back press on page 1 with the popup open both
        // switches the page and hides the popup.
        if (AppConstants.popupLayout != null) {
            AppConstants.popupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the pager's two fragment pages: the home page at position 0 and the app list at
     * position 1.
     */
    public static class LauncherPagerAdapter extends FragmentPagerAdapter {
        public LauncherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A fixed count of two means positions are only ever 0 or 1.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // The default branch serves any other position, which getCount never produces.
            switch (position) {
                case 0: return HomeFragment.newInstance(position);
                case 1: return AppListFragment.newInstance(position);
                default: return AppListFragment.newInstance(position);

            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as removed whenever
            // notifyDataSetChanged is called, so it rebuilds them instead of reusing them.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    // Refreshes the header texts every five seconds and updates the calendar when the day changes
    final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Each view may still be null, because the first run happens inside onCreate before
            // any of them may have been assigned.
            if (amPmView != null) amPmView.setText(ViewStyles.getAmPm());
            if (monthView != null) monthView.setText(ViewStyles.getMonthName());
            // The cast to int drops the fraction, so a reading of 57.9 is shown as "57%".
            if (batteryView != null) batteryView.setText(String.valueOf((int)ViewStyles.getBatteryPercent(appContext)) + "%");

            String today = ViewStyles.getDayOfMonth();
            // When nothing has been saved yet the default "32" is compared, so if getDayOfMonth
            // returns a day number from 1 to 31 the first run always refreshes the calendar.
            String saved = prefs.getString(AppConstants.savedDateKey, "32");
            if (!today.equals(saved)) {
                ViewStyles.highlightToday();
                ViewStyles.alignWeekRow();
                // Saving today's value stops later runs on the same day from highlighting and
                // aligning the calendar again.
                prefs.edit().putString(AppConstants.savedDateKey, today).apply();
            }
            // Posting itself again keeps the loop going every five seconds until onDestroy removes
            // it.
            handler.postDelayed(this, 5000);
        }
    };

    static {
        // Runs once when the class loads. Each key has the form "activity##package", and split
        // takes a regular expression, so the pipe is escaped to split on a literal "|".
        String[] phoneList="com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts".split("\\|");
        for(String phone : phoneList){
            // Keys are stored in the order they appear, and a later put with the same key replaces
            // the earlier category.
            packageCategories.put(phone,"phone");
        }

        // Bare package names are added too, so a lookup by package alone also finds a category.
        packageCategories.put("com.samsung.android.phone","phone");
        packageCategories.put("com.android.contacts","phone");
        packageCategories.put("com.android.dialer","phone");
        packageCategories.put("com.lewa.PIM","phone");
        packageCategories.put("com.samsung.android.contacts","phone");

        String[] contactList="com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM".split("\\|");
        for(String contact : contactList){
            packageCategories.put(contact,"contacts");
        }

        String[] messageList="com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms".split("\\|");
        for(String message : messageList){
            packageCategories.put(message,"messaging");
        }

        packageCategories.put("com.samsung.android.messaging","messaging");
        packageCategories.put("com.android.mms","messaging");
        packageCategories.put("com.android.messaging","messaging");

        String[] calculatorList="com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator".split("\\|");
        for(String calculator : calculatorList){
            packageCategories.put(calculator,"calculator");
        }

        packageCategories.put("com.sec.android.app.popupcalculator","calculator");
        packageCategories.put("com.miui.calculator","calculator");
        packageCategories.put("com.android.calculator2","calculator");
        packageCategories.put("com.oneplus.calculator","calculator");
        packageCategories.put("com.android.bbkcalculator","calculator");
        packageCategories.put("com.google.android.calculator","calculator");

        String[] cameraList="com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera".split("\\|");
        for(String camera : cameraList){
            packageCategories.put(camera,"camera");
        }

        packageCategories.put("com.sec.android.app.camera","camera");
        packageCategories.put("com.android.camera","camera");
        packageCategories.put("com.cyngn.cameranext","camera");
        packageCategories.put("com.oneplus.camera","camera");
        packageCategories.put("com.huawei.camera","camera");
        // These two packages are put again in the gallery block below with the same keys, so
        // "gallery" replaces "camera" for both.
        packageCategories.put("com.android.gallery3d","camera");
        packageCategories.put("com.lewa.gallery3d","camera");
        packageCategories.put("com.motorola.camera","camera");

        String[] calendarList="com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.MainActivity##com.bbk.calendar".split("\\|");
        for(String calendar : calendarList){
            packageCategories.put(calendar,"calendar");
        }

        packageCategories.put("com.samsung.android.calendar","calendar");
        packageCategories.put("com.android.calendar","calendar");
        packageCategories.put("com.boxer.calendar","calendar");
        packageCategories.put("com.google.android.calendar","calendar");
        packageCategories.put("com.bbk.calendar","calendar");

        String[] clockList="com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock".split("\\|");
        for(String clock : clockList){
            packageCategories.put(clock,"clock");
        }

        packageCategories.put("com.sec.android.app.clockpackage","clock");
        packageCategories.put("com.android.deskclock","clock");
        packageCategories.put("com.oneplus.deskclock","clock");
        packageCategories.put("com.android.BBKClock","clock");
        packageCategories.put("com.google.android.deskclock","clock");

        // The list holds one entry twice; the map keeps a single key for it.
        String[] musicList="com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.MainActivity##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio".split("\\|");
        for(String music : musicList){
            packageCategories.put(music,"music");
        }

        packageCategories.put("com.google.android.music","music");
        packageCategories.put("com.miui.player","music");
        packageCategories.put("net.oneplus.music","music");
        packageCategories.put("com.android.mediacenter","music");
        packageCategories.put("com.android.bbkmusic","music");
        packageCategories.put("com.lewa.player","music");
        packageCategories.put("com.sec.android.mimage.sstudio","music");

        String[] galleryList="com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2".split("\\|");
        for(String gallery : galleryList){
            packageCategories.put(gallery,"gallery");
        }

        packageCategories.put("com.sec.android.gallery3d","gallery");
        packageCategories.put("com.miui.gallery","gallery");
        packageCategories.put("com.cyngn.gallerynext","gallery");
        packageCategories.put("com.oneplus.gallery","gallery");
        packageCategories.put("com.android.gallery3d","gallery");
        packageCategories.put("com.vivo.gallery","gallery");
        packageCategories.put("com.lewa.gallery3d","gallery");
        packageCategories.put("com.motorola.MotGallery2","gallery");

        String[] settingsList="com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings".split("\\|");
        for(String settings : settingsList){
            packageCategories.put(settings,"settings");
        }

        packageCategories.put("com.android.settings","settings");

        String[] mailList="com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email".split("\\|");
        for(String mail : mailList){
            packageCategories.put(mail,"mail");
        }

        packageCategories.put("com.samsung.android.email.provider","mail");
        packageCategories.put("com.android.email","mail");
        packageCategories.put("com.boxer.email","mail");
        packageCategories.put("com.google.android.gm","mail");
        packageCategories.put("com.vivo.email","mail");

        String[] browserList="com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser".split("\\|");
        for(String browser : browserList){
            packageCategories.put(browser,"browser");
        }

        packageCategories.put("com.android.browser","browser");
        packageCategories.put("com.cyngn.browser","browser");
        packageCategories.put("com.vivo.browser","browser");

        String[] fileManagerList="com.sec.android.app.myfiles.common.MainActivity##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|com.sec.android.app.myfiles.MainActivity##com.sec.android.app.myfiles".split("\\|");
        for(String fileManager : fileManagerList){
            packageCategories.put(fileManager,"file_manager");
        }

        packageCategories.put("com.sec.android.app.myfiles","file_manager");
        packageCategories.put("com.android.fileexplorer","file_manager");
        packageCategories.put("com.cyanogenmod.filemanager","file_manager");
        packageCategories.put("com.android.documentsui","file_manager");
        packageCategories.put("com.oneplus.filemanager","file_manager");
        packageCategories.put("com.huawei.hidisk","file_manager");
        packageCategories.put("com.mediatek.filemanager","file_manager");
        packageCategories.put("com.android.filemanager","file_manager");
        packageCategories.put("com.lewa.filemanager","file_manager");
        packageCategories.put("com.nimblesoft.filemanager","file_manager");

        String[] downloadsList="com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui".split("\\|");
        for(String download : downloadsList){
            packageCategories.put(download,"downloads");
        }

        packageCategories.put("com.android.providers.downloads.ui","downloads");
        packageCategories.put("com.lewa.providers.downloads.ui","downloads");

        packageCategories.put("com_uc_browser_en","uc_browser");
        packageCategories.put("com_ucmobile_intl","uc_browser");
    }

    public void applyLanguage() {
        // "NOT_FOUND" marks that no language was saved, and in that case the system locale stays
        // as it is.
        if (!prefs.getString("LANGUAGE_CODE", "NOT_FOUND").equals("NOT_FOUND")) {
            String languageToLoad  = prefs.getString("LANGUAGE_CODE", "NOT_FOUND");
            Locale locale = new Locale(languageToLoad);
            // These resource-style codes are mapped to the built-in locale constants, because new
            // Locale("zh-rTW") would take the whole string as the language; any other code is used
            // as a plain language tag.
            if(languageToLoad.equals("zh-rTW")){
                locale = Locale.TRADITIONAL_CHINESE;
            }else if(languageToLoad.equals("zh-rCN")){
                locale = Locale.SIMPLIFIED_CHINESE;
            }
            // setDefault changes the default locale for the whole process, which also affects date
            // and number formatting done elsewhere.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updates the base context's resources so that later resource lookups resolve against
            // the chosen locale.
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
