/*
 * Gives typed access to the views of the write-repair activity layout: seven LabelInputItem rows,
 * a back icon, two containers, a place list, two text actions and a title. inflate builds the tree
 * and hands it to bind, or bind takes an existing tree. bind finds fourteen children by resource
 * ID in a fixed order and builds the binding only when all are present. The first absent view ends
 * the search with an exception naming it. Four fields use names that differ from their IDs, so
 * match views by ID, not by field name.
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

import com.melrivex.class_schedule.R;
import com.melrivex.class_schedule.widget.LabelInputItem;

public final class ActivityWriteRepairBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Holds the view with ID cvCourseNum.
   */
  @NonNull
  public final LabelInputItem courseNumItem;

  /**
   * Holds the view with ID cvDate.
   */
  @NonNull
  public final LabelInputItem dateItem;

  @NonNull
  public final LabelInputItem cvIntervalTime;

  /**
   * Holds the view with ID cvLessonTime.
   */
  @NonNull
  public final LabelInputItem lessonTimeItem;

  @NonNull
  public final LabelInputItem cvPlace;

  @NonNull
  public final LabelInputItem cvTeacher;

  /**
   * Holds the view with ID cvWeek.
   */
  @NonNull
  public final LabelInputItem weekItem;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final LinearLayoutCompat llCourse;

  @NonNull
  public final LinearLayoutCompat llInfo;

  @NonNull
  public final RecyclerView rvPlaces;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final AppCompatTextView tvNext;

  /**
   * Bound from the ID txt_title.
   */
  @NonNull
  public final TextView txtTitle;

  /**
   * The parameters keep the ID-based names (cvCourseNum, cvDate, cvLessonTime, cvWeek), and the
   * constructor maps them to the renamed fields without checks.
   */
  public ActivityWriteRepairBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LabelInputItem cvCourseNum, @NonNull LabelInputItem cvDate,
      @NonNull LabelInputItem cvIntervalTime, @NonNull LabelInputItem cvLessonTime,
      @NonNull LabelInputItem cvPlace, @NonNull LabelInputItem cvTeacher,
      @NonNull LabelInputItem cvWeek, @NonNull AppCompatImageView icBack,
      @NonNull LinearLayoutCompat llCourse, @NonNull LinearLayoutCompat llInfo,
      @NonNull RecyclerView rvPlaces, @NonNull AppCompatTextView tvLast,
      @NonNull AppCompatTextView tvNext, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    // Here and in the next few assignments, parameter order follows the lookup order in bind.
    // Swapping two LabelInputItem arguments would compile but bind the wrong rows.
    this.courseNumItem = cvCourseNum;
    this.dateItem = cvDate;
    this.cvIntervalTime = cvIntervalTime;
    this.lessonTimeItem = cvLessonTime;
    this.cvPlace = cvPlace;
    this.cvTeacher = cvTeacher;
    this.weekItem = cvWeek;
    this.icBack = icBack;
    this.llCourse = llCourse;
    this.llInfo = llInfo;
    this.rvPlaces = rvPlaces;
    this.tvLast = tvLast;
    this.tvNext = tvNext;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs layout params here, and attaching happens below. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_write_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws even though the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWriteRepairBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource ID.
    int id;
    // id tracks the current lookup, so after a break it names the first missing view. If the seven
    // LabelInputItem rows exist but icBack does not, id is R.id.icBack.
    missingId: {
      id = R.id.cvCourseNum;
      LabelInputItem cvCourseNum = ViewBindings.findChildViewById(rootView, id);
      if (cvCourseNum == null) {
        break missingId;
      }

      id = R.id.cvDate;
      LabelInputItem cvDate = ViewBindings.findChildViewById(rootView, id);
      if (cvDate == null) {
        break missingId;
      }

      id = R.id.cvIntervalTime;
      LabelInputItem cvIntervalTime = ViewBindings.findChildViewById(rootView, id);
      if (cvIntervalTime == null) {
        break missingId;
      }

      id = R.id.cvLessonTime;
      LabelInputItem cvLessonTime = ViewBindings.findChildViewById(rootView, id);
      if (cvLessonTime == null) {
        break missingId;
      }

      id = R.id.cvPlace;
      LabelInputItem cvPlace = ViewBindings.findChildViewById(rootView, id);
      if (cvPlace == null) {
        break missingId;
      }

      id = R.id.cvTeacher;
      LabelInputItem cvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (cvTeacher == null) {
        break missingId;
      }

      id = R.id.cvWeek;
      LabelInputItem cvWeek = ViewBindings.findChildViewById(rootView, id);
      if (cvWeek == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.llCourse;
      LinearLayoutCompat llCourse = ViewBindings.findChildViewById(rootView, id);
      if (llCourse == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayoutCompat llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.rvPlaces;
      RecyclerView rvPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaces == null) {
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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The cast throws ClassCastException unless
      // the root is a LinearLayoutCompat.
      return new ActivityWriteRepairBinding((LinearLayoutCompat) rootView, cvCourseNum, cvDate,
          cvIntervalTime, cvLessonTime, cvPlace, cvTeacher, cvWeek, icBack, llCourse, llInfo,
          rvPlaces, tvLast, tvNext, txtTitle);
    }
    // Resolves the ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
