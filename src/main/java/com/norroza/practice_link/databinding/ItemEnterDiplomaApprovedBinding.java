/*
 * Binds the item_enter_diploma_approved layout to its LinearLayoutCompat root and a single
 * ApprovedDiplomaProjectView child. inflate builds the tree and passes it to bind, which finds the
 * child and returns the holder, or throws when it is absent.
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

import com.norroza.practice_link.R;
import com.norroza.practice_link.widget.ApprovedDiplomaProjectView;

public final class ItemEnterDiplomaApprovedBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ApprovedDiplomaProjectView cvApproved;

  public ItemEnterDiplomaApprovedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ApprovedDiplomaProjectView cvApproved) {
    this.rootView = rootView;
    this.cvApproved = cvApproved;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEnterDiplomaApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params; attachToParent true adds the
    // root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_enter_diploma_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEnterDiplomaApprovedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvApproved;
      // With one required child, a missing view here is the only way to reach the error path, so
      // the reported ID is always cvApproved.
      ApprovedDiplomaProjectView cvApproved = ViewBindings.findChildViewById(rootView, id);
      if (cvApproved == null) {
        break missingId;
      }

      return new ItemEnterDiplomaApprovedBinding((LinearLayoutCompat) rootView, cvApproved);
    }
    // Turns the numeric id into a name of the form package:id/cvApproved for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
