/*
 * Collects the views of a details layout into one object with final fields: a title bar, three
 * containers, a date list and two text views. Callers obtain it from inflate, which creates the
 * tree from the layout resource, or from bind on a root they already have. bind checks seven ids
 * one by one. A single absent view makes the whole binding fail with NullPointerException rather
 * than returning a partly filled object.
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

public final class ActivityLinkListDetailsBinding implements ViewBinding {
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
  public final RecyclerView rvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvT;

  /**
   * The parameter order after the root matches the lookup order in bind; calling this directly
   * skips bind's null checks.
   */
  public ActivityLinkListDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayoutCompat llCourse,
      @NonNull LinearLayoutCompat llDesc, @NonNull LinearLayoutCompat llTop,
      @NonNull RecyclerView rvDate, @NonNull TextView tvDesc, @NonNull TextView tvT) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.llCourse = llCourse;
    this.llDesc = llDesc;
    this.llTop = llTop;
    this.rvDate = rvDate;
    this.tvDesc = tvDesc;
    this.tvT = tvT;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_link_list_details, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkListDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Seven lookups share one id variable; whichever check breaks out leaves id pointing at the
    // view that was not found.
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

      id = R.id.rvDate;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // If tvT is the only missing view, the six earlier lookups all succeed and the exception
      // names tvT.
      id = R.id.tvT;
      TextView tvT = ViewBindings.findChildViewById(rootView, id);
      if (tvT == null) {
        break missingId;
      }

      return new ActivityLinkListDetailsBinding((LinearLayoutCompat) rootView, cvTitle, llCourse,
          llDesc, llTop, rvDate, tvDesc, tvT);
    }
    // The message is the fixed prefix followed by that resource name, thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
