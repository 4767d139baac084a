/*
 * Holds typed references to a details layout with a title bar, three containers, a student list
 * and a text view. inflate creates the tree from its layout resource and passes the root to bind.
 * bind resolves six children by id in a fixed order and either builds the object or throws
 * NullPointerException naming the first id it could not find. Fields are final, so a binding stays
 * tied to the views it was built from.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.norroza.practice_link.R;

public final class ActivityReplyListDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final LinearLayoutCompat llCourse;

  @NonNull
  public final LinearLayoutCompat llDesc;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final RecyclerView rvStudent;

  @NonNull
  public final TextView tvT;

  /**
   * Only bind checks these for null; a direct caller must pass real views in the same order as the
   * fields.
   */
  public ActivityReplyListDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayoutCompat llCourse,
      @NonNull LinearLayoutCompat llDesc, @NonNull LinearLayoutCompat llTop,
      @NonNull RecyclerView rvStudent, @NonNull TextView tvT) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.llCourse = llCourse;
    this.llDesc = llDesc;
    this.llTop = llTop;
    this.rvStudent = rvStudent;
    this.tvT = tvT;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplyListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplyListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The returned view is the layout's root because attachToRoot is false here, even when parent
    // is given.
    View root = inflater.inflate(R.layout.activity_reply_list_details, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat containing all six ids; any other root fails the cast or
   * a lookup.
   */
  @NonNull
  public static ActivityReplyListDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.llCourse;
      LinearLayoutCompat llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.llDesc;
      LinearLayoutCompat llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayoutCompat llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // rvStudent is checked after the three containers, so if both llDesc and rvStudent are
      // absent the message names llDesc.
      id = R.id.rvStudent;
      RecyclerView rvStudent = ViewBindings.findChildViewById(rootView, id);
      if (rvStudent == null) {
        break missingId;
      }

      id = R.id.tvT;
      TextView tvT = ViewBindings.findChildViewById(rootView, id);
      if (tvT == null) {
        break missingId;
      }

      return new ActivityReplyListDetailsBinding((LinearLayoutCompat) rootView, cvTitle, llCourse,
          llDesc, llTop, rvStudent, tvT);
    }
    // Reached only through a break, with id set to the last view attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
