/*
 * Wraps the inflated adjustment confirmation layout and keeps references to its back icon, confirm
 * button, title label, and the reason, source and target rows and their texts. The row and text
 * ids match those bound for the approved details screen, but this layout has no status text or
 * list. Both inflate methods inflate the layout and end in bind, which looks up every required
 * child by id and builds the binding. All fields are final and assigned once, so a binding always
 * points at the same views.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivex.class_schedule.R;

/**
 * Implements ViewBinding so getRoot exposes the outer layout to code that only knows the
 * interface.
 */
public final class ActivityAdjustConfirmBinding implements ViewBinding {
  /**
   * bind casts the given view to this type, so a root of any other class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayoutCompat adjustReasonLayout;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final LinearLayoutCompat source2Layout;

  @NonNull
  public final TextView source2Text;

  @NonNull
  public final LinearLayoutCompat sourceLayout;

  @NonNull
  public final TextView sourceText;

  /**
   * Holds the view with id llTarget2, passed to the constructor as target2Layout.
   */
  @NonNull
  public final LinearLayoutCompat llTarget2;

  @NonNull
  public final TextView target2Text;

  /**
   * Holds the view with id llTarget, passed to the constructor as targetLayout.
   */
  @NonNull
  public final LinearLayoutCompat llTarget;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView titleLabel;

  /**
   * Argument order differs from field order; bind calls this by position, so several same-typed
   * TextView and LinearLayoutCompat parameters can be swapped without a compile error but then
   * bind the wrong rows.
   */
  public ActivityAdjustConfirmBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView backIcon, @NonNull LinearLayoutCompat adjustReasonLayout,
      @NonNull LinearLayoutCompat sourceLayout, @NonNull LinearLayoutCompat source2Layout,
      @NonNull LinearLayoutCompat targetLayout, @NonNull LinearLayoutCompat target2Layout,
      @NonNull AppCompatTextView confirmButton, @NonNull TextView sourceText,
      @NonNull TextView source2Text, @NonNull TextView targetText,
      @NonNull TextView target2Text, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.adjustReasonLayout = adjustReasonLayout;
    this.confirmButton = confirmButton;
    this.source2Layout = source2Layout;
    this.source2Text = source2Text;
    this.sourceLayout = sourceLayout;
    this.sourceText = sourceText;
    this.llTarget2 = target2Layout;
    this.target2Text = target2Text;
    this.llTarget = targetLayout;
    this.targetText = targetText;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the inflater returns the new root that bind needs,
    // while a given parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_adjust_confirm, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Every lookup writes id before searching, so breaking out leaves id set to the missing view;
    // the return is reached only when all twelve are found.
    missingId: {
      id = R.id.icBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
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

      id = R.id.tvConfirm;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.txt_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Only runs after every lookup has returned non-null, which backs the NonNull marks on the
      // fields.
      return new ActivityAdjustConfirmBinding((LinearLayoutCompat) rootView, backIcon,
          adjustReasonLayout, sourceLayout, source2Layout, targetLayout, target2Layout,
          confirmButton, sourceText, source2Text, targetText, target2Text, titleLabel);
    }
    // Builds the message from the full resource name; for example, if tvConfirm is missing, the
    // icon and five layout rows are found first, and the exception names tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
