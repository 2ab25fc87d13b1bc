/*
 * Binds the activity_themes layout to a Java object. The static inflate and bind factories produce
 * a view tree, and the constructor pulls its six views out of that tree by index through
 * mapBindings. A dirty-flag long tracks whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reads it, and executeBindings takes and clears it under
 * the same lock. The layout's one variable, "data", reaches the binding through setVariable or
 * setData.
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
import android.widget.TextView;

import com.zallanex.R;
import com.zallanex.model.Data;

public class ActivityThemesBinding extends ViewDataBinding{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {

        // Views that have ids but no bindings go to slots 3 to 5 of the array that mapBindings
        // fills. Slots 0 to 2 hold the tagged container views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.nav_bar, 3);
        sViewsWithIds.put(R.id.nav_bar_expanded, 4);
        sViewsWithIds.put(R.id.banner, 5);
    }

    // views
    @Nullable
    public final View navBar;
    @Nullable
    public final View navBarExpanded;
    @NonNull
    public final TextView banner;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    // variables
    @Nullable
    private Data mData;

    // runtime data binding info
    private long mDirtyFlags = -1L;

    public ActivityThemesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six is the array length, one slot per view: indexes 0 to 5 cover the three tagged
        // containers and the three id-mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.banner = (TextView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag served only to let mapBindings find this view, so it is cleared once the field
        // holds the reference.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.navBar = (View) bindings[3];
        this.navBarExpanded = (View) bindings[4];
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings pass run when the rebind
        // request is served.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This sets a single flag bit. hasPendingBindings reports true for any nonzero value,
            // so the binding shows pending work until executeBindings resets the flags to 0.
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
        // The flags are copied and zeroed inside one lock. A concurrent invalidateAll therefore
        // lands either before the snapshot, and is consumed by it, or after it, as fresh flags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityThemesBinding)DataBindingUtil.<ActivityThemesBinding>inflate(inflater, com.zallanex.R.layout.activity_themes, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container.
        return bind(inflater.inflate(com.zallanex.R.layout.activity_themes, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityThemesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityThemesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root whose tag equals "layout/activity_themes_0" is accepted, and any other tag,
        // including null, throws RuntimeException. Calling equals on the literal keeps a null tag
        // from raising NullPointerException.
        if (!"layout/activity_themes_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityThemesBinding(bindingComponent, view);
    }
}
