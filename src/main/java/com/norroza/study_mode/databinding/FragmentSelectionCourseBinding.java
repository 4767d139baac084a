/*
 * Connects the fragment_selection_course layout to typed fields: a ConstraintLayout root holding a
 * SwipeRefreshLayout, a RecyclerView and a no-data text view. Callers go through inflate, which
 * builds the view tree and hands it to bind. bind resolves each child by id and builds the binding
 * only after all three are found, so every field is set once and is never null.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.study_mode.R;

public final class FragmentSelectionCourseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final AppCompatTextView tvNoData;

    public FragmentSelectionCourseBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvList,
                                          @NonNull AppCompatTextView tvNoData) {
        this.rootView = rootView;
        this.refresh = refresh;
        this.rvList = rvList;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must place getRoot into a hierarchy
     * itself.
     */
    @NonNull
    public static FragmentSelectionCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectionCourseBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflating with attach set to false lets parent supply layout parameters while attachment
        // happens separately below. parent must be non-null when attachToParent is true, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_selection_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectionCourseBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so a break leaves id naming the lookup that
        // failed. Checks run in the order refresh, rvList, tvNoData, and only the first missing
        // view is reported.
        missingId:
        {
            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.tvNoData;
            AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so a layout whose root is another type throws
            // ClassCastException here.
            return new FragmentSelectionCourseBinding((ConstraintLayout) rootView, refresh, rvList, tvNoData);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
