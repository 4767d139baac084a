/*
 * Holds the root LinearLayoutCompat of one layout and hands it out through the ViewBinding getRoot
 * contract.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ActivityHomeBinding implements ViewBinding {

  @NonNull
  public LinearLayoutCompat rootView;


  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
