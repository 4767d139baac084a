/*
 * Gives typed access to the views of the stop-record activity layout: a title bar, a search field,
 * several row containers, a swipe-refresh container, a list and four text views. inflate creates
 * the tree and passes it to bind, which can also be called directly on an inflated tree. bind
 * resolves thirteen children by resource ID in a fixed order and constructs the binding only after
 * all are found. If any is absent, it stops at that view and throws with its resource name.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.melrivex.class_schedule.R;

/**
 * Fields are references into the bound view tree; nothing here updates them if views are later
 * replaced.
 */
public final class ActivityStopRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final ClearEditText edtSearchName;

  @NonNull
  public final LinearLayout llCampus;

  @NonNull
  public final LinearLayoutCompat llName;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final LinearLayout llStuNum;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Bound from the resource ID refresh and received as constructor parameter refresh; only the
   * field is named refreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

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
   * Performs no checks; bind ensures every argument was found before this runs.
   */
  public ActivityStopRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull ClearEditText edtSearchName,
      @NonNull LinearLayout llCampus, @NonNull LinearLayoutCompat llName,
      @NonNull LinearLayoutCompat llSearch, @NonNull LinearLayout llStuNum,
      @NonNull LinearLayout llTop, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvCampus,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvStuNum,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.edtSearchName = edtSearchName;
    this.llCampus = llCampus;
    this.llName = llName;
    this.llSearch = llSearch;
    this.llStuNum = llStuNum;
    this.llTop = llTop;
    // The only assignment where the parameter and field names differ.
    this.refreshLayout = refresh;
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
  public static ActivityStopRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView below, while parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_stop_record, parent, false);
    // Attaching requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws here even after the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStopRecordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource ID.
    int id;
    // Because id is set right before each lookup, a break leaves it at the first missing view in
    // order. If cvTitle through llTop exist but refresh does not, id is R.id.refresh and rvList
    // onward are never searched.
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

      id = R.id.llCampus;
      LinearLayout llCampus = ViewBindings.findChildViewById(rootView, id);
      if (llCampus == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayoutCompat llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llStuNum;
      LinearLayout llStuNum = ViewBindings.findChildViewById(rootView, id);
      if (llStuNum == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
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

      // Reached only when all thirteen lookups succeeded. A root that is not a LinearLayoutCompat
      // throws ClassCastException here.
      return new ActivityStopRecordBinding((LinearLayoutCompat) rootView, cvTitle, edtSearchName,
          llCampus, llName, llSearch, llStuNum, llTop, refresh, rvList, tvCampus, tvNoData,
          tvStuNum, tvType);
    }
    // Turns the failing ID into its package:type/entry name so the message identifies the element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
