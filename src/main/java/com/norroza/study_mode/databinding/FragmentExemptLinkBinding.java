/*
 * Turns the fragment_exempt_link layout into a binding with typed references to its
 * LinearLayoutCompat root and eight children. These are a top container, a refresh container, a
 * list, and five text views. inflate builds the tree and hands it to bind. bind looks up the
 * children by id in a fixed order and builds the binding only when all eight are present,
 * otherwise it throws with the first absent id. The three plain TextView fields and the
 * AppCompatTextView fields are typed separately, so each lookup must find the matching class.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.study_mode.R;

public final class FragmentExemptLinkBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayoutCompat and returned by getRoot; any other root
   * type fails the cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Declared as a plain LinearLayout, so a view with this id needs to be a LinearLayout or a
   * subclass of it for the assignment in bind to succeed.
   */
  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCampus;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final TextView tvType;

  public FragmentExemptLinkBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout llTop, @NonNull SwipeRefreshLayout refresh,
      @NonNull RecyclerView rvList, @NonNull TextView tvCampus, @NonNull TextView tvLine,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvTime,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.refresh = refresh;
    this.rvList = rvList;
    this.tvCampus = tvCampus;
    this.tvLine = tvLine;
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
  public static FragmentExemptLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and its layout_ attributes are not
    // applied from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExemptLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but not attaching lets it supply layout parameters while keeping the
    // returned view as the layout root that bind expects. attachToParent true then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_exempt_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExemptLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Eight lookups run in order, each setting id first. If tvCampus and tvTime are both missing,
    // the break happens at tvCampus, so only that id is reported.
    missingId: {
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
      // The generic result is cast to TextView on assignment, so a view found with this id but of
      // an unrelated class throws ClassCastException instead of the missing-view exception.
      TextView tvCampus = ViewBindings.findChildViewById(rootView, id);
      if (tvCampus == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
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
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new FragmentExemptLinkBinding((LinearLayoutCompat) rootView, llTop, refresh, rvList,
          tvCampus, tvLine, tvNoData, tvTime, tvType);
    }
    // The resource name has the package:type/entry form, so a missing tvLine yields a message
    // ending in id/tvLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
