/*
 * Maps the activity_repair_approved_details layout onto typed fields for its root and five
 * children. Both inflate methods pass the new root to bind, which resolves the ids in order and
 * builds the binding only when every view exists. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.melrivex.class_schedule.R;

public final class ActivityRepairApprovedDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  /**
   * Bound from the layout id llCourse, not from an id matching this field's name.
   */
  @NonNull
  public final LinearLayoutCompat courseLayout;

  @NonNull
  public final RecyclerView rvApprove;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvStatus;

  /**
   * bind calls this with views in field order. tvSource and tvStatus are both TextView, so
   * swapping them still compiles but binds each to the other's field.
   */
  public ActivityRepairApprovedDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayoutCompat llCourse,
      @NonNull RecyclerView rvApprove, @NonNull TextView tvSource, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.courseLayout = llCourse;
    this.rvApprove = rvApprove;
    this.tvSource = tvSource;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairApprovedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairApprovedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it, rather than parent, is returned for bind, with
    // parent only providing layout parameters. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_repair_approved_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairApprovedDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // id tracks the current lookup, so breaking out leaves it pointing at the missing view.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.llCourse;
      LinearLayoutCompat llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.rvApprove;
      RecyclerView rvApprove = ViewBindings.findChildViewById(rootView, id);
      if (rvApprove == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Casting requires a LinearLayoutCompat root; another root type causes ClassCastException.
      return new ActivityRepairApprovedDetailsBinding((LinearLayoutCompat) rootView, cvTitle,
          llCourse, rvApprove, tvSource, tvStatus);
    }
    // For example, if both rvApprove and tvStatus are absent, only rvApprove is named, as
    // <package>:id/rvApprove, because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
