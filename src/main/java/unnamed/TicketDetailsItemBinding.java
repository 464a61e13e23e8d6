/*
 * Holds the views of a project item for a ProjectBean without writing any data into them. The
 * constructor finds seventeen views: sixteen through the id-to-slot entries in sViewsWithIds, plus
 * the FrameLayout root at slot 0. It exposes the sixteen as public fields for the holder to fill.
 * The project can be stored through setProject or setVariable, but executeBindings only clears the
 * dirty flags, so any view content must be set by whoever holds the fields. Instances come from
 * inflate, or from bind on a view tagged with this layout's tag.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.view.IncreaseProgressBar;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class TicketDetailsItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps sixteen view ids to slots 1 to 16. Views found this way keep their own tags; only the
     * root's tag is cleared.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CardView cardView;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView moneyDescView;
    @NonNull
    public final TextView availableBalanceView;
    @NonNull
    public final IncreaseProgressBar increaseProgressBar;
    @NonNull
    public final TextView leaveTimeView;
    @NonNull
    public final TextView rateView;
    @NonNull
    public final TextView rateNameView;
    @NonNull
    public final XTextView ratePercentView;
    @NonNull
    public final ImageView tagImage;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView addRateView;
    @NonNull
    public final TextView addIncomeView;
    @NonNull
    public final TextView addIncome2View;
    @NonNull
    public final TextView timeDescView;
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Starts at -1 and is set to 2 by invalidateAll. setProject never raises a bit, so after the
     * first pass the flags stay 0 until the next invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ProjectBean mProject;

    static {
        sViewsWithIds.put(R.id.cardview, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.projiect_list_item_name, 3);
        sViewsWithIds.put(R.id.project_list_item_rate, 4);
        sViewsWithIds.put(R.id.project_list_item_rate_percent, 5);
        sViewsWithIds.put(R.id.project_list_item_rate_name, 6);
        sViewsWithIds.put(R.id.timeDesc, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.tv_add_rate, 9);
        sViewsWithIds.put(R.id.tv_add_income, 10);
        sViewsWithIds.put(R.id.tv_add_income2, 11);
        sViewsWithIds.put(R.id.moneyDesc, 12);
        sViewsWithIds.put(R.id.project_list_item_leave_time, 13);
        sViewsWithIds.put(R.id.project_item_available_balance, 14);
        sViewsWithIds.put(R.id.project_list_item_increase_process, 15);
        sViewsWithIds.put(R.id.project_list_item_tag, 16);
    }

    public TicketDetailsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots whose order follows sViewsWithIds; for example, slot 3 is the name view
        // and slot 16 the tag image.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[1];
        this.guideline = (Guideline) bindings[8];
        this.layout = (ConstraintLayout) bindings[2];
        // The root is the only view found by binding tag, so it is the only view whose tag is
        // cleared.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag((Object) null);
        this.moneyDescView = (TextView) bindings[12];
        this.availableBalanceView = (TextView) bindings[14];
        this.increaseProgressBar = (IncreaseProgressBar) bindings[15];
        this.leaveTimeView = (TextView) bindings[13];
        this.rateView = (TextView) bindings[4];
        this.rateNameView = (TextView) bindings[6];
        this.ratePercentView = (XTextView) bindings[5];
        this.tagImage = (ImageView) bindings[16];
        this.nameView = (TextView) bindings[3];
        this.timeDescView = (TextView) bindings[7];
        this.addIncomeView = (TextView) bindings[10];
        this.addIncome2View = (TextView) bindings[11];
        this.addRateView = (TextView) bindings[9];
        this.setRootTag(root);
        // Triggers one pass, which here only resets the flags.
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
        // True only between an invalidateAll and the next pass, since setProject never raises a
        // flag.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 15 stores the project; any other id returns false.
        if (15 == variableId) {
            this.setProject((ProjectBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Stores the project only. No dirty bit is raised, no rebind is requested, and executeBindings
     * reads no variable, so the views do not change.
     */
    public void setProject(@Nullable ProjectBean project) {
        this.mProject = project;
    }

    @Nullable
    public ProjectBean getProject() {
        return this.mProject;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock. No view is written afterwards, so the pass
        // only ends the pending state.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static TicketDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TicketDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate takes the parent and attach flag and returns the binding for
        // this layout, which is then cast.
        return (TicketDetailsItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_details_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TicketDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TicketDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then validates and binds through bind.
        return bind(inflater.inflate(R.layout.fragment_ticket_details_item, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static TicketDetailsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TicketDetailsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so a view from another layout is never
        // cast into these fields.
        if (!"layout/fragment_ticket_details_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TicketDetailsItemBinding(bindingComponent, view);
        }
    }
}
