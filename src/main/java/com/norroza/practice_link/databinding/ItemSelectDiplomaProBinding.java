/*
 * Wraps the item_select_diploma_pro layout, a LinearLayoutCompat holding tvOperation and three
 * text views, tvTxt1 to tvTxt3. inflate builds the tree and hands it to bind. bind looks up
 * tvOperation first and then the numbered views, throwing on the first one that is absent, so a
 * returned binding has all four fields set.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norroza.practice_link.R;

public final class ItemSelectDiplomaProBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvOperation;

  @NonNull
  public final AppCompatTextView tvTxt1;

  @NonNull
  public final AppCompatTextView tvTxt2;

  @NonNull
  public final AppCompatTextView tvTxt3;

  /**
   * Takes views that are already resolved and does not check them. bind is the path that
   * guarantees they are present.
   */
  public ItemSelectDiplomaProBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvOperation, @NonNull AppCompatTextView tvTxt1,
      @NonNull AppCompatTextView tvTxt2, @NonNull AppCompatTextView tvTxt3) {
    this.rootView = rootView;
    this.tvOperation = tvOperation;
    this.tvTxt1 = tvTxt1;
    this.tvTxt2 = tvTxt2;
    this.tvTxt3 = tvTxt3;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDiplomaProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params without attaching. Attaching happens only when
    // attachToParent is true, and then parent cannot be null.
    View root = inflater.inflate(R.layout.item_select_diploma_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDiplomaProBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported.
    int id;
    missingId: {
      // tvOperation is searched first, so if it is absent, none of the numbered text views are
      // looked up and the error names tvOperation.
      id = R.id.tvOperation;
      AppCompatTextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      id = R.id.tvTxt1;
      AppCompatTextView tvTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt1 == null) {
        break missingId;
      }

      id = R.id.tvTxt2;
      AppCompatTextView tvTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt2 == null) {
        break missingId;
      }

      id = R.id.tvTxt3;
      AppCompatTextView tvTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt3 == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException.
      return new ItemSelectDiplomaProBinding((LinearLayoutCompat) rootView, tvOperation, tvTxt1,
          tvTxt2, tvTxt3);
    }
    // Example: with tvOperation and tvTxt1 found but tvTxt2 absent, id holds R.id.tvTxt2, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
