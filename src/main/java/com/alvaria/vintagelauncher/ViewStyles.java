/*
 * Static helpers for the launcher home screen: ad and rating-prompt pacing kept as counters in
 * Launcher.prefs, clock and week-row styling, tile building with icon lookup, and app launching
 * from tile target strings. A target string holds one or more entries joined by "|", each either a
 * package name or "activity##package". launchApp, loadTileIcon and resolveSettingsPackage all
 * split targets this way. Most methods read static state on Launcher and AppConstants (appContext,
 * prefs, interstitialAd, weekDayLayout, dateLayout, popupLayout, currentView), so that state must
 * be set before they run. Each tile view stores its app name, target string and tile number as
 * view tags, and updateTile and replaceTileApp rewrite those tags.
 */
package com.alvaria.vintagelauncher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ViewStyles {

	/**
	 * Orders AppEntry objects by getLabel with a Collator for the default locale, so the order
	 * follows that locale's alphabet rather than raw char codes; getLaunchableApps sorts with it.
	 */
	public static final Comparator<AppEntry> appLabelComparator = new Comparator<AppEntry>() {
		  private final Collator sCollator = Collator.getInstance();
		  @Override
		  public int compare(AppEntry object1, AppEntry object2) {
		      return compareEntries(object1, object2);
		  }
		  
		  public int compareEntries(AppEntry object1, AppEntry object2) {
		      return sCollator.compare(object1.getLabel(), object2.getLabel());
		  }
	};

	/**
	 * Assumes Launcher.interstitialAd already exists; loadInterstitialAd or maybeShowAd must
	 * create it first.
	 */
	private static void loadAdRequest(){
		AdRequest adRequest = new AdRequest.Builder().build();
		Launcher.interstitialAd.loadAd(adRequest);
	}
	
	public static void loadInterstitialAd(Context context){
		Launcher.interstitialAd = new InterstitialAd(context);
		Launcher.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Requests a fresh ad as soon as one is closed, so a later showLoadedAd finds one ready.
		Launcher.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadAdRequest();
			}
		});
	}
	
	public static void showLoadedAd(){
		// Shows nothing when no ad has finished loading, and the counter is left alone, so the
		// next maybeShowAd tries again.
		if (Launcher.interstitialAd.isLoaded()) {
			Launcher.interstitialAd.show();
			// Resetting the counter to 1 starts the gap before the next ad attempt.
			Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
		}
	}
	
	/**
	 * Paces ads with a counter that starts at 5 when unset, so the first call already tries an ad.
	 * After an ad is shown the counter is 1, and the next four calls raise it to 5; the fifth call
	 * after that tries again.
	 */
	public static void maybeShowAd(Context context){
		int adsCount = Launcher.prefs.getInt("ADS_COUNT_VALUE_KEY", 5);
		if(adsCount >= 5) {
			if(Launcher.interstitialAd == null){
				loadInterstitialAd(context);
			}
			// Ad loading finishes asynchronously, so the show check that follows sees an ad from
			// an earlier request, not this one.
			loadAdRequest();
			showLoadedAd();
		}
		else {
			adsCount++;
			Launcher.prefs.edit().putInt("ADS_COUNT_VALUE_KEY", adsCount).apply();
		}
	}
	
	public static void applyClockFont(Context appContext, int textSize, TextView timeTextView, boolean isDigital) {
		// The size is taken in raw pixels, not sp, so callers pass a size already scaled for the
		// screen.
		timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		try {
			if(isDigital){
				Typeface digital_7Typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");
				if (digital_7Typeface != null) {
					timeTextView.setTypeface(digital_7Typeface);
				}
			}
			else {
				timeTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
			}
		} catch(Exception exp) {
			timeTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		}
	}

	/**
	 * Same as applyClockFont, but the non-digital face and the fallback are the thin sans-serif
	 * family.
	 */
	public static void applyThinClockFont(Context appContext, int textSize, TextView timeTextView, boolean isDigital) {
		timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		try {
			if(isDigital){
				Typeface digital_7Typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");
				if (digital_7Typeface != null) {
					timeTextView.setTypeface(digital_7Typeface);
				}
			}
			else {
				timeTextView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
			}
		} catch(Exception exp) {
			timeTextView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
		}
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context){
		int v = 0;
		try {
			v = context.getPackageManager().getPackageInfo("com.alvaria.vintagelauncher", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return v;
	}

	/**
	 * Adds a tileWidth x tileHeight tile at (left, top) to homeRelativeLayout right away and
	 * returns that same layout. The outline scales with margin: margin 20 gives corner radius
	 * 30 and a 4 px black stroke.
	 */
	public static RelativeLayout addOutlinedTile(RelativeLayout homeRelativeLayout,
												 int tileWidth, int tileHeight, int left, int top, String name, String packageName, int tileNumber, int margin) {

		LinearLayout tileLinearLayout = new LinearLayout(Launcher.appContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tileWidth, tileHeight);
		tileLinearLayout.setLayoutParams(layoutParams);
		tileLinearLayout.setX(left);
		tileLinearLayout.setY(top);
		// The tile is placed by absolute X/Y offsets inside the parent, not by layout rules.
		homeRelativeLayout.addView(tileLinearLayout);
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		// Integer division sets the corner radius to margin times 1.5, rounded down, and the
		// stroke to margin / 5: margin 7 gives radius 10 and a 1 px stroke.
		gd.setCornerRadius(margin + (margin/2));
		gd.setColor(Color.TRANSPARENT);
		gd.setStroke(margin/5, Color.BLACK);
		tileLinearLayout.setBackgroundDrawable(gd);

		setTileTags(tileLinearLayout,name, packageName, tileNumber);

		// The click and long-click handlers are separate TileClickListener instances.
		tileLinearLayout.setOnClickListener(new TileClickListener());
		tileLinearLayout.setOnLongClickListener(new TileClickListener());

		ImageView imageView = new ImageView(Launcher.appContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		imageView.setBackgroundColor(Color.TRANSPARENT);
		// Padding on all four sides is what insets the icon from the tile outline.
		imageView.setPadding(margin, margin, margin, margin);
		tileLinearLayout.addView(imageView);

		loadTileIcon(Launcher.appContext,imageView ,packageName);

		return homeRelativeLayout;
	}

	/**
	 * Same structure as addOutlinedTile, but the tile is a tileSize square with a solid white oval.
	 */
	public static RelativeLayout addAppTile(RelativeLayout homeRelativeLayout, int tileWidth, int tileSize, int left, int top,String name, String packageName, int tileNumber, int margin) {

		LinearLayout tileLinearLayout = new LinearLayout(Launcher.appContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tileSize, tileSize);
		tileLinearLayout.setLayoutParams(layoutParams);
		tileLinearLayout.setX(left);
		tileLinearLayout.setY(top);
		homeRelativeLayout.addView(tileLinearLayout);
		GradientDrawable gd = new GradientDrawable();
		// An oval with a solid white fill and no stroke; the icon is inset by the same margin
		// padding as the outlined tile.
		gd.setShape(GradientDrawable.OVAL);
		gd.setColor(Color.WHITE);
		tileLinearLayout.setBackgroundDrawable(gd);

		setTileTags(tileLinearLayout, name, packageName, tileNumber);

		tileLinearLayout.setOnClickListener(new TileClickListener());
		tileLinearLayout.setOnLongClickListener(new TileClickListener());

		ImageView imageView = new ImageView(Launcher.appContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);
		imageView.setBackgroundColor(Color.TRANSPARENT);
		imageView.setPadding(margin, margin, margin, margin);
		tileLinearLayout.addView(imageView);

		loadTileIcon(Launcher.appContext,imageView ,packageName);

		return homeRelativeLayout;
	}

	/**
	 * A null name, a null packageName or a tileNumber of -1 leaves any existing tag for that key
	 * in place. The tag keys are string resource ids.
	 */
	public static void setTileTags(LinearLayout tileLinearLayout, String name, String packageName, int tileNumber) {
		if(null!=name) tileLinearLayout.setTag(R.string.APP_NAME, name);
		if(null!=packageName) tileLinearLayout.setTag(R.string.APP_PACKAGE_NAME, packageName);
		if(-1!=tileNumber) tileLinearLayout.setTag(R.string.TILE_NUM, tileNumber);
	}

	/**
	 * Calendar.add carries into other months, so offset -2 on March 1 of a non-leap year gives
	 * February 27, formatted "27". Days below 10 get a leading zero.
	 */
	public static String formatDayOfMonthOffset(int offset){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		SimpleDateFormat df = new SimpleDateFormat("dd");
		return df.format(calendar.getTime());
	}

	/**
	 * Child i of weekDayLayout stands for days[i], Monday first. It is matched against
	 * getWeekdayName, which formats in the default locale. primaryTheme is a hex colour without
	 * the '#'.
	 */
	public static void highlightToday(){
		// Fixed English abbreviations, Monday first, so index i matches the i-th child of
		// weekDayLayout.
		String[] days = new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
		String day = getWeekdayName();
		// Every other day is reset on the same pass, so the highlight moves when the day changes.
		// If the locale's abbreviation matches none of these, all seven get the plain style.
		for(int i=0;i<7;i++){
			if(days[i].equals(day)){
				// The null checks let this run before the row is built or when it has fewer than
				// seven children.
				if(Launcher.weekDayLayout!=null && Launcher.weekDayLayout.getChildAt(i)!=null) {
					((TextView) Launcher.weekDayLayout.getChildAt(i)).setTextColor(Color.BLACK);
					((TextView) Launcher.weekDayLayout.getChildAt(i)).setBackgroundColor(Color.parseColor("#"+Launcher.primaryTheme));
				}
			}
			else {
				if(Launcher.weekDayLayout!=null && Launcher.weekDayLayout.getChildAt(i)!=null) {
					((TextView) Launcher.weekDayLayout.getChildAt(i)).setTextColor(Color.WHITE);
					((TextView) Launcher.weekDayLayout.getChildAt(i)).setBackgroundColor(Color.TRANSPARENT);
				}
			}
		}
	}

	public static void alignWeekRow(){
		Calendar calendar = Calendar.getInstance();
		// Turns today into the negative offset back to this week's Monday, so the row always
		// starts on Monday. On a Thursday the offset is -3, so the first cell shows the date three
		// days ago.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		switch (weekday) {
		case Calendar.MONDAY:
			fillWeekDates(0);
			break;
		case Calendar.TUESDAY:
			fillWeekDates(-1);
			break;
		case Calendar.WEDNESDAY:
			fillWeekDates(-2);
			break;
		case Calendar.THURSDAY:
			fillWeekDates(-3);
			break;
		case Calendar.FRIDAY:
			fillWeekDates(-4);
			break;
		case Calendar.SATURDAY:
			fillWeekDates(-5);
			break;
		case Calendar.SUNDAY:
			fillWeekDates(-6);
			break;
		default:
			System.out.println(" Invalid Day");
		}
	}

	/**
	 * offset counts days from today for the current cell and goes up by one per filled cell. On a
	 * Wednesday the cells get -2, -1, 0, 1 … 4, and the cell at 0, today, gets white text on
	 * black.
	 */
	public static void fillWeekDates(int offset){
		if(Launcher.dateLayout!=null) {
			for (int i = 0; i < 7; i++) {
				if (Launcher.dateLayout.getChildAt(i) != null) {
					((TextView) Launcher.dateLayout.getChildAt(i)).setText(formatDayOfMonthOffset(offset));
					if (offset == 0) {
						((TextView) Launcher.dateLayout.getChildAt(i)).setTextColor(Color.WHITE);
						((TextView) Launcher.dateLayout.getChildAt(i)).setBackgroundColor(Color.BLACK);
					} else {
						((TextView) Launcher.dateLayout.getChildAt(i)).setTextColor(Color.BLACK);
						((TextView) Launcher.dateLayout.getChildAt(i)).setBackgroundColor(Color.TRANSPARENT);
					}
					// The offset only moves when a child exists, so a missing cell shifts the
					// later dates one cell to the left.
					offset++;
				}
			}
		}
	}

	public static void openAppSettings(Context context, String packageName){
		try {
			//Open the specific App Info page:
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package:" URI picks which app's details screen opens.
			intent.setData(Uri.parse("package:" + packageName));
			context.startActivity(intent);

		} catch ( ActivityNotFoundException e ) {
			//Open the generic Apps page:
			Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			// Used when no activity handles the per-app details screen.
			context.startActivity(intent);

		}
	}

	// Targets are separated by "|"; an entry of the form "activity##package" names a specific activity.
	public static void launchApp(Context context, String packageName){

		// split takes a regex, so the pipe must be escaped; "a|b" yields two entries.
		String[] packageName_list = packageName.split("\\|");

		// A single "activity##package" entry first tries that exact launcher activity. Failing
		// that, it tries the package's launch intent. If both fail, the missing-app panel shows.
		if(packageName_list.length==1){
			if(packageName_list[0].contains("##")){
				if(!tryLaunchActivity(context, packageName_list[0])){
					if(!tryOpenTarget(context, packageName_list[0], true)) {
						showAppMissingPanel(context, packageName);
					}
				}
			}
			else {launchPackage(context, packageName_list[0]);}
		}
		else if(packageName_list.length>1){

			// With several entries, the first pass launches the first entry whose activity is a
			// listed launcher activity. For "a.Main##a.pkg|b.Main##b.pkg", when only b.Main is
			// listed, b launches. If none is listed, tryOpenTarget opens the first installed
			// package. Entries without "##" succeed in neither pass.
			boolean appLaunched = false;
			for(int i=0;i<packageName_list.length;i++){
				if(tryLaunchActivity(context, packageName_list[i])){
					appLaunched = true;
					break;
				}
			}

			if(!appLaunched){
				if(!tryOpenTarget(context, packageName, false)) {
					showAppMissingPanel(context, packageName);
				}
			}
		}

	}

	/**
	 * Expects "activity##package", in that order. It reports true as soon as the pair appears
	 * among the launcher activities, whatever openByMode returns.
	 */
	private static boolean tryLaunchActivity(Context context, String s){
		boolean isInstalled = false;
		String[] activity_list = s.split("##");
		if(activity_list.length==2){
			if(isLauncherActivity(context, activity_list[0], activity_list[1])){
				isInstalled = true;
				openByMode(context, context.getPackageManager(), activity_list[0], activity_list[1], "OPEN_FOR_ACTIVITY");
			}
		}
		return isInstalled;
	}

	private static void launchPackage(Context context, String packageName){
		String correctedPackage = packageName;
		// From launchApp this always gets one entry. If a multi-entry string finds no installed
		// package, the unsplit string goes on, its launch fails and the panel shows.
		String[] packageName_list = packageName.split("\\|");
		if(packageName_list.length>1){

			for(int i=0;i<packageName_list.length;i++){
				if(isPackageInstalled(packageName_list[i], context)){
					correctedPackage = packageName_list[i];
					break;
				}
			}
		}
		if(!openByMode(context, context.getPackageManager(), null, correctedPackage, "OPEN_FOR_PACKAGE")) {
			showAppMissingPanel(context, correctedPackage);
		}
	}

	private static void showAppMissingPanel(Context context, String packageName){
		// The popup's first child must be a RelativeLayout; its old contents are replaced by the
		// not-found view each time.
		RelativeLayout parentLayout = (RelativeLayout)AppConstants.popupLayout.getChildAt(0);
		parentLayout.removeAllViews();
		parentLayout.addView(AppNotFoundLayout.buildNotFoundLayout(context, Launcher.screenWidth, Launcher.usableHeight, packageName, Launcher.primaryTheme));
		AppConstants.popupLayout.setVisibility(View.VISIBLE);
	}

	public static boolean isPackageInstalled(String packagename, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Scans every launcher activity on each call and matches both the class name and the package
	 * name exactly.
	 */
	public static boolean isLauncherActivity(Context context, String activityName, String packageName){
		final PackageManager pm = Launcher.appContext.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		for(ResolveInfo resolveInfo: activities){

			if(resolveInfo.activityInfo.name.equals(activityName) && resolveInfo.activityInfo.packageName.equals(packageName))
				return true;

		}
		return false;
	}

	public static boolean openByMode(Context context, PackageManager packageManager, String activityName, String packageName, String mode){

		// Package mode returns true only after a launch intent was found and started; a package
		// with no launch intent falls through to false.
		if("OPEN_FOR_PACKAGE".equals(mode)){
			Intent intent = packageManager.getLaunchIntentForPackage(packageName);
			if ( intent != null ) {
				try {
					// The new-task flag lets the launch start from a non-activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					packageManager.getApplicationInfo(packageName, 0);
					return true;
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, context.getResources().getString(R.string.application_not_found), Toast.LENGTH_LONG).show();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace(); // should not happen
				}
			}
		}
		else if("OPEN_FOR_ACTIVITY".equals(mode)){
			// Activity mode starts the exact component. Any exception gives false, as does an
			// unknown mode.
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(packageName, activityName));
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean tryOpenTarget(Context context, String appName_packageName_unformatted, boolean isLowLevel){
		boolean isDone = false;
		String appName_packageName = appName_packageName_unformatted;

		// The top level splits on "|" and recurses on each entry, stopping at the first success.
		if(!isLowLevel){
			String[] appName_packageName_list = appName_packageName_unformatted.split("\\|");
			for(int i=0;i<appName_packageName_list.length;i++){
				if(tryOpenTarget(context, appName_packageName_list[i], true)){
					isDone=true;
					break;
				}
			}
		}
		else {
			// Only the package part after "##" is used. A plain package name gives no second part,
			// so packageName stays empty and the entry fails.
			String[] appName_packageName_split = appName_packageName.split("##");
			String packageName = "";

			if(appName_packageName_split.length==2){
				packageName = appName_packageName_split[1];
			}

			if(packageName != null && !packageName.equals("") &&
					ViewStyles.isPackageInstalled(packageName, context)){
				// The result of openByMode is not checked; an installed package counts as done.
				openByMode(context, context.getPackageManager(), null, packageName, "OPEN_FOR_PACKAGE");
				isDone=true;
			}
		}

		return isDone;
	}

	public static void loadTileIcon(Context context, ImageView imageView, String packageName){
		String categoryTarget = "";
		String[] packageName_list = packageName.split("\\|");
		// A category mapping for any entry wins. The first mapped entry loads the icon named by
		// its category value, and the rest are skipped.
		for(int i=0;i<packageName_list.length;i++){
			if(Launcher.packageCategories.get(packageName_list[i]) != null){
				categoryTarget = Launcher.packageCategories.get(packageName_list[i]);
				loadPackageIcon(context, imageView, categoryTarget);
				break;
			}
		}

		if(categoryTarget.isEmpty()) {
			if (packageName_list.length == 1) {
				if (packageName_list[0].contains("##")) {
					loadActivityIcon(context, imageView, packageName_list[0]);
				} else {
					// Dots become underscores to match drawable names: "com.example.app" looks for
					// drawable "com_example_app".
					loadPackageIcon(context, imageView, packageName_list[0].replace(".","_"));
				}
			} else if (packageName_list.length > 1) {
				// Each entry loads into the same ImageView in turn, so the last entry's icon is
				// the one left showing. Every entry must have the "activity##package" form,
				// because loadIconFromSpec reads the part after "##".
				for (int i = 0; i < packageName_list.length; i++) {
					loadIconFromSpec(context, imageView, packageName_list[i]);
				}
			}
		}
	}

	private static void loadIconFromSpec(Context context, ImageView imageView, String packageName){
		String[] packageName_list = packageName.split("##");

		String categoryTarget = "";
		if(Launcher.packageCategories.get(packageName) != null){
			categoryTarget = Launcher.packageCategories.get(packageName);
		}
		else {
			// The package part becomes a drawable-style name; loadPackageIcon turns underscores
			// back into dots when it falls back to the installed app.
			categoryTarget = packageName_list[1].replace(".","_");
		}
		loadPackageIcon(context, imageView, categoryTarget);
	}

	private static void loadActivityIcon(Context context, ImageView imageView, String tileSpecification){
		String[] nameSplit = tileSpecification.split("##");
		// A bundled drawable named after the package, for example "com_x" for "com.x.Main##com.x",
		// comes before the component's own icon.
		int resId = context.getResources().getIdentifier("@drawable/" + nameSplit[1].toLowerCase().replace(".","_"), null, context.getPackageName());
		if(resId==0){
			final Intent intent = new Intent();
			intent.setComponent(new ComponentName(nameSplit[1], nameSplit[0]));
			final ResolveInfo app = context.getPackageManager().resolveActivity(intent, 0);
			if(app != null){
				final Drawable appIcon = app.loadIcon(context.getPackageManager());
				if(appIcon != null){
					imageView.setImageDrawable(appIcon);
				}
				else {
					// R.drawable.search is the placeholder when the component doesn't resolve or
					// has no icon.
					imageView.setImageResource(R.drawable.search);
				}
			}
			else {imageView.setImageResource(R.drawable.search);}
		}
		else
			imageView.setImageResource(resId);
	}

	// Uses a bundled drawable when one matches the package, otherwise the installed app's icon.
	private static void loadPackageIcon(Context context, ImageView imageView, String packageName){

		// getIdentifier returns 0 when no drawable has that lowercase, underscore form of the
		// name.
		int resId = context.getResources().getIdentifier("@drawable/"+packageName.toLowerCase().replace(".","_"), null, context.getPackageName());
		if (resId==0) {
			try {
				// Underscores are turned back into dots for the installed-app lookup:
				// "com_example_app" becomes "com.example.app".
				imageView.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName.toLowerCase().replace("_",".")));
			} catch (PackageManager.NameNotFoundException e) {
				imageView.setImageResource(R.drawable.search);
				e.printStackTrace();
			}
		}
		else
			imageView.setImageResource(resId);

	}

	public static ArrayList<AppEntry> getLaunchableApps(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Gives one entry per launcher activity, so a package with two launcher activities shows
		// up twice.
		List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
		ArrayList<AppEntry> installedApps = new ArrayList<>();
		
		for(ResolveInfo resolveInfo: activities){

			try {
				// Packages whose info can't be read are left out of the list.
				ApplicationInfo applicationInfo = pm.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);
				final AppEntry entry = new AppEntry(context, applicationInfo, resolveInfo);
				entry.loadLabel();
				entry.loadActivityName();

				if(!entry.getLabel().isEmpty() && !entry.getLabel().equals("")){
					entry.setCustomName(entry.getLabel());
				}
				else {
					// Entries without a label sort to the end
					entry.setCustomName("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
				}
				installedApps.add(entry);

			} catch (PackageManager.NameNotFoundException e) {
			}

		}

		// Sorts by getLabel through appLabelComparator, not by the custom name set above.
		Collections.sort(installedApps, ViewStyles.appLabelComparator);
		return installedApps;
	}

	public static void replaceTileApp(Context context, String packageName, String appName){
		if(AppConstants.currentView != null){
			// currentView must be a tile built with a TILE_NUM tag; a missing tag makes the
			// unboxing cast throw.
			int tileNumber = (int)AppConstants.currentView.getTag(R.string.TILE_NUM);
			updateTile(context, (LinearLayout) AppConstants.currentView, appName, packageName, tileNumber);

			// Saves the new target for this tile number, so the change outlasts the views being
			// rebuilt.
			TileDatabase dbHelper = new TileDatabase(context);
            dbHelper.open();
            dbHelper.updateTile(tileNumber, appName, packageName);
			dbHelper.close();
            Toast.makeText(context, appName + " " + context.getResources().getString(R.string.changedAppMsg), Toast.LENGTH_SHORT).show();
		}
		// Cleared on every path, so a second call without a newly chosen tile does nothing.
		AppConstants.currentView = null;
	}

	public static void updateTile(Context context, LinearLayout tile, String appName, String packageName, int tileNumber) {
		// Child 0 must be the tile's ImageView, as addOutlinedTile and addAppTile create it.
		loadTileIcon(context, (ImageView) tile.getChildAt(0), packageName);
		tile.setTag(R.string.APP_NAME, appName);
		tile.setTag(R.string.APP_PACKAGE_NAME, packageName);
		tile.setTag(R.string.TILE_NUM, tileNumber);
	}

	/**
	 * type codes: 0 stores runningIndex, 1 and 4 set the target to 6 and reset the count, 2 sets
	 * the target to 15 and resets the count, 3 marks rating done. Any other type writes nothing.
	 */
	public static void updateRaterState(int runningIndex, int type, SharedPreferences prefs){
		if(type==0) {
			prefs.edit().putInt("APP_RATER_RUNNING_INDEX", runningIndex).apply();
		} else if(type==1) {
			prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
			prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
		} else if(type==2) {
			prefs.edit().putInt("APP_RATER_TARGET_INDEX", 15).apply();
			prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
		} else if(type==3) {
			prefs.edit().putBoolean("IS_RATING_DONE", true).apply();
		} else if(type==4) {
			prefs.edit().putInt("APP_RATER_TARGET_INDEX", 6).apply();
			prefs.edit().putInt("APP_RATER_RUNNING_INDEX", 0).apply();
		}
	}

	public static void showRaterIfDue(Context context, String themeColor){
		boolean isRateDone = Launcher.prefs.getBoolean("IS_RATING_DONE", false);
		if(!isRateDone){
			// With the defaults 1 and 2, the first call raises the count to 2 and the second call
			// shows the dialog. After that the count restarts at 0 with target 6, so six calls
			// count up and the seventh shows it.
			int runningIndex = Launcher.prefs.getInt("APP_RATER_RUNNING_INDEX", 1);
			int targetIndex = Launcher.prefs.getInt("APP_RATER_TARGET_INDEX", 2);
			if(runningIndex>=targetIndex){
				updateRaterState(0, 4, Launcher.prefs);
				RelativeLayout parentLayout = (RelativeLayout)AppConstants.popupLayout.getChildAt(0);
				parentLayout.removeAllViews();
				parentLayout.addView(RateDialog.createRateDialog(Launcher.appContext, Launcher.prefs, themeColor));
				AppConstants.popupLayout.setVisibility(View.VISIBLE);
			}
			else {
				runningIndex++;
				updateRaterState(runningIndex, 0, Launcher.prefs);
			}
		}
	}

	public static String resolveSettingsPackage(Context context, String packageName_formatted){

		// Falls back to the system settings package when no entry is installed.
		String packageName = "com.android.settings";
		String[] packageName_list = packageName_formatted.split("\\|");

		for(int i=0;i<packageName_list.length;i++){
			// The first "##" entry whose package is installed wins. An entry without "##" ends the
			// loop after checking the whole unsplit string as one package name.
			if(packageName_list[i]!=null && packageName_list[i].contains("##")){
				String[] activityData = packageName_list[i].split("##");
				if(isPackageInstalled(activityData[1], context)){
					packageName = activityData[1];
					break;
				}
			}
			else {
				if(isPackageInstalled(packageName_formatted, context)){
					packageName = packageName_formatted;
				}
				break;
			}
		}
		if(packageName==null) {
			packageName = "com.android.settings";
		}

		return packageName;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		assert connectivityManager != null;
		// This only checks that an active network exists, not that it can reach the internet.
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null;
	}

	public static float getBatteryPercent(Context context){
		float batteryPercent = 50f;
		if (context!=null){
			// A null receiver returns the last sticky battery broadcast without registering
			// anything.
			Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
			if (intent!=null){
				int level = intent.getIntExtra("level",-1);
				int scale = intent.getIntExtra("scale",-1);
				if (level!=-1&&scale!=-1){
					// level 3 and scale 4 give 75.0. Missing extras or no broadcast leave the
					// default 50.
					batteryPercent = ((float)level/scale)*100f;
				}
			}
		}
		return batteryPercent;
	}

	public static String getAmPm(){
		// All four date helpers format the current time in the default locale; "a" gives the AM/PM
		// marker.
		SimpleDateFormat output = new SimpleDateFormat("a");
		Date d = new Date();
		return output.format(d);
	}

	public static String getMonthName() {
		SimpleDateFormat output = new SimpleDateFormat("MMM");
		Date d = new Date();
		// Uppercased short month name, such as "JAN" in English.
		return output.format(d).toUpperCase();
	}

	public static String getDayOfMonth() {
		SimpleDateFormat output = new SimpleDateFormat("dd");
		Date d = new Date();
		return output.format(d);
	}

	public static String getWeekdayName() {
		// "EE" gives the short weekday name, which highlightToday compares with its English
		// abbreviations.
		SimpleDateFormat output = new SimpleDateFormat("EE");
		Date d = new Date();
		return output.format(d);
	}
}
