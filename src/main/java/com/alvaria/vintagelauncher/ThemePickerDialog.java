/*
 * Builds a theme picker dialog in code and saves the theme the user taps. onCreate nests a
 * BindAppDialogView inside a vertical LinearLayout, adds a title, and lays out twelve tappable
 * swatches in three centered rows of four. Each swatch previews one theme as three stacked colored
 * bands. onClick matches the tapped view against the swatch fields and writes that theme's three
 * hex colors to Launcher.prefs. It then recreates Launcher.activity and dismisses the dialog.
 * Sizes come from the constructor's width and from the static Launcher.screenWidth and
 * Launcher.margin, so those must already hold real pixel values when the dialog is shown.
 */
package com.alvaria.vintagelauncher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The dialog is its own click listener, so one onClick handles all twelve swatches. It tells them
 * apart by reference equality, not by view id or tag.
 */
public class ThemePickerDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Used in onCreate to build every view and to look up the title string; it is the same context
     * handed to the Dialog superclass.
     */
    public Context context;
    /**
     * Dialog width in pixels. onCreate derives its local margin as width/40 (27 px for a width of
     * 1080) and sizes mainLayout from it.
     */
    int width;
    /**
     * Read in onCreate only, where it is passed straight to the BindAppDialogView constructor.
     */
    String themeColor;
    /**
     * These are fields rather than locals because onClick compares the clicked view against them
     * by reference. They stay null until onCreate has run, and a tap cannot reach onClick before
     * then because the listeners are attached at the end of onCreate.
     */
    LinearLayout swatch1,swatch2,swatch3,swatch4,swatch5,swatch6,swatch7,swatch8,swatch9,swatch10,swatch11,swatch12;

    /**
     * width sets only the outer margin and mainLayout's width. The swatch grid itself is sized
     * from Launcher.screenWidth. themeColor is passed on to BindAppDialogView.
     */
    public ThemePickerDialog(Context context, int width, String themeColor) {
        // Opens the dialog with the context's default dialog theme; the title bar is removed
        // later, in onCreate.
        super(context);
        this.context = context;
        this.width = width;
        this.themeColor = themeColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before content is added, so this must stay
        // ahead of setContentView at the end of the method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This margin is local and scales with the dialog width; it is not Launcher.margin, which
        // the inner layout uses instead. With width 1080 it is 27 px.
        int margin = width / 40;

        LinearLayout mainLayout = new LinearLayout(context);
        // The outer column is width minus a margin on each side, for example 1080 - 54 = 1026 px.
        // Its height wraps whatever bindLayout measures to.
        LinearLayout.LayoutParams mainPar = new LinearLayout.LayoutParams(
                width - margin * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainPar);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Making the window background transparent keeps the dialog's default framed background
        // from drawing around the content, so only the views built here are visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Hosts both the title and the swatch grid as children; themeColor is handed on to it
        // unchanged.
        BindAppDialogView bindLayout = new BindAppDialogView(context, themeColor, "");
        // Inner width comes from the static Launcher.screenWidth less Launcher.margin, not from
        // this dialog's width field. With screenWidth 1080 and margin 40 this is 1040 px.
        int layoutWidth = Launcher.screenWidth - Launcher.margin;
        // Height is screenWidth plus an eighth of it, using integer division: 1080 + 1080/8 = 1080
        // + 135 = 1215 px.
        int layoutHeight = Launcher.screenWidth + Launcher.screenWidth/8;
        RelativeLayout.LayoutParams bindParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        bindLayout.setLayoutParams(bindParams);
        // A transparent container lets the window's transparent background show through anywhere
        // the swatches and title do not draw.
        bindLayout.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(bindLayout);

        int minDim = layoutWidth/2 + layoutWidth/10;
        int swatchSize = minDim/7;

        // Vertical stack holding the three swatch rows; it gets the same size as its bindLayout
        // parent.
        LinearLayout contentLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        contentLayout.setLayoutParams(contentParams);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Attached to bindLayout before the title, so the title view is added after it and is
        // drawn above it if they overlap.
        bindLayout.addView(contentLayout);

        contentLayout.setX(0);
        // Shifts the grid down by a quarter of the container height, 1215/4 = 303 px in the
        // running example, leaving the top quarter for the title.
        contentLayout.setY(layoutHeight/4);

        TextView text = new TextView(context);
        // The title spans the container's width and is an eighth of its height tall: 1215/8 = 151
        // px.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                layoutHeight/8
        );
        text.setLayoutParams(textParams);
        // The title text comes from the R.string.themes resource, so it follows the device locale.
        text.setText(context.getResources().getString(R.string.themes));
        // Places the title by absolute offset inside bindLayout. With Launcher.margin 40, x is 80
        // and y is 120, so its 151 px height ends at 271, above the grid's 303 px top.
        text.setX(Launcher.margin*2);
        text.setY(Launcher.margin*3);
        text.setTextColor(Color.BLACK);
        // One line with left gravity keeps a long translated title from wrapping down into the
        // grid area.
        text.setMaxLines(1);
        text.setGravity(Gravity.LEFT);
        bindLayout.addView(text);
        // Called after the title is attached, with a size of layoutWidth/15, which is 69 for a
        // 1040 px layout.
        ViewStyles.applyClockFont(context, layoutWidth/15, text, true);

        // Square swatch side: (1040 - 4*27)/5 = 932/5 = 186 px after truncation. Each swatch also
        // gets a 186/8 = 23 px margin on every side, making a 232 px slot. Four slots use 928 px
        // of the 1040, and the centered row splits the remaining 112 px as 56 on each side.
        int swatchWidth = (layoutWidth - margin*4)/5;

        // First row, holding swatches 1 to 4 in left-to-right add order; center gravity keeps the
        // group in the middle of the grid's width.
        LinearLayout row1 = new LinearLayout(context);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setBackgroundColor(Color.TRANSPARENT);
        row1.setGravity(Gravity.CENTER);
        contentLayout.addView(row1);

        // Swatch 1
        swatch1 = new LinearLayout(context);
        // Square cell of swatchWidth on both axes; the three bands inside it fill this height.
        LinearLayout.LayoutParams swatch1Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        // A margin of swatchWidth/8 on all four sides gives 2*23 = 46 px between neighbouring
        // swatches and the same vertical gap between rows.
        swatch1Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch1.setLayoutParams(swatch1Params);
        swatch1.setBackgroundColor(Color.BLACK);
        // Vertical orientation stacks the three band views top to bottom in the order they are
        // added.
        swatch1.setOrientation(LinearLayout.VERTICAL);
        row1.addView(swatch1);

        // Rounded rectangle with a 10 px radius (GradientDrawable radii are in pixels). It becomes
        // the swatch's background and shows wherever the bands leave room.
        GradientDrawable swatch1Background = new GradientDrawable();
        swatch1Background.setShape(GradientDrawable.RECTANGLE);
        swatch1Background.setCornerRadius(10);
        // Unlike most other swatches, swatch1's outer fill is #FFFFFF and not its top band's
        // color; swatch3 does the same.
        swatch1Background.setColor(Color.parseColor("#FFFFFF"));
        swatch1.setBackgroundDrawable(swatch1Background);

        // Swatch top band

        TextView swatch1Circle = new TextView(context);
        // Each band is a third of the swatch height. For 186 px that is 62 each, exactly 186 in
        // total. For a 100 px swatch, 33*3 = 99, so a 1 px strip of the outer background shows at
        // the bottom.
        swatch1Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch1.addView(swatch1Circle);

        GradientDrawable swatch1CircleBackground = new GradientDrawable();
        swatch1CircleBackground.setShape(GradientDrawable.RECTANGLE);
        // Top bands use a 5 px radius, half the outer 10 px radius.
        swatch1CircleBackground.setCornerRadius(5);
        // #fbfd01 is the value the swatch1 branch of onClick stores as RUNNING_THEME1_COLOR, so
        // the top band previews that setting.
        swatch1CircleBackground.setColor(Color.parseColor("#fbfd01"));
        swatch1Circle.setBackgroundDrawable(swatch1CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar = new TextView(context);
        // Middle band, same third-of-swatch height as the top band.
        swatchStatusBar.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar.setBackgroundColor(Color.YELLOW);
        swatch1.addView(swatchStatusBar);

        // The GradientDrawable set below becomes this band's background. The visible color is
        // therefore #000000, the value the swatch1 branch stores as RUNNING_THEME2_COLOR.
        GradientDrawable swatchStatusBarBackground = new GradientDrawable();
        // No corner radius is set, so middle bands have square corners between the rounded top and
        // bottom bands.
        swatchStatusBarBackground.setShape(GradientDrawable.RECTANGLE);
        swatchStatusBarBackground.setColor(Color.parseColor("#000000"));
        swatchStatusBar.setBackgroundDrawable(swatchStatusBarBackground);

        // Swatch bottom band

        TextView swatchCategory = new TextView(context);
        // Bottom band, last child added, so it sits lowest in the swatch.
        swatchCategory.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory.setBackgroundColor(Color.GREEN);
        swatch1.addView(swatchCategory);

        GradientDrawable swatchCategoryBackground = new GradientDrawable();
        swatchCategoryBackground.setShape(GradientDrawable.RECTANGLE);
        // Bottom bands use a 6 px radius.
        swatchCategoryBackground.setCornerRadius(6);
        // This matches the RUNNING_THEME3_COLOR the swatch1 branch stores, so all three bands
        // mirror the three saved values.
        swatchCategoryBackground.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory.setBackgroundDrawable(swatchCategoryBackground);


        // Swatch 2
        swatch2 = new LinearLayout(context);
        // Swatch 2 is built exactly like swatch 1; only the four hex colors differ.
        LinearLayout.LayoutParams swatch2Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch2Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch2.setLayoutParams(swatch2Params);
        swatch2.setBackgroundColor(Color.BLACK);
        swatch2.setOrientation(LinearLayout.VERTICAL);
        // Added second to row1, so it sits to the right of swatch1.
        row1.addView(swatch2);

        GradientDrawable swatch2Background = new GradientDrawable();
        swatch2Background.setShape(GradientDrawable.RECTANGLE);
        swatch2Background.setCornerRadius(10);
        // Here the outer fill equals the top band color, so the 1 px leftover strip (when
        // swatchWidth is not a multiple of 3) blends with the theme's first color.
        swatch2Background.setColor(Color.parseColor("#FCAC0C"));
        swatch2.setBackgroundDrawable(swatch2Background);

        // Swatch top band

        TextView swatch2Circle = new TextView(context);
        swatch2Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch2.addView(swatch2Circle);

        GradientDrawable swatch2CircleBackground = new GradientDrawable();
        swatch2CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch2CircleBackground.setCornerRadius(5);
        // Matches the FCAC0C that the swatch2 branch writes to RUNNING_THEME1_COLOR.
        swatch2CircleBackground.setColor(Color.parseColor("#FCAC0C"));
        swatch2Circle.setBackgroundDrawable(swatch2CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar2 = new TextView(context);
        swatchStatusBar2.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar2.setBackgroundColor(Color.YELLOW);
        swatch2.addView(swatchStatusBar2);

        GradientDrawable swatchStatusBar2Background = new GradientDrawable();
        swatchStatusBar2Background.setShape(GradientDrawable.RECTANGLE);
        // Matches the 3E3E3E stored as RUNNING_THEME2_COLOR for swatch2.
        swatchStatusBar2Background.setColor(Color.parseColor("#3E3E3E"));
        swatchStatusBar2.setBackgroundDrawable(swatchStatusBar2Background);

        // Swatch bottom band

        TextView swatchCategory2 = new TextView(context);
        swatchCategory2.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory2.setBackgroundColor(Color.GREEN);
        swatch2.addView(swatchCategory2);

        GradientDrawable swatchCategory2Background = new GradientDrawable();
        swatchCategory2Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory2Background.setCornerRadius(6);
        // Matches the ECECEC stored as RUNNING_THEME3_COLOR for swatch2.
        swatchCategory2Background.setColor(Color.parseColor("#ECECEC"));
        swatchCategory2.setBackgroundDrawable(swatchCategory2Background);


        // Swatch 3
        swatch3 = new LinearLayout(context);
        // Third swatch of row1; its band layout mirrors the first two.
        LinearLayout.LayoutParams swatch3Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch3Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch3.setLayoutParams(swatch2Params);
        swatch3.setBackgroundColor(Color.BLACK);
        swatch3.setOrientation(LinearLayout.VERTICAL);
        // Added third to row1.
        row1.addView(swatch3);

        GradientDrawable swatch3Background = new GradientDrawable();
        swatch3Background.setShape(GradientDrawable.RECTANGLE);
        swatch3Background.setCornerRadius(10);
        // Like swatch1, the outer fill is #FFFFFF rather than the top band's color.
        swatch3Background.setColor(Color.parseColor("#FFFFFF"));
        swatch3.setBackgroundDrawable(swatch3Background);

        // Swatch top band

        TextView swatch3Circle = new TextView(context);
        swatch3Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch3.addView(swatch3Circle);

        GradientDrawable swatch3CircleBackground = new GradientDrawable();
        swatch3CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch3CircleBackground.setCornerRadius(5);
        // Matches F75940, the swatch3 branch's RUNNING_THEME1_COLOR.
        swatch3CircleBackground.setColor(Color.parseColor("#F75940"));
        swatch3Circle.setBackgroundDrawable(swatch3CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar3 = new TextView(context);
        swatchStatusBar3.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar3.setBackgroundColor(Color.YELLOW);
        swatch3.addView(swatchStatusBar3);

        GradientDrawable swatchStatusBar3Background = new GradientDrawable();
        swatchStatusBar3Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 334252, stored as RUNNING_THEME2_COLOR for swatch3.
        swatchStatusBar3Background.setColor(Color.parseColor("#334252"));
        swatchStatusBar3.setBackgroundDrawable(swatchStatusBar3Background);

        // Swatch bottom band

        TextView swatchCategory3 = new TextView(context);
        swatchCategory3.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory3.setBackgroundColor(Color.GREEN);
        swatch3.addView(swatchCategory3);

        GradientDrawable swatchCategory3Background = new GradientDrawable();
        swatchCategory3Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory3Background.setCornerRadius(6);
        // Matches DDDDDD, stored as RUNNING_THEME3_COLOR for swatch3.
        swatchCategory3Background.setColor(Color.parseColor("#DDDDDD"));
        swatchCategory3.setBackgroundDrawable(swatchCategory3Background);


        // Swatch 4
        swatch4 = new LinearLayout(context);
        // Fourth and last swatch of row1.
        LinearLayout.LayoutParams swatch4Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch4Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch4.setLayoutParams(swatch4Params);
        swatch4.setBackgroundColor(Color.BLACK);
        swatch4.setOrientation(LinearLayout.VERTICAL);
        // Row1 now holds four swatches, 928 px wide in the running example.
        row1.addView(swatch4);

        GradientDrawable swatch4Background = new GradientDrawable();
        swatch4Background.setShape(GradientDrawable.RECTANGLE);
        swatch4Background.setCornerRadius(10);
        // Outer fill equals the top band color, 658525.
        swatch4Background.setColor(Color.parseColor("#658525"));
        swatch4.setBackgroundDrawable(swatch4Background);

        // Swatch top band

        TextView swatch4Circle = new TextView(context);
        swatch4Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch4.addView(swatch4Circle);

        GradientDrawable swatch4CircleBackground = new GradientDrawable();
        swatch4CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch4CircleBackground.setCornerRadius(5);
        // Matches the swatch4 branch's RUNNING_THEME1_COLOR, 658525.
        swatch4CircleBackground.setColor(Color.parseColor("#658525"));
        swatch4Circle.setBackgroundDrawable(swatch4CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar4 = new TextView(context);
        swatchStatusBar4.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar4.setBackgroundColor(Color.YELLOW);
        swatch4.addView(swatchStatusBar4);

        GradientDrawable swatchStatusBar4Background = new GradientDrawable();
        swatchStatusBar4Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 092A35, stored as RUNNING_THEME2_COLOR for swatch4.
        swatchStatusBar4Background.setColor(Color.parseColor("#092A35"));
        swatchStatusBar4.setBackgroundDrawable(swatchStatusBar4Background);

        // Swatch bottom band

        TextView swatchCategory4 = new TextView(context);
        swatchCategory4.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory4.setBackgroundColor(Color.GREEN);
        swatch4.addView(swatchCategory4);

        GradientDrawable swatchCategory4Background = new GradientDrawable();
        swatchCategory4Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory4Background.setCornerRadius(6);
        // Matches CFEE91, stored as RUNNING_THEME3_COLOR for swatch4.
        swatchCategory4Background.setColor(Color.parseColor("#CFEE91"));
        swatchCategory4.setBackgroundDrawable(swatchCategory4Background);


        // Second row, holding swatches 5 to 8. It is added to contentLayout after row1, so it
        // appears directly below it.
        LinearLayout row2 = new LinearLayout(context);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setBackgroundColor(Color.TRANSPARENT);
        row2.setGravity(Gravity.CENTER);
        contentLayout.addView(row2);

        // Swatch 5
        swatch5 = new LinearLayout(context);
        // First swatch of row2, same construction as the swatches in row1.
        LinearLayout.LayoutParams swatch5Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch5Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch5.setLayoutParams(swatch5Params);
        swatch5.setBackgroundColor(Color.BLACK);
        swatch5.setOrientation(LinearLayout.VERTICAL);
        row2.addView(swatch5);

        GradientDrawable swatch5Background = new GradientDrawable();
        swatch5Background.setShape(GradientDrawable.RECTANGLE);
        swatch5Background.setCornerRadius(10);
        // Outer and top band share F76B8A.
        swatch5Background.setColor(Color.parseColor("#F76B8A"));
        swatch5.setBackgroundDrawable(swatch5Background);

        // Swatch top band

        TextView swatch5Circle = new TextView(context);
        swatch5Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch5.addView(swatch5Circle);

        GradientDrawable swatch5CircleBackground = new GradientDrawable();
        swatch5CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch5CircleBackground.setCornerRadius(5);
        // Matches the swatch5 branch's RUNNING_THEME1_COLOR.
        swatch5CircleBackground.setColor(Color.parseColor("#F76B8A"));
        swatch5Circle.setBackgroundDrawable(swatch5CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar5 = new TextView(context);
        swatchStatusBar5.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar5.setBackgroundColor(Color.YELLOW);
        swatch5.addView(swatchStatusBar5);

        GradientDrawable swatchStatusBar5Background = new GradientDrawable();
        swatchStatusBar5Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch5.
        swatchStatusBar5Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar5.setBackgroundDrawable(swatchStatusBar5Background);

        // Swatch bottom band

        TextView swatchCategory5 = new TextView(context);
        swatchCategory5.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory5.setBackgroundColor(Color.GREEN);
        swatch5.addView(swatchCategory5);

        GradientDrawable swatchCategory5Background = new GradientDrawable();
        swatchCategory5Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory5Background.setCornerRadius(6);
        // Matches F7F7F8, stored as RUNNING_THEME3_COLOR for swatch5.
        swatchCategory5Background.setColor(Color.parseColor("#F7F7F8"));
        swatchCategory5.setBackgroundDrawable(swatchCategory5Background);


        // Swatch 6
        swatch6 = new LinearLayout(context);
        // Second swatch of row2.
        LinearLayout.LayoutParams swatch6Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch6Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch6.setLayoutParams(swatch2Params);
        swatch6.setBackgroundColor(Color.BLACK);
        swatch6.setOrientation(LinearLayout.VERTICAL);
        row2.addView(swatch6);

        GradientDrawable swatch6Background = new GradientDrawable();
        swatch6Background.setShape(GradientDrawable.RECTANGLE);
        swatch6Background.setCornerRadius(10);
        // Outer and top band share FF6F3C.
        swatch6Background.setColor(Color.parseColor("#FF6F3C"));
        swatch6.setBackgroundDrawable(swatch6Background);

        // Swatch top band

        TextView swatch6Circle = new TextView(context);
        swatch6Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch6.addView(swatch6Circle);

        GradientDrawable swatch6CircleBackground = new GradientDrawable();
        swatch6CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch6CircleBackground.setCornerRadius(5);
        // Matches the swatch6 branch's RUNNING_THEME1_COLOR.
        swatch6CircleBackground.setColor(Color.parseColor("#FF6F3C"));
        swatch6Circle.setBackgroundDrawable(swatch6CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar6 = new TextView(context);
        swatchStatusBar6.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar6.setBackgroundColor(Color.YELLOW);
        swatch6.addView(swatchStatusBar6);

        GradientDrawable swatchStatusBar6Background = new GradientDrawable();
        swatchStatusBar6Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch6.
        swatchStatusBar6Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar6.setBackgroundDrawable(swatchStatusBar6Background);

        // Swatch bottom band

        TextView swatchCategory6 = new TextView(context);
        swatchCategory6.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory6.setBackgroundColor(Color.GREEN);
        swatch6.addView(swatchCategory6);

        GradientDrawable swatchCategory6Background = new GradientDrawable();
        swatchCategory6Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory6Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch6.
        swatchCategory6Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory6.setBackgroundDrawable(swatchCategory6Background);


        // Swatch 7
        swatch7 = new LinearLayout(context);
        // Third swatch of row2.
        LinearLayout.LayoutParams swatch7Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch7Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch7.setLayoutParams(swatch2Params);
        swatch7.setBackgroundColor(Color.BLACK);
        swatch7.setOrientation(LinearLayout.VERTICAL);
        row2.addView(swatch7);

        GradientDrawable swatch7Background = new GradientDrawable();
        swatch7Background.setShape(GradientDrawable.RECTANGLE);
        swatch7Background.setCornerRadius(10);
        // Outer and top band share 1DCD9F.
        swatch7Background.setColor(Color.parseColor("#1DCD9F"));
        swatch7.setBackgroundDrawable(swatch7Background);

        // Swatch top band

        TextView swatch7Circle = new TextView(context);
        swatch7Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch7.addView(swatch7Circle);

        GradientDrawable swatch7CircleBackground = new GradientDrawable();
        swatch7CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch7CircleBackground.setCornerRadius(5);
        // Matches the swatch7 branch's RUNNING_THEME1_COLOR.
        swatch7CircleBackground.setColor(Color.parseColor("#1DCD9F"));
        swatch7Circle.setBackgroundDrawable(swatch7CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar7 = new TextView(context);
        swatchStatusBar7.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar7.setBackgroundColor(Color.YELLOW);
        swatch7.addView(swatchStatusBar7);

        GradientDrawable swatchStatusBar7Background = new GradientDrawable();
        swatchStatusBar7Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch7.
        swatchStatusBar7Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar7.setBackgroundDrawable(swatchStatusBar7Background);

        // Swatch bottom band

        TextView swatchCategory7 = new TextView(context);
        swatchCategory7.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory7.setBackgroundColor(Color.GREEN);
        swatch7.addView(swatchCategory7);

        GradientDrawable swatchCategory7Background = new GradientDrawable();
        swatchCategory7Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory7Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch7.
        swatchCategory7Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory7.setBackgroundDrawable(swatchCategory7Background);

        // Swatch 8
        swatch8 = new LinearLayout(context);
        // Fourth swatch of row2, which completes that row.
        LinearLayout.LayoutParams swatch8Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch8Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch8.setLayoutParams(swatch2Params);
        swatch8.setBackgroundColor(Color.BLACK);
        swatch8.setOrientation(LinearLayout.VERTICAL);
        row2.addView(swatch8);

        GradientDrawable swatch8Background = new GradientDrawable();
        swatch8Background.setShape(GradientDrawable.RECTANGLE);
        swatch8Background.setCornerRadius(10);
        // Outer and top band share 91519D.
        swatch8Background.setColor(Color.parseColor("#91519D"));
        swatch8.setBackgroundDrawable(swatch8Background);

        // Swatch top band

        TextView swatch8Circle = new TextView(context);
        // Held in a named variable because swatch9's top band is later given this same
        // LayoutParams object. Both bands are swatchWidth by swatchWidth/3, and editing this
        // object changes both.
        LinearLayout.LayoutParams swatch8CircleParams = new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3);
        swatch8Circle.setLayoutParams(swatch8CircleParams);
        swatch8.addView(swatch8Circle);

        GradientDrawable swatch8CircleBackground = new GradientDrawable();
        swatch8CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch8CircleBackground.setCornerRadius(5);
        // Matches the swatch8 branch's RUNNING_THEME1_COLOR.
        swatch8CircleBackground.setColor(Color.parseColor("#91519D"));
        swatch8Circle.setBackgroundDrawable(swatch8CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar8 = new TextView(context);
        swatchStatusBar8.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar8.setBackgroundColor(Color.YELLOW);
        swatch8.addView(swatchStatusBar8);

        GradientDrawable swatchStatusBar8Background = new GradientDrawable();
        swatchStatusBar8Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch8.
        swatchStatusBar8Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar8.setBackgroundDrawable(swatchStatusBar8Background);

        // Swatch bottom band

        TextView swatchCategory8 = new TextView(context);
        swatchCategory8.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory8.setBackgroundColor(Color.GREEN);
        swatch8.addView(swatchCategory8);

        GradientDrawable swatchCategory8Background = new GradientDrawable();
        swatchCategory8Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory8Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch8.
        swatchCategory8Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory8.setBackgroundDrawable(swatchCategory8Background);

        // Third row, holding swatches 9 to 12. Setting its gravity after it is attached still
        // works, because gravity is read when the row is laid out.
        LinearLayout row3 = new LinearLayout(context);
        row3.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.addView(row3);
        row3.setGravity(Gravity.CENTER);

        // Swatch 9
        swatch9 = new LinearLayout(context);
        // First swatch of row3.
        LinearLayout.LayoutParams swatch9Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch9Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch9.setLayoutParams(swatch9Params);
        swatch9.setBackgroundColor(Color.BLACK);
        swatch9.setOrientation(LinearLayout.VERTICAL);
        row3.addView(swatch9);

        GradientDrawable swatch9Background = new GradientDrawable();
        swatch9Background.setShape(GradientDrawable.RECTANGLE);
        swatch9Background.setCornerRadius(10);
        // Outer and top band share 86B86B.
        swatch9Background.setColor(Color.parseColor("#86B86B"));
        swatch9.setBackgroundDrawable(swatch9Background);

        // Swatch top band

        TextView swatch9Circle = new TextView(context);
        swatch9Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        // The band ends up with the shared swatch8CircleParams object, which has the same
        // swatchWidth by swatchWidth/3 size.
        swatch9Circle.setLayoutParams(swatch8CircleParams);
        swatch9.addView(swatch9Circle);

        GradientDrawable swatch9CircleBackground = new GradientDrawable();
        swatch9CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch9CircleBackground.setCornerRadius(5);
        // Matches the swatch9 branch's RUNNING_THEME1_COLOR.
        swatch9CircleBackground.setColor(Color.parseColor("#86B86B"));
        swatch9Circle.setBackgroundDrawable(swatch9CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar9 = new TextView(context);
        swatchStatusBar9.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar9.setBackgroundColor(Color.YELLOW);
        swatch9.addView(swatchStatusBar9);

        GradientDrawable swatchStatusBar9Background = new GradientDrawable();
        swatchStatusBar9Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 4D4D4D, stored as RUNNING_THEME2_COLOR for swatch9.
        swatchStatusBar9Background.setColor(Color.parseColor("#4D4D4D"));
        swatchStatusBar9.setBackgroundDrawable(swatchStatusBar9Background);

        // Swatch bottom band

        TextView swatchCategory9 = new TextView(context);
        swatchCategory9.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory9.setBackgroundColor(Color.GREEN);
        swatch9.addView(swatchCategory9);

        GradientDrawable swatchCategory9Background = new GradientDrawable();
        swatchCategory9Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory9Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch9.
        swatchCategory9Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory9.setBackgroundDrawable(swatchCategory9Background);

        // Swatch 10
        swatch10 = new LinearLayout(context);
        // Second swatch of row3.
        LinearLayout.LayoutParams swatch10Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch10Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch10.setLayoutParams(swatch2Params);
        swatch10.setBackgroundColor(Color.BLACK);
        swatch10.setOrientation(LinearLayout.VERTICAL);
        row3.addView(swatch10);

        GradientDrawable swatch10Background = new GradientDrawable();
        swatch10Background.setShape(GradientDrawable.RECTANGLE);
        swatch10Background.setCornerRadius(10);
        // Outer and top band share 3498DB.
        swatch10Background.setColor(Color.parseColor("#3498DB"));
        swatch10.setBackgroundDrawable(swatch10Background);

        // Swatch top band

        TextView swatch10Circle = new TextView(context);
        swatch10Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch10.addView(swatch10Circle);

        GradientDrawable swatch10CircleBackground = new GradientDrawable();
        swatch10CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch10CircleBackground.setCornerRadius(5);
        // Matches the swatch10 branch's RUNNING_THEME1_COLOR.
        swatch10CircleBackground.setColor(Color.parseColor("#3498DB"));
        swatch10Circle.setBackgroundDrawable(swatch10CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar10 = new TextView(context);
        swatchStatusBar10.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar10.setBackgroundColor(Color.YELLOW);
        swatch10.addView(swatchStatusBar10);

        GradientDrawable swatchStatusBar10Background = new GradientDrawable();
        swatchStatusBar10Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch10.
        swatchStatusBar10Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar10.setBackgroundDrawable(swatchStatusBar10Background);

        // Swatch bottom band

        TextView swatchCategory10 = new TextView(context);
        swatchCategory10.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory10.setBackgroundColor(Color.GREEN);
        swatch10.addView(swatchCategory10);

        GradientDrawable swatchCategory10Background = new GradientDrawable();
        swatchCategory10Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory10Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch10.
        swatchCategory10Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory10.setBackgroundDrawable(swatchCategory10Background);


        // Swatch 11
        swatch11 = new LinearLayout(context);
        // Third swatch of row3.
        LinearLayout.LayoutParams swatch11Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch11Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch11.setLayoutParams(swatch2Params);
        swatch11.setBackgroundColor(Color.BLACK);
        swatch11.setOrientation(LinearLayout.VERTICAL);
        row3.addView(swatch11);

        GradientDrawable swatch11Background = new GradientDrawable();
        swatch11Background.setShape(GradientDrawable.RECTANGLE);
        swatch11Background.setCornerRadius(10);
        // Outer and top band share BC4F4F.
        swatch11Background.setColor(Color.parseColor("#BC4F4F"));
        swatch11.setBackgroundDrawable(swatch11Background);

        // Swatch top band

        TextView swatch11Circle = new TextView(context);
        swatch11Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch11.addView(swatch11Circle);

        GradientDrawable swatch11CircleBackground = new GradientDrawable();
        swatch11CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch11CircleBackground.setCornerRadius(5);
        // Matches the swatch11 branch's RUNNING_THEME1_COLOR.
        swatch11CircleBackground.setColor(Color.parseColor("#BC4F4F"));
        swatch11Circle.setBackgroundDrawable(swatch11CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar11 = new TextView(context);
        swatchStatusBar11.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar11.setBackgroundColor(Color.YELLOW);
        swatch11.addView(swatchStatusBar11);

        GradientDrawable swatchStatusBar11Background = new GradientDrawable();
        swatchStatusBar11Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch11.
        swatchStatusBar11Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar11.setBackgroundDrawable(swatchStatusBar11Background);

        // Swatch bottom band

        TextView swatchCategory11 = new TextView(context);
        swatchCategory11.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory11.setBackgroundColor(Color.GREEN);
        swatch11.addView(swatchCategory11);

        GradientDrawable swatchCategory11Background = new GradientDrawable();
        swatchCategory11Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory11Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch11.
        swatchCategory11Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory11.setBackgroundDrawable(swatchCategory11Background);


        // Swatch 12
        swatch12 = new LinearLayout(context);
        // Fourth and last swatch, completing row3 and the grid of twelve.
        LinearLayout.LayoutParams swatch12Params = new LinearLayout.LayoutParams(
                swatchWidth, swatchWidth
        );
        swatch12Params.setMargins(swatchWidth/8, swatchWidth/8, swatchWidth/8, swatchWidth/8);
        swatch12.setLayoutParams(swatch2Params);
        swatch12.setBackgroundColor(Color.BLACK);
        swatch12.setOrientation(LinearLayout.VERTICAL);
        row3.addView(swatch12);

        GradientDrawable swatch12Background = new GradientDrawable();
        swatch12Background.setShape(GradientDrawable.RECTANGLE);
        swatch12Background.setCornerRadius(10);
        // Outer and top band share 388E3C.
        swatch12Background.setColor(Color.parseColor("#388E3C"));
        swatch12.setBackgroundDrawable(swatch12Background);

        // Swatch top band

        TextView swatch12Circle = new TextView(context);
        swatch12Circle.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatch12.addView(swatch12Circle);

        GradientDrawable swatch12CircleBackground = new GradientDrawable();
        swatch12CircleBackground.setShape(GradientDrawable.RECTANGLE);
        swatch12CircleBackground.setCornerRadius(5);
        // Matches the swatch12 branch's RUNNING_THEME1_COLOR.
        swatch12CircleBackground.setColor(Color.parseColor("#388E3C"));
        swatch12Circle.setBackgroundDrawable(swatch12CircleBackground);

        // Swatch middle band

        TextView swatchStatusBar12 = new TextView(context);
        swatchStatusBar12.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchStatusBar12.setBackgroundColor(Color.YELLOW);
        swatch12.addView(swatchStatusBar12);

        GradientDrawable swatchStatusBar12Background = new GradientDrawable();
        swatchStatusBar12Background.setShape(GradientDrawable.RECTANGLE);
        // Matches 000000, stored as RUNNING_THEME2_COLOR for swatch12.
        swatchStatusBar12Background.setColor(Color.parseColor("#000000"));
        swatchStatusBar12.setBackgroundDrawable(swatchStatusBar12Background);

        // Swatch bottom band

        TextView swatchCategory12 = new TextView(context);
        swatchCategory12.setLayoutParams(new LinearLayout.LayoutParams(swatchWidth, swatchWidth/3));
        swatchCategory12.setBackgroundColor(Color.GREEN);
        swatch12.addView(swatchCategory12);

        GradientDrawable swatchCategory12Background = new GradientDrawable();
        swatchCategory12Background.setShape(GradientDrawable.RECTANGLE);
        swatchCategory12Background.setCornerRadius(6);
        // Matches FFFFFF, stored as RUNNING_THEME3_COLOR for swatch12.
        swatchCategory12Background.setColor(Color.parseColor("#FFFFFF"));
        swatchCategory12.setBackgroundDrawable(swatchCategory12Background);

        // Listeners are attached only after all twelve swatch fields are assigned, so onClick
        // never runs while a swatch field is still null. The band views get no listener, so a tap
        // on a band reaches its parent swatch's listener.
        swatch1.setOnClickListener(this);
        swatch2.setOnClickListener(this);
        swatch3.setOnClickListener(this);
        swatch4.setOnClickListener(this);
        swatch5.setOnClickListener(this);
        swatch6.setOnClickListener(this);
        swatch7.setOnClickListener(this);
        swatch8.setOnClickListener(this);
        swatch9.setOnClickListener(this);
        swatch10.setOnClickListener(this);
        swatch11.setOnClickListener(this);
        swatch12.setOnClickListener(this);

        // Installed last, after the window feature request, once the whole tree is built; from
        // here the dialog shows mainLayout as its content.
        setContentView(mainLayout);

    }

    @Override
    public void onClick(View view) {

        if(swatch1 == view){
            // Hex values are stored without the leading # used in the preview's parseColor calls.
            // Each key gets its own editor and apply(). apply updates the in-memory preferences at
            // once and writes to disk in the background, so the values are already readable when
            // the activity is rebuilt.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "fbfd01").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            // Recreate runs only after all three keys are written, so the rebuilt launcher reads
            // the complete new theme rather than a mix of old and new values.
            Launcher.activity.recreate();
            // Closes this picker once the theme is saved and the rebuild is requested.
            dismiss();
        }

        else if(swatch2 == view){
            // Same three values the swatch2 bands preview, top to bottom.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "FCAC0C").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "3E3E3E").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "ECECEC").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch3 == view){
            // Same three values the swatch3 bands preview; its white outer fill is not stored.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "F75940").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "334252").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "DDDDDD").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch4 == view){
            // Stores the theme shown by swatch4, the last swatch of the first row.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "658525").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "092A35").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "CFEE91").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch5 == view){
            // Stores the theme shown by swatch5, the first swatch of the second row.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "F76B8A").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "F7F7F8").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch6 == view){
            // Stores swatch6's top band color; the second and third values are the same as for
            // swatches 7, 8, 10, 11 and 12.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "FF6F3C").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch7 == view){
            // Stores swatch7's theme.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "1DCD9F").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch8 == view){
            // Stores swatch8's theme.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "91519D").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch9 == view){
            // Stores swatch9's theme; its middle value 4D4D4D differs from the 000000 most other
            // branches store.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "86B86B").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "4D4D4D").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch10 == view){
            // Stores swatch10's theme.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "3498DB").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch11 == view){
            // Stores swatch11's theme.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "BC4F4F").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }

        else if(swatch12 == view){
            // Stores swatch12's theme, the last in the grid.
            Launcher.prefs.edit().putString("RUNNING_THEME1_COLOR", "388E3C").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME2_COLOR", "000000").apply();
            Launcher.prefs.edit().putString("RUNNING_THEME3_COLOR", "FFFFFF").apply();
            Launcher.activity.recreate();
            dismiss();
        }
    }
}
