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
public class MainPollsDarkFragment extends Fragment {


    public MainPollsDarkFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the dark polls layout unattached; the fragment manager places the returned view
     * into the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_polls_dark, container, false);
    }

}
