/*
 * Binds the item_places layout: a radio button and a text view under a LinearLayoutCompat root.
 * inflate inflates without attaching, adds the root to parent only on request, and forwards it to
 * bind. bind finds both children by id or throws a NullPointerException naming the first one
 * missing.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrivex.class_schedule.R;

public final class ItemPlacesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RadioButton checkRadio;

  @NonNull
  public final AppCompatTextView placeText;

  public ItemPlacesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadioButton checkRadio, @NonNull AppCompatTextView placeText) {
    this.rootView = rootView;
    this.checkRadio = checkRadio;
    this.placeText = placeText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, the inflater builds layout params from it without adding
    // the view; a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlacesBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // rdCheck is looked up before tvPlace, so a row lacking both reports rdCheck.
      id = R.id.rdCheck;
      RadioButton checkRadio = ViewBindings.findChildViewById(rootView, id);
      if (checkRadio == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      AppCompatTextView placeText = ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      // The root cast happens last, so a ClassCastException for a wrong root type appears only
      // when both children exist.
      return new ItemPlacesBinding((LinearLayoutCompat) rootView, checkRadio, placeText);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
