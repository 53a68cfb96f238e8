package com.fentalix.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtils {
	/**
	 * Sets the ListView height to the sum of all its rows so it can sit inside a scrolling parent.
	 */
	public static void setListViewHeight(ListView listview) {

		ListAdapter listadapter = listview.getAdapter();
		if (listadapter != null) {
			int count = listadapter.getCount();
			int height = 0;
			for (int i = 0; i < count; i++) {
				View item = listadapter.getView(i, null, listview);
				// A measure spec of 0 is UNSPECIFIED, so each row takes its natural height.
				item.measure(0, 0);
				height += item.getMeasuredHeight();
			}
			ViewGroup.LayoutParams lp = listview.getLayoutParams();
			int dividHeight = listview.getDividerHeight();
			// count minus one dividers, none without rows; with 3 rows of 40 and a divider of 2, the
			// height is 124.
			lp.height = height + (dividHeight * Math.max(count - 1, 0));
			listview.setLayoutParams(lp);
		}
	}

}
