/*
 * Shows every launchable app in a sectioned grid with an alphabet strip along the side for fast
 * scrolling. IndexLoadTask loads the apps on a background thread and then, on the main thread,
 * groups them by first character and fills the static indexList (section key with its ordinal) and
 * listIndex (section key to header position in the list). Then it attaches an AppGridAdapter and
 * draws the side index. Touching the strip maps the finger's height to a section, jumps the list
 * to it and shows the section in a round popup. The views and the index lists are static, so the
 * last created view and task decide what they hold.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppListFragment extends Fragment {
    ArrayList<AppEntry> apps;
    HashMap<String, ArrayList<AppEntry>> appsBySection;
    int startValue;
    AppGridAdapter adapter;
    static ListView appList;
    static LinearLayout sideIndexLayout, popupLayout;
    static TextView popupText;
    private LinkedHashMap<String, Integer> sectionCounts;
    private Set<String> letters = new LinkedHashSet<>();
    private int sectionTotal;
    /**
     * One entry per section in list order: key, then the section's first and last entry index in
     * the task's entry list.
     */
    public static List<Object[]> indexList = new ArrayList<>();
    /**
     * Maps a section key to the list position of its header row.
     */
    public static HashMap<String, Integer> listIndex = new HashMap<>();
    private int sideIndexHeight;
    private GestureDetector gestureDetector;
    private static float sideIndexX, sideIndexY;
    LinearLayout progressLayout;
    Bundle savedState;

    /**
     * The number is stored under "val" and read back in onCreate, which uses 1 when there are no
     * arguments.
     */
    static AppListFragment newInstance(int num) {
        AppListFragment f = new AppListFragment();
        Bundle args = new Bundle();
        args.putInt("val", num);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        startValue = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_two_list, container, false);

        // appList and the popup views are static, so the task and touch handling always work on
        // the most recently created view.
        appList = (ListView) v.findViewById(R.id.listView);

        RelativeLayout mainBackLayout = (RelativeLayout)v.findViewById(R.id.mainBackLayout);

        mainBackLayout.setBackgroundColor(Color.parseColor("#"+Launcher.thirdTheme));

        appList.setBackgroundColor(Color.parseColor("#"+Launcher.thirdTheme));

        sideIndexLayout = (LinearLayout)v.findViewById(R.id.sideIndexOfAlpha);
        sideIndexLayout.setBackgroundColor(Color.parseColor("#"+Launcher.thirdTheme));

        progressLayout = (LinearLayout)v.findViewById(R.id.progressBarLayout);

        popupText = (TextView) v.findViewById(R.id.textSelectTv);
        popupLayout = (LinearLayout)v.findViewById(R.id.searchIndexLay);

        AdView adView = (AdView)v.findViewById(R.id.adsViewAllApps);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        letters = new HashSet<>();
        appsBySection = new LinkedHashMap<>();
        sectionCounts = new LinkedHashMap<>();

        // Apps are loaded asynchronously; the progress layout stays visible until buildIndex
        // finishes.
        IndexLoadTask loadAdapterTask = new IndexLoadTask(Launcher.appContext);
        loadAdapterTask.execute();


        gestureDetector = new GestureDetector(Launcher.appContext,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        popupLayout.setVisibility(View.GONE);
                        return true;
                    }
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        sideIndexX = sideIndexX - distanceX;
                        sideIndexY = sideIndexY - distanceY;
                        popupLayout.setVisibility(View.GONE);

                        if (sideIndexX >= 0 && sideIndexY >= 0) {
                            scrollToSection();
                            popupLayout.setVisibility(View.VISIBLE);
                        }
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The letter popup is a circle a sixth of the screen width across, centred over the list.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Launcher.screenWidth/6,Launcher.screenWidth/6);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        popupLayout.setLayoutParams(layoutParams);
        popupLayout.setGravity(Gravity.CENTER);
        popupLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor("#"+Launcher.primaryTheme));
        popupLayout.setBackgroundDrawable(drawable);

        ViewStyles.applyClockFont(getActivity(), Launcher.screenWidth/15, popupText,false);
    }

    public static TextView sectionLetterView;
    public void updateSideIndex() {
        sideIndexLayout.removeAllViews();
        letters.clear();

        // The side index only uses the section count, so it must run after buildIndex has refilled
        // indexList.
        sectionTotal = indexList.size();
        if (sectionTotal >= 1) {
            // Leaves about 20 px per shown letter.
            int maxLetters = (int) Math.floor(sideIndexLayout.getHeight() / 20);

            // Halves the number of shown letters until they fit: 26 sections in a 300 px strip
            // give at most 15, so 26 becomes 13. A strip under 20 px gives 0, and then the step is
            // 1 and every letter is shown.
            int increment = sectionTotal;
            while (increment > maxLetters) {
                increment = increment / 2;
            }
            // The step between shown sections is rounded down, so with 13 of 26 it is 2 and
            // sections 1, 3, 5, … 25 get a letter.
            double division = increment > 0 ? (sectionTotal / increment) : 1;

            for (double sectionLoopCount = 1; sectionLoopCount <= sectionTotal; sectionLoopCount += division) {
                String letter = indexList.get((int) sectionLoopCount - 1)[0].toString();
                // The set drops a letter that is already shown.
                if (letters.add(letter)) {
                    sectionLetterView = new TextView(Launcher.appContext);
                    sectionLetterView.setText(letter);
                    sectionLetterView.setGravity(Gravity.CENTER);
                    sectionLetterView.setTypeface(null, Typeface.NORMAL);
                    ViewStyles.applyClockFont(Launcher.appContext, Launcher.screenWidth/25, sectionLetterView, true);
                    sectionLetterView.setTextColor(Color.BLACK);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f);
                    sectionLetterView.setLayoutParams(params);
                    sideIndexLayout.addView(sectionLetterView);
                }
            }
            sideIndexHeight = sideIndexLayout.getHeight();

            // Touches are handled over the whole strip, not by each letter view, so the finger's
            // height alone picks the section.
            sideIndexLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stores the touch in the static coordinates read by scrollToSection.
                    sideIndexX = event.getX();
                    sideIndexY = event.getY();
                    popupLayout.setVisibility(View.VISIBLE);
                    // Lifting the finger hides the popup but still scrolls to the touched
                    // section.
                    if(MotionEvent.ACTION_UP == event.getAction())
                    {
                        popupLayout.setVisibility(View.GONE);
                    }
                    scrollToSection();
                    // Consuming the down event keeps the move and up events coming, so dragging
                    // keeps scrolling.
                    return true;
                }
            });
        }
    }

    public void scrollToSection() {
        sideIndexHeight = sideIndexLayout.getHeight();
        // The strip is split evenly over all sections, including those without a shown letter; 600
        // px and 20 sections give 30 px each, so y = 95 selects section 3.
        double indexHeight = ((double) sideIndexHeight / sectionTotal);

        int selectedIndex = (int) (sideIndexY / indexHeight);
        // A touch below the last slot gives an index past the list and is ignored.
        if (selectedIndex >= 0 && selectedIndex < indexList.size()) {
            Object[] selectedIndexArray = indexList.get(selectedIndex);

            // Every key in indexList was also put into listIndex by buildIndex, because both come
            // from the same sections.
            int position = listIndex.get(selectedIndexArray[0]);
            appList.setSelection(position);
            popupText.setText(String.valueOf(selectedIndexArray[0]));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after an uninstall so the removed app disappears, then clears the flag so the
        // reload runs once.
        if(AppConstants.appUninstalled) {
            new AppListFragment.IndexLoadTask(Launcher.appContext).execute();
            AppConstants.appUninstalled = false;
        }
    }


    public class IndexLoadTask extends AsyncTask<Void, Void, String> {
        Context context;
        public IndexLoadTask(Context applicationContext)  {
            context = applicationContext;
        }
        @Override
        protected void onPreExecute() {
            if ( progressLayout != null ) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            // Both static lists are cleared before loading so that buildIndex fills them from
            // scratch and a reload does not add a second copy of each section.
            indexList.clear();
            listIndex.clear();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Only the loading runs off the main thread; the result string is always null, and
            // buildIndex does the view work in onPostExecute.
            apps = ViewStyles.getLaunchableApps(context);
            return null;
        }

        @Override
        protected void onPostExecute(String result){
            buildIndex(result);
        }

        @Override
        protected void onProgressUpdate(Void ...keys) {

        }

        /**
         * Sections are runs of consecutive apps with the same key, so the grouping follows the
         * order in which getLaunchableApps returns the apps.
         */
        protected void buildIndex(String result) {
            appsBySection.clear();
            sectionCounts.clear();
            List<ListEntries.Entry> entries = new ArrayList<>();

            String previous = null;
            int count = 0;

            ArrayList<AppEntry> sectionList = null;
            // Any label starting with a digit goes into one "#" section.
            Pattern p = Pattern.compile("[0-9]");
            boolean condition;
            for (int i = 0; i < apps.size(); i++) {
                AppEntry info = apps.get(i);
                // An empty label falls into the "." section.
                String section = ".";
                if (!info.getLabel().isEmpty()) {
                    section = info.getLabel().substring(0, 1);
                }

                // Keys are compared in upper case, so "apple" after "Alpha" stays in section A.
                String prevSection = previous != null ? previous.toUpperCase() : previous;
                Matcher m = p.matcher(section);
                condition = m.matches();
                previous = (condition) ? "#" : section;

                // When the key changes, the section that just ended is added to the index. Its
                // first index is count, and size is its last index. For "Alpha", "apple", "Bee"
                // this adds {A, 0, 0} at "Bee", and the step after the loop adds {B, 1, 1}.
                if (prevSection != null && !previous.toUpperCase().equals(prevSection)) {
                    int size = entries.size() - 1;
                    Object[] indexObj = {prevSection.toUpperCase(Locale.UK), count, size};
                    indexList.add(indexObj);
                    count = size + 1;

                }

                // This also holds for the first app, whose prevSection is null, so a first section
                // list always exists before the add below.
                if (!previous.toUpperCase().equals(prevSection)) {
                    entries.add(new ListEntries.SectionEntry(previous));
                    sectionList = new ArrayList<AppEntry>();
                }
                sectionList.add(info);
                // The map key is the upper-case section key and the map keeps insertion order, so
                // the adapter and sectionCounts see the sections in list order.
                appsBySection.put(previous.toUpperCase(),sectionList);
            }

            // previous is still null only when there are no apps, and then no last section is
            // added.
            if(previous!=null) {
                int size = entries.size() - 1;
                Object[] indexObj = {previous.toUpperCase(Locale.UK), count, size};
                indexList.add(indexObj);
            }
            // sectionCounts must exist before listIndex is built below.
            buildSectionCounts();
            progressLayout.setVisibility(View.GONE);
            // The full screen width is given to the adapter as its tile width.
            adapter = new AppGridAdapter(context,
                    appsBySection,
                    Launcher.screenWidth,
                    "#FF00FF"
            );
            appList.setAdapter(adapter);
            // A running total of rows gives each header's position. A with 6 apps takes 1 + 2 = 3
            // rows, so A maps to 0 and the next section to 3, which matches the adapter's row
            // layout.
            int total = 0;
            for(String letter: sectionCounts.keySet()){

                listIndex.put(letter, total);
                total = sectionCounts.get(letter)+total;
            }
            updateSideIndex();
        }

        // rows per section: one header row plus one row for every four apps
        private void buildSectionCounts() {
            int count = 0;
            for (String letter : appsBySection.keySet()) {

                ArrayList<AppEntry> list = appsBySection.get(letter);
                count = list.size();
                // Rounds up like the adapter does, so 5 apps take 2 tile rows and 3 rows in all.
                int p = count/4;
                if(count%4!=0)p++;

                sectionCounts.put(letter, 1+p);
            }
        }
    }
}
