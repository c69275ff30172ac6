package com.dalvera.vidal.util;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments that load data: they show their host activity's loading dialog.
 */
public class BaseFragment extends Fragment {

    public void showDialog() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showDialog();
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissDialog();
    }
}
