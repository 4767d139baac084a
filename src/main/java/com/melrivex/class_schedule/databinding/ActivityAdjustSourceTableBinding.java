/*
 * Exposes the root of the activity_adjust_source_table layout and six named children as typed
 * fields. Inflation through either inflate method ends in bind, which looks the children up in a
 * fixed order. It constructs the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivex.class_schedule.R;

public final class ActivityAdjustSourceTableBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Filled from the layout id icBack. The field name differs from the id, as does txtTitle, which
   * comes from txt_title.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvAdjustArea;

  @NonNull
  public final AppCompatTextView tvAdjustRecord;

  @NonNull
  public final AppCompatTextView tvAdjustTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * bind passes views by position in field order. The three AppCompatTextView parameters share a
   * type, so exchanging two of them still compiles.
   */
  public ActivityAdjustSourceTableBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView icBack, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvAdjustArea, @NonNull AppCompatTextView tvAdjustRecord,
      @NonNull AppCompatTextView tvAdjustTime, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.backIcon = icBack;
    this.llContent = llContent;
    this.tvAdjustArea = tvAdjustArea;
    this.tvAdjustRecord = tvAdjustRecord;
    this.tvAdjustTime = tvAdjustTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustSourceTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustSourceTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, not parent, while parent still
    // supplies its layout parameters. attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_adjust_source_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustSourceTableBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // A break here skips the return with id still set to the id whose lookup returned null.
    missingId: {
      id = R.id.icBack;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvAdjustArea;
      AppCompatTextView tvAdjustArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustArea == null) {
        break missingId;
      }

      id = R.id.tvAdjustRecord;
      AppCompatTextView tvAdjustRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustRecord == null) {
        break missingId;
      }

      id = R.id.tvAdjustTime;
      AppCompatTextView tvAdjustTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new ActivityAdjustSourceTableBinding((LinearLayoutCompat) rootView, icBack, llContent,
          tvAdjustArea, tvAdjustRecord, tvAdjustTime, txtTitle);
    }
    // Example: a layout without tvAdjustRecord yields "Missing required view with ID:
    // <package>:id/tvAdjustRecord", using the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
