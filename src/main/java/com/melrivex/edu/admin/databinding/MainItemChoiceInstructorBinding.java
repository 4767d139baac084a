/*
 * Stores the root LinearLayout of one layout in a public field, which getRoot returns as it is.
 */
package com.melrivex.edu.admin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainItemChoiceInstructorBinding implements ViewBinding {

  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
