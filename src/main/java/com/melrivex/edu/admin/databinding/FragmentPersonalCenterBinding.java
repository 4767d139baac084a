/*
 * Binding with a ConstraintLayout root; the @NonNull marks are lint hints only, so rootView must
 * be assigned before getRoot is called.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPersonalCenterBinding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
