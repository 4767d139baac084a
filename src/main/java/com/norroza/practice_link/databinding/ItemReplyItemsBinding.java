/*
 * Wraps the item_reply_items layout, a ConstraintLayout root with six text views named tvTxt1 to
 * tvTxt6. inflate creates the tree and passes it to bind, and bind can also be applied to a tree
 * inflated elsewhere. bind looks the six views up in numeric order and gives up at the first one
 * it cannot find. Any returned binding therefore has every field filled.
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

public final class ItemReplyItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so the layout must use one as
   * its top element.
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
   * Keeps the views exactly as passed, without checks. bind verifies each one before calling this.
   */
  public ItemReplyItemsBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemReplyItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView runs just when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_reply_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyItemsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Each lookup searches below rootView, and id is updated first so an early exit leaves it on
      // the missing view.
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

      // Reached only when all six lookups succeed. A root of another type makes the cast throw.
      return new ItemReplyItemsBinding((ConstraintLayout) rootView, tvTxt1, tvTxt2, tvTxt3, tvTxt4,
          tvTxt5, tvTxt6);
    }
    // Example: if tvTxt1 to tvTxt3 are found but tvTxt4 is not, id equals R.id.tvTxt4, tvTxt5 and
    // tvTxt6 are never searched, and the message ends with tvTxt4's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
