/*
 * Exposes a public, reassignable LinearLayoutCompat field as the binding root; getRoot returns
 * whatever was last assigned to it.
 */
package com.norroza.study_mode.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class FragmentExemptCourseBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
