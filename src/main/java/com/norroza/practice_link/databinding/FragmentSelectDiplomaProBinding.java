/*
 * Binds the fragment_select_diploma_pro layout to typed fields for ten views: a title bar, a
 * ClearEditText search field, two LinearLayoutCompat rows, a swipe refresh container, a list and
 * three text views. inflate builds the tree from the layout and hands it to bind; bind can also be
 * called on its own with a tree built elsewhere. bind finds every required child in a fixed order
 * and constructs the holder only when none are missing. If one is missing, it throws instead.
 * getRoot returns the top LinearLayoutCompat.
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

public final class FragmentSelectDiplomaProBinding implements ViewBinding {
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

  /**
   * Assigns each view as given, with no null checks; callers that skip bind must supply the views
   * themselves.
   */
  public FragmentSelectDiplomaProBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull ClearEditText edtSearchName,
      @NonNull LinearLayoutCompat llTop, @NonNull SwipeRefreshLayout refresh,
      @NonNull LinearLayoutCompat rlTop, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCampus, @NonNull AppCompatTextView tvNoData,
      @NonNull AppCompatTextView tvStuNum) {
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
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDiplomaProBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the inflated root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDiplomaProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only supplies layout params; when
    // attachToParent is true, the addView call below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_diploma_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDiplomaProBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is updated
    // before each lookup, so after a break it names the first missing view in this order.
    missingId: {
      id = R.id.cvTitle;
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

      // Reached only when all nine child lookups succeeded; the cast requires the layout's root to
      // be a LinearLayoutCompat, or a ClassCastException is thrown.
      return new FragmentSelectDiplomaProBinding((LinearLayoutCompat) rootView, cvTitle,
          edtSearchName, llTop, refresh, rlTop, rvList, tvCampus, tvNoData, tvStuNum);
    }
    // Example: if cvTitle is present but edtSearchName is absent, the second check breaks with id
    // equal to R.id.edtSearchName, so the exception names a resource of the form
    // package:id/edtSearchName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
