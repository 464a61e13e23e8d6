/*
 * Shows a TicketDetailBean in a ticket detail header. Nine text views get the unit, type title,
 * title, lower limit, product time, tag, start and end times and a main figure, while four more
 * views are only exposed for callers. setTicket or setVariable stores the ticket, raises dirty bit
 * 1 and asks for a rebind; invalidateAll raises bit 2 instead. executeBindings takes and clears
 * the flags, reads the ticket, and picks the main figure from either the rate or the whole-number
 * amount according to the ticket type. Instances come from inflate, or from bind on an inflated
 * view carrying this layout's tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixviria.app.bean.TicketDetailBean;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class TicketDetailsHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps four view ids to array slots 10 to 13. These views are found by id rather than by
     * binding tag, so the constructor does not clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final RelativeLayout backgroundLayout;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final ImageView selectedImage;
    @NonNull
    public final XTextView amountView;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final XTextView unitView;
    @NonNull
    private final TextView titleTypeView;
    @NonNull
    private final XTextView titleView;
    @NonNull
    private final XTextView lowerLimitView;
    @NonNull
    private final XTextView productTimeView;
    @NonNull
    private final XTextView tagView;
    @NonNull
    private final XTextView startTimeView;
    @NonNull
    private final XTextView endTimeView;
    /**
     * Setters raise bits 1 (ticket set) and 2 (full invalidate). Bits 4 and 8 are added only to
     * the local copy in executeBindings, to choose between amount and rate.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private TicketDetailBean mTicket;

    static {
        sViewsWithIds.put(R.id.re_backgoud, 10);
        sViewsWithIds.put(R.id.center, 11);
        sViewsWithIds.put(R.id.selectedImg, 12);
        sViewsWithIds.put(R.id.right_image, 13);
    }

    public TicketDetailsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: 0 is the root, 1 to 9 are the bound text views, and 10 to 13 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // contentView, backgroundLayout, rightImage and selectedImage are never written by
        // executeBindings; callers use these public fields directly.
        this.contentView = (LinearLayout) bindings[11];
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag((Object) null);
        this.unitView = (XTextView) bindings[2];
        this.unitView.setTag((Object) null);
        this.titleTypeView = (TextView) bindings[3];
        this.titleTypeView.setTag((Object) null);
        this.titleView = (XTextView) bindings[4];
        this.titleView.setTag((Object) null);
        this.lowerLimitView = (XTextView) bindings[5];
        this.lowerLimitView.setTag((Object) null);
        this.productTimeView = (XTextView) bindings[6];
        this.productTimeView.setTag((Object) null);
        this.tagView = (XTextView) bindings[7];
        this.tagView.setTag((Object) null);
        this.startTimeView = (XTextView) bindings[8];
        this.startTimeView.setTag((Object) null);
        this.endTimeView = (XTextView) bindings[9];
        this.endTimeView.setTag((Object) null);
        this.backgroundLayout = (RelativeLayout) bindings[10];
        this.rightImage = (ImageView) bindings[13];
        this.selectedImage = (ImageView) bindings[12];
        this.amountView = (XTextView) bindings[1];
        this.amountView.setTag((Object) null);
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
        // Only id 17 is known here; any other id returns false and leaves the ticket unchanged.
        if (17 == variableId) {
            this.setTicket((TicketDetailBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setTicket(@Nullable TicketDetailBean ticket) {
        this.mTicket = ticket;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Bit 1 is raised before the rebind is requested, so the pass sees the new ticket even if
        // it runs later.
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public TicketDetailBean getTicket() {
        return this.mTicket;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means a setTicket after this point
        // raises a new bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String unit = null;
        int type = 0;
        String fromTitleType = null;
        String title = null;
        String fromAmounLowerliimit = null;
        String productTime = null;
        String tag = null;
        String startTime = null;
        String endTime = null;
        int dirty1 = 0;
        double rate = 0.0;
        double amount = 0.0;

        TicketDetailBean ticket = this.mTicket;

        // Mask 3 catches either a new ticket or an invalidate. With a null ticket every string
        // stays null and type stays 0, so the amount branch is taken.
        if ((dirtyFlags & 3L) != 0L) {
            if (ticket != null) {
                type = ticket.type;
                startTime = ticket.getStartTime();
                endTime = ticket.getEndTime();
                productTime = ticket.getProductTime();
                unit = ticket.getUnit(type);
                title = ticket.title;
                fromTitleType = ticket.fromTitleType();
                tag = ticket.getTag();
                fromAmounLowerliimit = ticket.fromAmountLowerLimit();
            }

            // Type 1 adds bit 8 (show rate). Any other type, including 0 from a null ticket, adds
            // bit 4 (show amount). dirty1 keeps the choice for the merge below.
            boolean typeEquals = type == 1;
            dirty1 = typeEquals ? 1 : 0;
            if ((dirtyFlags & 3L) != 0L) {
                if (typeEquals) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
        }

        // Only one of the amount and rate fields is read, the one chosen by the bit set above.
        if ((dirtyFlags & 4L) != 0L) {

            if (ticket != null) {
                amount = ticket.amount;
            }
        }

        if ((dirtyFlags & 8L) != 0L) {

            if (ticket != null) {
                rate = ticket.rate;
            }
        }
        String amondstring = null;
        String ratestring = null;
        if ((dirtyFlags & 4L) != 0L) {
            // The cast drops the fraction toward zero: an amount of 1000.9 becomes "1000", and a
            // null ticket gives "0".
            amondstring = (int) amount + "";
        }

        if ((dirtyFlags & 8L) != 0L) {
            // The rate keeps Java's double text form: a rate of 7.5 becomes "7.5".
            ratestring = rate + "";
        }
        if ((dirtyFlags & 3L) != 0L) {
            // Uses the rate string for type 1 and keeps the amount string otherwise. Example: type
            // 1 with rate 7.5 gives "7.5"; type 2 with amount 250.0 gives "250".
            amondstring = dirty1 == 1 ? ratestring : amondstring;
        }
        // Every text view is rewritten on each pass that sees bit 1 or 2, so a null ticket blanks
        // all of them except the amount, which shows "0".
        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setText(this.unitView, unit);
            BindingAdapters.setText(this.titleTypeView, fromTitleType);
            BindingAdapters.setText(this.titleView, title);
            BindingAdapters.setText(this.lowerLimitView, fromAmounLowerliimit);
            BindingAdapters.setText(this.productTimeView, productTime);
            BindingAdapters.setText(this.tagView, tag);
            BindingAdapters.setText(this.startTimeView, startTime);
            BindingAdapters.setText(this.endTimeView, endTime);
            BindingAdapters.setText(this.amountView, amondstring);
        }
    }

    @NonNull
    public static TicketDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TicketDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate takes the parent and attach flag and returns the binding for
        // this layout, which is then cast.
        return (TicketDetailsHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_details_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TicketDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TicketDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and not attached, then validates the tag and binds through bind.
        return bind(inflater.inflate(R.layout.fragment_ticket_details_header, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static TicketDetailsHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TicketDetailsHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag, so the slot casts in the constructor
        // match the inflated views.
        if (!"layout/fragment_ticket_details_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TicketDetailsHeaderBinding(bindingComponent, view);
        }
    }
}
