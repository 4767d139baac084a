/*
 * Wraps the inflated area-adjustment layout and keeps references to its back icon, remark editor,
 * files and week lists, mark row, and a set of text views for buttons, labels and titles. Either
 * inflate method inflates the layout and then calls bind, and bind can also take a view inflated
 * elsewhere. bind finds each required child by id in one fixed order and passes them to the
 * constructor. The constructor stores them in final fields, so the references never change once
 * the binding exists.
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
 * Implements ViewBinding, so getRoot gives generic code the outer layout without it needing this
 * class's fields.
 */
public final class ActivityAdjustAreaBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayoutCompat, so the layout's top element must be of that
   * class, or binding throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Bound to the view with id txt_title, separate from titleText, which comes from tvTitle; the
   * two titles are different views.
   */
  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView addAreaButton;

  @NonNull
  public final AppCompatTextView addButton;

  @NonNull
  public final ClearEditText remarkEdit;

  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Bound from tvArea, while areaText comes from tvAreaStr, so these two fields refer to two
   * separate views.
   */
  @NonNull
  public final AppCompatTextView areaButton;

  @NonNull
  public final AppCompatTextView areaText;

  @NonNull
  public final AppCompatTextView choseText;

  @NonNull
  public final AppCompatTextView descText;

  /**
   * Bound to the view with id tvF.
   */
  @NonNull
  public final AppCompatTextView fText;

  @NonNull
  public final AppCompatTextView lastText;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final LinearLayoutCompat markLayout;

  @NonNull
  public final AppCompatTextView reasonText;

  @NonNull
  public final RecyclerView filesList;

  @NonNull
  public final RecyclerView weekList;

  @NonNull
  public final AppCompatTextView weeksText;

  /**
   * Takes eighteen children after the root, many of them AppCompatTextView, in an order unlike the
   * field order; bind supplies them by position, so reordering parameters without updating that
   * call can silently bind the wrong views. titleLabel comes last, after weeksText.
   */
  public ActivityAdjustAreaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ClearEditText remarkEdit, @NonNull AppCompatImageView backIcon,
      @NonNull LinearLayoutCompat markLayout, @NonNull RecyclerView filesList,
      @NonNull RecyclerView weekList, @NonNull AppCompatTextView addButton,
      @NonNull AppCompatTextView addAreaButton, @NonNull AppCompatTextView areaButton,
      @NonNull AppCompatTextView areaText, @NonNull AppCompatTextView choseText,
      @NonNull AppCompatTextView descText, @NonNull AppCompatTextView fText,
      @NonNull AppCompatTextView lastText, @NonNull AppCompatTextView nextText,
      @NonNull AppCompatTextView reasonText, @NonNull TextView titleText,
      @NonNull AppCompatTextView weeksText, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.titleText = titleText;
    this.addAreaButton = addAreaButton;
    this.addButton = addButton;
    this.remarkEdit = remarkEdit;
    this.backIcon = backIcon;
    this.areaButton = areaButton;
    this.areaText = areaText;
    this.choseText = choseText;
    this.descText = descText;
    this.fText = fText;
    this.lastText = lastText;
    this.nextText = nextText;
    this.markLayout = markLayout;
    this.reasonText = reasonText;
    this.filesList = filesList;
    this.weekList = weekList;
    this.weeksText = weeksText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent-derived layout params until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the inflater returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_adjust_area, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustAreaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the view that was missing; all
    // eighteen lookups must succeed to reach the return.
    missingId: {
      id = R.id.edvRemark;
      ClearEditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdit == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.llMark;
      LinearLayoutCompat markLayout = ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.rvFiles;
      RecyclerView filesList = ViewBindings.findChildViewById(rootView, id);
      if (filesList == null) {
        break missingId;
      }

      id = R.id.rvWeek;
      RecyclerView weekList = ViewBindings.findChildViewById(rootView, id);
      if (weekList == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      AppCompatTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.tvAddArea;
      AppCompatTextView addAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (addAreaButton == null) {
        break missingId;
      }

      id = R.id.tvArea;
      AppCompatTextView areaButton = ViewBindings.findChildViewById(rootView, id);
      if (areaButton == null) {
        break missingId;
      }

      id = R.id.tvAreaStr;
      AppCompatTextView areaText = ViewBindings.findChildViewById(rootView, id);
      if (areaText == null) {
        break missingId;
      }

      id = R.id.tvChose;
      AppCompatTextView choseText = ViewBindings.findChildViewById(rootView, id);
      if (choseText == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvF;
      AppCompatTextView fText = ViewBindings.findChildViewById(rootView, id);
      if (fText == null) {
        break missingId;
      }

      id = R.id.tvLast;
      AppCompatTextView lastText = ViewBindings.findChildViewById(rootView, id);
      if (lastText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      AppCompatTextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tvReason;
      AppCompatTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvWeeks;
      AppCompatTextView weeksText = ViewBindings.findChildViewById(rootView, id);
      if (weeksText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      // txt_title is the last id checked, so its absence is only reported if every earlier view is
      // present.
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new ActivityAdjustAreaBinding((LinearLayoutCompat) rootView, remarkEdit, backIcon,
          markLayout, filesList, weekList, addButton, addAreaButton, areaButton, areaText,
          choseText, descText, fText, lastText, nextText, reasonText, titleText, weeksText,
          titleLabel);
    }
    // Converts the last tried id into its resource name; for example, with tvChose missing, the
    // first nine lookups succeed, id ends as R.id.tvChose, and the message ends with the name of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
