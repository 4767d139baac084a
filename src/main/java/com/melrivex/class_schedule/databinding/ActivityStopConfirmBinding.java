/*
 * Wraps the activity_stop_confirm layout: a back icon, course and stop containers, a next text, a
 * source text and a title, each held as a typed, non-null field. inflate builds the tree and calls
 * bind, and bind finds all six children before it calls the constructor. getRoot returns the
 * top-level LinearLayoutCompat.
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

public final class ActivityStopConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icBack;

  /**
   * Taken from the child with id llCourse.
   */
  @NonNull
  public final LinearLayoutCompat courseLayout;

  /**
   * Taken from the child with id llStop.
   */
  @NonNull
  public final LinearLayoutCompat stopLayout;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final TextView tvSource;

  /**
   * Bound from the layout id txt_title.
   */
  @NonNull
  public final TextView txtTitle;

  public ActivityStopConfirmBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icBack, @NonNull LinearLayoutCompat llCourse,
      @NonNull LinearLayoutCompat llStop, @NonNull AppCompatTextView tvNext,
      @NonNull TextView tvSource, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.courseLayout = llCourse;
    this.stopLayout = llStop;
    this.tvNext = tvNext;
    this.tvSource = tvSource;
    this.txtTitle = txtTitle;
  }

  /**
   * Resolves icBack, llCourse, llStop, tvNext, tvSource and txt_title in that order, stopping at
   * the first one that is absent. For example, with llStop missing, id equals R.id.llStop when the
   * block breaks, and the exception names that id. A view of the wrong class under the right id
   * throws a ClassCastException at its assignment.
   */
  @NonNull
  public static ActivityStopConfirmBinding bind(@NonNull View rootView) {
    // id holds the view id that was last looked up, so the error names the missing view.
    int id;
    // A break from this labeled block jumps over the return to the error path.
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

      id = R.id.llStop;
      LinearLayoutCompat llStop = ViewBindings.findChildViewById(rootView, id);
      if (llStop == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded. The root must be a LinearLayoutCompat for this
      // cast to pass.
      return new ActivityStopConfirmBinding((LinearLayoutCompat) rootView, icBack, llCourse, llStop,
          tvNext, tvSource, txtTitle);
    }
    // Converts the last id tried, which is the missing one, into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root that bind needs, then
   * adds it manually when asked. Calling with attachToParent true and a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityStopConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stop_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a null parent the root is left unattached and gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityStopConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
