/*
 * Shows one of two contact layouts, chosen by the theme value stored in the user table. "Light",
 * in any letter case, shows the light layout, and any other value, null included, shows the dark
 * one.
 */
package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.raldavan.cricketNinja.DbHelper.DBHelper;
import com.raldavan.cricketNinja.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ContactUsFragment extends Fragment {

    private DBHelper dbHelper;
    private RelativeLayout darkContectUs, lightContactUs;

    public ContactUsFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);

        init(view);

        return view;
    }

    /**
     * Needs the inflated view, because both layouts are looked up in it.
     */
    private void init(View view) {
        dbHelper = new DBHelper(getContext());
        darkContectUs = view.findViewById(R.id.contact_dark_layout);
        lightContactUs = view.findViewById(R.id.contact_light_layout);

        // The null check runs first, so equalsIgnoreCase is never called on a missing value. The
        // value is read from the database twice, once for each check.
        if (dbHelper.getFieldValueUser("theme") != null && dbHelper.getFieldValueUser("theme").equalsIgnoreCase("Light")){
            // The hidden layout is set INVISIBLE, not GONE, so it still takes up its space in the
            // parent.
            darkContectUs.setVisibility(View.INVISIBLE);
            lightContactUs.setVisibility(View.VISIBLE);
        }else{
            darkContectUs.setVisibility(View.VISIBLE);
            lightContactUs.setVisibility(View.INVISIBLE);
        }
    }

}
