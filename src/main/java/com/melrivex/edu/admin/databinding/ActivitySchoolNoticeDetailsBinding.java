/*
 * Wraps a layout's root LinearLayoutCompat, and getRoot returns whatever reference was last stored
 * in the public rootView field.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivitySchoolNoticeDetailsBinding implements ViewBinding {

  @NonNull
  public LinearLayoutCompat rootView;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
