/*
 * Binds the fragment_mine_new layout to a UserBean and a click listener. The constructor copies
 * the views out of the inflated hierarchy into fields. Each setter stores its variable, sets a bit
 * in dirtyFlags and requests a rebind. executeBindings later reads and clears those bits to decide
 * which views to refresh. Bit 0x1 stands for the listener, 0x4 for the user and 0x8 for a full
 * invalidation, and every read or write of dirtyFlags happens under the instance lock. The static
 * inflate and bind methods are the entry points, and a single OnClickListenerImpl forwards clicks
 * from twelve rows and icons to the listener.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixviria.app.bean.PersonMessageMount;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.view.XImageView;
import cn.ixviria.app.view.XTextView;
import cn.ixviria.app.view.ZoomTextView;

import com.lanzslc.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentMineNewBinding extends ViewDataBinding {

    /**
     * Passed to mapBindings as null because this layout has no included layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id values to fixed slots 18 to 35 of the bindings array, so the indices read in the
     * constructor must match these numbers exactly.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 18);
        sViewsWithIds.put(R.id.image_bg, 19);
        sViewsWithIds.put(R.id.message_num, 20);
        sViewsWithIds.put(R.id.mine_avatar_img_ticket, 21);
        sViewsWithIds.put(R.id.layout_account_function, 22);
        sViewsWithIds.put(R.id.acc_iv_1, 23);
        sViewsWithIds.put(R.id.acc_tv_1, 24);
        sViewsWithIds.put(R.id.acc_iv_4, 25);
        sViewsWithIds.put(R.id.acc_tv_4, 26);
        sViewsWithIds.put(R.id.acc_iv_2, 27);
        sViewsWithIds.put(R.id.acc_tv_2, 28);
        sViewsWithIds.put(R.id.acc_iv_6, 29);
        sViewsWithIds.put(R.id.acc_tv_6, 30);
        sViewsWithIds.put(R.id.tvInviteInfo, 31);
        sViewsWithIds.put(R.id.acc_iv_5, 32);
        sViewsWithIds.put(R.id.acc_tv_5, 33);
        sViewsWithIds.put(R.id.acc_iv_3, 34);
        sViewsWithIds.put(R.id.acc_tv_3, 35);
    }
    // views
    @NonNull
    public final android.widget.ImageView accountIcon1;
    @NonNull
    public final android.widget.ImageView accountIcon2;
    @NonNull
    public final android.widget.ImageView accountIcon3;
    @NonNull
    public final android.widget.ImageView accountIcon4;
    @NonNull
    public final android.widget.ImageView accountIcon5;
    @NonNull
    public final android.widget.ImageView accountIcon6;
    @NonNull
    public final android.widget.TextView accountText1;
    @NonNull
    public final android.widget.TextView accountText2;
    @NonNull
    public final android.widget.TextView accountText3;
    @NonNull
    public final android.widget.TextView accountText4;
    @NonNull
    public final android.widget.TextView accountText5;
    @NonNull
    public final android.widget.TextView accountText6;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.ImageView imageBg;
    @NonNull
    public final android.widget.LinearLayout accountFunctionLayout;
    @NonNull
    public final RelativeLayout couponRow;
    @NonNull
    public final RelativeLayout walletRow;
    // variables
    @Nullable
    private UserBean user;
    @Nullable
    private PersonMessageMount mount;
    @Nullable
    private View.OnClickListener listener;
    // Field list
    @NonNull
    private final XTextView phoneText; // lth
    @NonNull
    private final ZoomTextView walletText;
    @NonNull
    public final TextView messageNum;
    @NonNull
    public final LinearLayout realNameRow;
    @NonNull
    public final XImageView ticketAvatar;
    @NonNull
    public final LinearLayout balanceRow;
    @NonNull
    public final ZoomTextView currentInterestText;
    @NonNull
    public final RelativeLayout inviteRow;
    @NonNull
    public final RelativeLayout settingsRow;
    @NonNull
    public final RelativeLayout serviceRow;
    @NonNull
    public final LinearLayout phoneRow;
    @NonNull
    public final ZoomTextView allInterestText;
    @NonNull
    public final LinearLayout cardRow;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final RelativeLayout orderRow;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout footerRow;
    @NonNull
    public final TextView couponNumText;
    @NonNull
    public final TextView tvInviteInfo;
    // runtime variables
    private OnClickListenerImpl clickListenerImpl;
    /**
     * Starts as -1L, which sets every bit, so the first executeBindings runs both the listener
     * section and the user section.
     */
    private long dirtyFlags = -1L;

    public FragmentMineNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 36 slots: slots 0 to 17 hold the views the layout tags for
        // binding, and slots 18 to 35 hold the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.accountIcon1 = (android.widget.ImageView) bindings[23];
        this.accountIcon2 = (android.widget.ImageView) bindings[27];
        this.accountIcon3 = (android.widget.ImageView) bindings[34];
        this.accountIcon4 = (android.widget.ImageView) bindings[25];
        this.accountIcon5 = (android.widget.ImageView) bindings[32];
        this.accountIcon6 = (android.widget.ImageView) bindings[29];
        this.accountText1 = (android.widget.TextView) bindings[24];
        this.accountText2 = (android.widget.TextView) bindings[28];
        this.accountText3 = (android.widget.TextView) bindings[35];
        this.accountText4 = (android.widget.TextView) bindings[26];
        this.accountText5 = (android.widget.TextView) bindings[33];
        this.accountText6 = (android.widget.TextView) bindings[30];
        this.container = (android.widget.LinearLayout) bindings[18];
        this.imageBg = (android.widget.ImageView) bindings[19];
        this.accountFunctionLayout = (android.widget.LinearLayout) bindings[22];
        this.couponRow = (android.widget.RelativeLayout) bindings[13];
        // Clearing the binding tag after mapping leaves the view's tag free for other code; views
        // taken only by id, such as accountIcon1, never carried a binding tag.
        this.couponRow.setTag(null);
        this.walletRow = (android.widget.RelativeLayout) bindings[15];
        this.walletRow.setTag(null);
        this.phoneText = (XTextView) bindings[3];
        this.phoneText.setTag("lth");
        this.walletText = (ZoomTextView) bindings[9];
        this.walletText.setTag(null);
        this.messageNum = (TextView) bindings[20];
        this.realNameRow = (LinearLayout) bindings[2];
        this.realNameRow.setTag(null);
        this.ticketAvatar = (XImageView) bindings[21];
        this.balanceRow = (LinearLayout) bindings[6];
        this.balanceRow.setTag(null);
        this.currentInterestText = (ZoomTextView) bindings[7];
        this.currentInterestText.setTag(null);
        this.inviteRow = (RelativeLayout) bindings[14];
        this.inviteRow.setTag(null);
        this.settingsRow = (RelativeLayout) bindings[16];
        this.settingsRow.setTag(null);
        this.serviceRow = (RelativeLayout) bindings[1];
        this.serviceRow.setTag(null);
        this.phoneRow = (LinearLayout) bindings[4];
        this.phoneRow.setTag(null);
        this.allInterestText = (ZoomTextView) bindings[5];
        this.allInterestText.setTag(null);
        this.cardRow = (LinearLayout) bindings[8];
        this.cardRow.setTag(null);
        this.settingsIcon = (ImageView) bindings[17];
        this.settingsIcon.setTag(null);
        this.orderRow = (RelativeLayout) bindings[10];
        this.orderRow.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.footerRow = (RelativeLayout) bindings[11];
        this.footerRow.setTag(null);
        this.couponNumText = (TextView) bindings[12];
        this.couponNumText.setTag(null);
        this.tvInviteInfo = (TextView) bindings[31];
        // Stores this binding on the root view so the binding can be looked up again from that
        // view.
        setRootTag(root);
        // Marks everything dirty so the first pass pushes the current variables into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs: 0x8 alone is enough because both masks in
                // executeBindings, 0x9 and 0xc, contain it.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x8 set by invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the numeric variable id and returns false for unknown ids, so a caller can
        // tell that this layout does not declare that variable.
        boolean variableSet = true;
        if (20 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setMount((PersonMessageMount) variable);
        }
        else if (18 == variableId) {
            setUser((UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // OR keeps the bits other setters set before the next pass; for example, setListener
            // followed by setUser gives 0x5, and one executeBindings then handles both.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable with id 20 changed, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getListener() {
        return listener;
    }

    public void setMount(@Nullable PersonMessageMount mount) {
        this.mount = mount;
    }
    @Nullable
    public PersonMessageMount getMount() {
        return mount;
    }

    public void setUser(@Nullable UserBean user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public UserBean getUser() {
        return user;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and resets them in one locked step, so a setter running during the pass
        // sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads into locals so both sections below work from one snapshot of the variables.
        final View.OnClickListener listener = this.listener;
        final UserBean user = this.user;
        String _user_phoneNumber = null;
        java.lang.String userWalletTotleFormatted = null;
        double _user_currentInterest = 0.0;
        java.lang.String userCurrentInterestFormatted = null;
        java.lang.String userAllInterestFormatted = null;
        double _user_allInterest = 0.0;
        double _user_walletTotle = 0.0;
        android.text.SpannableString _user_couponNum = null;
        OnClickListenerImpl listenerImpl = null;

        // Wraps only when the listener bit or a full invalidation is set; with a null listener,
        // listenerImpl stays null and the rows below receive a null click listener.
        if ((dirtyFlags & 0x9L) != 0 && listener != null) {
            // One wrapper is kept across rebinds; withListener only swaps the target it forwards
            // to.
            if (clickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
            }
            listenerImpl = clickListenerImpl.withListener(listener);
        }
        // 0xc matches the user bit 0x4 or the full-invalidate bit 0x8. A setUser on a clean
        // binding gives 0x4: 0x4 & 0xc = 4, so the texts refresh, while 0x4 & 0x9 = 0, so the
        // click listeners are left alone.
        if ((dirtyFlags & 0xcL) != 0) {



                // With a null user, the phone text and coupon count stay null and all three
                // amounts stay 0.0. UiUtils still formats those zeros.
                if (user != null) {
                    // read user.phoneNumber
                    _user_phoneNumber = user.getPhoneNumber();
                    // read user.walletTotle
                    _user_walletTotle = user.walletTotle;
                    // read user.currentInterest
                    _user_currentInterest = user.currentInterest;
                    // read user.allInterest
                    _user_allInterest = user.allInterest;
                    // read user.couponNum
                    _user_couponNum = user.getCouponNum();
                }


                // read UiUtils.format(user.walletTotle)
                userWalletTotleFormatted = UiUtils.format(_user_walletTotle);
                // read UiUtils.format(user.currentInterest)
                userCurrentInterestFormatted = UiUtils.format(_user_currentInterest);
                // read UiUtils.format(user.allInterest)
                userAllInterestFormatted = UiUtils.format(_user_allInterest);
        }
        // Uses the same mask as the wrapping step, so one listener change reaches all twelve
        // clickable views in a single pass.
        if ((dirtyFlags & 0x9L) != 0) {

            this.couponRow.setOnClickListener(listenerImpl);
            this.walletRow.setOnClickListener(listenerImpl);
            this.realNameRow.setOnClickListener(listenerImpl);
            this.balanceRow.setOnClickListener(listenerImpl);
            this.inviteRow.setOnClickListener(listenerImpl);
            this.settingsRow.setOnClickListener(listenerImpl);
            this.serviceRow.setOnClickListener(listenerImpl);
            this.phoneRow.setOnClickListener(listenerImpl);
            this.cardRow.setOnClickListener(listenerImpl);
            this.settingsIcon.setOnClickListener(listenerImpl);
            this.orderRow.setOnClickListener(listenerImpl);
            this.footerRow.setOnClickListener(listenerImpl);
        }
        // Runs under the same mask as the reads above, so texts are written only when their values
        // were recomputed; couponNumText gets a SpannableString, so any spans it carries reach the
        // view.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, _user_phoneNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.walletText, userWalletTotleFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.currentInterestText, userCurrentInterestFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.allInterestText, userAllInterestFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.couponNumText, _user_couponNum);
        }
    }
    @NonNull
    public static FragmentMineNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, and the cast relies on
        // fragment_mine_new mapping to this class.
        return (FragmentMineNewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_mine_new, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineNewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below
        // applies.
        return bind(inflater.inflate(R.layout.fragment_mine_new, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineNewBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineNewBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not the one this layout writes, including a null tag, throws a
        // RuntimeException that includes the tag found.
        if (!"layout/fragment_mine_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineNewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields with super, so there is never a field
        // change to handle, and this always returns false.
        return false;
    }

    /**
     * Forwards clicks to a replaceable target, so one instance serves every clickable view across
     * rebinds.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl withListener(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null target, so the result can be handed straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Assumes value is non-null; it is reached only through the instance withListener
            // returns, which it returns only when value is non-null.
            this.value.onClick(view); 
        }
    }
}
