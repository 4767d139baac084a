/*
 * Binds the item_enter_diploma_pro layout to its LinearLayoutCompat root and two TextView
 * children. inflate creates the tree and passes it to bind. bind looks up both children in order
 * and throws if either is absent, so a returned holder always has both fields set.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemEnterDiplomaProBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  public ItemEnterDiplomaProBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnterDiplomaProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the root to it happens below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_enter_diploma_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnterDiplomaProBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view; if both are
    // missing, tvName is reported because it is checked first.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayoutCompat; another root type throws
      // ClassCastException on this cast.
      return new ItemEnterDiplomaProBinding((LinearLayoutCompat) rootView, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
