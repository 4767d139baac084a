package com.melrivex.class_schedule.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes a LinearLayoutCompat root through ViewBinding; getRoot returns whatever was last
 * assigned to the rootView field.
 */
public final class ItemClssScheduleRecyclerBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
