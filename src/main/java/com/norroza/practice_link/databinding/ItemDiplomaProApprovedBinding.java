/*
 * Implements ViewBinding for a LinearLayoutCompat root, returning the rootView field from getRoot.
 */
package com.norroza.practice_link.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemDiplomaProApprovedBinding implements ViewBinding {
  @NonNull
  public LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
