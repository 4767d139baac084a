/*
 * Gives a screen typed access to a custom project view, a title bar, a pull-to-refresh container,
 * a list and a text line inside one LinearLayoutCompat root. A binding is built either by inflate,
 * which delegates to bind, or by calling bind directly on an existing root. bind looks up five
 * children in a fixed order and stops at the first one missing, throwing an exception that carries
 * its resource name. Fields are final and set once, so a binding instance always points at the
 * same view objects.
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
import com.norroza.practice_link.widget.ApprovedDiplomaProjectView;

public final class ActivityEnterApprovedBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ApprovedDiplomaProjectView cvBase;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvLine;

  public ActivityEnterApprovedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ApprovedDiplomaProjectView cvBase, @NonNull CustomTitleBar cvTitle,
      @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvLine) {
    this.rootView = rootView;
    this.cvBase = cvBase;
    this.cvTitle = cvTitle;
    this.refresh = refresh;
    this.rvList = rvList;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterApprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent with attachToRoot false still lets the inflater build LayoutParams for the
    // root from the parent's type, while returning the root itself.
    View root = inflater.inflate(R.layout.activity_enter_approved, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterApprovedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cvBase;
      // findChildViewById returns null when no view under rootView has this id; a view of another
      // class with this id fails the assignment with ClassCastException.
      ApprovedDiplomaProjectView cvBase = ViewBindings.findChildViewById(rootView, id);
      if (cvBase == null) {
        break missingId;
      }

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

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // tvLine is checked last, so it is reported only when the four earlier views are all
      // present.
      id = R.id.tvLine;
      AppCompatTextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      return new ActivityEnterApprovedBinding((LinearLayoutCompat) rootView, cvBase, cvTitle,
          refresh, rvList, tvLine);
    }
    // getResourceName yields the package:type/entry form, so the message shows which layout id is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
