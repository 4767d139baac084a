/*
 * Binds the dialog_link_students layout: a search field, a LinearLayoutCompat, a swipe-to-refresh
 * container, a RecyclerView and three text views, all under a LinearLayoutCompat root. A caller
 * either inflates through one of the two inflate overloads, which both end in bind, or hands an
 * already built tree to bind. bind resolves the seven ids one at a time and returns a holder only
 * when every view is found. The public final fields stay fixed after construction, so a holder
 * always points at the one tree it was made from.
 */
package com.norroza.practice_link.databinding;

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
import com.norroza.practice_link.R;

public final class DialogLinkStudentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText edtSearchName;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvClass;

  @NonNull
  public final AppCompatTextView tvNoData;

  /**
   * The constructor copies each argument into its field unchecked; bind is the path that rejects
   * null views.
   */
  public DialogLinkStudentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edtSearchName, @NonNull LinearLayoutCompat llTop,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvClass,
      @NonNull AppCompatTextView tvNoData) {
    this.rootView = rootView;
    this.edtSearchName = edtSearchName;
    this.llTop = llTop;
    this.refresh = refresh;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvClass = tvClass;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLinkStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false), which gives a detached root with no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLinkStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout parameters; it is attached below
    // only when asked, and attaching with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_link_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLinkStudentsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Seven lookups happen in fixed order, and the first one that returns null ends the block, so
    // only one missing id is ever reported.
    missingId: {
      id = R.id.edtSearchName;
      ClearEditText edtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchName == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayoutCompat llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refresh;
      // findChildViewById is generic, so the cast to SwipeRefreshLayout is implicit, and a view of
      // another type under this id would throw ClassCastException here.
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvClass;
      AppCompatTextView tvClass = ViewBindings.findChildViewById(rootView, id);
      if (tvClass == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The holder is returned only after all seven lookups succeed; a root that is not a
      // LinearLayoutCompat fails at this cast.
      return new DialogLinkStudentsBinding((LinearLayoutCompat) rootView, edtSearchName, llTop,
          refresh, rvList, tvCancel, tvClass, tvNoData);
    }
    // The block is left only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
