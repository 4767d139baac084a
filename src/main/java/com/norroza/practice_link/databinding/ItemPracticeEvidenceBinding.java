/*
 * Wraps the item_practice_evidence layout, whose RelativeLayout root holds nine required views:
 * six text views (topLine, bottomLine, tvName, tvCancel, tvReason, tvTime), the image view
 * ivPoint, the LinearLayoutCompat llPic and the RecyclerView rvPic. inflate builds the view tree
 * and hands it to bind; bind also accepts a tree inflated elsewhere. bind looks the views up in
 * alphabetical order of their id names, from bottomLine to tvTime, and stops at the first one it
 * cannot find. A binding object therefore exists only when every field holds a view.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemPracticeEvidenceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView bottomLine;

  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final LinearLayoutCompat llPic;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final AppCompatTextView topLine;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvReason;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Stores the views as given, with no presence check. bind is the path that verifies each view
   * before calling this.
   */
  public ItemPracticeEvidenceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView bottomLine, @NonNull AppCompatImageView ivPoint,
      @NonNull LinearLayoutCompat llPic, @NonNull RecyclerView rvPic,
      @NonNull AppCompatTextView topLine, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvReason,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivPoint = ivPoint;
    this.llPic = llPic;
    this.rvPic = rvPic;
    this.topLine = topLine;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvReason = tvReason;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. addView runs
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_practice_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeEvidenceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so when the block is left early, id points at
      // exactly the view that was not found. ViewBindings.findChildViewById searches below
      // rootView, not rootView itself.
      id = R.id.bottomLine;
      AppCompatTextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      AppCompatImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.llPic;
      LinearLayoutCompat llPic = ViewBindings.findChildViewById(rootView, id);
      if (llPic == null) {
        break missingId;
      }

      id = R.id.rvPic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.topLine;
      AppCompatTextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReason;
      AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // Example: if the first eight views are found and tvTime is not, id holds R.id.tvTime on
      // leaving the block, and the exception message ends with that id's resource name.
      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. A root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ItemPracticeEvidenceBinding((RelativeLayout) rootView, bottomLine, ivPoint, llPic,
          rvPic, topLine, tvCancel, tvName, tvReason, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
