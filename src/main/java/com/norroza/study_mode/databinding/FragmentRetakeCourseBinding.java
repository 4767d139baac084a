/*
 * Turns the fragment_retake_course layout into a binding with typed references to its
 * LinearLayoutCompat root and seven children. These are a search box, a refresh container, a top
 * bar, a list, and three text views. inflate builds the tree and passes it to bind. bind resolves
 * the children by id in declaration order and builds the binding only when every lookup succeeds.
 * Otherwise it throws with the first missing id, so each field of a returned binding is non-null.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.norroza.study_mode.R;

public final class FragmentRetakeCourseBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayoutCompat and returned by getRoot; a root of another
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText edtSearch;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Unlike the root, this child is found by id, and it must be a LinearLayoutCompat for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat rlTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvType;

  public FragmentRetakeCourseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edtSearch, @NonNull SwipeRefreshLayout refresh,
      @NonNull LinearLayoutCompat rlTop, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.refresh = refresh;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.tvNoData = tvNoData;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetakeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached, and the root's layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRetakeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root, not the parent, which
    // bind needs; attachToParent true therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_retake_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRetakeCourseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order, each setting id first. With rvList and tvTime both absent, the
    // break happens at rvList, and only that id is named.
    missingId: {
      id = R.id.edtSearch;
      // The generic result is cast to ClearEditText on assignment, so a view with this id of an
      // unrelated type throws ClassCastException rather than taking the missing-view path.
      ClearEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rlTop;
      LinearLayoutCompat rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentRetakeCourseBinding((LinearLayoutCompat) rootView, edtSearch, refresh,
          rlTop, rvList, tvNoData, tvTime, tvType);
    }
    // The name is in the package:type/entry form, so a missing tvTime gives a message ending in
    // id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
