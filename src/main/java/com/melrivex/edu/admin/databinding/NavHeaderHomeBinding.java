/*
 * Binding that holds only a LinearLayout root and exposes it through getRoot with its concrete
 * type rather than View.
 */
package com.melrivex.edu.admin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NavHeaderHomeBinding implements ViewBinding {

  @NonNull
  public LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
