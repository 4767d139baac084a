/*
 * Wraps the activity_stop_approved_details layout and exposes its title bar, two section
 * containers, a list and two status text views as typed, non-null fields. Control runs from
 * inflate to bind to the constructor. bind resolves all six children under the root first, so a
 * constructed binding holds only found views.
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

/**
 * The final fields are set once by the constructor and always refer to views inside rootView.
 */
public final class ActivityStopApprovedDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  /**
   * Assigned from the child with id llCourse.
   */
  @NonNull
  public final LinearLayoutCompat courseLayout;

  /**
   * Assigned from the child with id llStopReason.
   */
  @NonNull
  public final LinearLayoutCompat stopReasonLayout;

  @NonNull
  public final RecyclerView rvApproved;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvStatus;

  /**
   * Arguments arrive in the order bind passes them, and several share a type, so a reordered call
   * would still compile but bind the wrong views.
   */
  public ActivityStopApprovedDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayoutCompat llCourse,
      @NonNull LinearLayoutCompat llStopReason, @NonNull RecyclerView rvApproved,
      @NonNull TextView tvSource, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.courseLayout = llCourse;
    this.stopReasonLayout = llStopReason;
    this.rvApproved = rvApproved;
    this.tvSource = tvSource;
    this.tvStatus = tvStatus;
  }

  /**
   * Checks cvTitle, llCourse, llStopReason, rvApproved, tvSource and tvStatus in order and stops
   * at the first null. For example, if rvApproved is missing, id is R.id.rvApproved at the break,
   * so tvSource and tvStatus are never looked up and the message names rvApproved.
   */
  @NonNull
  public static ActivityStopApprovedDetailsBinding bind(@NonNull View rootView) {
    // id holds the view id that was last looked up, so the error names the missing view.
    int id;
    // Breaking out of this label skips the constructor and reaches the exception below.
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

      id = R.id.llStopReason;
      LinearLayoutCompat llStopReason = ViewBindings.findChildViewById(rootView, id);
      if (llStopReason == null) {
        break missingId;
      }

      id = R.id.rvApproved;
      RecyclerView rvApproved = ViewBindings.findChildViewById(rootView, id);
      if (rvApproved == null) {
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

      // Reached only when all six lookups succeeded. The cast requires the layout root to be a
      // LinearLayoutCompat.
      return new ActivityStopApprovedDetailsBinding((LinearLayoutCompat) rootView, cvTitle, llCourse,
          llStopReason, rvApproved, tvSource, tvStatus);
    }
    // The missing view is reported by its readable resource name instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is passed only for layout parameters, and attaching happens afterwards so that bind
   * receives the layout root itself. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityStopApprovedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stop_approved_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates without a parent, leaving the root unattached and without container layout
   * parameters.
   */
  @NonNull
  public static ActivityStopApprovedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the root as its concrete LinearLayoutCompat type.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
