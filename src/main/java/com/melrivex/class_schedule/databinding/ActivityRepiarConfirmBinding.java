/*
 * Wraps the activity_repiar_confirm layout and exposes a back icon, a course container, a next
 * button text and a title as typed, non-null fields. inflate creates the view tree and passes the
 * root to bind, and bind resolves the four children before it calls the constructor.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivex.class_schedule.R;

public final class ActivityRepiarConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icBack;

  /**
   * Holds the child found under id llCourse, so the field name differs from the layout id.
   */
  @NonNull
  public final LinearLayoutCompat courseLayout;

  @NonNull
  public final AppCompatTextView tvNext;

  /**
   * Comes from the layout id txt_title, which uses a different spelling from the field name.
   */
  @NonNull
  public final TextView txtTitle;

  public ActivityRepiarConfirmBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icBack, @NonNull LinearLayoutCompat llCourse,
      @NonNull AppCompatTextView tvNext, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.courseLayout = llCourse;
    this.tvNext = tvNext;
    this.txtTitle = txtTitle;
  }

  /**
   * Tries icBack, llCourse, tvNext and txt_title in that order. If, say, tvNext is absent, the
   * break leaves id at R.id.tvNext and the exception names that view. A wrong view class under a
   * right id throws a ClassCastException at the assignment.
   */
  @NonNull
  public static ActivityRepiarConfirmBinding bind(@NonNull View rootView) {
    // id holds the view id that was last looked up, so the error names the missing view.
    int id;
    // A break here skips the return and falls through to the error path that follows the block.
    missingId: {
      id = R.id.icBack;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.llCourse;
      LinearLayoutCompat llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws.
      return new ActivityRepiarConfirmBinding((LinearLayoutCompat) rootView, icBack, llCourse,
          tvNext, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Attaching by hand, after inflating with attachToRoot false, keeps the returned view equal to
   * the layout root. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ActivityRepiarConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repiar_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepiarConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the LinearLayoutCompat root.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
