/*
 * Shows the terms screen in one of two prepared layouts, chosen by the theme stored in the local
 * database. A stored "Light" (any case) shows the light layout on a white scroll background. A
 * missing theme or any other value shows the dark layout on the settings background colour.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;

public class TermsFragment extends Fragment {

    private LinearLayout lightTermsLayout;
    private LinearLayout darkTermsLayout;
    private ScrollView termsScroll;
    private DBHelper dbHelper;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);

        init(view);
        return view;
    }

    private void init(View view) {
        dbHelper = new DBHelper(getContext());

        darkTermsLayout = view.findViewById(R.id.terms_dark_layout);
        lightTermsLayout = view.findViewById(R.id.terms_light_layout);
        termsScroll = view.findViewById(R.id.terms_scroll);

        // The null check comes first so equalsIgnoreCase is never called on a missing theme. The
        // theme is read from the database twice.
        if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")) {
            darkTermsLayout.setVisibility(View.GONE);
            lightTermsLayout.setVisibility(View.VISIBLE);
            termsScroll.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            darkTermsLayout.setVisibility(View.VISIBLE);
            lightTermsLayout.setVisibility(View.GONE);
            termsScroll.setBackgroundColor(getResources().getColor(R.color.settingBackground));
        }
    }


}
