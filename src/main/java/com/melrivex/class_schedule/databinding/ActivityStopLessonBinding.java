/*
 * Gives typed access to the views of the stop-lesson activity layout, so callers can use fifteen
 * child views plus the root without doing their own lookups. There are two entry paths. inflate
 * builds a new view tree and passes it to bind, or a caller hands an already inflated tree
 * straight to bind. bind looks up each required child by resource ID in a fixed order. It builds
 * the binding only when every lookup succeeds, and the first absent view aborts with an exception
 * that names it.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Each field holds a reference into the view tree it was bound from, not a copy, so a binding is
 * only as current as that tree.
 */
public final class ActivityStopLessonBinding implements ViewBinding {
  /**
   * Top-level view of the layout: the same object passed to bind, cast to LinearLayoutCompat.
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
   * Bound from the resource ID txt_title, so the field name and ID name differ; tvTitle is a
   * separate TextView with its own ID.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * Stores each view as given without any check; bind is the path that confirms every one was
   * found before calling this.
   */
  public ActivityStopLessonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText edvRemark, @NonNull AppCompatImageView icBack,
      @NonNull LinearLayoutCompat llMark, @NonNull RecyclerView rvFiles,
      @NonNull RecyclerView rvWeek, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvChose, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvF, @NonNull AppCompatTextView tvLast,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvReason,
      @NonNull TextView tvTitle, @NonNull AppCompatTextView tvWeeks, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edvRemark = edvRemark;
    this.icBack = icBack;
    this.llMark = llMark;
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
  public static ActivityStopLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false leaves the
    // actual attach to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_stop_lesson, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException, so a
    // caller asking to attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout with a missing child still throws even though its
    // root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStopLessonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource ID.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the ID just searched. For
    // example, if edvRemark and icBack are found but llMark is not, id equals R.id.llMark and
    // later views are never searched.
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

      // Reached only when all fifteen lookups returned a view. The cast assumes the layout root is
      // a LinearLayoutCompat and throws ClassCastException otherwise.
      return new ActivityStopLessonBinding((LinearLayoutCompat) rootView, edvRemark, icBack, llMark,
          rvFiles, rvWeek, tvAdd, tvChose, tvDesc, tvF, tvLast, tvNext, tvReason, tvTitle, tvWeeks,
          txtTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // absent element instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to handle it and a layout lacking a
    // required view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
