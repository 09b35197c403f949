/*
 * Shows one round avatar per list entry in a grid of square cells sized from the screen width. The
 * constructor measures the screen once and builds shared image options. getView then reuses or
 * creates a cell and starts an asynchronous image load into it.
 */
package com.melrorex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.R;
import com.melrorex.model.GetAvtar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    /**
     * This is only a starting value. The constructor always replaces it with the screen width in
     * pixels.
     */
    int width = 150;
    private Context mContext;
    private List<GetAvtar.Data> data;

    public GridAdapter(Context context, List<GetAvtar.Data> data) {
        mContext = context;
        this.data = data;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_player_default);
        requestOptions.error(R.drawable.ic_player_default);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        // The context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    RequestOptions requestOptions;

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new CircleImageView(mContext);
            // Each cell is a square a quarter of the screen wide. For example, on a
            // 1080-pixel-wide screen, 1080 / 4 gives 270-pixel cells.
            imageView.setLayoutParams(new AbsListView.LayoutParams(width / 4, width / 4));
            imageView.setScaleType(CircleImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (CircleImageView) convertView;
        }

        // A recycled cell keeps its earlier size and padding, so only the image is reloaded. The
        // default player drawable shows until the load finishes, and stays if the load fails.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.get(position).getAvtar()).apply(RequestOptions.fitCenterTransform()).into(imageView);

        return imageView;
    }
}
