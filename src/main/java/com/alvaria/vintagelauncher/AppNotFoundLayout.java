/*
 * Builds the popup content shown when a linked app's package can't be launched: a title and an
 * explanation over a BindAppDialogView, with two buttons side by side below them. One button opens
 * BindAppActivity to link a different app, and the other opens the store page for packageName and
 * hides the shared AppConstants.popupLayout. Every size and offset comes from the width argument,
 * and the outer LinearLayout is returned for the caller to place.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppNotFoundLayout
{
    public static LinearLayout buildNotFoundLayout(final Context context, int width, int height, final String packageName, String themeColor)
    {
        // The content is width minus a 1/40 margin on each side, so width 1080 gives a margin of
        // 27 and an inner width of 1026.
        int margin = width / 40;
        LinearLayout l = new LinearLayout(context);
        l.setLayoutParams(new LinearLayout.LayoutParams(width-margin*2, ViewGroup.LayoutParams.WRAP_CONTENT));
        l.setOrientation(LinearLayout.VERTICAL);
        // Dialog height is half the inner width plus a third of it, 855 for an inner width of
        // 1026.
        int dialogHeight = (width-margin*2)/2+(width-margin*2)/3;
        BindAppDialogView dialogView = new BindAppDialogView(context, Launcher.primaryTheme, "");
        dialogView.setLayoutParams(new RelativeLayout.LayoutParams(width-margin*2, dialogHeight));
        dialogView.setBackgroundColor(Color.TRANSPARENT);
        l.addView(dialogView);

        // Uses the same size derivation as the options popup. For example, width 1080 gives
        // dialogHeight 855, buttonWidth 641 and itemHeight 91.
        int buttonWidth = (width-margin*2)/2+(width-margin*2)/8;
        int itemHeight = buttonWidth/7;

        TextView messageTV = new TextView(context);
        messageTV.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ));
        messageTV.setText(context.getResources().getString(R.string.application_not_found));
        // Children of dialogView are placed with absolute setX and setY offsets. The title starts
        // a seventh of the inner width from the left (146 at width 1080) and Launcher.margin*3
        // from the top.
        messageTV.setX((width-margin*2)/7);
        messageTV.setY(Launcher.margin*3);
        messageTV.setTextColor(Color.BLACK);
        messageTV.setBackgroundColor(Color.TRANSPARENT);
        messageTV.setEllipsize(TextUtils.TruncateAt.END);
        messageTV.setMaxLines(1);
        messageTV.setGravity(Gravity.CENTER);
        dialogView.addView(messageTV);

        // The title font is a fifteenth of the inner width (68 at width 1080), and the body and
        // button text use a twentieth (51).
        ViewStyles.applyClockFont(Launcher.appContext,(width-margin*2)/15,messageTV,false);


        TextView messageappVW = new TextView(context);
        messageappVW.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageappVW.setText(context.getResources().getString(R.string.messageappnotfnd));
        messageappVW.setTextColor(Color.BLACK);
        // The explanation sits a quarter of the dialog height down, 213 at width 1080.
        messageappVW.setY(dialogHeight/4);
        messageappVW.setX(margin*2);
        messageappVW.setGravity(Gravity.LEFT);
        ViewStyles.applyClockFont(Launcher.appContext,(width-margin*2)/20,messageappVW,false);
        dialogView.addView(messageappVW);

        ShapedFrameLayout changeButton = new ShapedFrameLayout(context);
        // Each button is half of buttonWidth wide (641 - 320 = 321 at width 1080), so two fit
        // side by side.
        changeButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth-buttonWidth/2, itemHeight+itemHeight/3));
        changeButton.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(changeButton);
        // At width 1080 this left button spans x 166 to 487 and the install button starts at 540,
        // which leaves about one margin on either side of the centre at 513.
        changeButton.setX((width-margin*2)/2-buttonWidth/2-margin);
        // Both buttons share this row: half the dialog height plus Launcher.margin plus one and a
        // half item heights, which is 563 plus Launcher.margin at width 1080.
        changeButton.setY(dialogHeight/2+Launcher.margin+(itemHeight+itemHeight/2));

        TextView changeAppVW = new TextView(context);
        RelativeLayout.LayoutParams changeAppTVLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        changeAppTVLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeAppVW.setLayoutParams(changeAppTVLP);
        changeAppVW.setText(context.getResources().getString(R.string.changeApp));
        changeAppVW.setTextColor(Color.WHITE);
        changeAppVW.setGravity(Gravity.CENTER);
        changeButton.addView(changeAppVW);

        ViewStyles.applyClockFont(Launcher.appContext,(width-margin*2)/20,changeAppVW,false);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the install button, this one starts the activity without hiding
                // popupLayout.
                context.startActivity(new Intent(context, BindAppActivity.class));
            }
        });

        ShapedFrameLayout installButton = new ShapedFrameLayout(context);
        installButton.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth-buttonWidth/2, itemHeight+itemHeight/3));
        installButton.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(installButton);
        installButton.setX(margin+(width-margin*2)/2);
        installButton.setY(dialogHeight/2+Launcher.margin+(itemHeight+itemHeight/2));

        TextView installAppVW = new TextView(context);
        RelativeLayout.LayoutParams installAppTVLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        installAppTVLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        installAppVW.setLayoutParams(installAppTVLP);
        installAppVW.setText(context.getResources().getString(R.string.installApp));
        installAppVW.setTextColor(Color.WHITE);
        installAppVW.setGravity(Gravity.CENTER);
        installButton.addView(installAppVW);

        ViewStyles.applyClockFont(context,(width-margin*2)/20,installAppVW,false);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception from starting the store intent, such as no app handling market
                // URIs, is swallowed so that the popup is still hidden below.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="+packageName)));
                } catch (Exception anfe) {
                }
                if(AppConstants.popupLayout!=null) {
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        return l;
    }

}
