/*
 * Provides typed references to the views of the activity_retake_select_course layout. The
 * LinearLayoutCompat root holds a title bar, a search box, a LinearLayoutCompat row, a bottom
 * TabLayout, two text views and a ViewPager2. Callers either go through inflate, which inflates
 * the layout and hands the root to bind, or call bind on an existing view. bind finds the seven
 * children by id and builds the binding only if all of them exist; otherwise it throws with the
 * name of the first one missing.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.google.android.material.tabs.TabLayout;
import com.norroza.study_mode.R;

public final class ActivityRetakeSelectCourseBinding implements ViewBinding {

    /**
     * The view given to bind, cast to LinearLayoutCompat; getRoot returns it.
     */
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final CustomTitleBar titleBar;
    @NonNull
    public final ClearEditText searchEdit;
    @NonNull
    public final LinearLayoutCompat topLayout;
    @NonNull
    public final TabLayout bottomTabs;
    @NonNull
    public final TextView campusText;
    @NonNull
    public final TextView termsText;
    @NonNull
    public final ViewPager2 pager;

    /**
     * bind calls this constructor with arguments in parameter order, which matches its lookup
     * order, so a reordering must be mirrored there.
     */
    public ActivityRetakeSelectCourseBinding(
            @NonNull LinearLayoutCompat root,
            @NonNull CustomTitleBar titleBar,
            @NonNull ClearEditText searchEdit,
            @NonNull LinearLayoutCompat topLayout,
            @NonNull TabLayout bottomTabs,
            @NonNull TextView campusText,
            @NonNull TextView termsText,
            @NonNull ViewPager2 pager
    ) {
        this.root = root;
        this.titleBar = titleBar;
        this.searchEdit = searchEdit;
        this.topLayout = topLayout;
        this.bottomTabs = bottomTabs;
        this.campusText = campusText;
        this.termsText = termsText;
        this.pager = pager;
    }

    @NonNull
    public static ActivityRetakeSelectCourseBinding bind(@NonNull View view) {
        // Set before each lookup so that it names the one that failed. Example: if tbBottom is
        // absent, three lookups succeed, id becomes R.id.tbBottom, and the message reports that
        // name.
        int id;
        id = R.id.cvTitle;
        CustomTitleBar titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar != null) {
            id = R.id.edtSearch;
            ClearEditText searchEdit = ViewBindings.findChildViewById(view, id);
            if (searchEdit != null) {
                id = R.id.llTop;
                LinearLayoutCompat topLayout = ViewBindings.findChildViewById(view, id);
                    if (topLayout != null) {
                        id = R.id.tbBottom;
                        TabLayout bottomTabs = ViewBindings.findChildViewById(view, id);
                            if (bottomTabs != null) {
                                id = R.id.tvCampus;
                                TextView campusText = ViewBindings.findChildViewById(view, id);
                                if (campusText != null) {
                                    id = R.id.tvTerms;
                                    TextView termsText = ViewBindings.findChildViewById(view, id);
                                    if (termsText != null) {
                                        id = R.id.vpPage;
                                        ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                                        if (pager != null) {
                                            return new ActivityRetakeSelectCourseBinding((LinearLayoutCompat) view, titleBar, searchEdit, topLayout, bottomTabs, campusText, termsText, pager);
                                        }
                                    }
                                }
                            }
                    }
            }
        }
        // Reached only after a null lookup. getResourceName turns the failing id into a readable
        // resource name and throws Resources.NotFoundException if the id is unknown.
        String missingId = view.getResources()
                .getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " .concat(missingId));
    }

    @NonNull
    public static ActivityRetakeSelectCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRetakeSelectCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is non-null, it only supplies layout params. The addView below does the
        // attaching, so the inflated root is what bind receives.
        View root = inflater.inflate(R.layout.activity_retake_select_course, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
