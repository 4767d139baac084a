/*
 * Binds the fragment_enter_diploma_pro layout to a holder that exposes ten children of a
 * LinearLayoutCompat root: a CustomTitleBar, a search field, two LinearLayoutCompat containers, a
 * swipe-to-refresh container, a RecyclerView and four text views. inflate creates the tree and
 * bind resolves every id. The holder's fields are final, so one holder belongs to one tree for its
 * whole life. Any missing child stops construction with a NullPointerException naming that child's
 * resource.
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
import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.norroza.practice_link.R;

public final class FragmentEnterDiplomaProBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final ClearEditText edtSearchName;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final LinearLayoutCompat rlTop;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCampus;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvStuNum;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * The constructor takes eleven views in field order and assigns them as given; only bind checks
   * them for null.
   */
  public FragmentEnterDiplomaProBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull ClearEditText edtSearchName,
      @NonNull LinearLayoutCompat llTop, @NonNull SwipeRefreshLayout refresh,
      @NonNull LinearLayoutCompat rlTop, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCampus, @NonNull AppCompatTextView tvNoData,
      @NonNull AppCompatTextView tvStuNum, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.edtSearchName = edtSearchName;
    this.llTop = llTop;
    this.refresh = refresh;
    this.rlTop = rlTop;
    this.rvList = rvList;
    this.tvCampus = tvCampus;
    this.tvNoData = tvNoData;
    this.tvStuNum = tvStuNum;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterDiplomaProBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterDiplomaProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent, with attach set to false, still yields layout parameters for
    // that container; the view is added below only if attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_diploma_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterDiplomaProBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // The ten lookups run in the same order as the fields, so the reported id is the earliest
    // missing one in that order, not every missing one.
    missingId: {
      id = R.id.cvTitle;
      // The result type is inferred from the variable, so a view with this id that is not a
      // CustomTitleBar causes a ClassCastException rather than the missing-view error.
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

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

      id = R.id.tvCampus;
      AppCompatTextView tvCampus = ViewBindings.findChildViewById(rootView, id);
      if (tvCampus == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvStuNum;
      AppCompatTextView tvStuNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStuNum == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The holder is built only after all ten lookups pass; the cast assumes that the layout's
      // root is a LinearLayoutCompat.
      return new FragmentEnterDiplomaProBinding((LinearLayoutCompat) rootView, cvTitle,
          edtSearchName, llTop, refresh, rlTop, rvList, tvCampus, tvNoData, tvStuNum, tvType);
    }
    // id was last set to the lookup that came back null, and getResourceName turns it into the
    // full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
