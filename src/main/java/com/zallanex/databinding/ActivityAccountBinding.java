/*
 * Binds the account layout. The constructor maps 13 views through mapBindings, clears the binding
 * tags, creates click callback 1, and then invalidateAll schedules the first pass. executeBindings
 * attaches the callback to btnsairconta only on a full invalidation. The callback reads mActivity
 * at click time, so setting or changing the activity later needs no rebind. The data variable is
 * only stored, because no expression reads it. The static inflate and bind helpers check the root
 * tag before constructing.
 */
package com.zallanex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallanex.R;

/**
 * Binds the activity_account layout. It holds the account texts and wires btnsairconta to
 * AccountActivity.Logout through a numbered click callback.
 */
public class ActivityAccountBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final android.view.View navBar;
    @Nullable
    public final android.view.View navBarExpanded;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    public final android.widget.TextView btnplano;
    @NonNull
    public final android.widget.Button btnsairconta;
    @NonNull
    public final android.widget.TextView descricao;
    @NonNull
    public final android.widget.TextView emailid;
    @NonNull
    public final android.widget.TextView textplano;
    @NonNull
    public final android.widget.TextView txtsupportaddline1;
    @NonNull
    public final android.widget.TextView txtsupportno;
    @NonNull
    public final android.widget.TextView username;
    @Nullable
    private com.zallanex.activities.AccountActivity mActivity;
    @Nullable
    private com.zallanex.model.Data mData;
    /**
     * Bit 0x1 marks the activity and 0x4 a full invalidation. The starting value -1 marks
     * everything dirty until invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        // Slots 0 to 3 hold the tagged views, so these start at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_bar, 4);
        sViewsWithIds.put(R.id.username, 5);
        sViewsWithIds.put(R.id.emailid, 6);
        sViewsWithIds.put(R.id.textplano, 7);
        sViewsWithIds.put(R.id.btnplano, 8);
        sViewsWithIds.put(R.id.descricao, 9);
        sViewsWithIds.put(R.id.txtsupportno, 10);
        sViewsWithIds.put(R.id.txtsupportaddline1, 11);
        sViewsWithIds.put(R.id.nav_bar_expanded, 12);
    }

    public ActivityAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 13 slots. Slots 0 to 3 are the root, the LinearLayout, the button and the
        // inner RelativeLayout, found by their binding tags. Slots 4 to 12 are the views found by
        // id through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.btnplano = (android.widget.TextView) bindings[8];
        this.btnsairconta = (android.widget.Button) bindings[2];
        // Each tagged view has its mapping tag cleared once it is captured; views found by id keep
        // their own tags.
        this.btnsairconta.setTag(null);
        this.descricao = (android.widget.TextView) bindings[9];
        this.emailid = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.navBar = (android.view.View) bindings[4];
        this.navBarExpanded = (android.view.View) bindings[12];
        this.textplano = (android.widget.TextView) bindings[7];
        this.txtsupportaddline1 = (android.widget.TextView) bindings[11];
        this.txtsupportno = (android.widget.TextView) bindings[10];
        this.username = (android.widget.TextView) bindings[5];
        setRootTag(root);
        // sourceId 1 is the one _internalCallbackOnClick sends to Logout.
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending activity bit is dropped. That
                // changes nothing in executeBindings, which reads only 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after setActivity
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the activity and data variables, and any other id returns false. A value
        // of the wrong type for 1 or 2 throws ClassCastException.
        if (1 == variableId) {
            setActivity((com.zallanex.activities.AccountActivity) variable);
        }
        else if (2 == variableId) {
            setData((com.zallanex.model.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.zallanex.activities.AccountActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only the 0x1 bit is set, and executeBindings never tests it, so the requested rebind
            // changes no view. The callback picks up the new activity on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.zallanex.activities.AccountActivity getActivity() {
        return mActivity;
    }

    public void setData(@Nullable com.zallanex.model.Data Data) {
        // Only stores the reference. No flag is set and no rebind is requested, because no view
        // depends on data.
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
            // The flags are copied and cleared under the lock, and the views are touched outside
            // it. A setter that runs in the meantime is handled in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True after invalidateAll, so the listener is attached on the first pass and after any
        // later full invalidation, never on a pass caused only by setActivity.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnsairconta.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zallanex.activities.AccountActivity activity = mActivity;
        // With no activity set, a click does nothing.
        if (sourceId == 1 && activity != null) {
            activity.Logout();
        }
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. The four-argument form lets DataBindingUtil
        // inflate the layout and build the binding.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAccountBinding>inflate(inflater, R.layout.activity_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so the root's layout params are not applied until
        // the caller adds it to a parent.
        return bind(inflater.inflate(R.layout.activity_account, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, as a view inflated from activity_account does.
        // Any other view, including one with no tag, throws here.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountBinding(bindingComponent, view);
    }
}
