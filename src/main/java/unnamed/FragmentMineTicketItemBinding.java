/*
 * Binds the fragment_mine_ticket_item layout to one TicketDetailBean. The constructor copies 17
 * slots of views into fields. setTicket stores the bean and sets bit 0x1, and invalidateAll sets
 * bit 0x2. executeBindings, under mask 0x3, reads the ticket's values and writes eight strings to
 * text views through BindingAdapters.setText. No click handling is bound here.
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

import cn.ixviria.app.bean.TicketDetailBean;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class FragmentMineTicketItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps R.id values to fixed slots 9 to 16, which the constructor reads back by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.re_backgoud, 9);
        sViewsWithIds.put(R.id.center, 10);
        sViewsWithIds.put(R.id.tvRate, 11);
        sViewsWithIds.put(R.id.layout_desc, 12);
        sViewsWithIds.put(R.id.text_cash_desc, 13);
        sViewsWithIds.put(R.id.btn_obtain, 14);
        sViewsWithIds.put(R.id.selectedImg, 15);
        sViewsWithIds.put(R.id.right_image, 16);
    }
    // views
    @NonNull
    public final XTextView obtainButton;
    @NonNull
    public final android.widget.LinearLayout centerLayout;
    @NonNull
    public final android.widget.LinearLayout descLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout background;
    @NonNull
    public final android.widget.ImageView rightImage;
    @NonNull
    public final android.widget.ImageView selectedImage;
    // variables
    @Nullable
    private TicketDetailBean ticket;
    // Field list
    @NonNull
    private final XTextView amountText;
    @NonNull
    private final XTextView rateValueText;
    @NonNull
    private final XTextView startTimeText;
    @NonNull
    private final XTextView endTimeText;
    @NonNull
    public final XTextView cashTextOne;
    @NonNull
    public final XTextView cashTextTwo;
    @NonNull
    public final XTextView cashTextThree;
    @NonNull
    public final XTextView cashDescText;
    @NonNull
    public final XTextView rateText;
    @NonNull
    public final TextView titleText;
    // runtime variables
    private long dirtyFlags = -1L;

    public FragmentMineTicketItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 17 slots: slots 0 to 8 hold the views the layout tags for binding, with the root
        // LinearLayout at slot 0, and slots 9 to 16 hold the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.obtainButton = (XTextView) bindings[14];
        this.centerLayout = (LinearLayout) bindings[10];
        this.descLayout = (LinearLayout) bindings[12];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag after mapping; views taken only by id, such as background, keep
        // theirs untouched.
        this.rootLayout.setTag(null);
        this.amountText = (XTextView) bindings[1];
        this.amountText.setTag(null);
        this.rateValueText = (XTextView) bindings[3];
        this.rateValueText.setTag(null);
        this.startTimeText = (XTextView) bindings[7];
        this.startTimeText.setTag(null);
        this.endTimeText = (XTextView) bindings[8];
        this.endTimeText.setTag(null);
        this.background = (RelativeLayout) bindings[9];
        this.rightImage = (ImageView) bindings[16];
        this.selectedImage = (ImageView) bindings[15];
        this.cashTextOne = (XTextView) bindings[4];
        this.cashTextOne.setTag(null);
        this.cashTextTwo = (XTextView) bindings[5];
        this.cashTextTwo.setTag(null);
        this.cashTextThree = (XTextView) bindings[6];
        this.cashTextThree.setTag(null);
        this.cashDescText = (XTextView) bindings[13];
        this.rateText = (XTextView) bindings[11];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 alone is enough because the 0x3 mask in executeBindings contains it.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 is accepted; every other id returns false.
        if (17 == variableId) {
            setTicket((TicketDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTicket(@Nullable TicketDetailBean ticket) {
        this.ticket = ticket;
        synchronized(this) {
            // OR keeps an already pending 0x2, so a full invalidation is not narrowed to a ticket
            // update.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 17 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public TicketDetailBean getTicket() {
        return ticket;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setTicket during the pass sets bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final TicketDetailBean ticket = this.ticket;
        java.lang.String ticketEndTime = null;
        java.lang.String ticketTag = null;
        java.lang.String ticketFromAmountLowerLimit = null;
        java.lang.String ticketFromTitleType = null;
        java.lang.String ticketGetUnitTicketType = null;
        java.lang.String ticketStartTime = null;
        java.lang.String ticketTitle = null;
        java.lang.String ticketProductTime = null;
        // Stays 0 when ticket is null; getUnit is then never called with it.
        int ticketType = 0;

        // Either the ticket bit or the invalidate bit triggers the reads; with a null ticket, all
        // eight strings stay null and are still passed to setText below.
        if ((dirtyFlags & 0x3L) != 0) {


            if (ticket != null) {
                // read ticket.type
                ticketType = ticket.type;
                // read ticket.getEndTime()
                ticketEndTime = ticket.getEndTime();
                // read ticket.getTag()
                ticketTag = ticket.getTag();
                // read ticket.fromAmountLowerLimit()
                ticketFromAmountLowerLimit = ticket.fromAmountLowerLimit();
                // read ticket.fromTitleType()
                ticketFromTitleType = ticket.fromTitleType();
                // read ticket.getStartTime()
                ticketStartTime = ticket.getStartTime();
                // read ticket.title
                ticketTitle = ticket.title;
                // read ticket.getProductTime()
                ticketProductTime = ticket.getProductTime();
            }
            // Runs after type has been read in the block above, because getUnit takes that value
            // as its argument.
            if (ticket != null) {
                // read ticket.getUnit(ticket.type)
                ticketGetUnitTicketType = ticket.getUnit(ticketType);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The pairs do not follow the view names: amountText shows getUnit(type),
            // rateValueText shows title and titleText shows fromTitleType.
            BindingAdapters.setText(this.amountText, ticketGetUnitTicketType);
            BindingAdapters.setText(this.rateValueText, ticketTitle);
            BindingAdapters.setText(this.startTimeText, ticketStartTime);
            BindingAdapters.setText(this.endTimeText, ticketEndTime);
            BindingAdapters.setText(this.cashTextOne, ticketFromAmountLowerLimit);
            BindingAdapters.setText(this.cashTextTwo, ticketProductTime);
            BindingAdapters.setText(this.cashTextThree, ticketTag);
            BindingAdapters.setText(this.titleText, ticketFromTitleType);
        }
    }
    @NonNull
    public static FragmentMineTicketItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineTicketItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id, and the cast relies on
        // fragment_mine_ticket_item mapping to this class.
        return (FragmentMineTicketItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_mine_ticket_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineTicketItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineTicketItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check applies.
        return bind(inflater.inflate(R.layout.fragment_mine_ticket_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMineTicketItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMineTicketItemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's, including a null tag, throws a RuntimeException
        // that includes the tag found.
        if (!"layout/fragment_mine_ticket_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineTicketItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (zero is passed to super), so this always returns
        // false.
        return false;
    }
}
