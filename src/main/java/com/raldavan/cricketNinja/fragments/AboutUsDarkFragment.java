package com.raldavan.cricketNinja.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raldavan.cricketNinja.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutUsDarkFragment extends Fragment {


    public AboutUsDarkFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the dark About Us layout without attaching it; the fragment manager attaches the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about_us_dark, container, false);
    }

}
