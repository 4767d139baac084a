/*
 * Binds the dialog_upload_files layout: two RecyclerViews, a LinearLayoutCompat and two text
 * views, plus the root itself. The inflate overloads and bind follow one path, where the tree is
 * built, each required id is looked up, and a holder is returned or an exception naming the
 * missing view is thrown. Unlike the looked-up views, mainContent is not searched for, because it
 * is the root view under a second name.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class DialogUploadFilesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llFiles;

  /**
   * This field holds the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayoutCompat mainContent;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final TextView tvProof;

  public DialogUploadFilesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llFiles, @NonNull LinearLayoutCompat mainContent,
      @NonNull RecyclerView rvFiles, @NonNull RecyclerView rvPic,
      @NonNull AppCompatTextView tvConfirm, @NonNull TextView tvProof) {
    this.rootView = rootView;
    this.llFiles = llFiles;
    this.mainContent = mainContent;
    this.rvFiles = rvFiles;
    this.rvPic = rvPic;
    this.tvConfirm = tvConfirm;
    this.tvProof = tvProof;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with a null parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the caller choose; attachToParent
    // true with a null parent fails.
    View root = inflater.inflate(R.layout.dialog_upload_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadFilesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Five child lookups run here, and the first null skips straight to the error after the block.
    missingId: {
      id = R.id.llFiles;
      LinearLayoutCompat llFiles = ViewBindings.findChildViewById(rootView, id);
      if (llFiles == null) {
        break missingId;
      }

      // There is no lookup and no null check, because the root is reused, so mainContent can never
      // be the missing id; the cast fails if the root is not a LinearLayoutCompat.
      LinearLayoutCompat mainContent = (LinearLayoutCompat) rootView;

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.rvPic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvProof;
      TextView tvProof = ViewBindings.findChildViewById(rootView, id);
      if (tvProof == null) {
        break missingId;
      }

      // rootView is cast again here and passed together with mainContent, giving the holder two
      // fields that point to one view.
      return new DialogUploadFilesBinding((LinearLayoutCompat) rootView, llFiles, mainContent,
          rvFiles, rvPic, tvConfirm, tvProof);
    }
    // id holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
