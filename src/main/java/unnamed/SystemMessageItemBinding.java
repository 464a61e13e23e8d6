/*
 * Binds a PersonMessage to one system-message row: a status image and three XTextViews for title,
 * time and description, all inside a LinearLayout root. A caller gets an instance from inflate or
 * bind, then passes the message through setMessage or setVariable. Each of these raises a dirty
 * bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits and
 * pushes the message's values into the views. The dirty flags are the only state shared between
 * the setters and the binding pass, and every access to them holds the object's lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixviria.app.bean.PersonMessage;
import cn.ixviria.app.view.XTextView;

import com.lanzslc.app.R;

public class SystemMessageItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final XTextView titleView;
    @NonNull
    private final XTextView timeView;
    @NonNull
    private final XTextView descView;
    /**
     * Bit set of pending work: 2 means a new message was set and 4 means everything must be
     * redrawn. The -1 start is replaced when the constructor calls invalidateAll. Bits 8, 16, 32
     * and 64 are only added to a local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private PersonMessage mMessage;

    public SystemMessageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots are found by binding tag: 0 is the root, 1 the image, 2 the title, 3 the time
        // and 4 the description.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.statusImage = (ImageView) bindings[1];
        this.statusImage.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleView = (XTextView) bindings[2];
        this.titleView.setTag((Object) null);
        this.timeView = (XTextView) bindings[3];
        this.timeView.setTag((Object) null);
        this.descView = (XTextView) bindings[4];
        this.descView.setTag((Object) null);
        this.setRootTag(root);
        // Marks every binding dirty, so the first pass fills all views even if no message is ever
        // set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
        // Id 20 routes to the click listener and id 14 to the message. Any other id returns false,
        // so the caller learns this layout has no such variable.
        if (20 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else {
            if (14 != variableId) {
                return false;
            }

            this.setMessage((PersonMessage) variable);
        }

        return true;
    }

    /**
     * Stores the listener only. No dirty bit is raised and executeBindings does not read it, so
     * setting it starts no rebind.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return this.mClickListener;
    }

    public void setMessage(@Nullable PersonMessage message) {
        this.mMessage = message;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        // Bit 2 is raised before the rebind request, so the coming pass sees the change. This
        // order matters because executeBindings clears exactly the flags it reads.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public PersonMessage getMessage() {
        return this.mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step. A setter running after this point
        // raises fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PersonMessage message = this.mMessage;

        int statusRes = 0;
        String descDisplay = null;
        String title = null;
        String createTime = null;
        boolean isSystem = false;
        boolean message1IsNull = false;
        int timeAVisibile = 0;
        // Mask 6 covers both a new message (2) and a full invalidate (4). On this path bit 32 is
        // added for a non-null message and 64 for null, and only the non-null case calls the
        // message's getters.
        if ((dirtyFlags & 6L) != 0L) {
            message1IsNull = message == null;
            if ((dirtyFlags & 6L) != 0L) {
                if (message1IsNull) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if (message != null) {
                statusRes = message.statusRes();
                descDisplay = message.descDisplay();
                title = message.title;
                createTime = message.formatTime();
            }
        }

        // Decides time visibility: a message whose ispersonMessage is true hides the time view
        // (GONE), otherwise it is VISIBLE. Example: dirty 2 with a non-null message whose
        // ispersonMessage is true adds bit 32, sets isSystem true, and gives GONE.
        if ((dirtyFlags & 32L) != 0L) {

            if (message != null) {
                isSystem = message.ispersonMessage;
            }

            if ((dirtyFlags & 32L) != 0L) {
                if (isSystem) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            timeAVisibile = isSystem ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 6L) != 0L) {

            // A null message always hides the time view, overriding the 0 (VISIBLE) left in
            // timeAVisibile.
            timeAVisibile = message1IsNull ? View.GONE : timeAVisibile;
        }

        // With a null message every text is set to null and the image gets statusRes 0.
        if ((dirtyFlags & 6L) != 0L) {
            BindingAdapters.setImageRes(this.statusImage, statusRes);
            TextViewBindingAdapter.setText(this.titleView, title);
            this.timeView.setVisibility(timeAVisibile);
            TextViewBindingAdapter.setText(this.timeView, createTime);
            TextViewBindingAdapter.setText(this.descView, descDisplay);
        }
    }

    @NonNull
    public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SystemMessageItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_system_message_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then checks and binds the new root
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_system_message_item, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static SystemMessageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemMessageItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's own tag. Any other view, including one with no tag,
        // makes this throw instead of mapping the wrong tree.
        if (!"layout/fragment_system_message_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new SystemMessageItemBinding(bindingComponent, view);
        }
    }
}
