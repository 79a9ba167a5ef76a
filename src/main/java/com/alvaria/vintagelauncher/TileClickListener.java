/*
 * Handles taps and long presses on tiles that carry the app name, the package and the tile number
 * as view tags keyed by string resource ids. Both handlers record the view in
 * AppConstants.currentView. A long press fills the shared popup with an action dialog for the app
 * and shows it, and a tap launches the app.
 */
package com.alvaria.vintagelauncher;

import android.view.View;
import android.widget.RelativeLayout;

public class TileClickListener implements View.OnClickListener, View.OnLongClickListener{


    @Override
    public boolean onLongClick(View v) {
        // Without all three tags the press does nothing, but true is still returned, so the long
        // press is consumed either way.
        if(null != v.getTag(R.string.APP_NAME) && null != v.getTag(R.string.APP_PACKAGE_NAME) && null != v.getTag(R.string.TILE_NUM)) {
            AppConstants.currentView = v;
            String appName = String.valueOf(v.getTag(R.string.APP_NAME));
            String appPackage = String.valueOf(v.getTag(R.string.APP_PACKAGE_NAME));

            // Get a layout to be used for creating a options dialog box for App.
            RelativeLayout optionsLayout = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
            // The popup's first child is emptied so that only this app's dialog is shown.
            optionsLayout.removeAllViews();
            optionsLayout.addView(AppActionDialog.createAppDialog(Launcher.appContext,Launcher.screenWidth, appName, appPackage));

            // Show the Options popup window for the App.
            AppConstants.popupLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // A tap needs only the package and tile number tags; the app name is not used here.
        if(null != view.getTag(R.string.APP_PACKAGE_NAME) && null != view.getTag(R.string.TILE_NUM)) {
            AppConstants.currentView = view;
            String appPackage = String.valueOf(view.getTag(R.string.APP_PACKAGE_NAME));

            ViewStyles.launchApp(Launcher.appContext, appPackage);
        }
    }
}
