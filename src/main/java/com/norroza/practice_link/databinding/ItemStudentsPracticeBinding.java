/*
 * Wraps the item_students_practice layout, a ConstraintLayout root holding six text views, tvTxt1
 * to tvTxt6. inflate creates the view tree and passes it to bind, and bind also works on a tree
 * inflated elsewhere. bind resolves the views in numeric order and stops at the first one missing,
 * so a binding is only returned when every field holds a view.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemStudentsPracticeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires the layout's top element to be a ConstraintLayout, because
   * it casts the root to that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvTxt1;

  @NonNull
  public final AppCompatTextView tvTxt2;

  @NonNull
  public final AppCompatTextView tvTxt3;

  @NonNull
  public final AppCompatTextView tvTxt4;

  @NonNull
  public final AppCompatTextView tvTxt5;

  @NonNull
  public final AppCompatTextView tvTxt6;

  /**
   * Stores the six views as given with no null check. Only bind verifies that they were found.
   */
  public ItemStudentsPracticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvTxt1, @NonNull AppCompatTextView tvTxt2,
      @NonNull AppCompatTextView tvTxt3, @NonNull AppCompatTextView tvTxt4,
      @NonNull AppCompatTextView tvTxt5, @NonNull AppCompatTextView tvTxt6) {
    this.rootView = rootView;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
    this.tvTxt4 = tvTxt4;
    this.tvTxt5 = tvTxt5;
    this.tvTxt6 = tvTxt6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentsPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create fitting layout params. Attaching is done below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_students_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentsPracticeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // id is reassigned before every lookup, so the error path always reports the view that was
      // being searched for when the block exited.
      id = R.id.tvTxt1;
      AppCompatTextView tvTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt1 == null) {
        break missingId;
      }

      id = R.id.tvTxt2;
      AppCompatTextView tvTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt2 == null) {
        break missingId;
      }

      id = R.id.tvTxt3;
      AppCompatTextView tvTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt3 == null) {
        break missingId;
      }

      id = R.id.tvTxt4;
      AppCompatTextView tvTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt4 == null) {
        break missingId;
      }

      id = R.id.tvTxt5;
      AppCompatTextView tvTxt5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt5 == null) {
        break missingId;
      }

      id = R.id.tvTxt6;
      AppCompatTextView tvTxt6 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt6 == null) {
        break missingId;
      }

      // Runs only after all six views are found. A root that is not a ConstraintLayout makes this
      // cast throw.
      return new ItemStudentsPracticeBinding((ConstraintLayout) rootView, tvTxt1, tvTxt2, tvTxt3,
          tvTxt4, tvTxt5, tvTxt6);
    }
    // Example: if tvTxt1 is absent, the block exits at once with id equal to R.id.tvTxt1, and the
    // other five views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
