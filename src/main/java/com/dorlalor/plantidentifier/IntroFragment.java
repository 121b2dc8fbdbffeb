/*
 * Fills one intro page by index: the same index picks a drawable from PICTURES and a string from
 * the intro_texts array, so the two must stay in the same order.
 */
package com.dorlalor.plantidentifier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * One page of the premium intro: its picture and text.
 */
public class IntroFragment extends Fragment {

    /**
     * Three entries, so valid positions are 0 to 2; a larger one throws when the view is built.
     */
    private static final int[] PICTURES = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3};

    /**
     * The empty public constructor lets the system recreate the fragment, and the position
     * survives in its arguments bundle.
     */
    public IntroFragment() {
    }

    /**
     * Passing the position through arguments, not a field, keeps it after the fragment is
     * recreated.
     */
    public static IntroFragment getInstance(int position) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        // without arguments (IntroAdapter) the first page shows
        int position = getArguments() == null ? 0 : getArguments().getInt("position");
        ((ImageView) view.findViewById(R.id.imgIntro)).setImageResource(PICTURES[position]);
        ((TextView) view.findViewById(R.id.tvIntro)).setText(getResources().getStringArray(R.array.intro_texts)[position]);
        return view;
    }
}
