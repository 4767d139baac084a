/*
 * Binds the item_link_list layout to its LinearLayoutCompat root and four TextView children.
 * inflate builds the tree from the layout and hands it to bind. bind resolves the children in a
 * fixed order and constructs the holder only if every one is found. Otherwise it throws with the
 * resource name of the first missing view.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemLinkListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvFiles;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  public ItemLinkListBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvFiles,
      @NonNull TextView tvLink, @NonNull TextView tvName, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvFiles = tvFiles;
    this.tvLink = tvLink;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below when attachToParent is
    // true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.item_link_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it on the first missing child, checked in
    // the order tvFiles, tvLink, tvName, tvNum.
    missingId: {
      id = R.id.tvFiles;
      TextView tvFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvFiles == null) {
        break missingId;
      }

      id = R.id.tvLink;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat, or it throws
      // ClassCastException.
      return new ItemLinkListBinding((LinearLayoutCompat) rootView, tvFiles, tvLink, tvName, tvNum);
    }
    // Example: if only tvNum is absent, the first three checks pass, id ends as R.id.tvNum, and
    // the message names a resource of the form package:id/tvNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
