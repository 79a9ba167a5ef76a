/*
 * Builds the settings panel as a tree of views and wires each menu entry to an action. The single
 * static method sizes everything from the width it is given. It places a titled dialog view inside
 * a vertical outer layout, then stacks six labelled rows inside that dialog view, each row a
 * framed label at a fixed offset. Tapping a label opens the theme picker, starts the language
 * screen, opens a store page, or starts a mail chooser. The theme entry reads and hides popup
 * state held in static fields on Launcher and AppConstants, so those must be set before the label
 * is tapped.
 */
package com.alvaria.vintagelauncher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Holds no state; callers use only the static factory method, and every call builds a fresh set of
 * views.
 */
public class SettingsLayoutFactory {

    /**
     * The returned layout is not yet attached to any parent; the caller must add it to a window or
     * dialog. Context is captured by the click listeners, so it must stay valid for as long as the
     * panel is shown.
     */
    public static LinearLayout createSettingsLayout(final Context context, final int width, String themeColor) {

        // With width 800 the padding is 20, so the outer layout is 760 wide, leaving padding on
        // each side.
        int padding = width / 40;

        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(width - padding * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        BindAppDialogView settingsDialogView = new BindAppDialogView(context, themeColor, "");
        // Height comes from the scaled size width + width / 4. With width 800 that size is 1000,
        // giving 500 + 333 + 100 = 933, which leaves room for the title and all six rows.
        settingsDialogView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (width + width / 4) / 2 + (width + width / 4) / 3 + (width + width / 4) / 10));
        settingsDialogView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(settingsDialogView);

        int margin = Launcher.margin;
        // The menu is laid out against containerWidth rather than width, so changing
        // Launcher.margin moves and resizes every row and every font.
        int containerWidth = width - margin;
        // Each row is about three fifths of the container. With containerWidth 780 that is 390 +
        // 78 = 468.
        int objWidth = containerWidth / 2 + containerWidth / 10;
        // A row is 1.5 times objHeight tall. With objWidth 468, objHeight is 66 and a row is 33
        // + 66 = 99.
        int objHeight = objWidth / 7;

        TextView tvSettings = new TextView(context);
        // Title band height is the scaled size over six, 166 for width 800; the first row starts
        // at exactly this offset so it sits just below the title.
        tvSettings.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (width + width / 4) / 6));
        tvSettings.setText(context.getResources().getString(R.string.setting));
        tvSettings.setX(margin * 2);
        tvSettings.setY(margin * 3);
        tvSettings.setTextColor(Color.BLACK);
        tvSettings.setBackgroundColor(Color.TRANSPARENT);
        tvSettings.setEllipsize(TextUtils.TruncateAt.END);
        tvSettings.setMaxLines(1);
        tvSettings.setGravity(Gravity.TOP);
        settingsDialogView.addView(tvSettings);
        // Title text size is containerWidth / 15, 52 for a container of 780, against
        // containerWidth / 20, 39, for the row labels.
        ViewStyles.applyClockFont(context, containerWidth / 15, tvSettings, false);

        ShapedFrameLayout btnThemes;
        TextView lblThemes;
        ShapedFrameLayout layoutLanguage;
        TextView lblLanguage;
        ShapedFrameLayout layoutPremium;
        TextView lblPremium;
        ShapedFrameLayout layoutMoreApps;
        TextView lblMoreApps;
        ShapedFrameLayout layoutRate;
        TextView lblRate;
        ShapedFrameLayout layoutFeedback;
        TextView lblFeedback;

        // Menu rows are stacked below the title, one row height apart, all sharing the same layout params
        int objY = (width + width / 4) / 6;
        btnThemes = new ShapedFrameLayout(context);
        // This one params object is shared by all six frames and all six labels, so each label
        // fills its frame, and changing it for one row changes every row.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(objWidth, objHeight/2 + objHeight);
        btnThemes.setLayoutParams(itemParams);
        btnThemes.setBackgroundColor(Color.TRANSPARENT);
        settingsDialogView.addView(btnThemes);
        // Centres the row horizontally. With containerWidth 780 and objWidth 468 the left edge is
        // 390 - 234 = 156.
        btnThemes.setX(containerWidth / 2 - objWidth / 2);
        btnThemes.setY(objY);

        lblThemes = new TextView(context);
        // Taps are handled on the label, not on the frame; because the label covers the whole
        // frame, the full row is clickable.
        lblThemes.setLayoutParams(itemParams);
        lblThemes.setText(context.getString(R.string.themes));
        lblThemes.setTextColor(Color.WHITE);
        lblThemes.setGravity(Gravity.CENTER);
        btnThemes.addView(lblThemes);

        ViewStyles.applyClockFont(context, containerWidth / 20, lblThemes, true);

        // The handler opens the theme picker, then hides the shared popup layout, if there is one,
        // so that only the picker stays on screen.
        lblThemes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Built on Launcher.appContext instead of the context passed in, with the same
                // width as this panel.
                ThemePickerDialog themePickerDialog = new ThemePickerDialog(Launcher.appContext, width, Launcher.primaryTheme);

                Window window = themePickerDialog.getWindow();

                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                // Clears only the dim flag and keeps the other window flags, so the screen behind
                // the picker is not darkened.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                themePickerDialog.show();

                if(AppConstants.popupLayout != null) {
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        // Row k sits at the title height plus k row heights. With a title band of 166 and rows of
        // 99, the rows start at 166, 265, 364, 463, 562 and 661.
        objY = (width + width / 4) / 6 + objHeight/2 + objHeight;
        layoutLanguage = new ShapedFrameLayout(context);
        layoutLanguage.setLayoutParams(itemParams);
        layoutLanguage.setBackgroundColor(Color.TRANSPARENT);
        settingsDialogView.addView(layoutLanguage);
        layoutLanguage.setX(containerWidth / 2 - objWidth / 2);
        layoutLanguage.setY(objY);

        lblLanguage = new TextView(context);
        lblLanguage.setLayoutParams(itemParams);
        lblLanguage.setText(context.getResources().getString(R.string.language));
        lblLanguage.setTextColor(Color.WHITE);
        lblLanguage.setGravity(Gravity.CENTER);
        layoutLanguage.addView(lblLanguage);

        ViewStyles.applyClockFont(context, containerWidth / 20, lblLanguage, true);

        lblLanguage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens a separate activity; this panel is left as it is.
                Intent languageIntent = new Intent(context, LanguageActivity.class);
                context.startActivity(languageIntent);
            }
        });

        // Third row, two row heights below the first.
        objY = (width + width / 4) / 6 + 2* (objHeight/2 + objHeight);
        layoutPremium = new ShapedFrameLayout(context);
        layoutPremium.setLayoutParams(itemParams);
        layoutPremium.setBackgroundColor(Color.TRANSPARENT);
        settingsDialogView.addView(layoutPremium);
        layoutPremium.setX(containerWidth / 2 - objWidth / 2);
        layoutPremium.setY(objY);

        lblPremium = new TextView(context);
        lblPremium.setLayoutParams(itemParams);
        lblPremium.setText(context.getResources().getString(R.string.removeAds));
        lblPremium.setTextColor(Color.WHITE);
        lblPremium.setGravity(Gravity.CENTER);
        layoutPremium.addView(lblPremium);

        ViewStyles.applyClockFont(context, containerWidth / 20, lblPremium, true);

        lblPremium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Only ActivityNotFoundException is caught here; when no app can open the
                    // link, the stack trace is printed and nothing is shown to the user.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=com.alvaria.vintagelauncher.pro"));
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Fourth row; it ends at 463 + 99 = 562 in the worked example.
        objY = (width + width / 4) / 6 + 3* (objHeight/2 + objHeight);
        layoutMoreApps = new ShapedFrameLayout(context);
        layoutMoreApps.setLayoutParams(itemParams);
        layoutMoreApps.setBackgroundColor(Color.TRANSPARENT);
        settingsDialogView.addView(layoutMoreApps);
        layoutMoreApps.setX(containerWidth / 2 - objWidth / 2);
        layoutMoreApps.setY(objY);

        lblMoreApps = new TextView(context);
        lblMoreApps.setLayoutParams(itemParams);
        lblMoreApps.setText(context.getResources().getString(R.string.moreApps));
        lblMoreApps.setTextColor(Color.WHITE);
        lblMoreApps.setGravity(Gravity.CENTER);
        layoutMoreApps.addView(lblMoreApps);

        ViewStyles.applyClockFont(context, containerWidth / 20, lblMoreApps, true);

        lblMoreApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The target link is read from AppConstants at tap time, so it can change
                    // after the panel is built.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppConstants.storeUrl));
                    context.startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Fifth row, four row heights below the first.
        objY = (width + width / 4) / 6 + 4* (objHeight/2 + objHeight);
        layoutRate = new ShapedFrameLayout(context);
        layoutRate.setLayoutParams(itemParams);
        layoutRate.setBackgroundColor(Color.TRANSPARENT);
        settingsDialogView.addView(layoutRate);
        layoutRate.setX(containerWidth / 2 - objWidth / 2);
        layoutRate.setY(objY);

        lblRate = new TextView(context);
        lblRate.setLayoutParams(itemParams);
        lblRate.setText(context.getResources().getString(R.string.rateUs));
        lblRate.setTextColor(Color.WHITE);
        lblRate.setGravity(Gravity.CENTER);
        layoutRate.addView(lblRate);

        ViewStyles.applyClockFont(context, containerWidth / 20, lblRate, true);

        lblRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=com.alvaria.vintagelauncher"));
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Sixth and last row; it ends at 661 + 99 = 760, inside the 933 dialog height from the
        // example.
        objY = (width + width / 4) / 6 + 5* (objHeight/2 + objHeight);
        layoutFeedback = new ShapedFrameLayout(context);
        layoutFeedback.setLayoutParams(itemParams);
        layoutFeedback.setBackgroundColor(Color.TRANSPARENT);
        settingsDialogView.addView(layoutFeedback);
        layoutFeedback.setX(containerWidth / 2 - objWidth / 2);
        layoutFeedback.setY(objY);

        lblFeedback = new TextView(context);
        lblFeedback.setLayoutParams(itemParams);
        lblFeedback.setText(context.getResources().getString(R.string.feedback));
        lblFeedback.setTextColor(Color.WHITE);
        lblFeedback.setGravity(Gravity.CENTER);
        layoutFeedback.addView(lblFeedback);

        ViewStyles.applyClockFont(context, containerWidth / 20, lblFeedback, true);

        lblFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. Subject is
                    // the localised feedback word plus the app name, and the body is the writing
                    // prompt followed by a newline.
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback) + ": Vintage Launcher");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.writeYourFeedbackHere) + "\n");
                    emailIntent.setData(Uri.parse("mailto: feedback@mail.example"));
                    // Wrapping in a chooser lets the user pick a mail app each time.
                    context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.feedback)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the store rows, a failure here tells the user with a short toast, in
                    // a fixed English message instead of a string resource.
                    Toast.makeText(context, "No default mail app found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The caller gets the outer layout. The rows are nested two levels down inside
        // settingsDialogView.
        return mainLayout;
    }
}
