/*
 * Shows apps grouped into sections as a list in which each section is one header row followed by
 * rows of four app tiles. getCount measures every section and caches its row count in sectionRows,
 * and the position helpers read that cache to turn a flat list position into a header flag, a
 * section title and a row within the section, so getCount must run before any getView call.
 * getView builds a row's views once and then fills, tags and hides the tiles on every call.
 * Tapping an icon launches its app, and a long press opens the app options popup.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppGridAdapter extends BaseAdapter implements View.OnClickListener,View.OnLongClickListener {

    public interface ItemSelectListener {

        void onItemSelected(String section, int position, View view);
    }


    public static class TileTag {

        String section;
        int position;
        String packageName;
        String appName;
        View rowView;
    }



    /**
     * Width in pixels that the tiles share; it also sizes the padding of the app names.
     */
    private int availableWidth = -1;
    private int tileWidth = -1;
    private int itemsPerRow = -1;
    private HashMap<String, ArrayList<AppEntry>> sections = null;
    /**
     * Rows per section, rebuilt by every getCount call in the key order of sections, which all the
     * position helpers walk in the same order.
     */
    private LinkedHashMap<String, Integer> sectionRows = new LinkedHashMap<String, Integer>();
    private Context context = null;
    int margin = 0;
    private ItemSelectListener listener = null;
    String highlightColor;
    /**
     * availableWidth is in pixels.
     */
    public AppGridAdapter(Context context, HashMap<String, ArrayList<AppEntry>> sections, int availableWidth, String highlightColor) {
        this.sections = sections;
        this.availableWidth = availableWidth;
        this.itemsPerRow = 4;
        this.highlightColor = highlightColor;
        this.context = context;
        // query X-DPI for screen
        float dpi = context.getResources().getDisplayMetrics().xdpi;
        // Converts 45 dp to pixels using the horizontal density, so 320 dpi gives a margin of 90.
        this.margin = Math.round(45 * (dpi / 160f));

        // Each tile gets a quarter of the width less a quarter of the margin; with 1080 px and a
        // margin of 90 this is 270 - 22 = 248 px.
        this.tileWidth = availableWidth / itemsPerRow - margin / itemsPerRow;
    }

    @Override
    public boolean onLongClick(View view) {
        // Every icon gets its TileTag in getView, so the tag is always present here.
        TileTag tag = (TileTag) view.getTag();
        if (listener != null) {
            listener.onItemSelected(tag.section, tag.position, tag.rowView);
        }
        // The options content goes into the first child of the shared popup; it is emptied first
        // so that only one app's options are shown.
        RelativeLayout optionsLayout = (RelativeLayout) AppConstants.popupLayout.getChildAt(0);
        optionsLayout.removeAllViews();
        optionsLayout.addView(AppOptionsLayout.buildOptionsLayout(Launcher.appContext,Launcher.screenWidth, tag.appName, tag.packageName));
        AppConstants.popupLayout.setVisibility(View.VISIBLE);
        // Returning true consumes the press, so no tap and no app launch follows the long press.
        return true;
    }


    @Override
    public int getCount() {
        // Besides counting, this refills sectionRows, which every position helper in getView
        // depends on.
        sectionRows.clear();
        // The count starts at the number of sections because each section adds one header row.
        int itemCount = sections.size();

        for (String section : sections.keySet()) {
            int items = sections.get(section).size();
            // Rounds up, so 6 apps in rows of 4 give 2 rows. Sections A with 6 apps and B with 4
            // give a total of 2 + 2 + 1 = 5: header A at 0, its rows at 1 and 2, header B at 3 and
            // its row at 4.
            int rows = items / itemsPerRow;
            if (items % itemsPerRow != 0) {
                rows++;
            }
            sectionRows.put(section, rows);
            itemCount += rows;
        }

        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        // getItemViewType makes sure a recycled convertView is of the same kind as this position,
        // so a view is only built when none is supplied.
        boolean isHeader = isHeaderPosition(position);

        if (convertView == null) {
            final LayoutInflater layoutInflater
                    = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (isHeader) {
                // header row
                convertView = new CircleDotsView(context);
                // Header rows span the screen width less the margin and are a tenth of the screen
                // width tall.
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        Launcher.screenWidth - margin, Launcher.screenWidth/10));
                convertView.setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                convertView = layoutInflater.inflate(R.layout.list_row, null);

                LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.row_item);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        Launcher.screenWidth - margin, LinearLayout.LayoutParams.WRAP_CONTENT));
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setGravity(Gravity.CENTER);

                // Each row gets four tiles with a zero-sized spacer between each pair, giving
                // seven children with the tiles at indexes 0, 2, 4 and 6; the fill loop and the
                // hiding loop below depend on this layout.
                for (int c = 0; c < itemsPerRow; c++) {
                    // On a 1080 px screen a tile box is 216 px; the icon is half of that (108),
                    // lifted by 16 px and padded by 14 px, leaving the bottom free for the name.
                    int tileSize = Launcher.screenWidth/5;

                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(tileSize, tileSize));
                    relativeLayout.setBackgroundColor(Color.TRANSPARENT);

                    ImageView iconPicture = new ImageView(context);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(tileSize/2,tileSize/2);
                    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                    iconPicture.setLayoutParams(params1);

                    int img_padding = tileSize/15;
                    iconPicture.setY(-(tileSize/13));
                    iconPicture.setPadding(img_padding,img_padding,img_padding,img_padding);

                    relativeLayout.addView(iconPicture);
                    // Draws a rounded outline in the secondary theme colour around the icon.
                    GradientDrawable gd = new GradientDrawable();
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setColor(Color.TRANSPARENT);
                    gd.setCornerRadius(Launcher.margin+(Launcher.margin/2));
                    gd.setStroke(Launcher.margin/5, Color.parseColor("#"+Launcher.secondaryTheme));
                    iconPicture.setBackgroundDrawable(gd);
                    TextView iconName = new TextView(context);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    iconName.setLayoutParams(params2);
                    iconName.setTextColor(Color.BLACK);
                    iconName.setMaxLines(1);
                    iconName.setEllipsize(TextUtils.TruncateAt.END);
                    iconName.setGravity(Gravity.CENTER);
                    iconName.setPadding(availableWidth/60,0, availableWidth/60, 0);
                    ViewStyles.applyClockFont(context,Launcher.screenWidth/30,iconName,true);
                    relativeLayout.addView(iconName);

                    // Each tile is added with the square tileWidth size, which replaces the
                    // tileSize params set on it above.
                    rowLayout.addView(relativeLayout, new LinearLayout.LayoutParams(tileWidth, tileWidth));

                    if (c < itemsPerRow - 1) {
                        rowLayout.addView(new RelativeLayout(context), new RelativeLayout.LayoutParams(0, 0));
                    }
                }
            }
        }

        // Text and tiles are filled on every call, because a recycled view still shows an earlier
        // position.
        String section = sectionTitleAt(position);

        if (isHeader) {
            TextView header = (TextView)convertView;

            header.setGravity(Gravity.CENTER);
            header.setText(section);
        }
        else {
            LinearLayout rowLayout = (LinearLayout) convertView.findViewById(R.id.row_item);
            boolean isLastInSection = isLastRowOfSection(position);
            int rowInSection = rowInSection(position);

            ArrayList<AppEntry> apps = sections.get(section);

            // Index in the section's app list of this row's first tile; row 1 starts at app 4.
            int nextPosition = itemsPerRow * rowInSection;

            // Walks all seven children, tiles and spacers alike, to make them visible again,
            // because a recycled last row may still have cells hidden.
            for (int c = 0; c < itemsPerRow * 2 - 1; c++) {
                RelativeLayout relativeLayout = (RelativeLayout) rowLayout.getChildAt(c);
                relativeLayout.setVisibility(View.VISIBLE);

                // positions for the icon each are at the even numbers 0,2,4,6 etc.
                if (c % 2 == 0) {
                    // icon name text
                    if(apps.size() > nextPosition) {
                        String iconName = apps.get(nextPosition).getLabel();
                        TextView textView = (TextView) relativeLayout.getChildAt(1);
                        textView.setText(iconName);
                    }

                    // icon picture
                    ImageView iconPicture = (ImageView) relativeLayout.getChildAt(0);
                    // The icon is looked up by the activity name and package name joined with
                    // "##"; the tag keeps the same joined string for launching.
                    if(apps.size()>nextPosition) ViewStyles.loadTileIcon(parent.getContext(), iconPicture, apps.get(nextPosition).getActivityName()+"##"+apps.get(nextPosition).getPackageName());

                    // set up a TileTag object to hold the data associated with the click
                    TileTag tag = new TileTag();
                    tag.section = section;
                    tag.position = nextPosition;
                    tag.rowView = relativeLayout;
                    // When the row runs past the section's apps, the tag's package and name stay
                    // null; those cells are hidden by the last-row step below.
                    if(apps.size()>nextPosition)tag.packageName = apps.get(nextPosition).getActivityName()+"##"+apps.get(nextPosition).getPackageName();
                    if(apps.size()>nextPosition)tag.appName = apps.get(nextPosition).getLabel();
                    iconPicture.setTag(tag);
                    iconPicture.setOnClickListener(this);
                    iconPicture.setOnLongClickListener(this);

                    nextPosition++;
                }
            }

            // if it is the last row in a section, the row cells may not be filled
            // in by the code above, so hide the unused cells
            if (isLastInSection) {
                // Only the section's last row can be part-filled; a remainder of 0 means it is
                // full.
                int nbrLeft = sections.get(section).size() % itemsPerRow;
                if (nbrLeft > 0) {
                    // Hides from the spacer after the last used tile: with 2 apps left, child 3
                    // onward are hidden, which leaves tiles 0 and 2 and the spacer between them.
                    int firstTile = nbrLeft + (nbrLeft - 1);

                    for (int childNum = firstTile; childNum < rowLayout.getChildCount(); childNum++) {
                        rowLayout.getChildAt(childNum).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        return convertView;
    }


    /**
     * Skips past each section's header and rows until the position falls in one. Position 4 in the
     * A(2 rows)/B(1 row) example drops to 1 after A, and 1 is B's last index, so the result is
     * true.
     */
    private boolean isLastRowOfSection(int position) {
        boolean result = false;

        for (String section : sections.keySet()) {
            int nextRow = sectionRows.get(section) + 1;

            if (position == nextRow - 1) {
                result = true;
                break;
            }

            position -= nextRow;
        }

        return result;
    }


    /**
     * A position is a header when it lands exactly on the start of a section; position 3 becomes 0
     * after A is subtracted.
     */
    private boolean isHeaderPosition(int position) {
        boolean isHeader = false;

        for (String section : sections.keySet()) {
            int nextRow = sectionRows.get(section) + 1;

            if (position == 0) {
                isHeader = true;
                break;
            }

            position -= nextRow;
        }

        return isHeader;
    }


    /**
     * Returns null when the position lies past the last section.
     */
    private String sectionTitleAt(int position) {
        String title = null;

        for (String section : sections.keySet()) {
            int nextRow = sectionRows.get(section) + 1;

            if (position < nextRow) {
                title = section;
                break;
            }
            else {
                position -= nextRow;
            }
        }

        return title;
    }


    /**
     * Subtracts 1 for the header, so the first tile row is row 0 and a header gives -1.
     */
    private int rowInSection(int position) {
        int row = -1;

        for (String section : sections.keySet()) {
            int nextRow = sectionRows.get(section) + 1;

            if (position < nextRow) {
                row = position - 1;
                break;
            }
            else {
                position -= nextRow;
            }
        }

        return row;
    }


    @Override
    public int getViewTypeCount() {

        // Two kinds of row, header and tile row, so the list only hands back a recycled view of
        // the matching kind.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }


    @Override
    public boolean isEnabled(int position) {

        // The rows themselves cannot be selected; taps and long presses are taken by the icon
        // views' own listeners.
        return false;
    }


    @Override
    public void onClick(View view) {
        TileTag tag = (TileTag) view.getTag();
        if (listener != null) {
            listener.onItemSelected(tag.section, tag.position, tag.rowView);
        }
        // packageName holds the "##"-joined activity and package string set in getView.
        ViewStyles.launchApp(context, tag.packageName);
    }
}
