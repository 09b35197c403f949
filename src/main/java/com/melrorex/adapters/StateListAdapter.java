/*
 * Renders a list of states for a spinner-style widget, with getView and getDropDownView both
 * routed through getCustomView so the closed view and the drop-down use the same row layout. Each
 * row shows the state name in the app font, with a divider hidden only under the last item.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.GetState;

import java.util.List;

public class StateListAdapter extends ArrayAdapter<GetState.Data> {

    /**
     * This is the list passed to the superclass, read directly here for the name and for the
     * last-position check.
     */
    private List<GetState.Data> stateData;
    private Context context;

    public StateListAdapter(Context context, int resource, List<GetState.Data> objects) {
        super(context, resource, objects);
        this.stateData = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so layout and font setup
        // repeat for each row shown.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.dropdown_item, parent, false);

        TextView textView = (TextView) row.findViewById(R.id.textView);
        textView.setTypeface(CriczarApplication.fontTypeFace);

        View divider = row.findViewById(R.id.divider);

        // For example, with 5 states only position 4 hides its divider, and with a single state
        // that one row has none.
        if (position == stateData.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        textView.setText(stateData.get(position).getName());
        return row;
    }
}
