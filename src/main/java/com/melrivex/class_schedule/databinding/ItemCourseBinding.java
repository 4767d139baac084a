/*
 * Binds the item_course layout, whose RelativeLayout root holds three text views with ids tvName,
 * tvNum and tvRepair. inflate takes a parent and a flag, inflates without attaching, and adds the
 * root to parent only when asked. It then hands the root to bind, which resolves the three views
 * or throws a NullPointerException naming the first missing id.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivex.class_schedule.R;

public final class ItemCourseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView numText;

  @NonNull
  public final AppCompatTextView repairText;

  public ItemCourseBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView numText, @NonNull AppCompatTextView repairText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.numText = numText;
    this.repairText = repairText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The order is tvName, tvNum, tvRepair, so with tvNum and tvRepair both absent the message
      // names tvNum.
      id = R.id.tvName;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvNum;
      AppCompatTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.tvRepair;
      AppCompatTextView repairText = ViewBindings.findChildViewById(rootView, id);
      if (repairText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, and a non-RelativeLayout root then
      // fails with ClassCastException.
      return new ItemCourseBinding((RelativeLayout) rootView, nameText, numText, repairText);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
