package com.norroza.study_mode.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding over a ConstraintLayout root; getRoot returns whatever the public,
 * non-final root field currently holds.
 */
public final class ActivityExemptApplyBinding implements ViewBinding {

    @NonNull
    public ConstraintLayout root;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
