/*
 * Turns the fragment_exempt_course_record layout into a binding with typed references to its
 * ConstraintLayout root and six children: a search box, a refresh container, a top bar, a list,
 * and two text views. inflate builds the tree and passes it to bind. bind resolves the children by
 * id in declaration order and creates the binding only when every one is present. A miss raises an
 * exception that names the first absent id, so a binding that exists never holds a null view.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.norroza.study_mode.R;

public final class FragmentExemptCourseRecordBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout and returned by getRoot; a root of another
   * type fails in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ClearEditText edtSearch;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final LinearLayoutCompat rlTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvType;

  public FragmentExemptCourseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText edtSearch, @NonNull SwipeRefreshLayout refresh,
      @NonNull LinearLayoutCompat rlTop, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.refresh = refresh;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.tvNoData = tvNoData;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExemptCourseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the tree is left detached and the root's layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExemptCourseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself, which bind needs,
    // rather than the parent. The separate addView means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_exempt_course_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExemptCourseRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores its id before searching. For example, if refresh and tvType are both
    // absent, the loop breaks at refresh, and only that id reaches the exception.
    missingId: {
      id = R.id.edtSearch;
      // The lookup's generic result is cast to the declared type on assignment, so a view with
      // this id but of another class fails with ClassCastException rather than taking the
      // missing-view path.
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

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentExemptCourseRecordBinding((ConstraintLayout) rootView, edtSearch, refresh,
          rlTop, rvList, tvNoData, tvType);
    }
    // getResourceName gives the package:type/entry form, so the message ends in something like
    // id/refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
