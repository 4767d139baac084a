/*
 * Binds the fragment_set_multiple layout: a search field, two linear sections, three recycler
 * lists, several text views and tvPrev/tvNext views, all under a LinearLayoutCompat root. inflate
 * inflates the layout and passes the root to bind, and bind can also be used on a root inflated
 * elsewhere. bind resolves thirteen children by id in a fixed order. It returns a binding holding
 * all of them, or throws a NullPointerException naming the first id that did not resolve.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.melrivex.class_schedule.R;

public final class FragmentSetMultipleBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final LinearLayoutCompat llPlace;

  @NonNull
  public final LinearLayoutCompat llTimes;

  @NonNull
  public final RecyclerView rvPlace;

  @NonNull
  public final RecyclerView timesList;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView nowText;

  @NonNull
  public final AppCompatTextView placesText;

  @NonNull
  public final AppCompatTextView selectTimesText;

  @NonNull
  public final AppCompatTextView tText;

  /**
   * Typed as plain TextView, unlike the AppCompatTextView fields, so only TextView members are
   * reachable without a cast.
   */
  @NonNull
  public final TextView tvPrev;

  @NonNull
  public final TextView tvNext;

  /**
   * Arguments are stored as given, with no checks. The parameter placeLayout fills llPlace,
   * timesLayout fills llTimes and placeList fills rvPlace, so these field and parameter names
   * differ.
   */
  public FragmentSetMultipleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText searchEdit, @NonNull LinearLayoutCompat placeLayout,
      @NonNull LinearLayoutCompat timesLayout, @NonNull RecyclerView placeList,
      @NonNull RecyclerView timesList, @NonNull RecyclerView topList,
      @NonNull AppCompatTextView confirmText, @NonNull AppCompatTextView nowText,
      @NonNull AppCompatTextView placesText, @NonNull AppCompatTextView selectTimesText,
      @NonNull AppCompatTextView tText, @NonNull TextView tvPrev, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.llPlace = placeLayout;
    this.llTimes = timesLayout;
    this.rvPlace = placeList;
    this.timesList = timesList;
    this.topList = topList;
    this.confirmText = confirmText;
    this.nowText = nowText;
    this.placesText = placesText;
    this.selectTimesText = selectTimesText;
    this.tText = tText;
    this.tvPrev = tvPrev;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetMultipleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the root layout params from parent while
    // still letting bind run on it. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_set_multiple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetMultipleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The search field is looked up first, so a layout lacking both edtSearchName and tvNext
      // reports edtSearchName.
      id = R.id.edtSearchName;
      // findChildViewById searches only the root's descendants, so the root's own id never
      // satisfies one of these lookups.
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.llPlace;
      LinearLayoutCompat placeLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeLayout == null) {
        break missingId;
      }

      id = R.id.llTimes;
      LinearLayoutCompat timesLayout = ViewBindings.findChildViewById(rootView, id);
      if (timesLayout == null) {
        break missingId;
      }

      id = R.id.rvPlace;
      RecyclerView placeList = ViewBindings.findChildViewById(rootView, id);
      if (placeList == null) {
        break missingId;
      }

      id = R.id.rvTimes;
      RecyclerView timesList = ViewBindings.findChildViewById(rootView, id);
      if (timesList == null) {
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

      id = R.id.tvNow;
      AppCompatTextView nowText = ViewBindings.findChildViewById(rootView, id);
      if (nowText == null) {
        break missingId;
      }

      id = R.id.tvPlaces;
      AppCompatTextView placesText = ViewBindings.findChildViewById(rootView, id);
      if (placesText == null) {
        break missingId;
      }

      id = R.id.tvSelectTimes;
      AppCompatTextView selectTimesText = ViewBindings.findChildViewById(rootView, id);
      if (selectTimesText == null) {
        break missingId;
      }

      id = R.id.tvT;
      AppCompatTextView tText = ViewBindings.findChildViewById(rootView, id);
      if (tText == null) {
        break missingId;
      }

      id = R.id.tvPrev;
      TextView tvPrev = ViewBindings.findChildViewById(rootView, id);
      if (tvPrev == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups succeed, so a non-LinearLayoutCompat root
      // fails with ClassCastException only when every child exists.
      return new FragmentSetMultipleBinding((LinearLayoutCompat) rootView, searchEdit, placeLayout,
          timesLayout, placeList, timesList, topList, confirmText, nowText, placesText,
          selectTimesText, tText, tvPrev, tvNext);
    }
    // Reached only through a break, when id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
