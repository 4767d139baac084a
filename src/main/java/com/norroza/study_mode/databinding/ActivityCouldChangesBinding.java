/*
 * Holds typed references to the seven views of the activity_could_changes layout, so callers need
 * no findViewById lookups. An instance comes from inflate, which inflates the layout and hands its
 * root to bind, or from calling bind directly on a view that is already inflated. bind looks up
 * each child by resource id and constructs the binding only once every child has been found.
 * getRoot then returns the LinearLayoutCompat root.
 */
package com.norroza.study_mode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendeza.android.common_lib.widget.ClearEditText;
import com.zendeza.android.common_lib.widget.CustomTitleBar;
import com.norroza.study_mode.R;

public final class ActivityCouldChangesBinding implements ViewBinding{
    /**
     * Stores the given views unchanged. bind passes them in this parameter order, so reordering
     * the parameters means updating the call in bind as well.
     */
    public ActivityCouldChangesBinding(
            @NonNull LinearLayoutCompat root,
            @NonNull AppCompatButton submitButton,
            @NonNull CustomTitleBar titleBar,
            @NonNull ClearEditText searchEdit,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView emptyText
    ) {
        this.root = root;
        this.submitButton = submitButton;
        this.titleBar = titleBar;
        this.searchEdit = searchEdit;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * The view passed to bind, cast to LinearLayoutCompat; getRoot returns it.
     */
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final CustomTitleBar titleBar;
    @NonNull
    public final ClearEditText searchEdit;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView emptyText;

    @NonNull
    public static ActivityCouldChangesBinding bind(@NonNull View view) {
        // Holds the id of the lookup tried most recently, so on failure it names exactly the
        // missing view. Example: if btnSubmit and cvTitle are found but edtSearch is not, id is
        // R.id.edtSearch when control reaches the throw.
        int id;
        id = R.id.btnSubmit;
        AppCompatButton submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
                id = R.id.cvTitle;
                CustomTitleBar titleBar = ViewBindings.findChildViewById(view, id);
                    if (titleBar != null) {
                        id = R.id.edtSearch;
                        ClearEditText searchEdit = ViewBindings.findChildViewById(view, id);
                        if (searchEdit != null) {
                            id = R.id.refresh;
                            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
                            if (refreshLayout != null) {
                                id = R.id.rvList;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = R.id.tvNoData;
                                    AppCompatTextView emptyText = ViewBindings.findChildViewById(view, id);
                                    if (emptyText != null) {
                                        return new ActivityCouldChangesBinding((LinearLayoutCompat) view, submitButton, titleBar, searchEdit, refreshLayout, recyclerView, emptyText);
                                    }
                                }
                            }
                        }
                    }
            }
            // Reached only when some lookup returned null. getResourceName turns the numeric id
            // into its package:type/entry name for the message, and throws
            // Resources.NotFoundException if these resources do not know the id.
            String missingId = view.getResources()
                    .getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " .concat(missingId));
    }

    @NonNull
    public static ActivityCouldChangesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCouldChangesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without attaching the view. Attaching is done separately below, so the inflated root is
        // returned rather than parent.
        View root = inflater.inflate(R.layout.activity_could_changes, parent, false);
        // When attachToRoot is true, parent must be non-null, because addView is called on it.
        if (attachToRoot) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws after the root has already been
        // added to parent.
        return bind(root);
    }
    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
