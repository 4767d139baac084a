package com.melrivex.class_schedule.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a LinearLayout root through ViewBinding; getRoot returns whatever was last assigned to
 * the rootView field.
 */
public final class ItemClassScheduleLeftBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
