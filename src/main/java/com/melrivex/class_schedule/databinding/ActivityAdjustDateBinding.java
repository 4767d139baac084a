/*
 * Gives typed access to the views of the activity_adjust_date layout, so callers never look those
 * sixteen child views up themselves. Both inflate methods create the view tree and then hand its
 * root to bind, and bind can also be called directly on a root that was inflated elsewhere. bind
 * resolves the ids one after another and calls the constructor only once every lookup has
 * succeeded, after which all fields are final. Any id the layout lacks ends the process with a
 * NullPointerException that names it, so the layout and this class have to change together.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.melrivex.class_schedule.R;

public final class ActivityAdjustDateBinding implements ViewBinding {
  /**
   * Same object that was passed to bind. bind casts it, so the layout's root element must be a
   * LinearLayoutCompat or binding fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ClearEditText edvRemark;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final LinearLayoutCompat llMark;

  @NonNull
  public final RelativeLayout rlWeeks;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final RecyclerView rvWeek;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvChose;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvF;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvReason;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWeeks;

  /**
   * Filled from the id txt_title, whose spelling differs from this field name; keep that in mind
   * when searching the layout for it.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * Parameters follow the field order and bind supplies them by position. Several share a text
   * view type, so swapping two of them still compiles but wires the wrong view.
   */
  public ActivityAdjustDateBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edvRemark, @NonNull AppCompatImageView icBack,
      @NonNull LinearLayoutCompat llMark, @NonNull RelativeLayout rlWeeks,
      @NonNull RecyclerView rvFiles, @NonNull RecyclerView rvWeek, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvChose, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvF, @NonNull AppCompatTextView tvLast,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvReason,
      @NonNull TextView tvTitle, @NonNull AppCompatTextView tvWeeks, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edvRemark = edvRemark;
    this.icBack = icBack;
    this.llMark = llMark;
    this.rlWeeks = rlWeeks;
    this.rvFiles = rvFiles;
    this.rvWeek = rvWeek;
    this.tvAdd = tvAdd;
    this.tvChose = tvChose;
    this.tvDesc = tvDesc;
    this.tvF = tvF;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.tvReason = tvReason;
    this.tvTitle = tvTitle;
    this.tvWeeks = tvWeeks;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, which
    // bind needs, while parent still provides that root's layout parameters. Attaching is then
    // done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_adjust_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustDateBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. Because id is
    // reassigned just before each lookup, it still holds the id that was not found once control
    // leaves the block.
    missingId: {
      id = R.id.edvRemark;
      ClearEditText edvRemark = ViewBindings.findChildViewById(rootView, id);
      if (edvRemark == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.llMark;
      LinearLayoutCompat llMark = ViewBindings.findChildViewById(rootView, id);
      if (llMark == null) {
        break missingId;
      }

      id = R.id.rlWeeks;
      RelativeLayout rlWeeks = ViewBindings.findChildViewById(rootView, id);
      if (rlWeeks == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.rvWeek;
      RecyclerView rvWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvWeek == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvChose;
      AppCompatTextView tvChose = ViewBindings.findChildViewById(rootView, id);
      if (tvChose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvF;
      AppCompatTextView tvF = ViewBindings.findChildViewById(rootView, id);
      if (tvF == null) {
        break missingId;
      }

      id = R.id.tvLast;
      AppCompatTextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvReason;
      AppCompatTextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWeeks;
      AppCompatTextView tvWeeks = ViewBindings.findChildViewById(rootView, id);
      if (tvWeeks == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups returned a view.
      return new ActivityAdjustDateBinding((LinearLayoutCompat) rootView, edvRemark, icBack, llMark,
          rlWeeks, rvFiles, rvWeek, tvAdd, tvChose, tvDesc, tvF, tvLast, tvNext, tvReason, tvTitle,
          tvWeeks, txtTitle);
    }
    // getResourceName returns the package:type/entry form. For example, if llMark and tvAdd were
    // both absent, only llMark is reported, as "Missing required view with ID:
    // <package>:id/llMark", because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
