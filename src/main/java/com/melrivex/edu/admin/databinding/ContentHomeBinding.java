/*
 * Carries one ConstraintLayout root reference, which is set directly on the public field and read
 * back through getRoot.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContentHomeBinding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
