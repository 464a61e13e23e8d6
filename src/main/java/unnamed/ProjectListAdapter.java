/*
 * Feeds a sticky-header list with one row per project and one header per run of rows that share a
 * categoryId. setData swaps in the list and the id-to-name map and asks the view to rebind.
 * getView fills the title, rate and terms and opens the project on a tap. getHeaderId and
 * getHeaderView group the rows under their category's name.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.bean.ProjectBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** Rows of projects grouped under their category's name; a row opens its project. */
public class ProjectListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private List<ProjectBean> projects = new ArrayList<>();
    private SparseArray<String> categoryTabs = new SparseArray<>();

    /** categoryTabs names each project's categoryId. */
    public void setData(ArrayList<ProjectBean> projects, SparseArray<String> categoryTabs) {
        // The given list is kept, not copied, so later changes to it show on the next rebind.
        this.projects = projects;
        this.categoryTabs = categoryTabs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    /** The project, or null past the end. */
    @Override
    public Object getItem(int position) {
        return position < projects.size() ? projects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Unlike getItem, there is no bounds check here: position must be below getCount.
        return projects.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets every field and its click listener set again, so no earlier
        // project's text or target remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_list, parent, false);
        ProjectBean project = projects.get(position);
        ((TextView) row.findViewById(R.id.project_list_title)).setText(project.title);
        ((TextView) row.findViewById(R.id.project_list_rate)).setText(String.format("%.2f%%", project.userInterest));
        ((TextView) row.findViewById(R.id.project_list_desc)).setText(String.format("%s天期限 %s元起投", project.duration, project.moneyMin));
        row.setOnClickListener(v -> ActionNavigator.openProject(v.getContext(), project.id));
        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_header, parent, false));
        // A categoryId missing from categoryTabs gives null, which the TextView shows as empty.
        header.setText(categoryTabs.get(projects.get(position).categoryId));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return projects.get(position).categoryId;
    }
}
