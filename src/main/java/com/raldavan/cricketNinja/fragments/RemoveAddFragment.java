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

/**
 * Shows either the light or the dark remove-ads layout, based on the stored "theme" value.
 */
public class RemoveAddFragment extends Fragment {

    DBHelper dbHelper;
    private RelativeLayout lightRemoveAddLayout, darkRemoveAddLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_add, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        dbHelper = new DBHelper(getContext());
        lightRemoveAddLayout = view.findViewById(R.id.remove_add_light_layout);
        darkRemoveAddLayout = view.findViewById(R.id.remove_add_dark_layout);
        // The same rule as the refund page: "Light" in any letter case selects light, and null or
        // anything else shows dark.
        if ("Light".equalsIgnoreCase(dbHelper.getFieldValueUser("theme"))) {
            darkRemoveAddLayout.setVisibility(View.GONE);
            lightRemoveAddLayout.setVisibility(View.VISIBLE);
        } else {
            darkRemoveAddLayout.setVisibility(View.VISIBLE);
            lightRemoveAddLayout.setVisibility(View.GONE);
        }
    }
}
