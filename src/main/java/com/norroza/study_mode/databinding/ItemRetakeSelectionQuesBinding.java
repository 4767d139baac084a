/*
 * Binds the item_retake_selection_ques layout, a ConstraintLayout row with four AppCompatTextView
 * children, to typed fields. inflate creates the row and hands it to bind. bind resolves
 * btnSelect, tvTxt1, tvTxt2 and tvTxt3 in that order and builds the binding only when all four
 * exist. container refers to the same object as rootView.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.study_mode.R;

public final class ItemRetakeSelectionQuesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Resolved from the btnSelect id, but typed as AppCompatTextView rather than a button class.
     */
    @NonNull
    public final AppCompatTextView selectButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatTextView textOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final AppCompatTextView textThree;

    public ItemRetakeSelectionQuesBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AppCompatTextView selectButton,
                                          @NonNull ConstraintLayout container,
                                          @NonNull AppCompatTextView textOne,
                                          @NonNull AppCompatTextView textTwo,
                                          @NonNull AppCompatTextView textThree) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRetakeSelectionQuesBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // parent supplies layout parameters only. With attachToParent true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.item_retake_selection_ques, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRetakeSelectionQuesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup break out while id still holds the missing
        // view's id, which skips the return.
        missingId:
        {
            id = R.id.btnSelect;
            AppCompatTextView selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null) {
                break missingId;
            }
            // container is rootView cast to ConstraintLayout rather than a looked-up child. The
            // same cast is repeated when the binding is constructed.
            ConstraintLayout container = (ConstraintLayout) rootView;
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
            id = R.id.tvTxt3;
            AppCompatTextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }
            return new ItemRetakeSelectionQuesBinding((ConstraintLayout) rootView,
                    selectButton, container, textOne, textTwo, textThree);
        }
        // For example, if only tvTxt3 is absent, the first three lookups pass, id holds
        // R.id.tvTxt3, and that id's resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
