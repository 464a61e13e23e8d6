// Stand-in for StickyListHeaders' adapter interface (se.emilsjolander.stickylistheaders), as in its modified copy that
// the app used (see StickyListHeadersListView): a list adapter whose items come in groups, each with a header.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    /** The header of the group the item at position belongs to. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Items of one group share one header id. */
    long getHeaderId(int position);
}
