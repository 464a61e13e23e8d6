/*
 * Connects binding layouts to their generated binding classes. A root view's tag is turned into a
 * layout id by getLayoutId, and getDataBinder then binds the view with the class for that id.
 * convertBrIdToString maps a BR field id to its property name through a fixed table. Unknown ids
 * and tags give null or 0 rather than throwing, so callers must check those values.
 */
package android.databinding;

import android.view.View;

import com.lanzslc.app.R;

import unnamed.FragmentIncomeItemBinding;
import unnamed.FragmentMineBinding;
import unnamed.FragmentMineFooterBinding;
import unnamed.FragmentMineNewBinding;
import unnamed.FragmentMineTicketItemBinding;
import unnamed.NewMineBinding;
import unnamed.SystemMessageItemBinding;
import unnamed.TicketDetailsHeaderBinding;
import unnamed.TicketDetailsItemBinding;
import unnamed.WalletItemBinding;

/**
 * What the data binding compiler generates for the app: the binding class of each binding layout,
 * found by the layout id or by the tag "layout/<name>_0" of the layout's root.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * Ten layouts have a binding class here; each case binds the already inflated root view
     * together with the component. Any other id, such as a layout without a binding, falls through
     * to null at the end.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_income_item:
                return FragmentIncomeItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine:
                return FragmentMineBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine_footer:
                return FragmentMineFooterBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine_new:
                return FragmentMineNewBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine_ticket_item:
                return FragmentMineTicketItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_system_message_item:
                return SystemMessageItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_ticket_details_header:
                return TicketDetailsHeaderBinding.bind(view, bindingComponent);
            case R.layout.fragment_ticket_details_item:
                return TicketDetailsItemBinding.bind(view, bindingComponent);
            case R.layout.fragment_wallet_item:
                return WalletItemBinding.bind(view, bindingComponent);
            case R.layout.new_mine:
                return NewMineBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Returns null for every layout id, so a set of several root views can never be bound through
     * this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // no binding layout has a merge root
        return null;
    }

    /**
     * The null check has to come before the switch, because switching on a null String throws
     * NullPointerException.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Tags must match exactly; for example, "layout/new_mine_0" gives R.layout.new_mine, but
        // any other suffix or name falls through to 0. Android resource ids are never 0, so 0
        // means "no binding layout".
        switch (tag) {
            case "layout/fragment_income_item_0":
                return R.layout.fragment_income_item;
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            case "layout/fragment_mine_footer_0":
                return R.layout.fragment_mine_footer;
            case "layout/fragment_mine_new_0":
                return R.layout.fragment_mine_new;
            case "layout/fragment_mine_ticket_item_0":
                return R.layout.fragment_mine_ticket_item;
            case "layout/fragment_system_message_item_0":
                return R.layout.fragment_system_message_item;
            case "layout/fragment_ticket_details_header_0":
                return R.layout.fragment_ticket_details_header;
            case "layout/fragment_ticket_details_item_0":
                return R.layout.fragment_ticket_details_item;
            case "layout/fragment_wallet_item_0":
                return R.layout.fragment_wallet_item;
            case "layout/new_mine_0":
                return R.layout.new_mine;
        }
        return 0;
    }

    /**
     * Ids outside 0 to 21 give null instead of ArrayIndexOutOfBoundsException. Ids inside the
     * range may still give null: id 1 gives "appConfig", id 2 gives null, and id 21 gives
     * "wallet".
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested static class, this is only initialized when it is first used, so the table is
     * built on the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        /**
         * The index is the BR id; a null slot is an id with no name in this table.
         */
        static String[] sKeys = new String[] {
                "_all", "appConfig", null, null, null, "investListBean", null, null, null, "loginState", null,
                "personMessageMount", null, "fragment", "message", "project", null, "ticket", "secondUserBean",
                "userBean", "clickListener", "wallet"};
    }
}
