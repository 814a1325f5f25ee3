/*
 * Shows the refund text in a light or dark variant picked from the stored theme: onCreateView
 * inflates the layout and init hides one of two prebuilt containers.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;

public class RefundFragment extends Fragment {

    DBHelper dbHelper;
    private RelativeLayout lightRefundLayout, darkRefundLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refund, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        dbHelper = new DBHelper(getContext());
        lightRefundLayout = view.findViewById(R.id.refund_light_layout);
        darkRefundLayout = view.findViewById(R.id.refund_dark_layout);
        // The theme is read twice, once for the null check and once for the case-insensitive
        // compare. Only "Light" shows the light container; null or any other value shows the dark
        // one. Unlike the privacy page, no background colour is set here.
        if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
            darkRefundLayout.setVisibility(View.GONE);
            lightRefundLayout.setVisibility(View.VISIBLE);
        } else {
            darkRefundLayout.setVisibility(View.VISIBLE);
            lightRefundLayout.setVisibility(View.GONE);
        }

    }
}
