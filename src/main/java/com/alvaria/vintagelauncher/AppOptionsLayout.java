/*
 * Builds the options popup for one app: the app name as a title on a BindAppDialogView, with two
 * buttons stacked beneath it. The uninstall button starts the system uninstall request and raises
 * AppConstants.appUninstalled, and the app info button opens the app's settings page through
 * ViewStyles.openAppSettings. Both buttons then hide the shared AppConstants.popupLayout, and the
 * outer LinearLayout is returned for the caller to attach.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppOptionsLayout
{
    public static LinearLayout buildOptionsLayout(final Context context, int width, String appname, final String packageInfo)
    {
        int margin = width / 40;
        LinearLayout l = new LinearLayout(context);
        l.setLayoutParams(new LinearLayout.LayoutParams(width-margin*2, ViewGroup.LayoutParams.WRAP_CONTENT));
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackgroundColor(Color.TRANSPARENT);
        // Sizes derive from the popup width less two margins. For example, width 1080 gives margin
        // 27, inner 1026, dialogHeight 855, buttonWidth 641 and itemHeight 91.
        int dialogHeight = (width-margin*2)/2+(width-margin*2)/3;
        BindAppDialogView dialogView = new BindAppDialogView(context, Launcher.primaryTheme, appname);
        dialogView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight));
        dialogView.setBackgroundColor(Color.TRANSPARENT);
        l.addView(dialogView);
        // packageInfo must contain ## with the package name as its second field, because both
        // click handlers read parts[1] and throw when tapped if that field is missing.
        final String[] parts = packageInfo.split("##");
        int buttonWidth = (width-margin*2)/2+(width-margin*2)/8;
        int itemHeight = buttonWidth/7;

        TextView appNameTV = new TextView(context);
        appNameTV.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
        appNameTV.setText(appname);
        appNameTV.setX(Launcher.margin*2);
        appNameTV.setY(Launcher.margin*3);
        appNameTV.setTextColor(Color.BLACK);
        appNameTV.setEllipsize(TextUtils.TruncateAt.END);
        appNameTV.setMaxLines(1);
        appNameTV.setGravity(Gravity.CENTER);
        dialogView.addView(appNameTV);
        // The title font is a fifteenth of the inner width (68 at width 1080), and the button text
        // uses a twentieth (51).
        ViewStyles.applyClockFont(context,(width-margin*2)/15,appNameTV,true);

        ShapedFrameLayout uninstallButton = new ShapedFrameLayout(context);
        // Both buttons are the full buttonWidth wide and one and a half item heights tall, 641 by
        // 136 at width 1080.
        uninstallButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, itemHeight+itemHeight/2));
        uninstallButton.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(uninstallButton);
        // This centres the button horizontally: 513 - 320 = 193 at width 1080, and the app info
        // button uses the same x.
        uninstallButton.setX((width-margin*2)/2-buttonWidth/2);
        // The uninstall button sits three eighths of the dialog height down, 427 - 106 = 321 at
        // width 1080.
        uninstallButton.setY( dialogHeight/2 -dialogHeight/8);

        TextView uninstallVW = new TextView(context);
        RelativeLayout.LayoutParams paramsUninstall = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsUninstall.addRule(RelativeLayout.CENTER_IN_PARENT);
        uninstallVW.setLayoutParams(paramsUninstall);
        uninstallVW.setText(context.getResources().getString(R.string.uninstallApp));
        uninstallVW.setTextColor(Color.WHITE);
        uninstallVW.setGravity(Gravity.CENTER);
        uninstallButton.addView(uninstallVW);

        ViewStyles.applyClockFont(context,(width-margin*2)/20,uninstallVW,true);


        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The package: URI built from parts[1] tells the system uninstall screen which
                // package to remove.
                Uri packageURI = Uri.parse("package:"+parts[1]);
                Intent uninstallIntent;
                // ACTION_UNINSTALL_PACKAGE exists only from API 14, so the intent is built only on
                // those versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    uninstallIntent = null;
                } else {
                    uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI);
                }
                context.startActivity(uninstallIntent);
                // The flag is raised as soon as the request starts, before the user confirms or
                // cancels it.
                AppConstants.appUninstalled = true;
                if(AppConstants.popupLayout!=null) {
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        ShapedFrameLayout appInfoButton = new ShapedFrameLayout(context);
        appInfoButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, itemHeight+itemHeight/2));
        appInfoButton.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(appInfoButton);
        appInfoButton.setX((width-margin*2)/2-buttonWidth/2);
        // The app info button sits a third of the dialog height plus Launcher.margin plus 136
        // down, which is 421 plus Launcher.margin at width 1080.
        appInfoButton.setY(dialogHeight/3+Launcher.margin+(itemHeight+itemHeight/2));




        TextView settingsVW = new TextView(context);
        RelativeLayout.LayoutParams paramsSetting = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsSetting.addRule(RelativeLayout.CENTER_IN_PARENT);
        settingsVW.setLayoutParams(paramsSetting);
        settingsVW.setText(context.getResources().getString(R.string.appInfo));
        settingsVW.setTextColor(Color.WHITE);
        settingsVW.setGravity(Gravity.CENTER);
        appInfoButton.addView(settingsVW);

        ViewStyles.applyClockFont(context,(width-margin*2)/20,settingsVW,false);


        appInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // openAppSettings receives the same parts[1] package name that the uninstall
                // request uses.
                ViewStyles.openAppSettings(context,parts[1]);

                if(AppConstants.popupLayout!=null) {
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });


        return l;
    }

}
