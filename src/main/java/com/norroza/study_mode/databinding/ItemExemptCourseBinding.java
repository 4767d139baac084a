/*
 * Wraps a ConstraintLayout root for ViewBinding. getRoot hands back the public rootView field,
 * which must be set before getRoot is called.
 */
package com.norroza.study_mode.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemExemptCourseBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
