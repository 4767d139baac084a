/*
 * Binds the item_enter_approved layout, whose root is a RelativeLayout, to typed fields for two
 * line views, an image and four text views. inflate takes a parent and an attach flag, builds the
 * tree, and passes it to bind. bind looks up the seven required children in a fixed order. It
 * returns a holder only when all of them exist and throws otherwise.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemEnterApprovedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView bottomLine;

  @NonNull
  public final AppCompatImageView ivPoint;

  @NonNull
  public final AppCompatTextView topLine;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvOperation;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Keeps the supplied views as they are; nothing here checks for null, so bind is what guarantees
   * every field is set.
   */
  public ItemEnterApprovedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView bottomLine, @NonNull AppCompatImageView ivPoint,
      @NonNull AppCompatTextView topLine, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvOperation, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivPoint = ivPoint;
    this.topLine = topLine;
    this.tvName = tvName;
    this.tvOperation = tvOperation;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnterApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it; the attaching is done below, and only when asked for, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_enter_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnterApprovedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after any break, it holds the ID of the first
    // child that was not found, in the order bottomLine, ivPoint, topLine, tvName, tvOperation,
    // tvStatus, tvTime.
    missingId: {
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

      id = R.id.topLine;
      AppCompatTextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      AppCompatTextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new ItemEnterApprovedBinding((RelativeLayout) rootView, bottomLine, ivPoint, topLine,
          tvName, tvOperation, tvStatus, tvTime);
    }
    // Example: with bottomLine and ivPoint present but topLine absent, id is R.id.topLine, so the
    // message reads with a name of the form package:id/topLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
