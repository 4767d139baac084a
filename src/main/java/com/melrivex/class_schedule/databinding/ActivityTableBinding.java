/*
 * Wraps the table activity layout, whose only bound view is its ConstraintLayout root, since no
 * child views are looked up. inflate creates the tree and passes it to bind.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melrivex.class_schedule.R;

import java.util.Objects;

public final class ActivityTableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityTableBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTableBinding bind(@NonNull View rootView) {
    // With no children to find, this is the only presence check. A null root fails with a
    // NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityTableBinding((ConstraintLayout) rootView);
  }
}
