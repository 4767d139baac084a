/*
 * Gives typed access to the views of the activity_course_selection_main layout. The
 * ConstraintLayout root holds a title bar, a search box, a floating ImageButton, two
 * LinearLayoutCompat rows, a bottom TabLayout, four text views and a ViewPager2. inflate builds
 * the layout and forwards its root to bind. bind resolves each child by id and calls the
 * constructor only when all eleven are present; otherwise it throws with the resource name of the
 * first one missing. Every field is final, so the references are fixed once bound.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.google.android.material.tabs.TabLayout;
import com.norroza.study_mode.R;

public final class ActivityCourseSelectionMainBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CustomTitleBar titleBar;
    @NonNull
    public final ClearEditText searchEdit;
    /**
     * Typed as a plain TextView, while the other three text fields are AppCompatTextView. bind
     * looks up tvCount with this type, so the field, the constructor parameter and the local in
     * bind must change together.
     */
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageButton floatButton;
    @NonNull
    public final AppCompatTextView campusText;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final AppCompatTextView typeText;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final LinearLayoutCompat topLayout;
    @NonNull
    public final LinearLayoutCompat titleRowLayout;
    @NonNull
    public final TabLayout bottomTabs;


    /**
     * The parameter order differs from the field declaration order, for example countText sits
     * between campusText and timeText. bind passes its arguments in this parameter order.
     */
    public ActivityCourseSelectionMainBinding(
            @NonNull ConstraintLayout root,
            @NonNull CustomTitleBar titleBar,
            @NonNull ClearEditText searchEdit,
            @NonNull ImageButton floatButton,
            @NonNull LinearLayoutCompat topLayout,
            @NonNull LinearLayoutCompat titleRowLayout,
            @NonNull TabLayout bottomTabs,
            @NonNull AppCompatTextView campusText,
            @NonNull TextView countText,
            @NonNull AppCompatTextView timeText,
            @NonNull AppCompatTextView typeText,
            @NonNull ViewPager2 pager
    ) {
        this.root = root;
        this.titleBar = titleBar;
        this.searchEdit = searchEdit;
        this.floatButton = floatButton;
        this.topLayout = topLayout;
        this.titleRowLayout = titleRowLayout;
        this.bottomTabs = bottomTabs;
        this.campusText = campusText;
        this.countText = countText;
        this.timeText = timeText;
        this.typeText = typeText;
        this.pager = pager;
    }

    @NonNull
    public static ActivityCourseSelectionMainBinding bind(@NonNull View view) {
        // Assigned before every lookup, so it names the lookup just tried. Example: if fabBtn is
        // absent, the first two checks pass, the third fails, and the exception reports
        // R.id.fabBtn.
        int id;
        id = R.id.cvTitle;
        CustomTitleBar titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar != null) {
            id = R.id.edtSearch;
            ClearEditText searchEdit = ViewBindings.findChildViewById(view, id);
            if (searchEdit != null) {
                id = R.id.fabBtn;
                ImageButton floatButton = ViewBindings.findChildViewById(view, id);
                if (floatButton != null) {
                    id = R.id.llTop;
                    LinearLayoutCompat topLayout = ViewBindings.findChildViewById(view, id);
                    if (topLayout != null) {
                        id = R.id.rlTop;
                        LinearLayoutCompat titleRowLayout = ViewBindings.findChildViewById(view, id);
                        if (titleRowLayout != null) {
                            id = R.id.tbBottom;
                            TabLayout bottomTabs = ViewBindings.findChildViewById(view, id);
                            if (bottomTabs != null) {
                                id = R.id.tvCampus;
                                AppCompatTextView campusText = ViewBindings.findChildViewById(view, id);
                                    if (campusText != null) {
                                        id = R.id.tvCount;
                                        TextView countText = ViewBindings.findChildViewById(view, id);
                                        if (countText != null) {
                                            id = R.id.tvTime;
                                            AppCompatTextView timeText = ViewBindings.findChildViewById(view, id);
                                            if (timeText != null) {
                                                id = R.id.tvType;
                                                AppCompatTextView typeText = ViewBindings.findChildViewById(view, id);
                                                    if (typeText != null) {
                                                        id = R.id.vpPage;
                                                        ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                                                        if (pager != null) {
                                                            // Reached only when all eleven lookups succeeded.
                                                            // The arguments follow the constructor signature,
                                                            // not the field order.
                                                            return new ActivityCourseSelectionMainBinding((ConstraintLayout) view, titleBar, searchEdit, floatButton, topLayout, titleRowLayout, bottomTabs, campusText, countText, timeText, typeText, pager);
                                                        }
                                                    }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id into its full resource name, so the message identifies the view
        // by name rather than by number.
        String missingId = view.getResources()
                .getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " .concat(missingId));
    }

    @NonNull
    public static ActivityCourseSelectionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseSelectionMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is non-null, it only supplies layout params here. Attaching is left to the
        // explicit addView, so that the inflated root is returned instead of parent.
        View root = inflater.inflate(R.layout.activity_course_selection_main, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind checks the children only after the root may already have been attached to parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
