/*
 * Wraps the item_reply_diploma_pro layout, a LinearLayoutCompat with three text views, tvTxt1 to
 * tvTxt3. inflate builds the tree and passes it to bind, or bind is used directly on an existing
 * tree. bind checks the three views in order and throws on the first absent one, so a returned
 * binding always has all three fields set.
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

public final class ItemReplyDiplomaProBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvTxt1;

  @NonNull
  public final AppCompatTextView tvTxt2;

  @NonNull
  public final AppCompatTextView tvTxt3;

  public ItemReplyDiplomaProBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ItemReplyDiplomaProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params suited to that
    // parent. Attachment then depends on attachToParent, and a null parent with true would fail on
    // addView.
    View root = inflater.inflate(R.layout.item_reply_diploma_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyDiplomaProBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it naming the view being searched for, which is what
      // the error path reports.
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

      // Casting requires the layout's top element to be a LinearLayoutCompat.
      return new ItemReplyDiplomaProBinding((LinearLayoutCompat) rootView, tvTxt1, tvTxt2, tvTxt3);
    }
    // Example: if only tvTxt1 is found, the block exits at tvTxt2, and the message names
    // R.id.tvTxt2, so tvTxt3 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
