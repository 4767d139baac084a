/*
 * Holds a week item's RelativeLayout root and its two children, found by ID. inflate builds the
 * view, optionally adds it to the parent, then passes it to bind, which finds each child and
 * either returns an immutable holder or throws.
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

public final class ItemWeeksBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView tvClose;

  @NonNull
  public final AppCompatTextView tvWeek;

  public ItemWeeksBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView tvClose,
      @NonNull AppCompatTextView tvWeek) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item view itself rather than the parent; attaching is
    // done just below. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_weeks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeksBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.tvClose;
      AppCompatImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other view type throws
      // ClassCastException here.
      return new ItemWeeksBinding((RelativeLayout) rootView, tvClose, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
