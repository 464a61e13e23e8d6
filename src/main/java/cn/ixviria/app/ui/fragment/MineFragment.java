package cn.ixviria.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.ui.fragment.personal.TradePasswordFragment;

import com.lanzslc.app.R;

import unnamed.ActionNavigator;
import unnamed.ApiCallback;
import unnamed.ConfigManager;
import unnamed.DataApi;
import unnamed.FragmentMineBinding;
import unnamed.FragmentMineFooterBinding;
import unnamed.UserSession;

/**
 * The mine tab: the user and the account rows above a footer. Each time it shows it takes the
 * login state, the saved user and the settings, then refreshes the user from the server when
 * logged in. It handles the clicks of its rows.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_TRADE_PASSWORD = 1;
    private FragmentMineBinding binding;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        binding = FragmentMineBinding.inflate(inflater, content, true);
        binding.setClickListener(this);
        FragmentMineFooterBinding.inflate(inflater, content, true).setFragment(this);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        boolean loggedIn = UserSession.isLoggedIn();
        binding.setLoginState(loggedIn);
        setUser(UserSession.getUser());
        binding.setAppConfig(ConfigManager.getInstance().getConfigStore().getAppConfig());
        // the logged-out row reads the session on a full rebind only
        binding.invalidateAll();
        ConfigManager.getInstance().getConfigLoader().loadConfig(new ApiCallback<>(context),
                (success, config) -> binding.setAppConfig(config));
        if (loggedIn) {
            DataApi.loadUserInfo(new ApiCallback<>(context), new ApiCallback.ApiResultListener<UserBean>() {
                @Override
                public void onSuccess(UserBean result) {
                    result.token = UserSession.getToken();
                    UserSession.saveUser(result);
                    setUser(result);
                }
            });
        }
    }

    private void setUser(UserBean user) {
        binding.setUserBean(user);
        binding.setSecondUserBean(user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_login:
                ActionNavigator.a(context, false);
                break;
            case R.id.mine_help:
            case R.id.mine_footer_icon:
                ActionNavigator.openUrl(context, getString(R.string.mine_help_url));
                break;
            case R.id.mine_settings:
                startForResult(new Intent(context, TradePasswordFragment.class), REQUEST_TRADE_PASSWORD);
                break;
        }
    }
}
