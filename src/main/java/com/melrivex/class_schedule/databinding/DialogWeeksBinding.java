/*
 * Exposes a LinearLayoutCompat root through ViewBinding; getRoot returns whatever was last
 * assigned to rootView.
 */
package com.melrivex.class_schedule.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DialogWeeksBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
