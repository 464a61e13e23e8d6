/*
 * Binds one income list row, copying an InvestListBean's fund interest, status text, project title
 * and formatted end time into four XTextViews inside a LinearLayout. Instances come from inflate
 * or bind, which check the root view's tag before the constructor resolves the views and marks
 * everything dirty. setInvestListBean stores the bean, sets a dirty bit and asks for a rebind.
 * executeBindings later reads and clears the dirty bits under the object's lock and writes the
 * bean's values into the views. mDirtyFlags is the state shared between the setter and
 * executeBindings, and every access to it is guarded by synchronized(this).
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
import android.widget.LinearLayout;

import cn.ixviria.app.bean.InvestListBean;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class FragmentIncomeItemBinding extends ViewDataBinding {
    /**
     * With no included layouts and no id-only views, mapBindings finds only the views at the five
     * binding slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the bean changed and 0x2 means a full invalidation; the all-ones start value
     * is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final XTextView fundInterest;
    @NonNull
    private final XTextView mjytTime;
    @NonNull
    private final XTextView projectStatus;
    @NonNull
    private final XTextView projectTitle;
    @Nullable
    private InvestListBean mInvestListBean;

    /**
     * The slots from mapBindings are 0 root, 1 projectTitle, 2 fundInterest, 3 mjytTime and 4
     * projectStatus; each view's layout tag is cleared once it is captured.
     */
    public FragmentIncomeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.fundInterest = (XTextView) bindings[2];
        this.fundInterest.setTag(null);
        this.mjytTime = (XTextView) bindings[3];
        this.mjytTime.setTag(null);
        this.projectStatus = (XTextView) bindings[4];
        this.projectStatus.setTag(null);
        this.projectTitle = (XTextView) bindings[1];
        this.projectTitle.setTag(null);
        // Records this binding on the root view, then invalidateAll schedules the first pass so
        // the views are filled even if no bean is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x2 drops any pending 0x1 bit, but 0x2 is inside the 0x3 mask in
        // executeBindings, so all four views are still rewritten.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, whether it came from the setter or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted, the same id the setter passes to notifyPropertyChanged; any other
        // id returns false and changes nothing, and a wrong type for id 5 fails at the cast.
        if (5 == variableId) {
            setInvestListBean((InvestListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvestListBean(@Nullable InvestListBean investListBean) {
        // The field is written outside the lock; only the dirty bit is set under it, before
        // listeners are notified and a rebind is requested.
        this.mInvestListBean = investListBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public InvestListBean getInvestListBean() {
        return mInvestListBean;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter called during this pass
        // sets fresh bits that cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String investListBeanGetFundInterest = null;
        java.lang.String investListBeanStatusDesc = null;
        java.lang.String investListBeanProjectTitle = null;
        java.lang.String investListBeanProjectEndTimeFormat = null;
        cn.ixviria.app.bean.InvestListBean investListBean = mInvestListBean;

        // Example: after only setInvestListBean, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so
        // the values are read; after invalidateAll it is 0x2, which also matches.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean the four locals stay null and null is passed to every text
                // setter below.
                if (investListBean != null) {
                    // read investListBean.getFundInterest(), investListBean.projectEndTimeFormat(), investListBean.statusDesc, investListBean.projectTitle
                    investListBeanGetFundInterest = investListBean.getFundInterest();
                    investListBeanStatusDesc = investListBean.statusDesc;
                    investListBeanProjectTitle = investListBean.projectTitle;

                    investListBeanProjectEndTimeFormat = investListBean.projectEndTimeFormat();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Interest, status and title go through BindingAdapters.setText, while the end time
            // uses the library's TextViewBindingAdapter.setText.
            BindingAdapters.setText(this.fundInterest, investListBeanGetFundInterest);
            TextViewBindingAdapter.setText(this.mjytTime, investListBeanProjectEndTimeFormat);
            BindingAdapters.setText(this.projectStatus, investListBeanStatusDesc);
            BindingAdapters.setText(this.projectTitle, investListBeanProjectTitle);
        }
    }
    @NonNull
    public static FragmentIncomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentIncomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentIncomeItemBinding>inflate(inflater, R.layout.fragment_income_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentIncomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentIncomeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(R.layout.fragment_income_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentIncomeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentIncomeItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other tag, including null, throws a
        // RuntimeException naming the tag that was found.
        if (!"layout/fragment_income_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIncomeItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
