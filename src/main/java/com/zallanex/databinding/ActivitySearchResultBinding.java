/*
 * Binds the search result layout, whose only public views are navBar and navBarExpanded.
 * mapBindings fills a 5-slot array, and the constructor stores the slots, clears their tags and
 * registers the binding on the root before invalidateAll marks it dirty and requests a rebind. The
 * data variable is held for getData only, and executeBindings just resets the dirty flags.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallanex.R;
import com.zallanex.model.Data;

/**
 * Binding for the activity_search_result layout, the search result screen. It has no binding
 * expressions, so it only maps views and holds the optional data variable.
 */
public class ActivitySearchResultBinding extends ViewDataBinding {

    /**
     * No include tags are bound, so no child bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Two ids, at slots 3 and 4; the mapBindings size must stay one past the highest slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 2 hold the root and the two tagged containers of the nav bars.
        sViewsWithIds.put(R.id.nav_bar, 3);
        sViewsWithIds.put(R.id.nav_bar_expanded, 4);
    }

    // views
    @Nullable
    public final View navBar;
    /**
     * Nullable like navBar; the slot stays null when the id is not in the tree.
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

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers slots 0 to 4 exactly.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the tag from the root in slot 0, which bind relies on, so the root cannot be
        // bound twice.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.navBar = (View) bindings[3];
        this.navBarExpanded = (View) bindings[4];
        setRootTag(root);
        // Called after all fields are assigned, because it requests a rebind of this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Written under the lock shared with hasPendingBindings and executeBindings.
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
        // True only for variable id 2; a non-Data value throws ClassCastException at the cast.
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
     * Keeps the reference without setting a flag or requesting a rebind.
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
        // No observable fields were registered, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this runs the flags are 0 and hasPendingBindings is false; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySearchResultBinding>inflate(inflater, R.layout.activity_search_result, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then runs bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_search_result, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not the root of activity_search_result, or whose tag was cleared by an
        // earlier bind, throws here.
        if (!"layout/activity_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchResultBinding(bindingComponent, view);
    }
}
