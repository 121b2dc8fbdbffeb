package com.dorlalor.plantidentifier;

import androidx.fragment.app.Fragment;

/**
 * Base of the tabs that show ads through their host BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * The host must be a BaseActivity; any other host throws ClassCastException.
     */
    public void showInterstitial() {
        ((BaseActivity) requireActivity()).showInterstitial();
    }
}
