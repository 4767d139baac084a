/*
 * Turns the fragment_exempt_link_record layout into a binding with typed references to its
 * ConstraintLayout root and seven children. These are a search box, a refresh container, a top
 * bar, a list, and three text views. inflate creates the tree and hands it to bind. bind searches
 * for each child by id in a fixed order and returns a binding only if all are found. Otherwise it
 * throws with the first missing id, so a binding that is returned has every field non-null.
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

public final class FragmentExemptLinkRecordBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and returned by getRoot; a different root
   * class fails with ClassCastException.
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
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvType;

  public FragmentExemptLinkRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClearEditText edtSearch, @NonNull SwipeRefreshLayout refresh,
      @NonNull LinearLayoutCompat rlTop, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.refresh = refresh;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.tvNoData = tvNoData;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExemptLinkRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the view is returned unattached and its root layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExemptLinkRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and attach false returns the layout root itself, which is what bind
    // needs; attaching inside inflate would return the parent. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_exempt_link_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExemptLinkRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id always holds the view currently being searched for. If tvStatus is absent while every
    // earlier view is present, the break carries tvStatus, and tvType is never looked up.
    missingId: {
      id = R.id.edtSearch;
      // Assignment casts the generic result to ClearEditText, so a view with this id but of
      // another class throws ClassCastException rather than being reported as missing.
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

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentExemptLinkRecordBinding((ConstraintLayout) rootView, edtSearch, refresh,
          rlTop, rvList, tvNoData, tvStatus, tvType);
    }
    // getResourceName returns the package:type/entry form, so a missing tvStatus produces a
    // message ending in id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
