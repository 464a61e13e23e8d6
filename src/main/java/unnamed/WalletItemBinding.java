/*
 * Shows one WalletBean as a wallet row: four XTextViews under a FrameLayout get the title,
 * formatted time, formatted value and status text. setWallet or setVariable stores the wallet,
 * raises dirty bit 1 and asks for a rebind; invalidateAll raises bit 2. executeBindings copies and
 * clears the flags under the lock. When either bit is set, it reads the four values from the
 * wallet and writes them to the views.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixviria.app.bean.WalletBean;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class WalletItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final XTextView titleView;
    @NonNull
    private final XTextView timeView;
    @NonNull
    private final XTextView valueView;
    @NonNull
    private final XTextView statusView;
    /**
     * Bit 1 marks a new wallet and bit 2 a full redraw. The -1 start is replaced by 2 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private WalletBean mWallet;

    public WalletItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are found by binding tag: 0 is the frame root, followed by title, time, value
        // and status. Each tag is cleared after lookup.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag((Object) null);
        this.titleView = (XTextView) bindings[1];
        this.titleView.setTag((Object) null);
        this.timeView = (XTextView) bindings[2];
        this.timeView.setTag((Object) null);
        this.valueView = (XTextView) bindings[3];
        this.valueView.setTag((Object) null);
        this.statusView = (XTextView) bindings[4];
        this.statusView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 21 is accepted; any other id returns false with the wallet unchanged.
        if (21 == variableId) {
            this.setWallet((WalletBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setWallet(@Nullable WalletBean wallet) {
        this.mWallet = wallet;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // The bit is raised before the rebind request, so the pass sees the new wallet even if it
        // runs later.
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Nullable
    public WalletBean getWallet() {
        return this.mWallet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy-and-clear happens in one locked step. A setWallet after this point raises a new
            // bit and triggers another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String statusString = null;
        String formatValue = null;
        String formatTime = null;
        String title = null;

        WalletBean wallet = this.mWallet;

        // A null wallet skips all getters and leaves every string null. The next block still runs
        // and writes those nulls, blanking the row.
        if ((dirtyFlags & 3L) != 0L && wallet != null) {
            statusString = wallet.statusString();
            formatValue = wallet.formatValue();
            formatTime = wallet.formatTime();
            title = wallet.title;
        }

        if ((dirtyFlags & 3L) != 0L) {

            // The title goes through the library's TextViewBindingAdapter, while the other three
            // go through BindingAdapters.setText.
            TextViewBindingAdapter.setText(this.titleView, title);
            BindingAdapters.setText(this.timeView, formatTime);
            BindingAdapters.setText(this.valueView, formatValue);
            BindingAdapters.setText(this.statusView, statusString);
        }
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (WalletItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then checks the tag and binds through bind.
        return bind(inflater.inflate(R.layout.fragment_wallet_item, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static WalletItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root's tag names this layout, so the slot casts in the constructor
        // match the views.
        if (!"layout/fragment_wallet_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new WalletItemBinding(bindingComponent, view);
        }
    }
}
