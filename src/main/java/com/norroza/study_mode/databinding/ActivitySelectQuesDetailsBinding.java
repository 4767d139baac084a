/*
 * Turns the activity_select_ques_details layout, whose root is a ConstraintLayout, into a binding
 * with typed fields for a title bar and the llCourse container. inflate creates the tree and hands
 * it to bind. bind searches for those two children by id and throws with the name of the first one
 * absent. rl is not searched for; it is the root view itself.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.norroza.study_mode.R;

public final class ActivitySelectQuesDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final LinearLayout llCourse;

  /**
   * Holds the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout rl;

  public ActivitySelectQuesDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayout llCourse,
      @NonNull ConstraintLayout rl) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.llCourse = llCourse;
    this.rl = rl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectQuesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectQuesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // requires. addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_ques_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectQuesDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Only cvTitle and llCourse can trigger the break; if both are missing, the message names
    // cvTitle.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.llCourse;
      LinearLayout llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      // Taken from the root, not searched for, so it can never be the missing view. A root that is
      // not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout rl = (ConstraintLayout) rootView;

      return new ActivitySelectQuesDetailsBinding((ConstraintLayout) rootView, cvTitle, llCourse,
          rl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
