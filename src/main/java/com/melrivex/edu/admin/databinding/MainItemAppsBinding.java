/*
 * Wraps a LinearLayout root and returns it from getRoot, and holds nothing else about the layout.
 */
package com.melrivex.edu.admin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainItemAppsBinding implements ViewBinding {

  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
