/*
 * Grid adapter over one folder's image paths, with at most MAX_SELECTED paths selected. Each
 * cell's MyImageView decodes its image only once it has been measured, at that width and height.
 * Tapping a cell toggles its path in the selection, shows a toast at the limit, and reports the
 * new count to the SelectionCallback.
 */
package com.garterex.photowallfall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import com.garterex.R;
import com.garterex.callback.SelectionCallback;
import com.garterex.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/** A folder's images, each decoded at the size it is measured at; up to 9 can be selected. */
public class ImageGridAdapter extends BaseAdapter {
    static final int MAX_SELECTED = 9;
    private final Context context;
    private final List paths;
    /**
     * Kept in tap order. getSelectedList() hands out this same list.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private SelectionCallback callback;

    public ImageGridAdapter(Context context, List paths, GridView gridView) {
        this.context = context;
        // A null list becomes an empty one, so getCount() returns 0.
        this.paths = paths == null ? new ArrayList() : paths;
    }

    public ArrayList<String> getSelectedList() {
        return selected;
    }

    public void setSelectionCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        final String path = (String) paths.get(position);
        final MyImageView image = (MyImageView) view.findViewById(R.id.grid_image);
        // The tag and the cleared drawable bind the cell to its new path before the measure
        // callback checks them.
        image.setTag(path);
        image.setImageDrawable(null);
        image.setMeasureListener(new OnMeasureListener() {
            public void onMeasured(int width, int height) {
                // Skips a zero width (not yet laid out), a view already filled, and a recycled
                // view that now belongs to another path.
                if (width > 0 && image.getDrawable() == null && path.equals(image.getTag())) {
                    image.setImageBitmap(BitmapUtil.loadBitmap(path, width, height));
                }
            }
        });
        final CheckBox check = (CheckBox) view.findViewById(R.id.grid_check);
        check.setChecked(selected.contains(path));
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A true from remove() means the path was selected, so the tap unselects it. With
                // 9 selected, tapping a tenth image only shows the toast, while tapping one of the
                // nine drops the count to 8.
                if (selected.remove(path)) {
                    check.setChecked(false);
                } else if (selected.size() < MAX_SELECTED) {
                    selected.add(path);
                    check.setChecked(true);
                } else {
                    Toast.makeText(context, R.string.image_select_max, Toast.LENGTH_SHORT).show();
                }
                // Reported after every tap, even when the limit blocked the change.
                if (callback != null) callback.onSelectionChanged(selected.size());
            }
        });
        return view;
    }
}
