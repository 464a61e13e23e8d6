/*
 * Feeds the bank picker. Loading starts once the adapter is attached to a list. Each page is
 * fetched through DataApi; the callback merges it into banks, records the page number and reports
 * the outcome to listener. A bound row's tap returns its bank and ends the screen.
 */
package cn.ixviria.app.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.bean.BankBean;
import cn.ixviria.app.ui.fragment.recycler.RecyclerViewFragment;
import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.PageName;

/**
 * Lists the banks the server gives, page by page, from page 1 once it is attached to the list.
 * A tapped bank goes back to the screen's starter as "_DATA".
 */
@PageName("选择银行")
public class BankSelectAdapter extends RecyclerViewFragment.RVAdapter {
    /**
     * Holds the banks of every loaded page in arrival order; it is emptied when page 1 arrives and
     * by release.
     */
    private final List<BankBean> banks = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        loadPage(1);
    }

    @Override
    public void loadPage(int pageNo) {
        // The listener hears about the start before the asynchronous request is sent.
        listener.onLoadStart();
        DataApi.loadBanks(recyclerView.getContext(), pageNo, new ApiCallback.ApiResultListener<List<BankBean>>() {
            @Override
            public void onSuccess(List<BankBean> result) {
                // Page 1 replaces the whole list, as on a refresh; later pages are appended.
                if (pageNo == 1) {
                    banks.clear();
                }
                // An empty page leaves both page and banks unchanged; for example, if page 3 comes
                // back empty after page 2, page stays 2.
                if (!result.isEmpty()) {
                    page = pageNo;
                    banks.addAll(result);
                }
                notifyDataSetChanged();
                // The outcome depends on the whole list, not this page: an empty page 2 after a
                // full page 1 still reports success, while an empty page 1 reports no data.
                if (banks.isEmpty()) {
                    listener.onNoData();
                } else {
                    listener.onLoadSuccess();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                listener.onLoadError(errorMsg);
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase) {
                listener.onLoadFailed();
            }
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casting itemView to TextView requires item_bank's root to be a TextView.
        BankBean bank = banks.get(position);
        ((TextView) holder.itemView).setText(bank.name);
        holder.itemView.setOnClickListener(v -> {
            Bundle data = new Bundle();
            data.putSerializable("_DATA", bank);
            // The result has to be set before finish, or the starter does not receive it.
            fragment.setResult(BaseFragment.RESULT_OK, data);
            fragment.finish();
        });
    }

    @Override
    public void release() {
        // Clears the data without calling notifyDataSetChanged.
        banks.clear();
    }
}
