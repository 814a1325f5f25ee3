/*
 * Shows the privacy policy in a light or dark variant, chosen from the user's stored theme.
 * onCreateView inflates the layout and passes it to init. init opens a DBHelper, looks up the two
 * policy containers and the scroll view, and then decides which container is visible and what
 * background the scroll view gets.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;

public class PrivacyPolicyFragment extends Fragment {

    private LinearLayout darkPrivacyLayout, lightPrivacyLayout;
    private ScrollView policyScrollView;
    private DBHelper dbHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        dbHelper = new DBHelper(getContext());
        darkPrivacyLayout = view.findViewById(R.id.privacy_dark_layout);
        lightPrivacyLayout = view.findViewById(R.id.privacy_light_layout);
        policyScrollView = view.findViewById(R.id.policy_scroll);

        // The light variant is used only when the stored theme equals "Light", ignoring case. A
        // null or any other value gives the dark layout with the settingBackground colour.
        if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
            darkPrivacyLayout.setVisibility(View.GONE);
            lightPrivacyLayout.setVisibility(View.VISIBLE);
            policyScrollView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            darkPrivacyLayout.setVisibility(View.VISIBLE);
            lightPrivacyLayout.setVisibility(View.GONE);
            policyScrollView.setBackgroundColor(getResources().getColor(R.color.settingBackground));

        }
    }
}
