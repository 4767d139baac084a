/*
 * Exposes a layout's root LinearLayoutCompat to ViewBinding callers.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivitySchoolNoticeListBinding implements ViewBinding {

  @NonNull
  public LinearLayoutCompat rootView;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
