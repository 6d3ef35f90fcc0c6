package com.norvino.mengkou.fragment;

import android.support.v4.app.Fragment;

/**
 * The centre tab of the home page; its buttons live in the activity, so it shows nothing.
 */
public class FunctionFragment extends Fragment {
}
