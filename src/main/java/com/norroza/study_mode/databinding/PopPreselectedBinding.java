/*
 * Wraps a LinearLayout root for ViewBinding. getRoot returns the public rootView field, which has
 * to be assigned before getRoot is called.
 */
package com.norroza.study_mode.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopPreselectedBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
