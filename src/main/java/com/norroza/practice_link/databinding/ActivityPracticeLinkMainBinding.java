/*
 * Binds a layout made of a tab strip and a ViewPager2 under a LinearLayoutCompat root, giving
 * callers both as typed fields. inflate creates the tree and calls bind, which checks the two ids
 * in order and throws, naming whichever is absent first.
 */
package com.norroza.practice_link.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norroza.practice_link.R;

public final class ActivityPracticeLinkMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TabLayout tbBottom;

  @NonNull
  public final ViewPager2 vpPager;

  public ActivityPracticeLinkMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabLayout tbBottom, @NonNull ViewPager2 vpPager) {
    this.rootView = rootView;
    this.tbBottom = tbBottom;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Narrows View to LinearLayoutCompat, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityPracticeLinkMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and nothing attached; the caller adds getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeLinkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.activity_practice_link_main, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPracticeLinkMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // With two lookups there are three outcomes: both found returns a binding; tbBottom missing
    // reports tbBottom without checking vpPager; only vpPager missing reports vpPager.
    missingId: {
      id = R.id.tbBottom;
      TabLayout tbBottom = ViewBindings.findChildViewById(rootView, id);
      if (tbBottom == null) {
        break missingId;
      }

      id = R.id.vpPager;
      ViewPager2 vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new ActivityPracticeLinkMainBinding((LinearLayoutCompat) rootView, tbBottom, vpPager);
    }
    // The name comes from the resources of rootView's context, so it reflects the id actually
    // requested.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
