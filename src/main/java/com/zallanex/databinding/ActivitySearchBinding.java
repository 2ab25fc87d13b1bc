/*
 * Binds the search layout and exposes its search field, button, result area, result text and
 * progress bar as typed fields. mapBindings walks the inflated tree and fills an 11-slot array
 * using the id table, the constructor casts each slot, and the static inflate and bind methods are
 * the ways to build an instance. The optional data variable is kept as a plain reference, and
 * mDirtyFlags, shared with executeBindings under the instance lock, says whether a rebind is still
 * pending.
 */
package com.zallanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallanex.R;
import com.zallanex.model.Data;

/**
 * Binding for the activity_search layout, the video search screen. It has no binding expressions,
 * so it only maps views and holds the optional data variable.
 */
public class ActivitySearchBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots run from 3 to 10 in the order listed; the 11 passed to mapBindings is one past the
     * highest.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 2 hold the root and the two tagged containers of the nav bars.
        sViewsWithIds.put(R.id.nav_bar, 3);
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.edtsearch, 5);
        sViewsWithIds.put(R.id.btnsearch, 6);
        sViewsWithIds.put(R.id.result_layout, 7);
        sViewsWithIds.put(R.id.resulttext, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.nav_bar_expanded, 10);
    }

    // views
    @Nullable
    public final View navBar;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final EditText edtsearch;
    @NonNull
    public final Button btnsearch;
    @NonNull
    public final RelativeLayout resultLayout;
    @NonNull
    public final TextView resulttext;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Like navBar, may be null when its id is missing from the inflated tree.
     */
    @Nullable
    public final View navBarExpanded;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    // variables
    @Nullable
    private Data mData;

    // runtime data binding info
    private long mDirtyFlags = -1L;

    public ActivitySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout; a different widget at that id throws
        // ClassCastException here.
        this.btnsearch = (Button) bindings[6];
        this.edtsearch = (EditText) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag in slot 0 means bind cannot be used again on the same root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.navBar = (View) bindings[3];
        this.navBarExpanded = (View) bindings[10];
        this.progressBar = (ProgressBar) bindings[9];
        this.resultLayout = (RelativeLayout) bindings[7];
        this.resulttext = (TextView) bindings[8];
        this.searchLayout = (LinearLayout) bindings[4];
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The value only has to be nonzero, since hasPendingBindings tests for 0 alone.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2 is accepted; every other id returns false and leaves mData unchanged.
        boolean variableSet = true;
        // 2 is the id of the "data" variable
        if (2 == variableId) {
            setData((Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the stored reference, null included, without marking anything dirty.
     */
    public void setData(@Nullable Data Data) {
        this.mData = Data;
    }
    @Nullable
    public Data getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to 0 under the lock, so hasPendingBindings reports false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_search and returns this binding type, attaching to
        // root only if attachToRoot is true.
        return DataBindingUtil.<ActivitySearchBinding>inflate(inflater, R.layout.activity_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls back to the default component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root must carry the layout/activity_search_0 tag; otherwise a
        // RuntimeException reports the tag found.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(bindingComponent, view);
    }
}
