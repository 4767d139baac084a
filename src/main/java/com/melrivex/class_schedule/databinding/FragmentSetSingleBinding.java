/*
 * Binds the fragment_set_single layout: a search field, two recycler lists and a confirm text view
 * under a LinearLayoutCompat root, which also serves as contentLayout. inflate inflates the layout
 * and forwards the root to bind, or bind can be applied to an existing root. bind resolves four
 * children by id in order and throws a NullPointerException naming the first one missing.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.melrivex.class_schedule.R;

public final class FragmentSetSingleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText searchEdit;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RecyclerView placeList;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final AppCompatTextView confirmText;

  public FragmentSetSingleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText searchEdit, @NonNull LinearLayoutCompat contentLayout,
      @NonNull RecyclerView placeList, @NonNull RecyclerView topList,
      @NonNull AppCompatTextView confirmText) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.contentLayout = contentLayout;
    this.placeList = placeList;
    this.topList = topList;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent supply layout params without attaching the view;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_set_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetSingleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.edtSearchName;
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // This cast runs after the search field lookup. With edtSearchName present, a wrong root
      // type fails here with ClassCastException; with edtSearchName absent, the missing-view
      // exception comes first.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      // The order is rvPlace, rvTop, tvConfirm, so a layout missing rvTop and tvConfirm reports
      // rvTop.
      id = R.id.rvPlace;
      RecyclerView placeList = ViewBindings.findChildViewById(rootView, id);
      if (placeList == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView topList = ViewBindings.findChildViewById(rootView, id);
      if (topList == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      return new FragmentSetSingleBinding((LinearLayoutCompat) rootView, searchEdit, contentLayout,
          placeList, topList, confirmText);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
