/*
 * Wraps a RelativeLayout root for ViewBinding. getRoot hands back the public rootView field, which
 * must be assigned before getRoot is called.
 */
package com.norroza.study_mode.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewApprovedBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
