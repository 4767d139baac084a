/*
 * Exposes a RelativeLayout held in a public, non-final field as the ViewBinding root; getRoot
 * returns whatever that field holds, and nothing here sets it.
 */
package com.melrivex.class_schedule.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPopClassScheduleBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
