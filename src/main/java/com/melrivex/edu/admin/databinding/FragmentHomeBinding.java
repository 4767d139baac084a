/*
 * Root-only binding for a LinearLayoutCompat layout; the field is mutable, so getRoot returns
 * whatever was assigned most recently.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeBinding implements ViewBinding {

  @NonNull
  public LinearLayoutCompat rootView;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
