/*
 * Gives typed access to the views of the dialog_cancel_approve layout, so callers do not repeat id
 * lookups. Both inflate overloads build the view tree and pass it to bind; bind can also be used
 * on a tree inflated some other way. bind finds six required children by id, then wraps them
 * together with the root. The root must be a LinearLayoutCompat and every child must be present,
 * otherwise an exception is thrown before any object exists.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.norroza.practice_link.R;

public final class DialogCancelApproveBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText edvRemark;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llMark;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor stores the references without checking them, so only a call through bind
   * ensures that none is null.
   */
  public DialogCancelApproveBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edvRemark, @NonNull ImageView ivClose,
      @NonNull LinearLayoutCompat llMark, @NonNull AppCompatTextView tvConfirm,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edvRemark = edvRemark;
    this.ivClose = ivClose;
    this.llMark = llMark;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent, so the root gets no layout parameters from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout parameters that
    // suit that parent; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_cancel_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelApproveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so if edvRemark and ivClose were both absent, the message would
    // name edvRemark.
    missingId: {
      id = R.id.edvRemark;
      ClearEditText edvRemark = ViewBindings.findChildViewById(rootView, id);
      if (edvRemark == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llMark;
      LinearLayoutCompat llMark = ViewBindings.findChildViewById(rootView, id);
      if (llMark == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new DialogCancelApproveBinding((LinearLayoutCompat) rootView, edvRemark, ivClose,
          llMark, tvConfirm, tvDesc, tvTitle);
    }
    // Because id still holds the id that failed, getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
