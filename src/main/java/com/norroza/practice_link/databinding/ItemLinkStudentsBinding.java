/*
 * Wraps the item_link_students layout, a LinearLayoutCompat holding three text views, so callers
 * reach them as fields instead of looking them up by id. The views can come from inflate, which
 * builds the tree and hands it to bind, or from calling bind directly on a tree inflated
 * elsewhere. bind resolves tvTxt1, tvTxt2 and tvTxt3 in that order, so a binding only exists once
 * all three are found.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemLinkStudentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvTxt1;

  @NonNull
  public final AppCompatTextView tvTxt2;

  @NonNull
  public final AppCompatTextView tvTxt3;

  public ItemLinkStudentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvTxt1, @NonNull AppCompatTextView tvTxt2,
      @NonNull AppCompatTextView tvTxt3) {
    this.rootView = rootView;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without attaching the view. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_link_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkStudentsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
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

      // The cast throws ClassCastException if the layout's top element is not a
      // LinearLayoutCompat.
      return new ItemLinkStudentsBinding((LinearLayoutCompat) rootView, tvTxt1, tvTxt2, tvTxt3);
    }
    // Example: if tvTxt1 and tvTxt2 are found but tvTxt3 is not, id still holds R.id.tvTxt3, so
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
