/*
 * Adapter for a selection grid or list whose cells depend on viewType: 4 shows a PNG asset named
 * by the item, 5 a colour swatch parsed from the item text, and 6 a check box with a text label.
 * The cell at selectedPosition gets a highlight drawable (types 4 and 5) or a checked box (type
 * 6). Every row is a new vertical LinearLayout with rowHeight height, padding 5 and full width,
 * and views are never reused.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.settings.DrawableUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class SelectionAdapter extends BaseAdapter {
    private int cellSize;
    private int cellWidth;
    private Context context;
    private List items;
    private int rowHeight;
    private int selectedPosition;
    private int viewType;

    public SelectionAdapter(Context context, List items, int cellSize, int selectedPosition, int viewType, 
            int rowHeight, int cellWidth) {
        this.context = context;
        this.items = items;
        this.cellSize = cellSize;
        this.selectedPosition = selectedPosition;
        this.viewType = viewType;
        this.rowHeight = rowHeight;
        this.cellWidth = cellWidth;
    }

    /**
     * Affects only views built after this call. The adapter does not notify its observers itself,
     * so the caller has to trigger the redraw.
     */
    public final void setSelectedPosition(int i) {
        selectedPosition = i;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // The item is the boxed position, not the list element.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(1);
        linearlayout.setGravity(17);
        // Items must be Strings for types 4 and 5 and CharSequences for type 6, because of the
        // casts below.
        if (viewType == 4) {
            // image loaded from assets by item name
            ImageView imageview = new ImageView(context);
            imageview.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                cellSize, cellSize));
            Bitmap bitmap;
            try {
                // An item "sun" loads the asset "sun.png". A missing asset is logged and leaves
                // the image empty. A file that fails to decode gives a null bitmap.
                InputStream inputstream = context.getResources().getAssets()
                    .open((new StringBuilder(String.valueOf((String) items.get(i))))
                        .append(".png").toString());
                bitmap = BitmapFactory.decodeStream(inputstream);
                inputstream.close();
                imageview.setImageDrawable(new BitmapDrawable(bitmap));
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
            linearlayout.addView(imageview);
            if (selectedPosition == i) {
                // The selected cell gets the asset "grid_selected.png" as its background.
                linearlayout.setBackgroundDrawable(DrawableUtil.getAssetDrawable(context, "grid_selected.png"));
            }
        } else
        if (viewType == 5) {
            // colour swatch, item is a colour value as text
            LinearLayout linearlayout1 = new LinearLayout(context);
            linearlayout1.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                cellSize, cellSize));
            // The item text is parsed as a decimal int in ARGB form. For example, "-65536" is
            // 0xFFFF0000, opaque red. Non-decimal text such as "#FF0000" throws
            // NumberFormatException, which is not caught here.
            linearlayout1.setBackgroundColor(Integer.valueOf((String) items
                .get(i)).intValue());
            linearlayout1.setGravity(17);
            linearlayout.addView(linearlayout1);
            if (selectedPosition == i) {
                linearlayout.setBackgroundDrawable(DrawableUtil.getAssetDrawable(context, "grid_selected.png"));
            }
        } else if (viewType == 6) {
			// check box with a text label
			LinearLayout linearlayout2 = new LinearLayout(context);
			linearlayout2.setOrientation(0);
			linearlayout2
					.setLayoutParams(new android.view.ViewGroup.LayoutParams(
							cellWidth, cellSize));
			CheckBox checkbox = new CheckBox(context);
			// The check box neither takes focus nor handles clicks, so taps reach the row's own
			// item click.
			checkbox.setFocusable(false);
			checkbox.setClickable(false);
			TextView textview = new TextView(context);
			textview.setText((CharSequence) items.get(i));
			textview.setTextColor(0xff000000);
			linearlayout2.addView(checkbox);
			linearlayout2.addView(textview);
			if (selectedPosition == i) {
				checkbox.setChecked(true);
			} else {
				checkbox.setChecked(false);
			}
			linearlayout.addView(linearlayout2);
		}
        // Applied to every viewType. A value other than 4, 5 or 6 gives an empty padded row.
        linearlayout.setPadding(5, 5, 5, 5);
        // AbsListView params suit list and grid parents: -1 is MATCH_PARENT width, with a fixed
        // rowHeight.
        linearlayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(
            -1, rowHeight));
        return linearlayout;
    }
}
