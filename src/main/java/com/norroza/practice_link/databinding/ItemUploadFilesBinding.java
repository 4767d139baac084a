/*
 * Turns the item_upload_files layout into typed fields for its root and two text views. inflate
 * builds the view tree unattached and hands it to bind, which looks up each child by id and throws
 * as soon as one is absent.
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

public final class ItemUploadFilesBinding implements ViewBinding {

  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvName;

  public ItemUploadFilesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root instead of the parent, so
    // bind always receives the item root; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_upload_files, parent, false);
    // Passing true together with a null parent ends in a NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadFilesBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error path with its id.
    int id;
    // Each lookup stores its id before searching, so after a break, id names exactly the view that
    // was not found. If tvDelete is absent, tvName is never searched.
    missingId: {
      id = R.id.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // If the root is not a LinearLayoutCompat, the cast throws ClassCastException.
      return new ItemUploadFilesBinding((LinearLayoutCompat) rootView, tvDelete, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
