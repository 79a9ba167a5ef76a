/*
 * Shows a full-screen, searchable list of launchable apps. onCreate sizes the header text and the
 * search field from the screen width, then starts LoadAppsTask. The task shows a progress dialog,
 * gathers the apps off the main thread into the apps field and, back on the main thread, wraps
 * them in an AppListAdapter bound to the list view. From then on the search field's watcher
 * filters that adapter and shows or hides the clear icon, which empties the field. The activity
 * and the task share the apps, adapter and progressDialog fields, and the public static activity
 * and screenWidth are reset on each onCreate.
 */
package com.alvaria.vintagelauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BindAppActivity extends Activity {
    /**
     * Refers to the most recently created instance; it is overwritten in each onCreate and is not
     * cleared in onDestroy.
     */
    public static Activity activity;
    Context context;
    public static int screenWidth;
    ArrayList<AppEntry> apps;
    ListView listView;
    ProgressDialog progressDialog;
    LinearLayout container;
    RelativeLayout mainLayout;
    ImageView cancelIcon;
    /**
     * Passed unchanged as the last AppListAdapter argument when the list is built.
     */
    int mode = 2;
    /**
     * Null until LoadAppsTask.showApps runs, so any code touching it before loading finishes must
     * check for null.
     */
    AppListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.bind_app_activity);
        context = this;
        activity = this;
        cancelIcon = findViewById(R.id.cancelIv);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mainLayout = findViewById(R.id.mainLayBind);
        container = findViewById(R.id.llContainer);
        RelativeLayout.LayoutParams mainLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(mainLayoutParam);
        container.setOrientation(LinearLayout.VERTICAL);
        // Emptying the text fires onTextChanged, which resets the filter and hides this icon
        // again.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = (EditText) findViewById(R.id.bindappsearch);
                editText.setText("");
            }
        });
        // message
        TextView tvMessage = (TextView) findViewById(R.id.bindapplicationmessage);
        LinearLayout.LayoutParams paramMessage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String messageText = context.getResources().getString(R.string.changeApp);
        tvMessage.setText(messageText);
        tvMessage.setTextColor(Color.BLACK);
        tvMessage.setBackgroundColor(Color.TRANSPARENT);
        // The message is placed by absolute X/Y offsets derived from Launcher.margin rather than
        // by layout rules.
        tvMessage.setX(Launcher.margin);
        tvMessage.setY(Launcher.margin/12);
        tvMessage.setLayoutParams(paramMessage);
        // The font size scales with screen width, so a 1080 px wide screen passes 1080/15 = 72.
        ViewStyles.applyClockFont(context,screenWidth/15,tvMessage,true);

        listView = findViewById(R.id.bindAppsListView);
        EditText editText = (EditText) findViewById(R.id.bindappsearch);
        // The size is set in raw pixels, so a 1080 px screen gives 1080/25 = 43 px after integer
        // division.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth/25);
        // Transparent fill with a 3 px white outline and 10 px corners, used as the background of
        // the layout around the search field.
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.parseColor("#00000000"));
        border.setStroke(3, Color.WHITE);
        border.setCornerRadius(10);
        border.setShape(GradientDrawable.RECTANGLE);
        LinearLayout linearLayout =  findViewById(R.id.editTextBackLay);
        linearLayout.setBackgroundDrawable(border);
        // The empty String[] is passed as the varargs array itself, so doInBackground receives a
        // String[] and its cast succeeds; an Object[] would fail that cast.
        new LoadAppsTask(this).execute(new String[0]);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until LoadAppsTask sets adapter, showApps applies the text instead.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
                String string = s.toString();
                // The clear icon is visible only while the field holds text.
                if(string.equals("")||TextUtils.isEmpty(string)) {
                    cancelIcon.setVisibility(View.GONE);
                }
                else {
                    cancelIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing when the activity goes away; any exception from
        // that is ignored, so super.onDestroy still runs.
        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }
    private class LoadAppsTask extends AsyncTask {
        Context context;
        public LoadAppsTask(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before loading; the dialog is indeterminate, titled with the
            // loading string, and has an empty message.
            progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.loading), "", true);
            progressDialog.show();
        }
        @Override
        protected Object doInBackground(Object[] params) {
            return loadApps((String[]) params);
        }
        /**
         * Runs on the background thread and writes the outer apps field; it always returns null,
         * so onPostExecute passes null to showApps.
         */
        protected String loadApps(String... app) {
            apps = ViewStyles.getLaunchableApps(context);
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            showApps((String) result);
        }
        protected void showApps(String result) {
            // Runs on the main thread after loading; from here on the search watcher filters the
            // adapter directly.
            adapter = new AppListAdapter(apps, context,0,mode);
            listView.setAdapter(adapter);
            // Reads the live field text so the list opens already filtered; for example, if "ma"
            // was typed during loading, the list is filtered by "ma" as soon as it appears.
            adapter.getFilter().filter(((EditText) findViewById(R.id.bindappsearch)).getText().toString());
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
            } catch (final Exception e) {
            } finally {
                // Set to null in every case, so onDestroy finds no dialog left to dismiss.
                progressDialog = null;
            }

        }
        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Void[])values);
        }
        protected void updateProgress(Void... params) {

        }
    }
}
