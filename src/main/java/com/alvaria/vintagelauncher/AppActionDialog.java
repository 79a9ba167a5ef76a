/*
 * Builds the popup shown for a tile: a themed panel holding the tile title and two notched
 * buttons. One button opens the app-picker activity to rebind the tile, and the other opens the
 * settings page for the app. Every size comes from the width argument, so the same layout scales
 * across screens. Each button's click handler acts and then hides the shared
 * AppConstants.popupLayout, so the returned layout is meant to be shown inside that popup.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppActionDialog {

    /**
     * width is the available width in pixels. title is shown on one line and ellipsized at the
     * end. packageName is resolved once into the package whose settings page the info button
     * opens.
     */
    public static LinearLayout createAppDialog(Context context,int width,String title,String packageName) {
        LinearLayout mainLayout;
        LinearLayout.LayoutParams mainLayoutParams;
        final BindAppDialogView mainParentView;
        RelativeLayout.LayoutParams mainParentParams;
        TextView tvTitle;
        ShapedFrameLayout changeAppButton;
        TextView changeAppLabel;
        ShapedFrameLayout appInfoButton;
        TextView appInfoLabel;

        // A fortieth of the width is kept as a margin on each side; for width 1080, gap is 27 and
        // the panel is 1026 wide.
        int gap = width/40;
        //create main layout
        mainLayout = new LinearLayout(context);
        mainLayoutParams = new LinearLayout.LayoutParams(width-(gap*2),ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //dialog parent layout
        mainParentView = new BindAppDialogView(context,Launcher.primaryTheme,"");
        int parentWidth = width-(gap*2);
        // The panel height is a third plus a half of its width, using integer division: 1026 gives
        // 342 + 513 = 855.
        int parentHeight = parentWidth/3+parentWidth/2;
        mainParentParams = new RelativeLayout.LayoutParams(parentWidth, parentHeight);
        mainParentView.setLayoutParams(mainParentParams);
        mainParentView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(mainParentView);

        // Buttons are five eighths of the panel width, with a seventh of that as base height; 1026
        // gives 641 by 91, and each button is then laid out 91 + 45 = 136 tall.
        int btnWidth = (parentWidth/2+parentWidth/8);
        int btnHeight = btnWidth/7;

        // This is resolved when the dialog is built, so the info button's listener captures a
        // fixed final value instead of looking it up on click.
        final String settingsPackage = ViewStyles.resolveSettingsPackage(context, packageName);
        //Title Text
        tvTitle = new TextView(context);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(tvTitleParams);
        tvTitle.setText(title);
        tvTitle.setX(Launcher.margin*2);
        tvTitle.setY(Launcher.margin*3);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvTitle.setMaxLines(1);
        tvTitle.setGravity(Gravity.CENTER);
        mainParentView.addView(tvTitle);

        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/15, tvTitle, false);

        changeAppButton = new ShapedFrameLayout(context);
        RelativeLayout.LayoutParams changeAppButtonParams = new RelativeLayout.LayoutParams(btnWidth,btnHeight+btnHeight/2);
        changeAppButton.setLayoutParams(changeAppButtonParams);
        // Setting any background, even a transparent one, gives the layout a background drawable,
        // which lets the framework call its onDraw to paint the notched shape.
        changeAppButton.setBackgroundColor(Color.TRANSPARENT);
        mainParentView.addView(changeAppButton);

        // This centres the button horizontally, at 513 - 320 = 193 for a 1026 panel; vertically it
        // sits at 427 - 106 = 321, a little above the panel's middle.
        changeAppButton.setX((parentWidth/2)-(btnWidth/2));
        changeAppButton.setY((parentHeight/2)-(parentHeight/8));

        changeAppLabel = new TextView(context);
        RelativeLayout.LayoutParams changeAppLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        changeAppLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeAppLabel.setLayoutParams(changeAppLabelParams);
        changeAppLabel.setText(context.getResources().getString(R.string.changeApp));
        changeAppLabel.setTextColor(Color.WHITE);
        changeAppLabel.setGravity(Gravity.CENTER);
        changeAppButton.addView(changeAppLabel);

        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/20, changeAppLabel, false);

        changeAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.appContext.startActivity(new Intent(Launcher.appContext, BindAppActivity.class));
                // popupLayout may be unset, so hiding it is guarded; the picker activity is
                // started first either way.
                if(AppConstants.popupLayout!=null){
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        appInfoButton = new ShapedFrameLayout(context);
        RelativeLayout.LayoutParams appInfoButtonParams = new RelativeLayout.LayoutParams(btnWidth,btnHeight+btnHeight/2);
        appInfoButton.setLayoutParams(appInfoButtonParams);
        appInfoButton.setBackgroundColor(Color.TRANSPARENT);
        mainParentView.addView(appInfoButton);

        appInfoButton.setX((parentWidth/2)-(btnWidth/2));
        // The info button sits a third of the way down plus one margin plus one full button
        // height, which for an 855 panel is 285 + margin + 136.
        appInfoButton.setY((parentHeight/3)+(Launcher.margin)+(btnHeight+btnHeight/2));

        appInfoLabel = new TextView(context);
        RelativeLayout.LayoutParams appInfoLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        appInfoLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        appInfoLabel.setLayoutParams(appInfoLabelParams);
        appInfoLabel.setText(context.getResources().getString(R.string.appInfo));
        appInfoLabel.setTextColor(Color.WHITE);
        appInfoLabel.setGravity(Gravity.CENTER);
        appInfoButton.addView(appInfoLabel);

        ViewStyles.applyClockFont(context, parentWidth/20, appInfoLabel, false);

        appInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the package resolved when the dialog was built, not one looked up at
                // click time.
                ViewStyles.openAppSettings(context,settingsPackage);
                if(AppConstants.popupLayout!=null){
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        return mainLayout;
    }
}
