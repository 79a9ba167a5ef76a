/*
 * Builds the rate-this-app popup: a themed panel with a title, a description, a button that opens
 * the app's store page and a button that puts the prompt off. Sizes come from Launcher.screenWidth
 * and follow the same proportions as the tile action dialog, but the panel is a tenth taller to
 * fit the description. Each button updates the stored rater state through ViewStyles and hides the
 * shared popup. The rate-now path records its state only after the store activity has started.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RateDialog {

    public static LinearLayout createRateDialog(final Context context, SharedPreferences prefs,String themeColor) {
        LinearLayout mainLayout;
        LinearLayout.LayoutParams mainLayoutParams;
        final BindAppDialogView mainParentView;
        RelativeLayout.LayoutParams mainParentParams;
        TextView tvTitle;
        TextView tvDescription;
        ShapedFrameLayout btnCardYes;
        TextView tvBtnCardYes;
        ShapedFrameLayout btnCardNo;
        TextView tvBtnCardNo;

        // For a 1080 screen, gap is 27, the panel width is 1026 and the base height is 855; the
        // panel is then laid out 855 + 85 = 940 tall.
        int gap = Launcher.screenWidth / 40;

        //create main layout
        mainLayout = new LinearLayout(context);
        mainLayoutParams = new LinearLayout.LayoutParams(Launcher.screenWidth-(gap*2),ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        //dialog parent layout
        mainParentView = new BindAppDialogView(context,Launcher.primaryTheme,"");
        int parentWidth = Launcher.screenWidth-(gap*2);
        int parentHeight = parentWidth/3+parentWidth/2;
        mainParentParams = new RelativeLayout.LayoutParams(parentWidth, parentHeight+(parentHeight/10));
        mainParentView.setLayoutParams(mainParentParams);
        mainParentView.setBackgroundColor(Color.TRANSPARENT);
        mainLayout.addView(mainParentView);

        // Buttons are five eighths of the panel width, with a seventh of that as base height: 641
        // by 91, laid out 136 tall, for a 1026 panel.
        int btnWidth = (parentWidth/2+parentWidth/8);
        int btnHeight = btnWidth/7;

        //Title Text
        tvTitle = new TextView(context);
        // The title spans the full panel width, so centred gravity centres it without needing an X
        // offset.
        RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(tvTitleParams);
        tvTitle.setText(context.getResources().getString(R.string.rateUs));
        tvTitle.setY(Launcher.margin*3);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvTitle.setMaxLines(1);
        tvTitle.setGravity(Gravity.CENTER);
        mainParentView.addView(tvTitle);

        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/15, tvTitle, false);

        //Details Text
        tvDescription = new TextView(context);
        LinearLayout.LayoutParams tvDescParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tvDescription.setLayoutParams(tvDescParams);
        tvDescription.setText(context.getResources().getString(R.string.rateOurApp));
        // The description starts a quarter of the base height down, at 213 for a 1026 panel, below
        // the title.
        tvDescription.setY((parentHeight)/4);
        tvDescription.setTextColor(Color.BLACK);
        tvDescription.setGravity(Gravity.CENTER_HORIZONTAL);
        tvDescription.setPadding(gap,gap,gap,gap);
        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/20, tvDescription, false);
        mainParentView.addView(tvDescription);


        btnCardYes = new ShapedFrameLayout(context);
        RelativeLayout.LayoutParams btnCardYesParams = new RelativeLayout.LayoutParams(btnWidth,btnHeight+btnHeight/2);
        btnCardYes.setLayoutParams(btnCardYesParams);
        btnCardYes.setBackgroundColor(Color.TRANSPARENT);
        mainParentView.addView(btnCardYes);

        // The rate-now button is centred horizontally, at 193 for a 1026 panel, with its top at
        // half the base height, 427.
        btnCardYes.setX((parentWidth/2)-(btnWidth/2));
        btnCardYes.setY((parentHeight/2));

        tvBtnCardYes = new TextView(context);
        RelativeLayout.LayoutParams tvBtnCardYesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        tvBtnCardYesParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvBtnCardYes.setLayoutParams(tvBtnCardYesParams);
        tvBtnCardYes.setText(context.getResources().getString(R.string.rateNow));
        tvBtnCardYes.setTextColor(Color.WHITE);
        tvBtnCardYes.setGravity(Gravity.CENTER);
        btnCardYes.addView(tvBtnCardYes);

        ViewStyles.applyClockFont(Launcher.appContext, parentWidth/20, tvBtnCardYes, false);

        btnCardYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(context);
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
        // The remind-later button sits a third of the way down plus six margins plus one button
        // height, which for a 1026 panel is 285 + 6 × margin + 136.
        btnCardNo.setY((parentHeight/3)+(Launcher.margin*6)+(btnHeight+btnHeight/2));

        tvBtnCardNo = new TextView(context);
        RelativeLayout.LayoutParams tvBtnCardNoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        tvBtnCardNoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvBtnCardNo.setLayoutParams(tvBtnCardNoParams);
        tvBtnCardNo.setText(context.getResources().getString(R.string.remindLater));
        tvBtnCardNo.setTextColor(Color.WHITE);
        tvBtnCardNo.setGravity(Gravity.CENTER);
        btnCardNo.addView(tvBtnCardNo);

        ViewStyles.applyClockFont(context, parentWidth/20, tvBtnCardNo, false);

        btnCardNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing remind-later sets the rater state with the arguments 0 and 1, which
                // differ from the 0 and 3 set after a successful store launch.
                ViewStyles.updateRaterState(0,1, Launcher.prefs);
                if(AppConstants.popupLayout!=null){
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        return mainLayout;
    }

    /**
     * Opens this app's store listing through a market-scheme view intent. If startActivity throws,
     * for example when no installed app handles that scheme, the exception is swallowed and the
     * rater state is left unchanged. As a result, the state changes only for launches that
     * actually started.
     */
    public static void openMarket(Context context){
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvaria.vintagelauncher"));
            context.startActivity(browse);
            ViewStyles.updateRaterState(0,3, Launcher.prefs);
        }catch (Exception e){

        }
    }
}
