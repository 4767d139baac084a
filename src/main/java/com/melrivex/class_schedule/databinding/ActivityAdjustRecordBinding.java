/*
 * Binds the activity_adjust_record layout to sixteen typed view fields plus its root. The two
 * inflate methods build the view tree and pass its root to bind, which can also be used on an
 * already inflated root. bind checks the ids in a fixed sequence and builds the binding only after
 * every view has been found; otherwise it throws a NullPointerException naming the first absent
 * id. Field names follow the layout ids with one exception, the swipe refresh layout, so the class
 * and the layout must be edited in step.
 */
package com.melrivex.class_schedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.melrivex.class_schedule.R;

public final class ActivityAdjustRecordBinding implements ViewBinding {
  /**
   * The object given to bind, cast there to LinearLayoutCompat. A layout whose root is another
   * type makes bind throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  @NonNull
  public final ClearEditText edtSearchName;

  @NonNull
  public final LinearLayout llCampus;

  @NonNull
  public final LinearLayoutCompat llName;

  @NonNull
  public final LinearLayoutCompat llSearch;

  @NonNull
  public final LinearLayout llStuNum;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RadioButton rdExchange;

  @NonNull
  public final RadioButton rdSingle;

  /**
   * Named refreshLayout here but bound from the layout id refresh, and the constructor parameter
   * also uses the id's name.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvCampus;

  @NonNull
  public final AppCompatTextView tvNoData;

  @NonNull
  public final AppCompatTextView tvStuNum;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Arguments arrive in field order from bind's positional call. The RadioButton pair, the
   * LinearLayout group and the AppCompatTextView group each share a type, so a swap inside one of
   * them compiles and binds the wrong view.
   */
  public ActivityAdjustRecordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull ClearEditText edtSearchName,
      @NonNull LinearLayout llCampus, @NonNull LinearLayoutCompat llName,
      @NonNull LinearLayoutCompat llSearch, @NonNull LinearLayout llStuNum,
      @NonNull LinearLayout llTop, @NonNull RadioButton rdExchange, @NonNull RadioButton rdSingle,
      @NonNull SwipeRefreshLayout refresh, @NonNull RadioGroup rgType, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvCampus, @NonNull AppCompatTextView tvNoData,
      @NonNull AppCompatTextView tvStuNum, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.edtSearchName = edtSearchName;
    this.llCampus = llCampus;
    this.llName = llName;
    this.llSearch = llSearch;
    this.llStuNum = llStuNum;
    this.llTop = llTop;
    this.rdExchange = rdExchange;
    this.rdSingle = rdSingle;
    this.refreshLayout = refresh;
    this.rgType = rgType;
    this.rvList = rvList;
    this.tvCampus = tvCampus;
    this.tvNoData = tvNoData;
    this.tvStuNum = tvStuNum;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than parent, which
    // is what bind expects, and still lets parent shape the root's layout parameters. When
    // attachToParent is true, parent must therefore be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_adjust_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // id is overwritten right before every lookup, so a break leaves it holding the id whose view
    // was missing and jumps past the return.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      id = R.id.edtSearchName;
      ClearEditText edtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchName == null) {
        break missingId;
      }

      id = R.id.llCampus;
      LinearLayout llCampus = ViewBindings.findChildViewById(rootView, id);
      if (llCampus == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayoutCompat llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayoutCompat llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llStuNum;
      LinearLayout llStuNum = ViewBindings.findChildViewById(rootView, id);
      if (llStuNum == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rdExchange;
      RadioButton rdExchange = ViewBindings.findChildViewById(rootView, id);
      if (rdExchange == null) {
        break missingId;
      }

      id = R.id.rdSingle;
      RadioButton rdSingle = ViewBindings.findChildViewById(rootView, id);
      if (rdSingle == null) {
        break missingId;
      }

      // The swipe refresh view is looked up under this id and later stored in refreshLayout.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rgType;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvCampus;
      AppCompatTextView tvCampus = ViewBindings.findChildViewById(rootView, id);
      if (tvCampus == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      AppCompatTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvStuNum;
      AppCompatTextView tvStuNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStuNum == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned a view, so every field of the new binding
      // is non-null.
      return new ActivityAdjustRecordBinding((LinearLayoutCompat) rootView, cvTitle, edtSearchName,
          llCampus, llName, llSearch, llStuNum, llTop, rdExchange, rdSingle, refresh, rgType,
          rvList, tvCampus, tvNoData, tvStuNum, tvType);
    }
    // The full resource name has the form package:type/entry. If, say, rgType and rvList were both
    // missing, the message would be "Missing required view with ID: <package>:id/rgType", since
    // rgType is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
