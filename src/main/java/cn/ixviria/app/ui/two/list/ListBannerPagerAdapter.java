/*
 * Makes one banner page per project, showing its title and rate, and each page opens its project
 * when tapped. setData swaps in the whole list, and because getItemPosition returns POSITION_NONE,
 * every page is rebuilt afterwards.
 */
package cn.ixviria.app.ui.two.list;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.bean.ProjectBean;
import unnamed.ActionNavigator;

/** The financing list's banner: a page per featured project; a page opens its project. */
public class ListBannerPagerAdapter extends PagerAdapter {
    private List<ProjectBean> projects = new ArrayList<>();

    public void setData(List<ProjectBean> projects) {
        // The caller's list is kept by reference, so later changes the caller makes to it reach
        // the pager only after another notify.
        this.projects = projects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProjectBean project = projects.get(position);
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_list_banner, container, false);
        ((TextView) page.findViewById(R.id.list_banner_title)).setText(project.title);
        ((TextView) page.findViewById(R.id.list_banner_rate)).setText(String.format("%.2f%%", project.userInterest));
        page.setOnClickListener(v -> ActionNavigator.openProject(v.getContext(), project.id));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key object and the view are the
        // same object.
        return view == object;
    }

    /** Pages are remade when the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
