/*
 * Binds the fragment_link_list layout, which has a LinearLayoutCompat root and thirteen required
 * children. These are a CustomTitleBar, two clearable search fields, four LinearLayoutCompat
 * containers, a swipe-to-refresh container, a RecyclerView and four text views. Both inflate
 * overloads build the tree and pass it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind looks up each id in a fixed order and returns a holder only when all thirteen
 * are found. Otherwise it throws as soon as one is absent, naming only that one. The fields are
 * final and public, fixed to one tree.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.norroza.practice_link.R;

public final class FragmentLinkListBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CustomTitleBar cvTitle;

  /**
   * There are two search fields of the same type, edtSearchLink and edtSearchName, told apart only
   * by id, so swapping their ids in the layout swaps the fields without any error.
   */
  @NonNull
  public final ClearEditText edtSearchLink;

  @NonNull
  public final ClearEditText edtSearchName;

  @NonNull
  public final LinearLayoutCompat llLink;

  @NonNull
  public final LinearLayoutCompat llName;

  @NonNull
  public final LinearLayoutCompat llTop;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final LinearLayoutCompat rlTop;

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
   * All fourteen views are stored without checks, in parameter order, which matches the field
   * order; callers that skip bind must supply non-null views themselves.
   */
  public FragmentLinkListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomTitleBar cvTitle, @NonNull ClearEditText edtSearchLink,
      @NonNull ClearEditText edtSearchName, @NonNull LinearLayoutCompat llLink,
      @NonNull LinearLayoutCompat llName, @NonNull LinearLayoutCompat llTop,
      @NonNull SwipeRefreshLayout refresh, @NonNull LinearLayoutCompat rlTop,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvCampus,
      @NonNull AppCompatTextView tvNoData, @NonNull AppCompatTextView tvStuNum,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.cvTitle = cvTitle;
    this.edtSearchLink = edtSearchLink;
    this.edtSearchName = edtSearchName;
    this.llLink = llLink;
    this.llName = llName;
    this.llTop = llTop;
    this.refresh = refresh;
    this.rlTop = rlTop;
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
  public static FragmentLinkListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout parameters for that parent, and
    // addView runs afterwards only on request; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_link_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Thirteen lookups follow, each one leaving this block through break on null, so later views
    // are not searched once one is missing.
    missingId: {
      id = R.id.cvTitle;
      CustomTitleBar cvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cvTitle == null) {
        break missingId;
      }

      // If both search fields were absent, the error would name edtSearchLink, because it is
      // checked before edtSearchName.
      id = R.id.edtSearchLink;
      ClearEditText edtSearchLink = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchLink == null) {
        break missingId;
      }

      id = R.id.edtSearchName;
      ClearEditText edtSearchName = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchName == null) {
        break missingId;
      }

      id = R.id.llLink;
      LinearLayoutCompat llLink = ViewBindings.findChildViewById(rootView, id);
      if (llLink == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayoutCompat llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayoutCompat llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rlTop;
      LinearLayoutCompat rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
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

      // Reaching this return means that all thirteen lookups succeeded; the cast throws
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new FragmentLinkListBinding((LinearLayoutCompat) rootView, cvTitle, edtSearchLink,
          edtSearchName, llLink, llName, llTop, refresh, rlTop, rvList, tvCampus, tvNoData,
          tvStuNum, tvType);
    }
    // id still holds the failed lookup's id, whose resource name is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
