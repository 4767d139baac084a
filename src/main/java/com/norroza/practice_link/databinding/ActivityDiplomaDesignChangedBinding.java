/*
 * Binds one screen layout to typed fields for a title bar and two container views, so callers can
 * fill or toggle them without calling findViewById. inflate builds the tree and delegates to bind.
 * bind checks the three children in order and throws if any is absent; only a successful bind
 * reaches the constructor.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.norroza.practice_link.R;

public final class ActivityDiplomaDesignChangedBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final LinearLayoutCompat llChanged;

  @NonNull
  public final LinearLayoutCompat llInfo;

  public ActivityDiplomaDesignChangedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull LinearLayoutCompat llChanged,
      @NonNull LinearLayoutCompat llInfo) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.llChanged = llChanged;
    this.llInfo = llInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiplomaDesignChangedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to resolve against, so it
    // gets no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiplomaDesignChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_diploma_design_changed, parent, false);
    // Attaching here rather than through inflate keeps root, not parent, as the value passed to
    // bind; a null parent with attachToRoot true throws NullPointerException.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiplomaDesignChangedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      // Reached only when cvTitle was found; if llChanged is missing, the exception names
      // llChanged and llInfo is never looked up.
      id = R.id.llChanged;
      LinearLayoutCompat llChanged = ViewBindings.findChildViewById(rootView, id);
      if (llChanged == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayoutCompat llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      return new ActivityDiplomaDesignChangedBinding((LinearLayoutCompat) rootView, cvTitle,
          llChanged, llInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
