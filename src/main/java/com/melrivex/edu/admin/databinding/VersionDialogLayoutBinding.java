/*
 * Keeps a LinearLayout root reference and returns it through getRoot, as the ViewBinding interface
 * requires.
 */
package com.melrivex.edu.admin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VersionDialogLayoutBinding implements ViewBinding {

  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
