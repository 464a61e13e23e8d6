/*
 * Shows one project's rate, term and remaining amount, takes the amount to invest and sends it to
 * the server. Only on success does it show a toast, set RESULT_OK and close. The project comes
 * from the "_SER_DATA" argument in onInitData, and getTitle and initViews read it afterwards.
 */
package cn.ixviria.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.Locale;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.bean.ProjectBean;
import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.UiUtils;

/**
 * Buys into the project "_SER_DATA": takes an amount and confirms it with the server, then ends
 * with RESULT_OK.
 */
public class InvestFragment extends BaseActionbarFragment {
    private ProjectBean project;

    @Override
    protected void onInitData(Bundle arguments) {
        super.onInitData(arguments);
        // The field is held for the screen's life, and getTitle and initViews depend on it being
        // set here first.
        project = (ProjectBean) arguments.getSerializable("_SER_DATA");
    }

    @Override
    protected String getTitle() {
        return project.title;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invest, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        TextView info = findView(R.id.invest_project);
        // %.2f%% prints two decimals and one percent sign, so a rate of 8.5 with 30 days reads
        // 8.50% and 30.
        info.setText(String.format(Locale.CHINA, "年化利率%.2f%%  期限%d天\n剩余可投%s元", project.userInterest, project.duration, UiUtils.format(project.able)));
        EditText amount = findView(R.id.invest_amount);
        amount.setHint(project.moneyMin + "元起投");
        findView(R.id.invest_confirm).setOnClickListener(v -> {
            // This is the only check made here: an empty field is stopped, and any other input
            // goes on to the request.
            if (TextUtils.isEmpty(amount.getText())) {
                UiUtils.showToast("请输入投资金额");
                return;
            }
            // parseDouble runs on the raw text. The listener overrides onSuccess alone, so the
            // screen closes only when the investment succeeds.
            DataApi.invest(new ApiCallback<>(activity, true), project.id, Double.parseDouble(amount.getText().toString()),
                    new ApiCallback.ApiResultListener<ProjectBean>() {
                        @Override
                        public void onSuccess(ProjectBean result) {
                            UiUtils.showToast("投资成功");
                            setResult(RESULT_OK, null);
                            finish();
                        }
                    });
        });
    }
}
