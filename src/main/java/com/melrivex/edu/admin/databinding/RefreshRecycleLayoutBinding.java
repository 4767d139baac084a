/*
 * Holds a SwipeRefreshLayout root, so callers get that type's own methods straight from getRoot
 * without casting.
 */
package com.melrivex.edu.admin.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshRecycleLayoutBinding implements ViewBinding {

  @NonNull
  public SwipeRefreshLayout rootView;

  @NonNull
  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
