/*
 * Supplies the smiley picker grid. The constructor copies drawable ids from a typed-array resource
 * once, and each cell is a 40 dp square image of the id at its position.
 */
package com.weldazo.cssdk.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldazo.chat.res.SmileyResIds;
import com.weldazo.core.cs.util.DpHelper;

/** The smiley grid, in the order of smiley_resid_array. */
public class FaceAdapter extends BaseAdapter {
    private final Context context;
    private final int[] faces;

    public FaceAdapter(Context context, Resources res) {
        this.context = context;
        // Ids are copied into an int array so the TypedArray can be recycled at once; unresolved
        // entries become 0.
        TypedArray ids = res.obtainTypedArray(SmileyResIds.smiley_resid_array);
        faces = new int[ids.length()];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = ids.getResourceId(i, 0);
        }
        ids.recycle();
    }

    public int getCount() {
        return faces.length;
    }

    public Object getItem(int position) {
        return faces[position];
    }

    public long getItemId(int position) {
        // The list never changes, so the position serves as the id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their size and scaling; only the picture changes.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(DpHelper.toPx(40), DpHelper.toPx(40)));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        view.setImageResource(faces[position]);
        return view;
    }
}
