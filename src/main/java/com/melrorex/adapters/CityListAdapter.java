/*
 * Supplies city names to a spinner, using one custom row for both the closed view and the
 * drop-down list. Both callbacks hand off to getCustomView, which inflates dropdown_item, applies
 * the shared typeface and the city name, and hides the divider on the final row.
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
import com.melrorex.model.GetCity;

import java.util.List;

public class CityListAdapter extends ArrayAdapter<GetCity.Data> {
    private Context context;
    private List<GetCity.Data> cityData;

    public CityListAdapter(Context context, int textViewResourceId, List<GetCity.Data> objects) {
        super(context, textViewResourceId, objects);
        this.cityData = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * Every call inflates a new row and never reuses convertView. With three cities, rows 0 and 1
     * keep their divider and row 2 hides it, including in the closed spinner when the last city is
     * selected.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflater.inflate(R.layout.dropdown_item, parent, false);
        TextView main_text = (TextView) mySpinner.findViewById(R.id.textView);
        main_text.setTypeface(CriczarApplication.fontTypeFace);
        View divider = (View) mySpinner.findViewById(R.id.divider);
        if (position == cityData.size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        main_text.setText(cityData.get(position).getName());
        return mySpinner;
    }
}
