/*
 * Binds the item_retake_selection_course layout, a ConstraintLayout row with a select button and
 * two text views, to typed fields. inflate builds the row and passes it to bind. bind looks up
 * each child by id and, if one is absent, fails with that view's resource name. container and
 * rootView are the same root view held in two fields.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.study_mode.R;

public final class ItemRetakeSelectionCourseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton selectButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;

    public ItemRetakeSelectionCourseBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull AppCompatButton selectButton, @NonNull ConstraintLayout container,
                                            @NonNull TextView textOne, @NonNull TextView textTwo) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRetakeSelectionCourseBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // parent is passed only for layout parameters. When attachToParent is true, attachment
        // happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_retake_selection_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRetakeSelectionCourseBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so that a break carries the id of the view not
        // found. The lookups run in the order btnSelect, tvTxt1, tvTxt2.
        missingId:
        {
            id = R.id.btnSelect;
            AppCompatButton selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            // container is not looked up by id. It is rootView itself cast to ConstraintLayout, so
            // a root of another type throws ClassCastException before the text views are checked.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = R.id.tvTxt1;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = R.id.tvTxt2;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            return new ItemRetakeSelectionCourseBinding((ConstraintLayout) rootView, selectButton,
                    container, textOne, textTwo);
        }
        // Reached only through a break. The resource name of the last assigned id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
