/*
 * Shows a list of option strings as single-text rows from the download_list_item layout, in the
 * application's shared typeface. Any row whose text equals "cancel", ignoring case, is tinted dark
 * red and every other row dark grey. getItem and getItemId both return the position itself, so a
 * caller identifies the chosen option by its index in the list passed in.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;

import java.util.List;

public class DownloadDialogAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> pictureOptionList;
    private Context mContext;

    public DownloadDialogAdapter(Context context, List<String> pictureOptionList) {
        layoutInflater = LayoutInflater.from(context);
        this.pictureOptionList = pictureOptionList;
        mContext = context;
    }

    /* BaseAdapter abstract method. */
    @Override
    public int getCount() {
        return pictureOptionList.size();
    }

    /* BaseAdapter abstract method. */
    @Override
    public Object getItem(int i) {
        return i;
    }

    /* BaseAdapter abstract method. */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /* BaseAdapter abstract method. */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflation, the view lookup and the typeface happen once per row view. Reused views get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.download_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text_view);
            holder.textView.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(pictureOptionList.get(i));
        // Color is set in both branches on every bind, so a recycled row that last showed "cancel"
        // does not keep the red tint.
        if (holder.textView.getText() != null && holder.textView.getText().toString().equalsIgnoreCase("cancel")) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.color_dark_red));
        } else {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.darkGrey));
        }
        return convertView;
    }


    /* Holder class for Items. */
    static class ViewHolder {
        TextView textView;
    }

}
