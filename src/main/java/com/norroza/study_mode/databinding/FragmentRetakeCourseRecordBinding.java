/*
 * Exposes a public, reassignable ConstraintLayout field as the binding root; getRoot returns
 * whatever was last assigned to it.
 */
package com.norroza.study_mode.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentRetakeCourseRecordBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
