/*
 * Exposes a LinearLayout held in a public, non-final field as the ViewBinding root; nothing here
 * assigns that field.
 */
package com.melrivex.class_schedule.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopClsScheduleBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
