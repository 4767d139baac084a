/*
 * Wraps the inflated approved-adjustment details layout and keeps direct references to its title
 * bar, approved list, status text, and the reason, source and target rows. Callers either inflate
 * the layout through one of the two inflate methods or hand an already inflated view to bind. Both
 * routes end in bind, which looks up each required child by id and builds the instance. Every
 * field is final and set once in the constructor, so the object never changes afterwards, and
 * getRoot returns the outer layout for use as a content view.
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
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout's children.
 */
public final class ActivityAdjustApprovedDetailsBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the view it receives to this type, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat adjustReasonLayout;

  @NonNull
  public final RecyclerView approvedList;

  @NonNull
  public final LinearLayoutCompat source2Layout;

  @NonNull
  public final TextView source2Text;

  @NonNull
  public final LinearLayoutCompat sourceLayout;

  @NonNull
  public final TextView sourceText;

  /**
   * Filled from the view with id tvStatus, which reaches the constructor as statusText.
   */
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayoutCompat llTarget2;

  @NonNull
  public final TextView target2Text;

  @NonNull
  public final LinearLayoutCompat llTarget;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * The parameter order differs from the field order, and bind passes arguments by position;
   * because many parameters share a type, swapping two of the same type still compiles but binds
   * the wrong views.
   */
  public ActivityAdjustApprovedDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar titleBar, @NonNull LinearLayoutCompat adjustReasonLayout,
      @NonNull LinearLayoutCompat sourceLayout, @NonNull LinearLayoutCompat source2Layout,
      @NonNull LinearLayoutCompat targetLayout, @NonNull LinearLayoutCompat target2Layout,
      @NonNull RecyclerView approvedList, @NonNull TextView sourceText,
      @NonNull TextView source2Text, @NonNull TextView statusText,
      @NonNull TextView targetText, @NonNull TextView target2Text) {
    this.rootView = rootView;
    this.adjustReasonLayout = adjustReasonLayout;
    this.approvedList = approvedList;
    this.source2Layout = source2Layout;
    this.source2Text = source2Text;
    this.sourceLayout = sourceLayout;
    this.sourceText = sourceText;
    this.tvStatus = statusText;
    this.llTarget2 = target2Layout;
    this.target2Text = target2Text;
    this.llTarget = targetLayout;
    this.targetText = targetText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustApprovedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root gets no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustApprovedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params for the
    // root; the attach happens by hand below so that the root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_adjust_approved_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustApprovedDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the id that was not
    // found; reaching the return means all twelve children exist.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.llAdjustReason;
      LinearLayoutCompat adjustReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustReasonLayout == null) {
        break missingId;
      }

      id = R.id.llSource;
      LinearLayoutCompat sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.llSource2;
      LinearLayoutCompat source2Layout = ViewBindings.findChildViewById(rootView, id);
      if (source2Layout == null) {
        break missingId;
      }

      id = R.id.llTarget;
      LinearLayoutCompat targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
        break missingId;
      }

      id = R.id.llTarget2;
      LinearLayoutCompat target2Layout = ViewBindings.findChildViewById(rootView, id);
      if (target2Layout == null) {
        break missingId;
      }

      id = R.id.rvApproved;
      RecyclerView approvedList = ViewBindings.findChildViewById(rootView, id);
      if (approvedList == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.tvSource2;
      TextView source2Text = ViewBindings.findChildViewById(rootView, id);
      if (source2Text == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.tvTarget2;
      TextView target2Text = ViewBindings.findChildViewById(rootView, id);
      if (target2Text == null) {
        break missingId;
      }

      return new ActivityAdjustApprovedDetailsBinding((LinearLayoutCompat) rootView,
          titleBar, adjustReasonLayout, sourceLayout, source2Layout, targetLayout, target2Layout,
          approvedList, sourceText, source2Text, statusText, targetText, target2Text);
    }
    // Turns the numeric id into its full resource name for the message; for example, if llSource
    // is absent, the title bar and reason row are found first, the block exits with id equal to
    // R.id.llSource, and the exception names that id in package:id/llSource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
