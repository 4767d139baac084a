/*
 * Wraps the activity_repair_list layout and exposes its title bar, student-number row,
 * swipe-refresh container, list and two text views as typed, non-null fields. Callers either
 * inflate the layout through inflate, which passes the new root on to bind, or call bind on a root
 * that is already inflated. bind resolves every required child before it builds the object, so a
 * returned instance never holds a null view.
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

import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.melrivex.class_schedule.R;

/**
 * All fields are final and set once by the constructor, so a caller reads the same view objects
 * for the binding's whole life without repeating lookups.
 */
public final class ActivityRepairListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final LinearLayout llStuNum;

  /**
   * Filled from the child whose id is refresh, so the field name and the layout id differ.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvStuNum;

  public ActivityRepairListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayout llStuNum,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvStuNum) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.llStuNum = llStuNum;
    this.refreshLayout = refresh;
    this.rvList = rvList;
    this.tvNoData = tvNoData;
    this.tvStuNum = tvStuNum;
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is absent. For example,
   * if cvTitle is found and llStuNum is not, id still holds R.id.llStuNum at the break, so the
   * exception names llStuNum. Each local's declared type casts the found view, so a view of
   * another class under the same id fails with a ClassCastException instead.
   */
  @NonNull
  public static ActivityRepairListBinding bind(@NonNull View rootView) {
    // id holds the view id that was last looked up, so the error names the missing view.
    int id;
    // Any break in this labeled block skips the return and falls through to the error path below
    // it.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.llStuNum;
      LinearLayout llStuNum = ViewBindings.findChildViewById(rootView, id);
      if (llStuNum == null) {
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

      // Reached only when all six lookups succeeded. The root itself must be a LinearLayoutCompat
      // or this cast throws.
      return new ActivityRepairListBinding((LinearLayoutCompat) rootView, cvTitle, llStuNum,
          refresh, rvList, tvNoData, tvStuNum);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is passed to the inflater so the root gets layout parameters suited to it, but
   * attachToRoot is false so the call returns the layout's own root, which bind needs. The root is
   * then added by hand, so parent must not be null when attachToParent is true.
   */
  @NonNull
  public static ActivityRepairListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repair_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  /**
   * Returns the root as a LinearLayoutCompat, a narrower type than the View that the interface
   * declares.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
