/*
 * Wraps the item_practice_items layout, a LinearLayoutCompat with two text views, tvTxt1 and
 * tvTxt2. inflate creates the tree and passes it to bind. bind finds both views in that order and
 * throws if either is missing, so the fields are never null on a returned binding.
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

public final class ItemPracticeItemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvTxt1;

  @NonNull
  public final AppCompatTextView tvTxt2;

  public ItemPracticeItemsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvTxt1, @NonNull AppCompatTextView tvTxt2) {
    this.rootView = rootView;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPracticeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. It is attached below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_practice_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPracticeItemsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // id is set before each lookup, so the failure path below can report which view was absent.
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

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemPracticeItemsBinding((LinearLayoutCompat) rootView, tvTxt1, tvTxt2);
    }
    // Example: with tvTxt1 present and tvTxt2 absent, id is R.id.tvTxt2 here, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
