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

/**
 * Builds the popup for one app: its name as the title, a button to pick a different app, and a
 * button to open the app's system settings.
 */
public class AppActionDialog {

    public static LinearLayout createAppDialog(Context context,int width,String title,String packageName) {
        LinearLayout mainLayout;
        LinearLayout.LayoutParams mainLayoutParams;
        final BindAppDialogView mainParentView;
        RelativeLayout.LayoutParams mainParentParams;
        TextView tvTitle;
        ShapedFrameLayout btnCardYes;
        TextView tvBtnCardYes;
        ShapedFrameLayout btnCardNo;
        TextView tvBtnCardNo;

        // Uses the same proportions as RateDialog, but based on the passed width rather than the
        // screen width. A width of 1080 gives a gap of 27 and a 1026 px dialog.
        int gap = width/40;
        //create main layout
        mainLayout = new LinearLayout(context);
        mainLayoutParams = new LinearLayout.LayoutParams(width-(gap*2),ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //dialog parent layout
        mainParentView = new BindAppDialogView(context,Launcher.primaryTheme,"");
        int parentWidth = width-(gap*2);
        int parentHeight = parentWidth/3+parentWidth/2;
        // Unlike RateDialog, no extra tenth is added here. Both buttons sit within parentHeight,
        // which is 855 for a 1026 px dialog.
        mainParentParams = new RelativeLayout.LayoutParams(parentWidth, parentHeight);
        mainParentView.setLayoutParams(mainParentParams);
        mainParentView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(mainParentView);

        int btnWidth = (parentWidth/2+parentWidth/8);
        int btnHeight = btnWidth/7;

        // Resolved once while the dialog is built. The settings listener captures this value, so
        // it must stay final.
        final String settingsPackage = ViewStyles.resolveSettingsPackage(context, packageName);
        //Title Text
        tvTitle = new TextView(context);
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(tvTitleParams);
        tvTitle.setText(title);
        // The title wraps its text and is inset two margins from the left, unlike RateDialog's
        // full-width centred title.
        tvTitle.setX(Launcher.margin*2);
        tvTitle.setY(Launcher.margin*3);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvTitle.setMaxLines(1);
        tvTitle.setGravity(Gravity.CENTER);
        mainParentView.addView(tvTitle);

        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/15, tvTitle, false);

        btnCardYes = new ShapedFrameLayout(context);
        RelativeLayout.LayoutParams btnCardYesParams = new RelativeLayout.LayoutParams(btnWidth,btnHeight+btnHeight/2);
        btnCardYes.setLayoutParams(btnCardYesParams);
        btnCardYes.setBackgroundColor(Color.TRANSPARENT);
        mainParentView.addView(btnCardYes);

        btnCardYes.setX((parentWidth/2)-(btnWidth/2));
        // The first button sits an eighth of the height above the centre: 855/2 - 855/8 = 427 -
        // 106 = 321 px.
        btnCardYes.setY((parentHeight/2)-(parentHeight/8));

        tvBtnCardYes = new TextView(context);
        RelativeLayout.LayoutParams tvBtnCardYesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        tvBtnCardYesParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvBtnCardYes.setLayoutParams(tvBtnCardYesParams);
        tvBtnCardYes.setText(context.getResources().getString(R.string.changeApp));
        tvBtnCardYes.setTextColor(Color.WHITE);
        tvBtnCardYes.setGravity(Gravity.CENTER);
        btnCardYes.addView(tvBtnCardYes);

        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/20, tvBtnCardYes, false);

        btnCardYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app picker, then hides the popup right after the start request.
                Launcher.appContext.startActivity(new Intent(Launcher.appContext, BindAppActivity.class));
                if(AppConstants.popupLayout!=null){
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        btnCardNo = new ShapedFrameLayout(context);
        RelativeLayout.LayoutParams btnCardNoParams = new RelativeLayout.LayoutParams(btnWidth,btnHeight+btnHeight/2);
        btnCardNo.setLayoutParams(btnCardNoParams);
        btnCardNo.setBackgroundColor(Color.TRANSPARENT);
        mainParentView.addView(btnCardNo);

        btnCardNo.setX((parentWidth/2)-(btnWidth/2));
        btnCardNo.setY((parentHeight/3)+(Launcher.margin)+(btnHeight+btnHeight/2));

        tvBtnCardNo = new TextView(context);
        RelativeLayout.LayoutParams tvBtnCardNoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        tvBtnCardNoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvBtnCardNo.setLayoutParams(tvBtnCardNoParams);
        tvBtnCardNo.setText(context.getResources().getString(R.string.appInfo));
        tvBtnCardNo.setTextColor(Color.WHITE);
        tvBtnCardNo.setGravity(Gravity.CENTER);
        btnCardNo.addView(tvBtnCardNo);

        ViewStyles.applyClockFont(context, parentWidth/20, tvBtnCardNo, false);

        btnCardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the package resolved at build time, not the raw packageName argument.
                ViewStyles.openAppSettings(context,settingsPackage);
                if(AppConstants.popupLayout!=null){
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        return mainLayout;
    }
}
