/*
 * Keeps the views of the new_mine layout in step with its variables. Each setter that views read
 * stores the value, sets its dirty bit and asks for a rebind; the rest only store. executeBindings
 * takes and clears the bits under the lock, then recomputes and writes only the groups whose bit
 * is set, with the full-rebind bit 0x8 counting for every group. The bind methods check the root's
 * tag and call the constructor, which maps the six tagged views and requests a first full bind.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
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

import cn.ixviria.app.bean.AppConfigBean;
import cn.ixviria.app.bean.PersonMessageMount;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.view.XTextView;
import cn.ixviria.app.view.ZoomTextView;

import com.lanzslc.app.R;

/**
 * Binds the user header of the mine screen (new_mine), included in fragment_mine: the user's
 * phone and assets from userBean, the interests from secondUserBean, shown while logged in. The
 * dirty bits are 0x1 loginState, 0x2 userBean, 0x4 secondUserBean and 0x8 a full rebind.
 */
public class NewMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout userLayout;
    @NonNull
    public final XTextView phoneText;
    @NonNull
    public final ZoomTextView walletText;
    @NonNull
    public final ZoomTextView currentInterestText;
    @NonNull
    public final ZoomTextView allInterestText;
    @Nullable
    private AppConfigBean mAppConfig;
    @Nullable
    private java.lang.Boolean mLoginState;
    @Nullable
    private PersonMessageMount mPersonMessageMount;
    @Nullable
    private UserBean mUserBean;
    @Nullable
    private UserBean mSecondUserBean;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private LifecycleOwner mLifecycleOwner;

    public NewMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the six views of the layout by their binding tags; indexes 0 to 5 go to the
        // fields below in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.userLayout = (LinearLayout) bindings[1];
        this.userLayout.setTag(null);
        this.phoneText = (XTextView) bindings[2];
        this.phoneText.setTag(null);
        this.walletText = (ZoomTextView) bindings[3];
        this.walletText.setTag(null);
        this.currentInterestText = (ZoomTextView) bindings[4];
        this.currentInterestText.setTag(null);
        this.allInterestText = (ZoomTextView) bindings[5];
        this.allInterestText.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every group test includes 0x8, so a full rebind already
                // covers any bits it drops.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter
            // that sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id; any id not listed returns false, so the caller learns this
        // layout has no such variable.
        if (1 == variableId) {
            setAppConfig((AppConfigBean) variable);
        }
        else if (9 == variableId) {
            setLoginState((java.lang.Boolean) variable);
        }
        else if (20 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setPersonMessageMount((PersonMessageMount) variable);
        }
        else if (19 == variableId) {
            setUserBean((UserBean) variable);
        }
        else if (18 == variableId) {
            setSecondUserBean((UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; no view of this layout reads it.
     */
    public void setAppConfig(@Nullable AppConfigBean appConfig) {
        this.mAppConfig = appConfig;
    }
    @Nullable
    public AppConfigBean getAppConfig() {
        return mAppConfig;
    }

    /**
     * The login state is two-way: a change is announced with id 9, which the including binding
     * copies back up. An unchanged value announces nothing, so the two bindings do not keep
     * setting each other.
     */
    public void setLoginState(@Nullable java.lang.Boolean loginState) {
        // Objects.equals treats two nulls as equal, so setting null twice also returns early.
        if (java.util.Objects.equals(this.mLoginState, loginState)) {
            return;
        }
        this.mLoginState = loginState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announced only after the value and dirty bit are stored, so a listener reading
        // getLoginState sees the new value.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getLoginState() {
        return mLoginState;
    }

    /**
     * Only stores the value; no view of this layout reads it.
     */
    public void setPersonMessageMount(@Nullable PersonMessageMount personMessageMount) {
        this.mPersonMessageMount = personMessageMount;
    }
    @Nullable
    public PersonMessageMount getPersonMessageMount() {
        return mPersonMessageMount;
    }
    public void setUserBean(@Nullable UserBean userBean) {
        // There is no equality check here: setting the same object again still marks it dirty, so
        // a bean changed in place is shown again after it is re-set.
        this.mUserBean = userBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public UserBean getUserBean() {
        return mUserBean;
    }
    public void setSecondUserBean(@Nullable UserBean secondUserBean) {
        // As with setUserBean, re-setting an object always rebinds the two interest texts.
        this.mSecondUserBean = secondUserBean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public UserBean getSecondUserBean() {
        return mSecondUserBean;
    }

    /**
     * Only stores the value; no view of this layout is clickable.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Runtime 1.3.1 has no lifecycle owner; this layout observes no live data, so it is only kept.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a setter that runs during this pass leaves
            // its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so all views in this pass use the same values.
        java.lang.Boolean loginState = mLoginState;
        cn.ixviria.app.bean.UserBean userBean = mUserBean;
        cn.ixviria.app.bean.UserBean secondUserBean = mSecondUserBean;
        int loginStateViewVISIBLEViewGONE = 0;
        java.lang.String userBeanPhoneNumber = null;
        double userBeanWalletTotle = 0.0;
        java.lang.String moneyFormatFormatUserBeanWalletTotle = null;
        double secondUserBeanCurrentInterest = 0.0;
        java.lang.String moneyFormatFormatSecondUserBeanCurrentInterest = null;
        double secondUserBeanAllInterest = 0.0;
        java.lang.String moneyFormatFormatSecondUserBeanAllInterest = null;

        // 0x9 is the loginState bit with the full-rebind bit. safeUnbox turns a null loginState
        // into false, so null hides the user layout (GONE) just as false does.
        if ((dirtyFlags & 0x9L) != 0) {

                // read loginState ? View.VISIBLE : View.GONE
                loginStateViewVISIBLEViewGONE = ((safeUnbox(loginState)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa pairs the userBean bit with full rebind. A null userBean leaves the phone text null
        // and formats the default 0.0 for the wallet.
        if ((dirtyFlags & 0xaL) != 0) {

                if (userBean != null) {
                    // read userBean.phoneNumber
                    userBeanPhoneNumber = userBean.getPhoneNumber();
                    // read userBean.walletTotle
                    userBeanWalletTotle = userBean.walletTotle;
                }
                // read UiUtils.format(userBean.walletTotle)
                moneyFormatFormatUserBeanWalletTotle = UiUtils.format(userBeanWalletTotle);
        }
        // 0xc pairs the secondUserBean bit with full rebind; a null bean shows both interests
        // formatted from 0.0.
        if ((dirtyFlags & 0xcL) != 0) {

                if (secondUserBean != null) {
                    // read secondUserBean.currentInterest
                    secondUserBeanCurrentInterest = secondUserBean.currentInterest;
                    // read secondUserBean.allInterest
                    secondUserBeanAllInterest = secondUserBean.allInterest;
                }
                // read UiUtils.format(secondUserBean.currentInterest)
                moneyFormatFormatSecondUserBeanCurrentInterest = UiUtils.format(secondUserBeanCurrentInterest);
                // read UiUtils.format(secondUserBean.allInterest)
                moneyFormatFormatSecondUserBeanAllInterest = UiUtils.format(secondUserBeanAllInterest);
        }
        // Views are written only for the groups recomputed above, so a change to one bean leaves
        // the other group's texts untouched; e.g. setUserBean alone gives 0x2, which passes only
        // the 0xa tests.
        if ((dirtyFlags & 0x9L) != 0) {

            this.userLayout.setVisibility(loginStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, userBeanPhoneNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.walletText, moneyFormatFormatUserBeanWalletTotle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentInterestText, moneyFormatFormatSecondUserBeanCurrentInterest);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.allInterestText, moneyFormatFormatSecondUserBeanAllInterest);
        }
    }

    @NonNull
    public static NewMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use the app's default one; those with a root inflate
        // through DataBindingUtil, the others inflate detached and then bind.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<NewMineBinding>inflate(inflater, R.layout.new_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NewMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.new_mine, null, false), bindingComponent);
    }
    @NonNull
    public static NewMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NewMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root view of the new_mine layout carries this tag; any other view, including
        // one with a null tag, throws here.
        if (!"layout/new_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewMineBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No variable here is an observable that this binding subscribes to, so field changes
        // never mark anything dirty.
        return false;
    }
}
