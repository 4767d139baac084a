/*
 * Binds the item_select_change_lesson layout, a LinearLayoutCompat row with a check box and two
 * text views, to typed fields. inflate creates the row and passes it to bind. bind resolves
 * ckCheck, tvTxt1 and tvTxt2 in order and throws with the resource name of the first one missing.
 * container is the root itself, so it and rootView are one object.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.study_mode.R;

public final class ItemSelectChangeLessonBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final LinearLayoutCompat container;
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;

    public ItemSelectChangeLessonBinding(@NonNull LinearLayoutCompat rootView,
                                         @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayoutCompat container,
                                         @NonNull AppCompatTextView textOne, @NonNull AppCompatTextView textTwo) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectChangeLessonBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attach set to false still uses parent for layout parameters. The optional
        // addView then needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_select_change_lesson, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectChangeLessonBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so the failure path can name the view. The search
        // stops at the first missing view.
        missingId:
        {
            id = R.id.ckCheck;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            // The root is cast to LinearLayoutCompat, so a layout with a different root type
            // throws ClassCastException here, after the check box has been found.
            LinearLayoutCompat container = (LinearLayoutCompat) rootView;
            id = R.id.tvTxt1;
            AppCompatTextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = R.id.tvTxt2;
            AppCompatTextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            return new ItemSelectChangeLessonBinding((LinearLayoutCompat) rootView, checkBox,
                    container, textOne, textTwo);
        }
        // Reached only through a break. getResourceName gives the id's package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
