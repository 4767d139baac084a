/*
 * Binds the item_place_top layout, whose root is itself a single AppCompatTextView, so bind
 * performs no child lookup.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melrivex.class_schedule.R;

public final class ItemPlaceTopBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  /**
   * Same object as rootView; both fields refer to the inflated root.
   */
  @NonNull
  public final AppCompatTextView textView;

  public ItemPlaceTopBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaceTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching the view; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_place_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaceTopBinding bind(@NonNull View rootView) {
    // Passing null, despite the annotation, yields a NullPointerException with message rootView.
    // Any non-null root that is not an AppCompatTextView instead fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new ItemPlaceTopBinding((AppCompatTextView) rootView, textView);
  }
}
