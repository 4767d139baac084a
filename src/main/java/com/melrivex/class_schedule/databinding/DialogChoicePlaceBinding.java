/*
 * Gives typed access to the views of the choice-place dialog layout: a search field, a container,
 * two lists and a confirm text. inflate builds the tree and calls bind, which looks up five
 * children by resource ID and throws on the first one absent. The root is exposed twice: as
 * rootView through getRoot and as rootLayout.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.melrivex.class_schedule.R;

public final class DialogChoicePlaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText edtSearchName;

  @NonNull
  public final LinearLayoutCompat llFiles;

  /**
   * Refers to the same object as rootView; bind casts the root for both, so it is never looked up
   * as a child.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  @NonNull
  public final RecyclerView rvPlace;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final AppCompatTextView tvConfirm;

  public DialogChoicePlaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edtSearchName, @NonNull LinearLayoutCompat llFiles,
      @NonNull LinearLayoutCompat rootLayout, @NonNull RecyclerView rvPlace,
      @NonNull RecyclerView rvTop, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.edtSearchName = edtSearchName;
    this.llFiles = llFiles;
    this.rootLayout = rootLayout;
    this.rvPlace = rvPlace;
    this.rvTop = rvTop;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoicePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoicePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below; a true attachToParent needs a non-null parent or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choice_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoicePlaceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource ID.
    int id;
    // Each lookup sets id first, so a break reports the first missing view. If edtSearchName and
    // llFiles are found but rvPlace is not, id is R.id.rvPlace.
    missingId: {
      id = R.id.edtSearchName;
      ClearEditText edtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchName == null) {
        break missingId;
      }

      id = R.id.llFiles;
      LinearLayoutCompat llFiles = ViewBindings.findChildViewById(rootView, id);
      if (llFiles == null) {
        break missingId;
      }

      // No lookup is done here, so id still holds R.id.llFiles. A root that is not a
      // LinearLayoutCompat throws ClassCastException at this point, before rvPlace is searched.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

      id = R.id.rvPlace;
      RecyclerView rvPlace = ViewBindings.findChildViewById(rootView, id);
      if (rvPlace == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. rootView and rootLayout are passed the same
      // root object.
      return new DialogChoicePlaceBinding((LinearLayoutCompat) rootView, edtSearchName, llFiles,
          rootLayout, rvPlace, rvTop, tvConfirm);
    }
    // Resolves the last searched ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
