/*
 * Builds a themed popup with two weather actions: refreshing weather data and opening the city
 * settings screen. createWeatherTile sizes a vertical LinearLayout to the given width minus side
 * margins and puts a BindAppDialogView inside it. It then places a title and two ShapedFrameLayout
 * buttons in that view at absolute X/Y offsets, all derived from the width. Both click handlers
 * hide whatever view is held in the static AppConstants.popupLayout when it is non-null. The
 * refresh handler sets AppConstants.isWeatherSet only on the branch where a network is available.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class WeatherTileLayouts 
{
    public static LinearLayout createWeatherTile(final Context context, int iWidth)
    {
        // Every size below comes from iWidth through integer division, so remainders are dropped;
        // with iWidth 800 the margin is 20 and s_width is 760, and any width under 40 gives a
        // margin of 0.
        int margin = iWidth / 40;
        
        LinearLayout popupLayout = new LinearLayout(context);
        LinearLayout.LayoutParams popuplp = new LinearLayout.LayoutParams(iWidth - (margin * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupLayout.setLayoutParams(popuplp);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setBackgroundColor(Color.TRANSPARENT);

        int s_width = iWidth - (margin * 2);
        // s_height is about five sixths of s_width: 760 gives 380 + 253 = 633.
        int s_height = s_width / 2 + s_width /3;

        BindAppDialogView dialogView = new BindAppDialogView(context, Launcher.primaryTheme, "");
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, s_height);

        dialogView.setLayoutParams(slp);
        dialogView.setBackgroundColor(Color.TRANSPARENT);

        popupLayout.addView(dialogView);

        // Buttons span about five eighths of the tile: 760 gives button_width 380 + 95 = 475 and
        // button_height 67, and the frames below are one and a half button_height tall, 67 + 33 =
        // 100.
        int button_width = s_width / 2 + s_width / 8;
        int button_height = button_width / 7;

        TextView weatherTitle = new TextView(context);
        weatherTitle.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        weatherTitle.setText(context.getResources().getString(R.string.weatherSetting));
        // setX and setY place the title at coordinates inside dialogView, two margins in and three
        // down: 40 and 60 when the margin is 20.
        weatherTitle.setX(margin * 2);
        weatherTitle.setY(margin * 3);

        weatherTitle.setTextColor(Color.BLACK);
        weatherTitle.setBackgroundColor(Color.TRANSPARENT);
        weatherTitle.setEllipsize(TextUtils.TruncateAt.END);
        weatherTitle.setMaxLines(1);
        weatherTitle.setGravity(Gravity.LEFT);

        dialogView.addView(weatherTitle);

        // The title font is s_width / 15 while both button labels use s_width / 20, so the title
        // renders larger: 50 against 38 for s_width 760.
        ViewStyles.applyClockFont(context, s_width / 15, weatherTitle, true);

        ShapedFrameLayout refreshWeatherButton = new ShapedFrameLayout(context);
        refreshWeatherButton.setLayoutParams(new RelativeLayout.LayoutParams(button_width, button_height + button_height / 2));
        refreshWeatherButton.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(refreshWeatherButton);
        // Centres the button horizontally and puts its top at three eighths of s_height: for the
        // 800 example x is 380 - 237 = 143 and y is 316 - 79 = 237.
        refreshWeatherButton.setX(s_width / 2 - button_width / 2);
        refreshWeatherButton.setY(s_height / 2 - s_height / 8);

        TextView refreshWeatherLabel = new TextView(context);
        RelativeLayout.LayoutParams refreshWeatherLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        refreshWeatherLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        refreshWeatherLabel.setLayoutParams(refreshWeatherLabelParams);
        refreshWeatherLabel.setText(context.getResources().getString(R.string.refreshWeather));
        refreshWeatherLabel.setTextColor(Color.WHITE);
        refreshWeatherLabel.setGravity(Gravity.CENTER);
        refreshWeatherButton.addView(refreshWeatherLabel);

        ViewStyles.applyClockFont(context, s_width / 20, refreshWeatherLabel, true);

        refreshWeatherButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The success toast is raised before loadWeather is called, so it follows from the
                // network check alone and not from the outcome of the load.
                if(ViewStyles.isNetworkAvailable(context)) {
                    Toast.makeText(context, context.getResources().getString(R.string.weatherRefeshSuccess), Toast.LENGTH_SHORT).show();

                    WeatherData.loadWeather(context);
                    
                    // When offline this flag is left as it was.
                    AppConstants.isWeatherSet = true;
                }
                else {
                    Toast.makeText(context, context.getResources().getString(R.string.connectToInternet), Toast.LENGTH_SHORT).show();
                }

                // The popup is dismissed on both branches; the null check covers the case where
                // nothing has been stored in the static field.
                if(AppConstants.popupLayout != null) {
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        ShapedFrameLayout changeCityButton = new ShapedFrameLayout(context);
        changeCityButton.setLayoutParams(new RelativeLayout.LayoutParams(button_width, button_height + button_height / 2));
        changeCityButton.setBackgroundColor(Color.TRANSPARENT);
        dialogView.addView(changeCityButton);
        changeCityButton.setX(s_width / 2 - button_width / 2);
        // The top is one margin plus a third of s_height plus one button frame height: 20 + 211 +
        // 100 = 331 for the 800 example.
        changeCityButton.setY(margin + s_height / 3 + (button_height + button_height / 2));

        TextView changeCityLabel = new TextView(context);
        RelativeLayout.LayoutParams changeCityLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        changeCityLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        changeCityLabel.setLayoutParams(changeCityLabelParams);
        changeCityLabel.setText(context.getResources().getString(R.string.changeCity));
        changeCityLabel.setTextColor(Color.WHITE);
        changeCityLabel.setGravity(Gravity.CENTER);
        changeCityButton.addView(changeCityLabel);

        ViewStyles.applyClockFont(context, s_width / 20, changeCityLabel, true);

        changeCityButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The settings screen is started first, and the popup is hidden afterwards in the
                // same click.
                context.startActivity(new Intent(context, WeatherTileSettings.class));

                if(AppConstants.popupLayout != null) {
                    AppConstants.popupLayout.setVisibility(View.GONE);
                }
            }
        });

        return popupLayout;
    }

}
