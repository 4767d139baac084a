/*
 * Holds the ConstraintLayout root of a layout, and getRoot narrows the ViewBinding return type to
 * ConstraintLayout so callers need no cast.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityWelcomeBinding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
