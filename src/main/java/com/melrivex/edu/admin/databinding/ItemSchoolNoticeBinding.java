/*
 * Root-only ViewBinding over a LinearLayoutCompat; any child view has to be reached through the
 * view that getRoot returns.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemSchoolNoticeBinding implements ViewBinding {

  @NonNull
  public LinearLayoutCompat rootView;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
