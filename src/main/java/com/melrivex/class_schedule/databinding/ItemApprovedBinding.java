/*
 * Binds the item_approved layout: an image view and text views with ids bottomLine, topLine,
 * tvName, tvOperation, tvStatus and tvTime, all under a RelativeLayout root. Only the
 * three-argument inflate is offered, so a parent and an attach flag are always passed; it inflates
 * the layout and forwards the root to bind. bind resolves seven children by id in a fixed order.
 * It returns a binding holding all of them, or throws a NullPointerException naming the first
 * unresolved id.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivex.class_schedule.R;

public final class ItemApprovedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView bottomLine;

  @NonNull
  public final AppCompatImageView pointIcon;

  @NonNull
  public final AppCompatTextView topLine;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView operationText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView timeText;

  public ItemApprovedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView bottomLine, @NonNull AppCompatImageView pointIcon,
      @NonNull AppCompatTextView topLine, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView operationText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.pointIcon = pointIcon;
    this.topLine = topLine;
    this.nameText = nameText;
    this.operationText = operationText;
    this.statusText = statusText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater builds layout params from parent without
    // adding the view. When attachToParent is true, a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApprovedBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups run bottomLine, ivPoint, topLine, then the four text views, so a row missing both
      // ivPoint and tvTime reports ivPoint.
      id = R.id.bottomLine;
      AppCompatTextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      AppCompatImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.topLine;
      AppCompatTextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      AppCompatTextView operationText = ViewBindings.findChildViewById(rootView, id);
      if (operationText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all seven lookups succeed.
      return new ItemApprovedBinding((RelativeLayout) rootView, bottomLine, pointIcon, topLine,
          nameText, operationText, statusText, timeText);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
