/*
 * Builds a launcher home page entirely in code, with no layout resource: onCreateView creates one
 * PolygonBackgroundLayout sized to the screen and fills it with a weather block, a clock, a month
 * label, a battery ring, a two-row week strip, nine tiles built from Launcher.appList entries, an
 * apps button and a settings button. Every size and position is computed from shared values on
 * Launcher (screen width, row height, margin, padding), and views are placed by absolute X and Y
 * rather than by layout rules. Several views are published to static fields on Launcher and on
 * this class so that later calls, such as refreshWeather, can update them. Those references exist
 * only after onCreateView has run, and each rebuild replaces them. The weather and settings
 * buttons share one popup, AppConstants.popupLayout, and swap the panel inside its first child.
 */
package com.alvaria.vintagelauncher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.vintagelauncher.a.CircularProgressLayout;
import com.alvaria.vintagelauncher.a.PolygonBackgroundLayout;

public class HomeFragment extends Fragment {

    /**
     * Bundle passed to onCreate, stored as given; it is null on a first creation.
     */
    Bundle savedState;
    /**
     * Page number from the "val" argument that newInstance sets, or 1 when the fragment has no
     * arguments.
     */
    int pageIndex;

    /**
     * Stores the page under the "val" key, the same key onCreate reads back; the system keeps a
     * fragment's arguments bundle when it re-creates the fragment, so the value survives
     * re-creation.
     */
    static HomeFragment newInstance(int page) {
        HomeFragment f = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("val", page);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // The fallback of 1 covers only a null arguments bundle; a bundle without "val" would make
        // getInt return 0.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; every view on the page is created here on the
        // application context.
        PolygonBackgroundLayout layout = new PolygonBackgroundLayout(Launcher.appContext);
        // Sized in pixels to the full screen width and the usable height, so each absolute X and Y
        // set below is measured from this layout's top-left corner.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.usableHeight));
        // secondaryTheme holds hex digits without the leading hash; Color.parseColor throws
        // IllegalArgumentException if the joined string is not a valid color.
        layout.setBackgroundColor(Color.parseColor("#"+Launcher.secondaryTheme));
        // Weather views are added first and the tiles after, so where they overlap the later views
        // draw on top and get touches first.
        addWeatherViews(layout);
        addAppTiles(layout);
        return layout;
    }

    private void addWeatherViews(RelativeLayout layout) {
        // Called before the preference reads below; each read falls back to a fixed default when
        // its key is missing.
        WeatherData.loadWeather(Launcher.appContext);
        String temp = Launcher.prefs.getString(AppConstants.weatherTempKey, "22");
        // The unit is upper-cased for display, so the default "c" shows as "C".
        String tempUnit = Launcher.prefs.getString(AppConstants.weatherDegreeTempKey, "c").toUpperCase();
        String cityCountryText = Launcher.prefs.getString(AppConstants.weatherLocationKey, "New York, NY, United States").toUpperCase();
        String weatherConditionText = Launcher.prefs.getString(AppConstants.weatherConditionKey, "Clear").toUpperCase();

        // Square cloud button one row height wide, pinned to the right edge: at a screen width of
        // 1080 and a row height of 150 it starts at x = 930.
        ImageView openWeatherButtonImageView = new ImageView(Launcher.appContext);
        openWeatherButtonImageView.setLayoutParams(new LinearLayout.LayoutParams(Launcher.rowHeight, Launcher.rowHeight));
        openWeatherButtonImageView.setBackgroundColor(Color.TRANSPARENT);
        openWeatherButtonImageView.setX(Launcher.screenWidth - Launcher.rowHeight);
        openWeatherButtonImageView.setImageResource(R.drawable.ic_cloud1);
        // One margin of padding on each side shrinks the drawn icon inside its square.
        openWeatherButtonImageView.setPadding(Launcher.margin, Launcher.margin, Launcher.margin, Launcher.margin);
        layout.addView(openWeatherButtonImageView);
        openWeatherButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Child 0 of AppConstants.popupLayout must be a RelativeLayout, or this cast
                // throws. It is emptied first so only one panel is shown in the popup at a time.
                RelativeLayout frameLayout = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
                frameLayout.removeAllViews();
                frameLayout.addView(WeatherTileLayouts.createWeatherTile(Launcher.appContext,
                        Launcher.screenWidth));
                AppConstants.popupLayout.setVisibility(View.VISIBLE);
            }
        });

        // Column for temperature, condition and city, a quarter of the screen in from the left;
        // tapping it opens the same weather panel as the cloud button.
        LinearLayout locationLinearLayout = new LinearLayout(Launcher.appContext);
        locationLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Launcher.rowHeight));
        locationLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        locationLinearLayout.setX(Launcher.screenWidth / 4);
        locationLinearLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(locationLinearLayout);
        locationLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the cloud button's listener: empty the popup's first child, add a
                // new weather tile, then show the popup.
                RelativeLayout frameLayout = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
                frameLayout.removeAllViews();
                frameLayout.addView(WeatherTileLayouts.createWeatherTile(Launcher.appContext,
                        Launcher.screenWidth));
                AppConstants.popupLayout.setVisibility(View.VISIBLE);
            }
        });

        // Horizontal row that places the temperature number and its unit next to each other.
        LinearLayout tempLayout = new LinearLayout(Launcher.appContext);
        tempLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tempLayout.setOrientation(LinearLayout.HORIZONTAL);
        locationLinearLayout.addView(tempLayout);

        // Assigned to the static field so refreshWeather can later change its text; a degree sign
        // is appended to the stored number, so "22" shows as "22°".
        tempView = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams temViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tempView.setLayoutParams(temViewParam);
        tempView.setBackgroundColor(Color.TRANSPARENT);
        tempView.setTextColor(Color.BLACK);
        tempView.setText(temp + "\u00B0");
        // Text sizes scale with the screen width: at 1080 pixels the number gets 1080 / 11 = 98
        // and the unit 1080 / 25 = 43.
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.screenWidth / 11, tempView, false);
        tempView.setGravity(Gravity.BOTTOM);
        tempLayout.addView(tempView);

        degreeView = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams degreeViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        degreeView.setLayoutParams(degreeViewParam);
        degreeView.setBackgroundColor(Color.TRANSPARENT);
        degreeView.setTextColor(Color.BLACK);
        degreeView.setPadding(0, 0, 0, 0);
        degreeView.setText(tempUnit);
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.screenWidth / 25, degreeView, false);
        degreeView.setGravity(Gravity.BOTTOM);
        tempLayout.addView(degreeView);

        conditionView = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams conditionViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        conditionView.setLayoutParams(conditionViewParam);
        conditionView.setBackgroundColor(Color.TRANSPARENT);
        conditionView.setText(weatherConditionText);
        conditionView.setTextColor(Color.BLACK);
        conditionView.setGravity(Gravity.CENTER);
        // Limited to one line, so a long condition cannot wrap and push the city label down.
        conditionView.setMaxLines(1);
        // The size is one and a third margins: with a margin of 30 that is 30 + 30 / 3 = 40.
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.margin + Launcher.margin / 3, conditionView, false);
        locationLinearLayout.addView(conditionView);

        cityView = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams cityViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cityView.setLayoutParams(cityViewParam);
        cityView.setBackgroundColor(Color.TRANSPARENT);
        cityView.setTextColor(Color.BLACK);
        // Upper-cased here just as refreshWeather does, so the city looks the same before and
        // after a refresh.
        cityView.setText(cityCountryText);
        cityView.setGravity(Gravity.TOP);
        cityView.setMaxLines(1);
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.margin + Launcher.margin / 3, cityView, false);
        locationLinearLayout.addView(cityView);
    }

    private void addAppTiles(RelativeLayout layout) {
        // These four sections are added before any tile, so the tiles are drawn above them.
        addTimeView(layout);
        addDateView(layout);
        addBatteryView(layout);
        addWeekRow(layout);

        // Large tiles are square and one ninth of the screen wide.
        int iconWidth = Launcher.screenWidth / 9;
        int iconHeight = iconWidth;

        int leftIconMarginOffset = iconWidth / 2;
        int bigMargin = Launcher.margin * 3;

        // Icons are centered in columns one sixth of the screen wide
        int bigXCoord = (Launcher.screenWidth / 6) / 2 - leftIconMarginOffset;
        // Baseline of the large-tile row: row height plus page padding plus half the initial
        // offset. The first tile shifts down from it and the last tile shifts up.
        int bigYCoord = Launcher.rowHeight + Launcher.pagePadding + Launcher.initialOffset / 2;

        // Launcher.appList must hold at least nine entries, because indices 3 to 8 feed the large
        // tiles and 0 to 2 the small ones; a shorter list throws IndexOutOfBoundsException here or
        // below.
        ViewStyles.addOutlinedTile(layout, iconWidth, iconHeight, bigXCoord, bigYCoord + bigMargin, Launcher.appList.get(3).getAppName(),
                Launcher.appList.get(3).getPackageName(), Launcher.appList.get(3).getTileNo(), Launcher.margin);

        // Each step moves one sixth of the screen: at a width of 1080 the first tile starts at 180
        // / 2 - 60 = 30, and the six tiles start at x = 30, 210, 390, 570, 750 and 930.
        bigXCoord = bigXCoord + (Launcher.screenWidth / 6);
        ViewStyles.addOutlinedTile(layout, iconWidth, iconHeight, bigXCoord, bigYCoord, Launcher.appList.get(4).getAppName(),
                Launcher.appList.get(4).getPackageName(), Launcher.appList.get(4).getTileNo(), Launcher.margin);

        bigXCoord = bigXCoord + (Launcher.screenWidth / 6);
        ViewStyles.addOutlinedTile(layout, iconWidth, iconHeight, bigXCoord, bigYCoord, Launcher.appList.get(5).getAppName(),
                Launcher.appList.get(5).getPackageName(), Launcher.appList.get(5).getTileNo(), Launcher.margin);

        bigXCoord = bigXCoord + (Launcher.screenWidth / 6);
        ViewStyles.addOutlinedTile(layout, iconWidth, iconHeight, bigXCoord, bigYCoord, Launcher.appList.get(6).getAppName(),
                Launcher.appList.get(6).getPackageName(), Launcher.appList.get(6).getTileNo(), Launcher.margin);

        bigXCoord = bigXCoord + (Launcher.screenWidth / 6);
        ViewStyles.addOutlinedTile(layout, iconWidth, iconHeight, bigXCoord, bigYCoord, Launcher.appList.get(7).getAppName(),
                Launcher.appList.get(7).getPackageName(), Launcher.appList.get(7).getTileNo(), Launcher.margin);

        bigXCoord = bigXCoord + (Launcher.screenWidth / 6);
        // The last tile sits bigMargin above the row while the first sat bigMargin below it, so
        // the row rises from left to right; with a margin of 10 that is 30 pixels each way.
        ViewStyles.addOutlinedTile(layout, iconWidth, iconHeight, bigXCoord, bigYCoord - bigMargin, Launcher.appList.get(8).getAppName(),
                Launcher.appList.get(8).getPackageName(), Launcher.appList.get(8).getTileNo(), Launcher.margin);

        // Small tiles are one tenth of the screen wide: 108 pixels at a width of 1080.
        int smallIconWidth = Launcher.screenWidth / 10;
        int smallIconHeight = smallIconWidth;

        int leftXCoord = Launcher.margin * 5;
        // Subtracting half the icon height puts the middle of each small tile on the line half a
        // footer height below the top section.
        int smallYCoord = Launcher.rowHeight + Launcher.pagePadding + Launcher.initialOffset + Launcher.footerHeight / 2 - smallIconHeight / 2;
        ViewStyles.addAppTile(layout, smallIconWidth, smallIconHeight, leftXCoord, smallYCoord, Launcher.appList.get(0).getAppName(),
                Launcher.appList.get(0).getPackageName(), Launcher.appList.get(0).getTileNo(), Launcher.margin);

        // Each small tile advances by its width plus two margins: with a margin of 10 at a width
        // of 1080 the three start at x = 50, 178 and 306.
        leftXCoord = leftXCoord + smallIconWidth + 2 * Launcher.margin;
        ViewStyles.addAppTile(layout, smallIconWidth, smallIconHeight, leftXCoord, smallYCoord, Launcher.appList.get(1).getAppName(),
                Launcher.appList.get(1).getPackageName(), Launcher.appList.get(1).getTileNo(), Launcher.margin);

        leftXCoord = leftXCoord + smallIconWidth + 2 * Launcher.margin;
        ViewStyles.addAppTile(layout, smallIconWidth, smallIconHeight, leftXCoord, smallYCoord, Launcher.appList.get(2).getAppName(),
                Launcher.appList.get(2).getPackageName(), Launcher.appList.get(2).getTileNo(), Launcher.margin);

        // Square apps button one sixth of the screen wide, placed in the bottom-right corner: x =
        // 1080 - 180 = 900 at a width of 1080, with its top one row height above the usable
        // bottom.
        StrokeLinesLayout appDrawerLayout = new StrokeLinesLayout(Launcher.appContext);
        appDrawerLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth / 6, Launcher.screenWidth / 6));
        appDrawerLayout.setX(Launcher.screenWidth - (Launcher.screenWidth / 6));
        appDrawerLayout.setY(Launcher.usableHeight - Launcher.rowHeight);
        appDrawerLayout.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(appDrawerLayout);
        appDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager may not be set yet; in that case the tap does nothing instead of
                // throwing, and otherwise the pager moves to item 1.
                if (Launcher.pager != null) {
                    Launcher.pager.setCurrentItem(1);
                }
            }
        });

        TextView appDrawerTextView = new TextView(Launcher.appContext);
        appDrawerTextView.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        appDrawerTextView.setBackgroundColor(Color.TRANSPARENT);
        // Half a margin down from the top of the button; the label keeps its natural size.
        appDrawerTextView.setY(Launcher.margin / 2);
        appDrawerTextView.setText(getResources().getString(R.string.apps));
        appDrawerTextView.setTextColor(Color.BLACK);
        appDrawerTextView.setMaxLines(1);
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.margin * 3 / 2, appDrawerTextView, false);
        appDrawerLayout.addView(appDrawerTextView);

        ImageView settingsImage = new ImageView(Launcher.appContext);
        // Reuses the small tile size and row, right-aligned two margins from the screen edge.
        settingsImage.setLayoutParams(new RelativeLayout.LayoutParams(smallIconWidth, smallIconHeight));
        settingsImage.setBackgroundColor(Color.TRANSPARENT);
        settingsImage.setX(Launcher.screenWidth - (Launcher.margin * 2) - smallIconWidth);
        settingsImage.setY(smallYCoord);
        settingsImage.setImageResource(R.drawable.settings);
        settingsImage.setPadding(Launcher.margin, Launcher.margin, Launcher.margin, Launcher.margin);
        layout.addView(settingsImage);

        // A white oval with a 5 pixel white stroke is drawn behind the icon, and the one-margin
        // padding keeps the icon inside the circle.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.WHITE);
        background.setStroke(5, Color.WHITE);
        settingsImage.setBackgroundDrawable(background);

        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same popup steps as the weather buttons, but the panel added is the settings
                // layout built with the primary theme color.
                RelativeLayout frameLayout = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
                frameLayout.removeAllViews();
                frameLayout.addView(SettingsLayoutFactory.createSettingsLayout(Launcher.appContext,
                        Launcher.screenWidth, Launcher.primaryTheme));
                AppConstants.popupLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds the weekday names and the dates as two rows of seven cells, publishing them as
     * Launcher.weekDayLayout and Launcher.dateLayout.
     */
    private void addWeekRow(RelativeLayout layout) {

        RelativeLayout weekTopLayout = new RelativeLayout(Launcher.appContext);
        // Holds both rows: six margins tall so each three-margin row fills half, and four margins
        // narrower than the screen.
        weekTopLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth - 4 * Launcher.margin, 6 * Launcher.margin));
        // Subtracting three margins, half the container's height, centers the two rows on the line
        // rowHeight + pagePadding.
        weekTopLayout.setY(Launcher.rowHeight + Launcher.pagePadding - 3 * Launcher.margin);

        Launcher.weekDayLayout = new RelativeLayout(Launcher.appContext);
        RelativeLayout.LayoutParams weekDayLayoutParm = new RelativeLayout.LayoutParams(Launcher.screenWidth - 4 * Launcher.margin, 3 * Launcher.margin);
        Launcher.weekDayLayout.setLayoutParams(weekDayLayoutParm);
        weekTopLayout.addView(Launcher.weekDayLayout);

        // Column width for seven cells, truncated: at a width of 1080 with a margin of 10, (1080 -
        // 40) / 7 = 148, which leaves 1040 - 7 * 148 = 4 pixels unused at the right.
        int compWidth = (Launcher.screenWidth - 4 * Launcher.margin) / 7;

        TextView weekDay1View = new TextView(Launcher.appContext);
        // All seven weekday labels share this params object because they have the same size; only
        // their X offsets differ, with column i at i * compWidth.
        RelativeLayout.LayoutParams weekDay1ViewPram = new RelativeLayout.LayoutParams(compWidth, 3 * Launcher.margin);
        weekDay1View.setLayoutParams(weekDay1ViewPram);
        weekDay1View.setGravity(Gravity.CENTER);
        weekDay1View.setX(0);
        weekDay1View.setTextColor(Color.WHITE);
        weekDay1View.setText(getResources().getString(R.string.mon));
        // The explicit index equals the column, so child i of weekDayLayout is the label at x = i
        // * compWidth.
        Launcher.weekDayLayout.addView(weekDay1View, 0);

        TextView weekDay2View = new TextView(Launcher.appContext);
        weekDay2View.setLayoutParams(weekDay1ViewPram);
        weekDay2View.setX(compWidth);
        weekDay2View.setTextColor(Color.WHITE);
        weekDay2View.setText(getResources().getString(R.string.tue));
        weekDay2View.setGravity(Gravity.CENTER);
        Launcher.weekDayLayout.addView(weekDay2View, 1);

        TextView weekDay3View = new TextView(Launcher.appContext);
        weekDay3View.setLayoutParams(weekDay1ViewPram);
        weekDay3View.setText(getResources().getString(R.string.wed));
        weekDay3View.setGravity(Gravity.CENTER);
        weekDay3View.setTextColor(Color.WHITE);
        weekDay3View.setX(compWidth * 2);
        Launcher.weekDayLayout.addView(weekDay3View, 2);

        TextView weekDay4View = new TextView(Launcher.appContext);
        weekDay4View.setLayoutParams(weekDay1ViewPram);
        weekDay4View.setText(getResources().getString(R.string.thu));
        weekDay4View.setTextColor(Color.WHITE);
        weekDay4View.setGravity(Gravity.CENTER);
        weekDay4View.setX(compWidth * 3);
        Launcher.weekDayLayout.addView(weekDay4View, 3);

        TextView weekDay5View = new TextView(Launcher.appContext);
        weekDay5View.setLayoutParams(weekDay1ViewPram);
        weekDay5View.setText(getResources().getString(R.string.fri));
        weekDay5View.setGravity(Gravity.CENTER);
        weekDay5View.setTextColor(Color.WHITE);
        weekDay5View.setX(compWidth * 4);
        Launcher.weekDayLayout.addView(weekDay5View, 4);

        TextView weekDay6View = new TextView(Launcher.appContext);
        weekDay6View.setLayoutParams(weekDay1ViewPram);
        weekDay6View.setText(getResources().getString(R.string.sat));
        weekDay6View.setGravity(Gravity.CENTER);
        weekDay6View.setTextColor(Color.WHITE);
        weekDay6View.setX(compWidth * 5);
        Launcher.weekDayLayout.addView(weekDay6View, 5);

        TextView weekDay7View = new TextView(Launcher.appContext);
        weekDay7View.setLayoutParams(weekDay1ViewPram);
        weekDay7View.setText(getResources().getString(R.string.sun));
        weekDay7View.setGravity(Gravity.CENTER);
        weekDay7View.setTextColor(Color.WHITE);
        weekDay7View.setX(compWidth * 6);
        Launcher.weekDayLayout.addView(weekDay7View, 6);


        // The current date is written to the preferences before highlightToday runs. By then
        // Launcher.weekDayLayout already holds the seven weekday labels at indices 0 to 6, Monday
        // first.
        String date = ViewStyles.getDayOfMonth();
        // apply updates the in-memory preferences at once and writes to disk later, so a read of
        // savedDateKey straight after this line already sees the new date.
        Launcher.prefs.edit().putString(AppConstants.savedDateKey, date).apply();
        ViewStyles.highlightToday();

        // The second row is shifted down three margins, so it sits directly under the weekday
        // labels inside weekTopLayout.
        Launcher.dateLayout = new RelativeLayout(Launcher.appContext);
        RelativeLayout.LayoutParams dateLayoutParm = new RelativeLayout.LayoutParams(Launcher.screenWidth - 4 * Launcher.margin, 3 * Launcher.margin);
        Launcher.dateLayout.setLayoutParams(dateLayoutParm);
        Launcher.dateLayout.setY(3 * Launcher.margin);
        weekTopLayout.addView(Launcher.dateLayout);

        // One params object for all seven date cells, the same size as a weekday label so the two
        // rows' columns line up.
        RelativeLayout.LayoutParams dateViewPram = new RelativeLayout.LayoutParams(compWidth, 3 * Launcher.margin);

        TextView day1View = new TextView(Launcher.appContext);
        day1View.setLayoutParams(dateViewPram);
        day1View.setGravity(Gravity.CENTER);
        day1View.setX(0);
        day1View.setTextColor(Color.WHITE);
        // Only the first cell starts with a black fill and white text; cells 1 to 6 start with
        // black text and no fill.
        day1View.setBackgroundColor(Color.BLACK);
        day1View.setText("1");
        Launcher.dateLayout.addView(day1View, 0);

        TextView day2View = new TextView(Launcher.appContext);
        day2View.setLayoutParams(dateViewPram);
        day2View.setGravity(Gravity.CENTER);
        day2View.setX(compWidth);
        day2View.setTextColor(Color.BLACK);
        day2View.setText("2");
        Launcher.dateLayout.addView(day2View, 1);

        TextView day3View = new TextView(Launcher.appContext);
        day3View.setLayoutParams(dateViewPram);
        day3View.setGravity(Gravity.CENTER);
        day3View.setX(compWidth * 2);
        day3View.setTextColor(Color.BLACK);
        day3View.setText("2");
        Launcher.dateLayout.addView(day3View, 2);

        TextView day4View = new TextView(Launcher.appContext);
        day4View.setLayoutParams(dateViewPram);
        day4View.setGravity(Gravity.CENTER);
        day4View.setX(compWidth * 3);
        day4View.setTextColor(Color.BLACK);
        day4View.setText("2");
        Launcher.dateLayout.addView(day4View, 3);

        TextView day5View = new TextView(Launcher.appContext);
        day5View.setLayoutParams(dateViewPram);
        day5View.setGravity(Gravity.CENTER);
        day5View.setX(compWidth * 4);
        day5View.setTextColor(Color.BLACK);
        day5View.setText("2");
        Launcher.dateLayout.addView(day5View, 4);

        TextView day6View = new TextView(Launcher.appContext);
        day6View.setLayoutParams(dateViewPram);
        day6View.setGravity(Gravity.CENTER);
        day6View.setX(compWidth * 5);
        day6View.setTextColor(Color.BLACK);
        day6View.setText("2");
        Launcher.dateLayout.addView(day6View, 5);

        TextView day7View = new TextView(Launcher.appContext);
        day7View.setLayoutParams(dateViewPram);
        day7View.setGravity(Gravity.CENTER);
        day7View.setX(compWidth * 6);
        day7View.setTextColor(Color.BLACK);
        day7View.setText("2");
        Launcher.dateLayout.addView(day7View, 6);

        // Runs only after Launcher.dateLayout is assigned and holds its seven day cells at
        // indices 0 to 6. The texts set above are only initial values.
        ViewStyles.alignWeekRow();

        // weekTopLayout is attached to the page only after both rows are filled and the ViewStyles
        // calls above have run.
        layout.addView(weekTopLayout);
    }

    private void addBatteryView(RelativeLayout layout) {
        // Square battery ring a quarter of the screen wide, two margins from the left edge.
        CircularProgressLayout batteryLayout = new CircularProgressLayout(Launcher.appContext);
        batteryLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(Launcher.screenWidth / 4, Launcher.screenWidth / 4));
        batteryLayout.setBackgroundColor(Color.TRANSPARENT);
        batteryLayout.setX(Launcher.margin * 2);
        // Centers the ring vertically on the line rowHeight + pagePadding / 2 + margin by
        // subtracting half its size, which is 1080 / 4 / 2 = 135 at a width of 1080.
        batteryLayout.setY(Launcher.rowHeight + Launcher.pagePadding / 2 - Launcher.screenWidth / 4 / 2 + Launcher.margin);
        layout.addView(batteryLayout);

        Launcher.batteryView = new TextView(Launcher.appContext);
        RelativeLayout.LayoutParams batteryTextViewParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Launcher.batteryView.setLayoutParams(batteryTextViewParam);
        // The rule is added to the params object the view already holds, so it still takes effect
        // when the ring lays out the label, which ends up centered in the ring.
        batteryTextViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.batteryView.setBackgroundColor(Color.TRANSPARENT);
        // The cast applies to the percent value before the "%" is joined on, so any fraction is
        // dropped: a reading of 87.6 shows as "87%".
        Launcher.batteryView.setText(String.valueOf((int) ViewStyles.getBatteryPercent(Launcher.appContext) + "%"));
        Launcher.batteryView.setTextColor(Color.WHITE);
        Launcher.batteryView.setGravity(Gravity.CENTER);
        Launcher.batteryView.setMaxLines(1);
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.margin * 2, Launcher.batteryView, false);
        batteryLayout.addView(Launcher.batteryView);

        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the ring opens the system power usage summary screen through the
                // application context.
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                Launcher.appContext.startActivity(intent);
            }
        });

    }

    private void addDateView(RelativeLayout layout) {
        // Published to Launcher.monthView so it can be reached after the page is built; its text
        // comes from ViewStyles.getMonthName.
        Launcher.monthView = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams monthViewParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Launcher.monthView.setLayoutParams(monthViewParm);
        Launcher.monthView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.monthView.setText(ViewStyles.getMonthName());
        Launcher.monthView.setTextColor(Color.parseColor("#"+Launcher.primaryTheme));
        // Placed at three quarters of the screen width, 810 at a width of 1080, and one margin
        // below the line rowHeight + pagePadding / 2.
        Launcher.monthView.setX((Launcher.screenWidth - Launcher.screenWidth / 4));
        Launcher.monthView.setY(Launcher.rowHeight + Launcher.pagePadding / 2 + Launcher.margin);
        Launcher.monthView.setGravity(Gravity.TOP);
        Launcher.monthView.setMaxLines(1);
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.margin * 3, Launcher.monthView, false);
        layout.addView(Launcher.monthView);
    }

    private void addTimeView(RelativeLayout layout) {
        // Hour, colon, minutes and AM/PM marker sit side by side in one horizontal row that starts
        // at the middle of the screen.
        LinearLayout timeLayout = new LinearLayout(Launcher.appContext);
        timeLayout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        timeLayout.setX(Launcher.screenWidth / 2);
        timeLayout.setY(Launcher.rowHeight + Launcher.pagePadding / 6);
        timeLayout.setOrientation(LinearLayout.HORIZONTAL);
        timeLayout.setGravity(Gravity.CENTER);
        layout.addView(timeLayout);
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alarm intent is started only when some activity resolves it, so on a device
                // with no alarm app the tap does nothing instead of throwing
                // ActivityNotFoundException.
                Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                if (Launcher.appContext.getPackageManager().resolveActivity(intent, 0) != null) {
                    HomeFragment.this.startActivity(intent);
                }
            }
        });

        HourClockView hourClockView = new HourClockView(Launcher.appContext);
        LinearLayout.LayoutParams hourClockViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        hourClockView.setLayoutParams(hourClockViewParam);
        hourClockView.setBackgroundColor(Color.TRANSPARENT);
        hourClockView.setTextColor(Color.WHITE);
        hourClockView.setGravity(Gravity.TOP);
        // Hour, colon and minutes all get one ninth of the screen width as their size, 120 at a
        // width of 1080; the hour uses applyClockFont, while the colon and minutes use
        // applyThinClockFont.
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.screenWidth / 9, hourClockView, false);
        timeLayout.addView(hourClockView);

        TextView clockColon = new TextView(Launcher.appContext);
        // The colon and minutes reuse the hour's params, which wrap their width and match the
        // row's height.
        clockColon.setLayoutParams(hourClockViewParam);
        clockColon.setPadding(Launcher.margin / 2, 0, Launcher.margin / 2, 0);
        clockColon.setText(getResources().getString(R.string.colon));
        clockColon.setGravity(Gravity.CENTER_VERTICAL);
        clockColon.setTextColor(Color.WHITE);
        ViewStyles.applyThinClockFont(Launcher.appContext, Launcher.screenWidth / 9, clockColon, false);
        timeLayout.addView(clockColon);

        MinuteClockView minuteClockView = new MinuteClockView(Launcher.appContext);
        minuteClockView.setLayoutParams(hourClockViewParam);
        minuteClockView.setBackgroundColor(Color.TRANSPARENT);
        minuteClockView.setTextColor(Color.WHITE);
        ViewStyles.applyThinClockFont(Launcher.appContext, Launcher.screenWidth / 9, minuteClockView, false);
        minuteClockView.setGravity(Gravity.TOP);
        timeLayout.addView(minuteClockView);

        // Published to Launcher.amPmView; its first text comes from ViewStyles.getAmPm, and it is
        // colored with the primary theme.
        Launcher.amPmView = new TextView(Launcher.appContext);
        LinearLayout.LayoutParams amPmViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Launcher.amPmView.setLayoutParams(amPmViewParam);
        Launcher.amPmView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.amPmView.setText(ViewStyles.getAmPm());
        Launcher.amPmView.setTextColor(Color.parseColor("#"+Launcher.primaryTheme));
        // A 5 pixel left gap separates it from the minutes, and a one-margin top gap moves its
        // text below the top of the row.
        Launcher.amPmView.setPadding(5, Launcher.margin, 0, 0);
        Launcher.amPmView.setGravity(Gravity.TOP);
        Launcher.amPmView.setMaxLines(1);
        ViewStyles.applyClockFont(Launcher.appContext, Launcher.margin + Launcher.margin / 2, Launcher.amPmView, false);
        timeLayout.addView(Launcher.amPmView);
    }

    // Reloads the weather labels from the preferences once new weather data is flagged
    public static void refreshWeather() {
        // Works as a one-shot: the update runs only while isWeatherSet is true and clears the flag
        // at the end, so repeated calls do nothing until the flag is set again.
        if (AppConstants.isWeatherSet) {
            // Needs onCreateView to have run at least once, because the four static labels are
            // null until addWeatherViews assigns them; it uses the same defaults and upper-casing
            // as addWeatherViews, so both paths show text in one form.
            String temp = Launcher.prefs.getString(AppConstants.weatherTempKey, "22");
            tempView.setText(temp + "\u00B0");

            String tempUnit = Launcher.prefs.getString(AppConstants.weatherDegreeTempKey, "c").toUpperCase();
            degreeView.setText(tempUnit);

            String cityCountryText = Launcher.prefs.getString(AppConstants.weatherLocationKey, "New York, NY, United States").toUpperCase();
            cityView.setText(cityCountryText);

            String weatherConditionText = Launcher.prefs.getString(AppConstants.weatherConditionKey, "Clear").toUpperCase();
            conditionView.setText(weatherConditionText);
            AppConstants.isWeatherSet = false;
        }
    }

    /**
     * Static references to the most recently built weather labels: addWeatherViews assigns them on
     * each build and refreshWeather writes to them, so after a rebuild only the newest page is
     * refreshed.
     */
    public static TextView tempView;
    public static TextView degreeView;
    public static TextView conditionView;
    public static TextView cityView;

}
