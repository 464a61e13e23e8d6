/*
 * Binds the "mine" screen layout and forwards most of its variables into the included
 * NewMineBinding held in mboundView6. The six setters each set one dirty bit (0x1 appConfig, 0x2
 * loginState, 0x4 click listener, 0x8 personMessageMount, 0x10 userBean, 0x20 secondUserBean), and
 * invalidateAll sets 0x40. executeBindings copies and clears those bits, updates only the views
 * and forwarded values whose mask matches, and ends by running the included binding's own pass.
 * Login state also flows back from the included layout: a PropertyChangedInverseListener
 * registered on it copies its value in through setLoginState. invalidateAll and hasPendingBindings
 * also cover the included binding, so the two are refreshed and reported together.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixviria.app.bean.AppConfigBean;
import cn.ixviria.app.bean.PersonMessageMount;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class FragmentMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only invalidateAll's 0x40 remains after construction, since the constructor calls it and it
     * overwrites the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final XTextView accountMonitor;
    @NonNull
    public final XTextView helpText;
    @NonNull
    public final XTextView settingsText;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Holds the binding of the included new_mine layout, taken from binding slot 6.
     */
    @Nullable
    private final NewMineBinding mboundView6;
    @Nullable
    private AppConfigBean mAppConfig;
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * Null until the first full pass, which stores newMineLoginStateAttrChanged1 here; it is
     * passed as the old listener to setBindingInverseListener so a new registration replaces the
     * previous one.
     */
    private InverseBindingListener newMineLoginStateAttrChanged;
    @Nullable
    private PersonMessageMount mPersonMessageMount;
    // Pushes login state changes made in the included layout back into this binding
    private ViewDataBinding.PropertyChangedInverseListener newMineLoginStateAttrChanged1 = new ViewDataBinding.PropertyChangedInverseListener(9) {
        // Reads the included binding's login state and hands it to setLoginState, which sets bit
        // 0x2 so the next pass sends the value back down to mboundView6.
        @Override
        public void onChange() {
            java.lang.Boolean callbackArg0 = FragmentMineBinding.this.mboundView6.getLoginState();
            java.lang.Boolean loginState = FragmentMineBinding.this.mLoginState;
            if ((FragmentMineBinding.this) != (null)) {
                FragmentMineBinding.this.setLoginState(callbackArg0);
            }
        }
    };
    @Nullable
    private UserBean mUserBean;
    @Nullable
    private UserBean mSecondUserBean;
    @Nullable
    private java.lang.Boolean mLoginState;
    /**
     * One wrapper is created lazily and reused for every later listener, so changing the click
     * listener does not allocate a new wrapper.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    static {
        // Sized for the seven binding slots: the view at slot 0 contains a new_mine include whose
        // binding is stored at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"new_mine"},
            new int[] {6},
            new int[] {R.layout.new_mine});
        sViewsWithIds = null;
    }

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots are 0 FrameLayout root, 1 RelativeLayout, 2 accountMonitor, 3 helpText, 4
        // TextView, 5 settingsText and 6 the included binding, which gets no tag reset but is
        // linked to this binding as contained.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.accountMonitor = (XTextView) bindings[2];
        this.accountMonitor.setTag(null);
        this.helpText = (XTextView) bindings[3];
        this.helpText.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[4];
        this.mboundView3.setTag(null);
        this.mboundView6 = (NewMineBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.settingsText = (XTextView) bindings[5];
        this.settingsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full refresh because every mask tested in
                // executeBindings includes it; the included binding is invalidated separately.
                mDirtyFlags = 0x40L;
        }
        mboundView6.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so callers see it as pending here.
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the same one its setter passes to notifyPropertyChanged; an unknown id
        // returns false and leaves every field unchanged, and a value of the wrong type fails at
        // the cast.
        if (1 == variableId) {
            setAppConfig((AppConfigBean) variable);
        }
        else if (9 == variableId) {
            setLoginState((java.lang.Boolean) variable);
        }
        else if (20 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
     * Every setter here follows one pattern: store the field, set its own dirty bit under the
     * lock, notify listeners with its id, then request a rebind; this one sets 0x1.
     */
    public void setAppConfig(@Nullable AppConfigBean appConfig) {
        this.mAppConfig = appConfig;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public AppConfigBean getAppConfig() {
        return mAppConfig;
    }
    /**
     * Sets bit 0x2; also called by the inverse listener when the included layout changes its login
     * state.
     */
    public void setLoginState(@Nullable java.lang.Boolean loginState) {
        this.mLoginState = loginState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getLoginState() {
        return mLoginState;
    }
    /**
     * Sets bit 0x4, which drives the click wrappers and the forwarded listener.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setPersonMessageMount(@Nullable PersonMessageMount personMessageMount) {
        this.mPersonMessageMount = personMessageMount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    public PersonMessageMount getPersonMessageMount() {
        return mPersonMessageMount;
    }
    public void setUserBean(@Nullable UserBean userBean) {
        this.mUserBean = userBean;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Nullable
    public UserBean getUserBean() {
        return mUserBean;
    }
    public void setSecondUserBean(@Nullable UserBean secondUserBean) {
        this.mSecondUserBean = secondUserBean;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public UserBean getSecondUserBean() {
        return mSecondUserBean;
    }

    /**
     * The lifecycle owner is passed straight to the included binding.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        mboundView6.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets setters that run during this pass
        // schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appConfigAccountMonitorBankingSupervisionString = null;
        cn.ixviria.app.bean.AppConfigBean appConfig = mAppConfig;
        java.lang.String appConfigInvestButtonText = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        cn.ixviria.app.bean.PersonMessageMount personMessageMount = mPersonMessageMount;
        cn.ixviria.app.bean.UserBean userBean = mUserBean;
        cn.ixviria.app.bean.UserBean secondUserBean = mSecondUserBean;
        boolean appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorAppConfigAccountMonitorEmpty = false;
        java.lang.Boolean loginState = mLoginState;
        int appConfigInvestButtonTextTextViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListenerClickListener = null;
        java.lang.String appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorString = null;
        boolean appConfigInvestButtonEmpty = false;

        // Example: with a null appConfig both strings stay null, isEmpty returns true, mboundView3
        // gets GONE and accountMonitor shows the banking_supervision string resource instead.
        if ((dirtyFlags & 0x41L) != 0) {

                if (appConfig != null) {
                    // read appConfig.investButtonText
                    appConfigInvestButtonText = appConfig.investButtonText;
                    // read appConfig.accountMonitor
                    appConfigAccountMonitorBankingSupervisionString = appConfig.accountMonitor;
                }
                // read TextUtils.isEmpty(appConfig.investButtonText)
                appConfigInvestButtonEmpty = android.text.TextUtils.isEmpty(appConfigInvestButtonText);
                // read TextUtils.isEmpty(appConfig.accountMonitor)
                appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorAppConfigAccountMonitorEmpty = android.text.TextUtils.isEmpty(appConfigAccountMonitorBankingSupervisionString);
                if((dirtyFlags & 0x41L) != 0) {
                    if(appConfigInvestButtonEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x41L) != 0) {
                    if(appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorAppConfigAccountMonitorEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read TextUtils.isEmpty(appConfig.investButtonText) ? View.GONE : View.VISIBLE
                    appConfigInvestButtonTextTextViewVISIBLEViewGONE = ((appConfigInvestButtonEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                    // read TextUtils.isEmpty(appConfig.accountMonitor) ? @string/banking_supervision : appConfig.accountMonitor
                    appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorString = ((appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorAppConfigAccountMonitorEmpty) ? (accountMonitor.getResources().getString(R.string.banking_supervision)) : (appConfigAccountMonitorBankingSupervisionString));
        }
        // A null clickListener yields a null wrapper result, so the three views below lose their
        // listener; otherwise the cached wrapper is loaded with the new listener.
        if ((dirtyFlags & 0x44L) != 0) {

                    // read clickListener::onClick
                    clickListenerOnClickAndroidViewViewOnClickListenerClickListener = (((clickListener != null) ? (((mClickListenerOnClickAndroidViewViewOnClickListener) == (null)) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : (mClickListenerOnClickAndroidViewViewOnClickListener)).setValue(clickListener) : null));
        }
        if((dirtyFlags & 0x40L) != 0) {
            if((dirtyFlags & 0x40L) != 0) {
                if(UserSession.isLoggedIn()) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Example: an empty investButtonText sets empty text on mboundView3 and hides it with
        // GONE, while a non-empty one makes it VISIBLE.
        if ((dirtyFlags & 0x41L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountMonitor, appConfigAccountMonitorBankingSupervisionStringAppConfigAccountMonitorString);
            this.mboundView6.setAppConfig(appConfig);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, appConfigInvestButtonText);
            this.mboundView3.setVisibility(appConfigInvestButtonTextTextViewVISIBLEViewGONE);
        }
        // Login state reaches the included binding on its own change or on a full invalidation.
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView6.setLoginState(loginState);
        }
        // Runs only on a full invalidation, so mboundView2's visibility follows
        // UserSession.isLoggedIn() only as of the last invalidateAll.
        if ((dirtyFlags & 0x40L) != 0) {

            setBindingInverseListener(this.mboundView6, newMineLoginStateAttrChanged, newMineLoginStateAttrChanged1);
            // read UserSession.isLoggedIn() ? View.GONE : View.VISIBLE
            this.mboundView2.setVisibility(((UserSession.isLoggedIn()) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        // Each forwarded bean is pushed only when its own bit or 0x40 is set.
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView6.setPersonMessageMount(personMessageMount);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView6.setSecondUserBean(secondUserBean);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView6.setUserBean(userBean);
        }
        // The included binding gets the raw listener, while mboundView2, helpText and settingsText
        // share the one wrapper.
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView6.setClickListener(clickListener);
            this.mboundView2.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerClickListener);
            this.helpText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerClickListener);
            this.settingsText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerClickListener);
        }
        // Recording the listener now lets the next full pass replace this registration instead of
        // adding another.
        if ((dirtyFlags & 0x40L) != 0) {

            this.newMineLoginStateAttrChanged = newMineLoginStateAttrChanged1;
        }
        // Runs last so the included binding applies every value forwarded above in a single pass.
        executeBindingsOn(mboundView6);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including a null tag, throws a RuntimeException naming
        // the tag that was found.
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * setValue returns null for a null listener so callers install no listener at all; onClick
     * simply forwards the click to the stored listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
