/*
 * Binds the activity_rebuild_main layout to typed fields. The ConstraintLayout root holds twelve
 * children: a search box, a FrameLayout, an ImageView, two LinearLayoutCompat rows, a bottom
 * TabLayout, five text views and a ViewPager2. inflate inflates the layout and passes the root to
 * bind. bind locates every child by resource id and constructs the binding only when none is
 * missing; otherwise it throws, naming the first absent id. getRoot exposes the root, and every
 * field is final, so the references are fixed once bound.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.google.android.material.tabs.TabLayout;
import com.norroza.study_mode.R;

public final class ActivityRebuildMainBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ClearEditText searchEdit;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final LinearLayoutCompat topLayout;
    @NonNull
    public final LinearLayoutCompat titleRowLayout;
    @NonNull
    public final TabLayout bottomTabs;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView rightText1;
    @NonNull
    public final TextView rightText2;
    @NonNull
    public final AppCompatTextView termsText;
    @NonNull
    public final AppCompatTextView campusText;
    @NonNull
    public final ViewPager2 pager;

    /**
     * The parameter order differs from the field order: searchEdit comes before frameLayout, and
     * titleText sits near the end. bind supplies its arguments in this parameter order, which also
     * matches its lookup order. If a parameter moves, both places must change together.
     */
    public ActivityRebuildMainBinding(@NonNull ConstraintLayout root,
                                     @NonNull ClearEditText searchEdit,
                                     @NonNull FrameLayout frameLayout,
                                     @NonNull ImageView leftImage,
                                     @NonNull LinearLayoutCompat topLayout,
                                     @NonNull LinearLayoutCompat titleRowLayout,
                                     @NonNull TabLayout bottomTabs,
                                     @NonNull AppCompatTextView campusText,
                                     @NonNull TextView rightText1,
                                     @NonNull TextView rightText2,
                                     @NonNull AppCompatTextView termsText,
                                     @NonNull TextView titleText,
                                     @NonNull ViewPager2 pager) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.searchEdit = searchEdit;
        this.leftImage = leftImage;
        this.topLayout = topLayout;
        this.titleRowLayout = titleRowLayout;
        this.bottomTabs = bottomTabs;
        this.titleText = titleText;
        this.rightText1 = rightText1;
        this.rightText2 = rightText2;
        this.termsText = termsText;
        this.campusText = campusText;
        this.pager = pager;
    }

    @NonNull
    public static ActivityRebuildMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRebuildMainBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // When parent is non-null, it only provides layout params here. The explicit addView below
        // does the attaching, so the inflated root, not parent, is what gets bound and returned.
        View root = inflater.inflate(R.layout.activity_rebuild_main, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind validates the children only after the root may already be attached to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityRebuildMainBinding bind(@NonNull View view) {
        // Reassigned before each lookup, so at the throw it holds the id that came back null.
        // Example: if only tvTerms is missing, the first nine lookups succeed, id is set to
        // R.id.tvTerms, the check fails, and the message names that entry.
        int id;
        id = R.id.edtSearch;
        ClearEditText searchEdit = ViewBindings.findChildViewById(view, id);
            if (searchEdit != null) {
                id = R.id.frameLayout;
                FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        id = R.id.ivLeft;
                        ImageView leftImage = ViewBindings.findChildViewById(view, id);
                        if (leftImage != null) {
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
                                            id = R.id.tvRight1;
                                            TextView rightText1 = ViewBindings.findChildViewById(view, id);
                                            if (rightText1 != null) {
                                                id = R.id.tvRight2;
                                                TextView rightText2 = ViewBindings.findChildViewById(view, id);
                                                if (rightText2 != null) {
                                                    id = R.id.tvTerms;
                                                    AppCompatTextView termsText = ViewBindings.findChildViewById(view, id);
                                                    if (termsText != null) {
                                                        id = R.id.tvTitle;
                                                        TextView titleText = ViewBindings.findChildViewById(view, id);
                                                        if (titleText != null) {
                                                            id = R.id.vpPage;
                                                            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                                                            if (pager != null) {
                                                                // Reached only when all twelve children were found.
                                                                return new ActivityRebuildMainBinding((ConstraintLayout) view, searchEdit, frameLayout, leftImage, topLayout, titleRowLayout, bottomTabs, campusText, rightText1, rightText2, termsText, titleText, pager);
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
            }
        // getResourceName yields the full package:type/entry name, which makes the exception
        // message readable. It throws Resources.NotFoundException for an id these resources do not
        // know.
        String missingId = view.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " .concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
