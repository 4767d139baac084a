/*
 * Holds one LinearLayoutCompat root view and returns it from getRoot without copying or checking
 * it.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemMsgTypeBinding implements ViewBinding {

  @NonNull
  public LinearLayoutCompat rootView;

  @NonNull
  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }
}
