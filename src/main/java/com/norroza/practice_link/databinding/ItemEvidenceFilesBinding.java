/*
 * Binds the item_evidence_files layout to its LinearLayoutCompat root, one AppCompatImageView and
 * three AppCompatTextView children. inflate builds the tree and passes it to bind. bind checks the
 * four children in the order ivPic, tvDownload, tvName, tvUpload and builds the holder only when
 * all exist. A missing child stops it with an exception naming that child's ID.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemEvidenceFilesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvUpload;

  public ItemEvidenceFilesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivPic, @NonNull AppCompatTextView tvDownload,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvUpload) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvDownload = tvDownload;
    this.tvName = tvName;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvidenceFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent contributes only layout params, and the root is added by
    // hand below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_evidence_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvidenceFilesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id pointing at the first absent child in
    // the order ivPic, tvDownload, tvName, tvUpload.
    missingId: {
      id = R.id.ivPic;
      AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      AppCompatTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only after all four lookups return views; the cast fails with ClassCastException
      // unless the root is a LinearLayoutCompat.
      return new ItemEvidenceFilesBinding((LinearLayoutCompat) rootView, ivPic, tvDownload, tvName,
          tvUpload);
    }
    // Example: with ivPic and tvDownload found but tvName missing, id is R.id.tvName, and the
    // exception message ends with a name of the form package:id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
