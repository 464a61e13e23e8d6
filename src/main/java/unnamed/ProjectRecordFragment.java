/*
 * Shows the project records of one kind, chosen by the "_TYPE" argument, in a plain ListView.
 * onInitData keeps the type and createContentView attaches the fragment's single adapter. loadData
 * then fetches the records for that type and either fills the adapter or shows the error, hiding
 * the loading indicator on both paths.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.bean.ProjectBean;

/** The projects in one state, "_TYPE": 3 sold out, 5 repaid; a row opens its project. */
public class ProjectRecordFragment extends BaseActionbarFragment {
    private int type;
    private final ProjectListAdapter adapter = new ProjectListAdapter();

    @Override
    protected void onInitData(Bundle arguments) {
        super.onInitData(arguments);
        // getInt gives 0 when "_TYPE" is absent; arguments must not be null.
        type = arguments.getInt("_TYPE");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    protected void loadData() {
        showLoading();
        DataApi.loadProjectRecords(new ApiCallback<>(context), type, new ApiCallback.ApiResultListener<List<ProjectBean>>() {
            @Override
            public void onSuccess(List<ProjectBean> result) {
                hideLoading();
                // A plain ListView never asks for headers, so an empty category map is enough. The
                // result is copied into a new list.
                adapter.setData(new ArrayList<>(result), new SparseArray<>());
            }

            @Override
            protected void onFailure(String errorMsg) {
                hideLoading();
                showError(errorMsg);
            }
        });
    }
}
