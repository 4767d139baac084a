package com.norroza.study_mode.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding with a LinearLayoutCompat root; getRoot returns the current value of the
 * public, non-final root field.
 */
public final class ActivityExemptionMainBinding implements ViewBinding {

    @NonNull
    public LinearLayoutCompat root;

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
