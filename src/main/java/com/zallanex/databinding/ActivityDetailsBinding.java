/*
 * Turns an inflated activity_details view tree into typed fields and routes its three button
 * clicks to DetailsActivity. The constructor has mapBindings fill a 25-slot array and casts each
 * slot into a field. It then builds one click callback per source id and calls invalidateAll,
 * which sets the 0x4 dirty bit and schedules executeBindings. That pass attaches the callbacks to
 * the buttons. Each click then goes through _internalCallbackOnClick, which reads mActivity at
 * that moment and calls the matching activity method.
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
 * Binds the activity_details layout. It holds the layout's views and wires btnplay, btntrailer
 * and btnsetup to DetailsActivity through numbered click callbacks.
 */
public class ActivityDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null, so mapBindings is given no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to array slots 6 to 24, for views found by id. Slots 0 to 5 go to
     * views that carry binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final android.view.View navBar;
    @Nullable
    public final android.view.View navBarExpanded;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    public final android.widget.Button btnfavo;
    @NonNull
    public final android.widget.Button btnplay;
    @NonNull
    public final android.widget.Button btnremovefavo;
    @NonNull
    public final android.widget.Button btnsetup;
    @NonNull
    public final android.widget.Button btntrailer;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView duration;
    @NonNull
    public final android.widget.LinearLayout eight;
    @NonNull
    public final android.widget.LinearLayout first;
    @NonNull
    public final android.widget.LinearLayout five;
    @NonNull
    public final android.widget.LinearLayout four;
    @NonNull
    public final android.widget.ImageView imgmain;
    @NonNull
    public final android.widget.LinearLayout layoutlist;
    @NonNull
    public final android.widget.LinearLayout nine;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.LinearLayout seven;
    @NonNull
    public final android.widget.LinearLayout six;
    @NonNull
    public final android.view.View ten;
    @NonNull
    public final android.widget.LinearLayout third;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Stays null until setActivity; while it is null, clicks on the three buttons do nothing.
     */
    @Nullable
    private com.zallanex.activities.DetailsActivity mActivity;
    /**
     * Set without marking a dirty bit or requesting a rebind, so changing it alone never runs
     * executeBindings.
     */
    @Nullable
    private com.zallanex.model.Data mData;
    /**
     * Bit 0x1 means the activity changed and 0x4 means rebind everything. It starts as -1, all
     * bits set, until the constructor's invalidateAll replaces it with 0x4. It is read and written
     * only under the lock on this.
     */
    private long mDirtyFlags = -1L;
    /**
     * Source id 3, attached to btnsetup.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Source id 2, attached to btntrailer.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Source id 1, attached to btnplay.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here must match the index cast in the constructor; a mismatch puts the
        // wrong view into a typed field and fails the cast.
        sViewsWithIds.put(R.id.nav_bar, 6);
        sViewsWithIds.put(R.id.nav_bar_expanded, 7);
        sViewsWithIds.put(R.id.first, 8);
        sViewsWithIds.put(R.id.third, 9);
        sViewsWithIds.put(R.id.imgmain, 10);
        sViewsWithIds.put(R.id.four, 11);
        sViewsWithIds.put(R.id.five, 12);
        sViewsWithIds.put(R.id.six, 13);
        sViewsWithIds.put(R.id.seven, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.description, 16);
        sViewsWithIds.put(R.id.duration, 17);
        sViewsWithIds.put(R.id.eight, 18);
        sViewsWithIds.put(R.id.nine, 19);
        sViewsWithIds.put(R.id.btnfavo, 20);
        sViewsWithIds.put(R.id.btnremovefavo, 21);
        sViewsWithIds.put(R.id.ten, 22);
        sViewsWithIds.put(R.id.layoutlist, 23);
        sViewsWithIds.put(R.id.progress_bar, 24);
    }

    public ActivityDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 25 is one past the highest slot, 24 for progress_bar; the array holds tagged views 0 to
        // 5 and id views 6 to 24.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.btnfavo = (android.widget.Button) bindings[20];
        this.btnplay = (android.widget.Button) bindings[2];
        // Only the views in slots 0 to 5 carried binding tags, and each is cleared once it is
        // mapped.
        this.btnplay.setTag(null);
        this.btnremovefavo = (android.widget.Button) bindings[21];
        this.btnsetup = (android.widget.Button) bindings[4];
        this.btnsetup.setTag(null);
        this.btntrailer = (android.widget.Button) bindings[3];
        this.btntrailer.setTag(null);
        this.description = (android.widget.TextView) bindings[16];
        this.duration = (android.widget.TextView) bindings[17];
        this.eight = (android.widget.LinearLayout) bindings[18];
        this.first = (android.widget.LinearLayout) bindings[8];
        this.five = (android.widget.LinearLayout) bindings[12];
        this.four = (android.widget.LinearLayout) bindings[11];
        this.imgmain = (android.widget.ImageView) bindings[10];
        this.layoutlist = (android.widget.LinearLayout) bindings[23];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.navBar = (android.view.View) bindings[6];
        this.navBarExpanded = (android.view.View) bindings[7];
        this.nine = (android.widget.LinearLayout) bindings[19];
        this.progressBar = (android.widget.ProgressBar) bindings[24];
        this.seven = (android.widget.LinearLayout) bindings[14];
        this.six = (android.widget.LinearLayout) bindings[13];
        this.ten = (android.view.View) bindings[22];
        this.third = (android.widget.LinearLayout) bindings[9];
        this.title = (android.widget.TextView) bindings[15];
        // Stores this binding on the root view, so a later lookup on root returns this instance
        // rather than binding again.
        setRootTag(root);
        // Built before invalidateAll, so the rebind it schedules never attaches a null listener.
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops a pending 0x1 bit; that bit is harmless to
                // lose, because executeBindings acts only on 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so it also reports true after setActivity alone, though that
            // pass changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the variable ids matched in this switch. Any other id returns false and
        // stores nothing.
        if (1 == variableId) {
            // The cast throws ClassCastException when the value is not a DetailsActivity.
            setActivity((com.zallanex.activities.DetailsActivity) variable);
        }
        else if (2 == variableId) {
            setData((com.zallanex.model.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable com.zallanex.activities.DetailsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only marks the change. The listeners read mActivity at click time, so a new activity
            // takes effect on the next click without reattaching anything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.zallanex.activities.DetailsActivity getActivity() {
        return mActivity;
    }

    public void setData(@Nullable com.zallanex.model.Data Data) {
        this.mData = Data;
    }
    @Nullable
    public com.zallanex.model.Data getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set while this pass runs is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zallanex.activities.DetailsActivity activity = mActivity;

        // After the constructor the flags are 0x4, and all three listeners are attached. After
        // setActivity alone they are 0x1, and 0x1 & 0x4 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnplay.setOnClickListener(mCallback5);
            this.btnsetup.setOnClickListener(mCallback7);
            this.btntrailer.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the call below see the same activity even
        // if setActivity runs meanwhile.
        com.zallanex.activities.DetailsActivity activity = mActivity;

        boolean activityJavaLangObjectNull = false;

        switch(sourceId) {
            // The source ids match the constructor: 1 for btnplay, 2 for btntrailer and 3 for
            // btnsetup. An unknown id falls through and does nothing.
            case 1: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                        activity.PlayVideo();
                }
                break;
            }
            case 2: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                        activity.PlayTrailer();
                }
                break;
            }
            case 3: {
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                        activity.Configure();
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null here since DataBindingComponent declares
        // no getters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally into root, and returns the binding it
        // creates for it.
        return android.databinding.DataBindingUtil.<ActivityDetailsBinding>inflate(inflater, R.layout.activity_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind, so the root tag is
        // checked before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_details, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View view) {
        // Binds an already inflated view; it fails in bind unless the view is the root of
        // activity_details.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_details carries this tag. A view from any other layout is
        // rejected here, before the casts in the constructor could fail on it.
        if (!"layout/activity_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDetailsBinding(bindingComponent, view);
    }
}
