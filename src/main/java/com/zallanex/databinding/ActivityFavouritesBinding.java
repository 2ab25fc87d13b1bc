/*
 * Binds the activity_favourites layout to typed view fields: banner text, a progress bar, an
 * empty-list container and two optional navigation views. The constructor resolves the views
 * through mapBindings, clears the tags on the three containers it found without ids, and marks
 * everything dirty. The data variable is only stored, and executeBindings just clears mDirtyFlags
 * without touching any view. Instances come from the inflate and bind factories, which require the
 * root view's layout tag.
 */
package com.zallanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallanex.R;

public class ActivityFavouritesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 3 to 7 of the binding array. Slots 0 to 2 hold the root and
     * two containers, which are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final android.view.View navBar;
    @Nullable
    public final android.view.View navBarExpanded;
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.TextView banner;
    @NonNull
    public final android.widget.RelativeLayout nofavitem;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    private final android.widget.RelativeLayout mboundView2;
    @Nullable
    private com.zallanex.model.Data mData;
    /**
     * Starts as all ones, so hasPendingBindings reports true until the constructor's invalidateAll
     * sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_bar, 3);
        sViewsWithIds.put(R.id.nav_bar_expanded, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.nofavitem, 7);
    }

    public ActivityFavouritesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 8 slots cover indices 0 to 7, the highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.banner = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the lookup tag on each container once it has been resolved.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.navBar = (android.view.View) bindings[3];
        this.navBarExpanded = (android.view.View) bindings[4];
        this.nofavitem = (android.widget.RelativeLayout) bindings[7];
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the only bit this binding uses; executeBindings clears it without testing
                // it.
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
        // Only id 2 is accepted. Other ids return false, and a value that is not Data fails the
        // cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setData((com.zallanex.model.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.zallanex.model.Data Data) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mData = Data;
    }
    @Nullable
    public com.zallanex.model.Data getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags under the lock makes hasPendingBindings turn false once a pass has
            // run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFavouritesBinding>inflate(inflater, R.layout.activity_favourites, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFavouritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.activity_favourites, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFavouritesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFavouritesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without the activity_favourites layout tag throws, and the message shows the
        // tag it found.
        if (!"layout/activity_favourites_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFavouritesBinding(bindingComponent, view);
    }
}
