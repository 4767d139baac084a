/*
 * Provides typed access to a files container, a list and two text views inside a
 * LinearLayoutCompat root. The inflate overloads only create the tree and then call bind. bind
 * resolves four children in order and throws with the name of the first absent one.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ActivityPracticeEvidenceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and also the view bind searches from.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llFiles;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the four children plus their root; no checks happen here, since bind has already
   * rejected nulls.
   */
  public ActivityPracticeEvidenceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llFiles, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llFiles = llFiles;
    this.rvList = rvList;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPracticeEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot stays false in this call so the inflater returns the layout's root for bind;
    // with a non-null parent the root still gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.activity_practice_evidence, parent, false);
    if (attachToRoot) {
      // Requires a non-null parent; otherwise this throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPracticeEvidenceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.llFiles;
      LinearLayoutCompat llFiles = ViewBindings.findChildViewById(rootView, id);
      if (llFiles == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // tvCancel is an AppCompatTextView while tvTitle below is a plain TextView; each assignment
      // needs the found view to be that class or a subclass.
      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPracticeEvidenceBinding((LinearLayoutCompat) rootView, llFiles, rvList,
          tvCancel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
