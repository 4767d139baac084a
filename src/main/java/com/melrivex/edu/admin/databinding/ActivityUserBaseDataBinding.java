/*
 * Keeps a plain LinearLayout as the root of one layout and returns it unchanged from getRoot.
 */
package com.melrivex.edu.admin.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUserBaseDataBinding implements ViewBinding {

  @NonNull
  public LinearLayout rootView;


  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
