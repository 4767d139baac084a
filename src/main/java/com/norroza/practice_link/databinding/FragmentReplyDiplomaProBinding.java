/*
 * Binds the fragment_reply_diploma_pro layout to typed fields for its title bar, swipe refresh
 * container, top row, list and three text views. Callers either use inflate, which builds the view
 * tree and passes it to bind, or call bind on a tree that already exists. bind looks up each
 * required child in a fixed order and returns a holder only when all seven are found. getRoot
 * returns the LinearLayoutCompat at the top of the tree.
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

import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.norroza.practice_link.R;

public final class FragmentReplyDiplomaProBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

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
   * Stores the given views without checking them; bind is the path that makes sure every one is
   * non-null before this runs.
   */
  public FragmentReplyDiplomaProBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull SwipeRefreshLayout refresh,
      @NonNull LinearLayoutCompat rlTop, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCampus, @NonNull AppCompatTextView tvNoData,
      @NonNull AppCompatTextView tvStuNum) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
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
  public static FragmentReplyDiplomaProBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplyDiplomaProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, and attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reply_diploma_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplyDiplomaProBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found;
    // if several are missing, the earliest in this order is the one reported.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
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

      // The cast assumes the layout's root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new FragmentReplyDiplomaProBinding((LinearLayoutCompat) rootView, cvTitle, refresh,
          rlTop, rvList, tvCampus, tvNoData, tvStuNum);
    }
    // Example: if cvTitle is found but refresh is not, id is R.id.refresh at the break, and the
    // message ends with a name of the form package:id/refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
