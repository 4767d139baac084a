/*
 * Holds typed references to the views of the dialog_set_place layout: a radio group with two radio
 * buttons and a pager, all under a LinearLayoutCompat root. Callers get an instance either from
 * inflate, which inflates the layout and hands the root to bind, or by calling bind on a root
 * inflated elsewhere. bind looks up each child by id in a fixed order. It returns a binding
 * holding all of them, or throws a NullPointerException naming the first id that did not resolve.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.NoScrollViewPager;
import com.melrivex.class_schedule.R;

public final class DialogSetPlaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final RadioButton multipleRadio;

  @NonNull
  public final RadioButton singleRadio;

  @NonNull
  public final RadioGroup typeGroup;

  @NonNull
  public final NoScrollViewPager pager;

  public DialogSetPlaceBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull RadioButton multipleRadio,
      @NonNull RadioButton singleRadio, @NonNull RadioGroup typeGroup,
      @NonNull NoScrollViewPager pager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.multipleRadio = multipleRadio;
    this.singleRadio = singleRadio;
    this.typeGroup = typeGroup;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a non-null parent lets the inflater build layout params from that parent
    // without adding the view, which is added below only on request. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_set_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetPlaceBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // A root that is not a LinearLayoutCompat fails here with ClassCastException, before any
      // child lookup.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;
      // Lookups run rdMultiple, rdSingle, rgType, vpPager. If both rdSingle and vpPager are
      // absent, the message names rdSingle because the first failure breaks out of the block.
      id = R.id.rdMultiple;
      RadioButton multipleRadio = ViewBindings.findChildViewById(rootView, id);
      if (multipleRadio == null) {
        break missingId;
      }

      id = R.id.rdSingle;
      RadioButton singleRadio = ViewBindings.findChildViewById(rootView, id);
      if (singleRadio == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.vpPager;
      NoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new DialogSetPlaceBinding((LinearLayoutCompat) rootView, contentLayout, multipleRadio,
          singleRadio, typeGroup, pager);
    }
    // Reached only through a break, so id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
