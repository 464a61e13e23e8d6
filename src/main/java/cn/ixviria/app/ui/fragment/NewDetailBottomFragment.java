/*
 * Lists the purchase records of the project whose id is in the "_ID" argument. newInstance packs
 * the id, and the view starts empty and fills its adapter once the records arrive. Each row shows
 * a record through its toString, which is how ArrayAdapter with simple_list_item_1 renders items.
 */
package cn.ixviria.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.List;

import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.bean.BuyRecordBean;
import unnamed.ApiCallback;
import unnamed.DataApi;

/** The purchase records of one project, newest first, as the server gives them. */
public class NewDetailBottomFragment extends BaseFragment {

    public static NewDetailBottomFragment newInstance(long projectId) {
        NewDetailBottomFragment fragment = new NewDetailBottomFragment();
        Bundle args = new Bundle();
        args.putLong("_ID", projectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_records, container, false);
        ListView list = view.findViewById(R.id.buy_record_list);
        TextView empty = view.findViewById(R.id.buy_record_empty);
        ArrayAdapter<BuyRecordBean> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The request starts every time the view is made, so recreating the view loads the records
        // again.
        DataApi.loadBuyRecords(new ApiCallback<>(context), getArguments().getLong("_ID"), new ApiCallback.ApiResultListener<List<BuyRecordBean>>() {
            @Override
            public void onSuccess(List<BuyRecordBean> result) {
                adapter.addAll(result);
                // The empty view is set only after a successful load, so no empty text shows while
                // loading.
                list.setEmptyView(empty);
            }
        });
        return view;
    }
}
