/*
 * Reads the skip type, the result flag and the novice flag from its arguments. It checks the
 * length of the typed phone number, then hands all four values to VerifyCodeActivity and closes
 * itself.
 */
package cn.ixviria.app.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanzslc.app.R;

import cn.ixviria.app.BaseActionbarFragment;
import unnamed.UiUtils;

/**
 * The login's first step: takes the phone and goes on to {@link VerifyCodeActivity}, which sends
 * the code and logs in or registers. The arguments ("_SKIP_TYPE", "_DATA", "isNovice") go with it.
 */
public class LoginFragment extends BaseActionbarFragment {
    private int skipType;
    private boolean returnResult;
    private boolean isNovice;

    @Override
    protected void onInitData(Bundle arguments) {
        super.onInitData(arguments);
        // This is -1 when the argument is absent, and it is passed on unchanged.
        skipType = arguments.getInt("_SKIP_TYPE", -1);
        returnResult = arguments.getBoolean("_DATA", false);
        isNovice = arguments.getBoolean("isNovice", false);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        TextView phoneText = findView(R.id.login_phone);
        findView(R.id.login_next).setOnClickListener(v -> {
            String phone = phoneText.getText().toString().trim();
            // Only the length is checked, after trimming: any 11 characters pass.
            if (phone.length() != 11) {
                UiUtils.showToast("请输入正确的手机号");
                return;
            }
            start(new Intent(context, VerifyCodeActivity.class).putExtra("Phone", phone)
                    .putExtra("_SKIP_TYPE", skipType).putExtra("_DATA", returnResult).putExtra("isNovice", isNovice));
            // Finishing here keeps this screen from staying beneath the verify screen.
            finish();
        });
    }
}
