/*
 * Backs the searchable app list on the tile-binding screen. Each row shows an app's label and
 * icon, and tapping a row rebinds the current tile to that app and then finishes the hosting
 * activity. Two lists are kept: allItems is the full source, and filteredItems is what the list
 * currently shows. The filter builds a new filteredItems from allItems by label prefix and then
 * refreshes the list. Rows are built only when mode is 0.
 */
package com.alvaria.vintagelauncher;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter listing apps that can be bound to a tile, filterable by label.
 *
 */
public class AppListAdapter extends BaseAdapter implements Filterable {
	Context context;

	/**
	 * This starts as the same list object as filteredItems; filtering only reads it and never
	 * changes it.
	 */
	private ArrayList<AppEntry> allItems;
	private ArrayList<AppEntry> filteredItems;
	int mode;
	int viewType;

	public class ViewHolder {
		LinearLayout container;
		TextView nameView;
		ImageView iconView;
		RelativeLayout frame;
	}

	public AppListAdapter(ArrayList<AppEntry> apps,
						  Context context, int mode, int viewType) {
		allItems = apps;
		filteredItems = apps;
		this.context = context;
		this.mode = mode;
		this.viewType = viewType;
	}

	@Override
	public int getCount() {
		return filteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

			// For any other mode no row is inflated, and convertView is returned as it was given.
			if(mode==0) {
				View view = convertView;
				ViewHolder holder;
				// On first inflation the holder caches the view lookups and sizing; a recycled
				// view gets them back through its tag.
				if (view == null) {
					LayoutInflater vi = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.bindapp_listitem, null);
					holder = new ViewHolder();
					holder.container = (LinearLayout) view
							.findViewById(R.id.llContainer);
					holder.nameView = (TextView) view
							.findViewById(R.id.app_name_tv);
					holder.iconView = (ImageView) view
							.findViewById(R.id.allapp_icon_iv);
					holder.frame = (RelativeLayout) view
							.findViewById(R.id.allappsframe);
					// Sizes scale with the picker's screen width: 1080 gives 43 px text, a 135 px
					// square frame and a 60 px icon centred inside it.
					holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (BindAppActivity.screenWidth / 25));
					holder.frame.setLayoutParams(new LinearLayout.LayoutParams(BindAppActivity.screenWidth / 8, BindAppActivity.screenWidth / 8));
					RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(BindAppActivity.screenWidth / 18, BindAppActivity.screenWidth / 18);
					iconLP.addRule(RelativeLayout.CENTER_IN_PARENT);
					holder.iconView.setLayoutParams(iconLP);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}

				try {
					holder.nameView.setSingleLine(true);
					holder.nameView.setEllipsize(android.text.TextUtils.TruncateAt.END);
					holder.nameView.setText(filteredItems.get(position).getLabel());
					// The launch key joins the activity and package with "##", the same form the
					// tile table stores.
					String launchKey = filteredItems.get(position).getActivityName() + "##" + filteredItems.get(position).getPackageName();
					ViewStyles.loadTileIcon(context, holder.iconView, launchKey);
					// The listener is replaced on every bind, so a recycled row launches the item
					// now at this position in filteredItems.
					holder.container.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								launchApp(position);
								if(AppConstants.popupLayout!=null){
									AppConstants.popupLayout.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								if(AppConstants.popupLayout!=null){
									AppConstants.popupLayout.setVisibility(View.GONE);
								}
							}
						}
					});

				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				return view;
			}

		return convertView;
	}


	private void launchApp(int position) {
		String label = filteredItems.get(position).getLabel();
		String launchKey = filteredItems.get(position).getActivityName() + "##" + filteredItems.get(position).getPackageName();
		// context must be the BindAppActivity, because it is cast and finished once the tile is
		// rebound.
		ViewStyles.replaceTileApp(context, launchKey, label);
		((BindAppActivity) context).finish();
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Swapping the list and then notifying makes getCount and the rows reflect the
				// filter result.
				filteredItems = (ArrayList<AppEntry>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<AppEntry> filterList = new ArrayList<AppEntry>();
				// If the source list is null, the current filtered list is copied to serve as the
				// source.
				if (allItems == null) {
					allItems = new ArrayList<AppEntry>(filteredItems);
				}
				// A non-empty constraint keeps the items whose lowercased label starts with it;
				// "ca" keeps "Camera" and "Calendar" but not "Music Cat".
				if (constraint != null && constraint.length() != 0) {

					constraint = constraint.toString().toLowerCase();

					for (int i = 0; i < allItems.size(); i++) {
						String data = allItems.get(i).getLabel();
						if (data.toLowerCase()
								.startsWith(constraint.toString())) {
							filterList.add(allItems.get(i));
						}
					}

					results.count = filterList.size();
					results.values = filterList;
				} else {
					results.count = allItems.size();
					results.values = allItems;
				}
				return results;
			}
		};
	}

}
