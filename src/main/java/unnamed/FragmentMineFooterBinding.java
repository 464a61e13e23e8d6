/*
 * Binds the footer layout, a RelativeLayout root holding an ImageView whose click is routed to a
 * MineFragment. setFragment stores the fragment and sets bit 0x1, and invalidateAll sets 0x2. On
 * either bit, executeBindings loads the fragment into a reusable OnClickListenerImpl and installs
 * it on footerIcon, or clears the listener when the fragment is null. Instances come from inflate
 * or bind, which check the root view's tag first.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixviria.app.ui.fragment.MineFragment;

import com.lanzslc.app.R;

public class FragmentMineFooterBinding extends ViewDataBinding {
    /**
     * With no includes and no id-only views, mapBindings finds only the two tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the fragment changed and 0x2 means a full invalidation; the constructor's
     * invalidateAll replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ImageView footerIcon;
    @NonNull
    public final RelativeLayout root;
    @Nullable
    private MineFragment mFragment;
    private OnClickListenerImpl mFragmentOnClickAndroidViewViewOnClickListener;

    public FragmentMineFooterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the RelativeLayout root and slot 1 is footerIcon; their layout tags are
        // cleared once captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.footerIcon = (ImageView) bindings[1];
        this.footerIcon.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 still matches the 0x3 mask, so the listener is reinstalled
                // even if a pending 0x1 is dropped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted, matching the id passed to notifyPropertyChanged in setFragment;
        // other ids return false and change nothing.
        if (13 == variableId) {
            setFragment((MineFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable MineFragment fragment) {
        // The field is stored outside the lock, and only the dirty bit is set under it.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Nullable
    public MineFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together lets a setFragment call during this pass
        // schedule a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.ixviria.app.ui.fragment.MineFragment fragment = mFragment;
        android.view.View.OnClickListener fragmentOnClickAndroidViewViewOnClickListenerFragment = null;

        // Example: a null fragment leaves the local listener null, so
        // footerIcon.setOnClickListener(null) removes any earlier listener.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read fragment::onClick
                    fragmentOnClickAndroidViewViewOnClickListenerFragment = (((fragment != null) ? (((mFragmentOnClickAndroidViewViewOnClickListener) == (null)) ? (mFragmentOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mFragmentOnClickAndroidViewViewOnClickListener)).setValue(fragment) : null));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.footerIcon.setOnClickListener(fragmentOnClickAndroidViewViewOnClickListenerFragment);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that receives clicks; the wrapper is created once and reloaded on each
         * pass.
         */
        private cn.ixviria.app.ui.fragment.MineFragment value;
        /**
         * Returns null for a null fragment so no listener is installed; otherwise it returns this
         * wrapper.
         */
        public OnClickListenerImpl setValue(cn.ixviria.app.ui.fragment.MineFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the fragment's own onClick.
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static FragmentMineFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMineFooterBinding>inflate(inflater, R.layout.fragment_mine_footer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_mine_footer, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException naming the tag it found.
        if (!"layout/fragment_mine_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineFooterBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
