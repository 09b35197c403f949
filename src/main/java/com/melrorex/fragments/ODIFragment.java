/*
 * Shows a fixed screen by inflating the home layout, with no data, state or click handling of its
 * own.
 */
package com.melrorex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melrorex.R;

public class ODIFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.homelayout, container, false);

        return view;
    }
}
