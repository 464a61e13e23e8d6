/*
 * Runs a six-digit payment-password screen that stacks fresh instances of itself, each started for
 * a result and given its step through arguments. Mode 1 sets a password: the first instance
 * collects digits and starts a confirm instance holding them as _DATA. That instance enables OK
 * only when the retyped digits match, then calls setTradePassword. Mode 2 verifies the old
 * password remotely, then collects and confirms a new one, and results travel back through
 * onFragmentResult with a "modify" flag. Mode 3 sends the typed password with an empty new one,
 * and mode 4 only verifies, reporting true or false in _DATA.
 */
package cn.ixviria.app.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.view.PasswordView;

import com.lanzslc.app.R;
import com.luki.x.XLog;

import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.UiUtils;

public class TradePasswordFragment extends BaseActionbarFragment {
    private TextView helpText, contentText, titleText, okButton;
    /**
     * Selects the flow: 1 set, 2 modify, 3 close, 4 verify only. It is read from the _TYPE
     * argument and defaults to 1.
     */
    private int mode = 1;
    private PasswordView passwordView;
    private static final String ORIGINAL_KEY = "ORIGINAL";
    /**
     * The old password, taken from the ORIGINAL argument in the later steps of mode 2, or from the
     * typed digits in mode 3.
     */
    private String originalPassword;
    /**
     * Digits typed in the previous step, taken from _DATA. When non-empty, this instance is a
     * confirm step that compares against them.
     */
    private String newPassword;
    /**
     * Built once in onInitData and reused for every request this instance makes.
     */
    private ApiCallback<UserBean> setPasswordCall, modifyPasswordCall;
    private ApiCallback<Object> verifyPasswordCall;

    @Override
    protected void onInitData(Bundle arguments) {
        // The arguments bundle must be non-null. A missing string key gives null, which
        // TextUtils.isEmpty treats as "not yet entered", so the first step of each flow is the one
        // with no ORIGINAL or _DATA.
        super.onInitData(arguments);
        setPasswordCall = new ApiCallback<>(activity, true);
        verifyPasswordCall = new ApiCallback<>(activity, "安全验证密码中...");
        modifyPasswordCall = new ApiCallback<>(activity, true);
        mode = arguments.getInt("_TYPE", 1);
        originalPassword = arguments.getString(ORIGINAL_KEY);
        newPassword = arguments.getString("_DATA");

    }

    @Override
    protected String getTitle() {
        // In mode 2 the title depends on whether the old password is already known. Unknown modes
        // fall back to the set-password title.
        switch (mode) {
            case 1:
                return "设置支付密码";
            case 2:
                if (TextUtils.isEmpty(originalPassword)) {
                    return "验证支付密码";
                } else {
                    if (TextUtils.isEmpty(newPassword)) {
                        return "设置支付密码";
                    } else {
                        return "设置支付密码";
                    }
                }
            case 3:
                return "关闭密码";
            case 4:
                return "验证支付密码";
            default:
                return "设置支付密码";
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_password, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        passwordView = findView(R.id.trade_password_view);
        contentText = findView(R.id.trade_password_content);
        titleText = findView(R.id.trade_password_title);
        helpText = findView(R.id.trade_password_help);
        okButton = findView(R.id.trade_password_ok);


        // Sets the prompt for the current step. In confirm steps OK is shown but stays disabled
        // until the six digits match newPassword.
        switch (mode) {
            case 1:
                if (TextUtils.isEmpty(newPassword)) {
                    titleText.setText("请设置支付密码，建议勿与银行卡取款密码相同");
                } else {
                    titleText.setText("请再次输入支付密码");
                    okButton.setEnabled(false);
                    okButton.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(originalPassword)) {
                    titleText.setText("请输入旧密码以验证身份");
                    helpText.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(newPassword)) {
                        titleText.setText("请设置支付密码，建议勿与银行卡取款密码相同");
                        helpText.setVisibility(View.GONE);
                        okButton.setVisibility(View.GONE);
                    } else {
                        titleText.setText("请再次填写以确认");
                        helpText.setVisibility(View.GONE);
                        okButton.setEnabled(false);
                        okButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                titleText.setText("请输入密码以验证身份");
                break;
            case 4:
                titleText.setText("请输入密码以验证身份");
                break;
        }

        // PasswordView only draws one filled slot per digit. The real input sits in contentText,
        // and afterTextChanged acts once it holds exactly six characters.
        passwordView.setTotalNumber(6);

        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                XLog.i(getTag(), String.valueOf(s.length()));
                // OK is disabled on every edit, so a match made earlier cannot be submitted after
                // the digits change.
                okButton.setEnabled(false);
                passwordView.setNumber(s.length());
                // Typing the sixth character runs the step for the mode. Deleting back to five
                // only redraws the slots, and further edits at six characters run the step again.
                if (s.length() == 6) {
                    UiUtils.hideKeyboard(contentText);
                    switch (mode) {
                        case 1:
                            if (TextUtils.isEmpty(newPassword)) {
                                // Starts the confirm instance with the digits as _DATA under
                                // request code 5. Its answer is handled in the case 5 branch of
                                // onFragmentResult.
                                Intent data = new Intent(activity, TradePasswordFragment.class);
                                data.putExtra("_TAG", "TradePasswordFragmentConfim");
                                data.putExtra("_DATA", s.toString());
                                data.putExtra("_TYPE", 1);
                                data.putExtra("_ANIM", false);
                                startForResult(data, 5);
                            } else {
                                if (newPassword.equals(s.toString())) {
                                    okButton.setEnabled(true);
                                } else {
                                    // A mismatch returns modify=false to the instance that started
                                    // this one, which shows its help text and clears its input so
                                    // the user can retype there.
                                    Bundle result = new Bundle();
                                    result.putBoolean("modify", false);
                                    setResult(BaseFragment.RESULT_OK, result);
                                    finish();
                                }
                            }
                            break;
                        case 2:
                            if (TextUtils.isEmpty(originalPassword)) {
                                // Verifies the typed old password with the server before going on.
                                // On success the next instance gets it as ORIGINAL under request
                                // code 3.
                                checkPassword(s.toString(), new ApiCallback.ApiResultListener<Object>() {

                                    @Override
                                    public void onSuccess(Object obj) {
                                        Intent intent = new Intent(activity, TradePasswordFragment.class);
                                        intent.putExtra("_TAG", "TradePasswordFragmentOne");
                                        intent.putExtra(ORIGINAL_KEY, s.toString());
                                        intent.putExtra("_TYPE", 2);
                                        intent.putExtra("_ANIM", false);
                                        startForResult(intent, 3);
                                    }

                                    @Override
                                    public void onError(int code, String errorMsg) {
                                        super.onError(code, errorMsg);
                                        // Only error code 20020 shows the wrong-old-password hint
                                        // and clears the field. Other errors get just the default
                                        // handling from super.
                                        if (20020 == code) {
                                            helpText.setVisibility(View.VISIBLE);
                                            helpText.setText("原密码输入错误");
                                            contentText.setText("");
                                        }
                                    }
                                });
                            } else {
                                if (TextUtils.isEmpty(newPassword)) {
                                    // Second step of a change: passes the new digits and the
                                    // verified old password on to the confirm instance under
                                    // request code 4.
                                    Intent data = new Intent(activity, TradePasswordFragment.class);
                                    data.putExtra("_TAG", "TradePasswordFragmentTwo");
                                    data.putExtra("_DATA", s.toString());
                                    data.putExtra(ORIGINAL_KEY, originalPassword);
                                    data.putExtra("_TYPE", 2);
                                    data.putExtra("_ANIM", false);
                                    startForResult(data, 4);
                                } else {
                                    if (newPassword.equals(s.toString())) {
                                        okButton.setEnabled(true);
                                    } else {
                                        Bundle result = new Bundle();
                                        result.putBoolean("modify", false);
                                        setResult(BaseFragment.RESULT_OK, result);
                                        finish();
                                    }
                                }
                            }
                            break;
                        case 3:
                            // Stores the typed digits as the old password, which closePassword
                            // sends with an empty new password.
                            originalPassword = s.toString();
                            closePassword();
                            break;
                        case 4:
                            checkPassword(s.toString(), new ApiCallback.ApiResultListener<Object>() {

                                @Override
                                public void onSuccess(Object obj) {
                                    // Writes _DATA=true into the arguments bundle itself and
                                    // returns it. onDestroy then finds the key and does not
                                    // overwrite it with false.
                                    Bundle result = getArguments();
                                    result.putBoolean("_DATA", true);
                                    setResult(BaseFragment.RESULT_OK, result);
                                    finish();
                                }


                                @Override
                                public void onError(int code, String errorMsg) {
                                    super.onError(code, errorMsg);
                                    if (20020 == code) {
                                        helpText.setVisibility(View.VISIBLE);
                                        helpText.setText("支付密码输入错误，请重新输入");
                                        contentText.setText("");
                                    }
                                }
                            });
                            break;
                    }

                }
            }
        });

        // Tapping the slots moves focus back to the hidden field and reopens the keyboard.
        passwordView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UiUtils.hideKeyboard(contentText);
                contentText.requestFocusFromTouch();
                contentText.requestFocus();
                UiUtils.showKeyboard(contentText);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK is only enabled in confirm steps, so newPassword here holds the confirmed
                // digits, and in mode 2 originalPassword holds the verified old one.
                switch (mode) {
                    case 1:
                        setPassword();
                        break;
                    case 2:
                        modifyPassword();
                        break;
                    case 3:
                        break;
                }
            }
        });

        UiUtils.showKeyboard(contentText);
    }

    protected void modifyPassword() {
        // On success it returns modify=true. Each earlier instance in the chain sees that in
        // onFragmentResult, passes it up and finishes, so the whole chain closes.
        DataApi.modifyTradePassword(modifyPasswordCall, newPassword,
                originalPassword, new ApiCallback.ApiResultListener<UserBean>() {

                    @Override
                    public void onSuccess(UserBean obj) {
                        Bundle result = new Bundle();
                        result.putBoolean("modify", true);
                        setResult(BaseFragment.RESULT_OK, result);
                        UiUtils.showToast("修改成功");
                        finish();
                    }


                });
    }

    protected void setPassword() {
        // Sends only the confirmed new password and, on success, returns modify=true to the first
        // instance, which finishes in turn.
        DataApi.setTradePassword(setPasswordCall, newPassword, new ApiCallback.ApiResultListener<UserBean>() {

            @Override
            public void onSuccess(UserBean obj) {
                XLog.i(getTag(), obj.toString());
                Bundle result = new Bundle();
                result.putBoolean("modify", true);
                setResult(BaseFragment.RESULT_OK, result);
                UiUtils.showToast("设置成功");
                finish();
            }
        });
    }

    protected void checkPassword(String password, ApiCallback.ApiResultListener<Object> listener) {
        // Modes 2 and 4 both use this, so they share verifyPasswordCall.
        DataApi.verifyTradePassword(verifyPasswordCall, password, listener);
    }

    private void closePassword() {
        // Turns the password off by sending an empty new password with the entered one. On success
        // it finishes without setting a result.
        DataApi.modifyTradePassword(modifyPasswordCall, "", originalPassword,
                new ApiCallback.ApiResultListener<UserBean>() {

                    @Override
                    public void onSuccess(UserBean obj) {
                        UiUtils.showToast("关闭成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onFragmentResult(int resultCode, int requestCode, Bundle data) {
        // The help text is hidden first, then reshown only when a confirm step reports a mismatch.
        XLog.i(getTag(), getTag() + resultCode);
        helpText.setVisibility(View.GONE);
        // RESULT_FINISH is passed on unchanged, so one child finishing that way closes every
        // instance above it.
        if (resultCode == RESULT_FINISH) {
            setResult(RESULT_FINISH, null);
            finish();
        } else {
            // Reads the flag straight from data, so any result other than RESULT_FINISH must come
            // with a non-null bundle.
            boolean modify = data.getBoolean("modify", false);
            switch (requestCode) {
                // Answer from the new-password step of mode 2. This instance finishes either way
                // and forwards the data only when modify is true.
                case 3:
                    if (modify) {
                        setResult(TradePasswordFragment.RESULT_OK, data);
                        finish();
                    } else {
                        finish();
                    }
                    break;
                case 4:
                    if (modify) {
                        helpText.setVisibility(View.GONE);
                        setResult(TradePasswordFragment.RESULT_OK, data);
                        finish();
                    } else {
                        // Mismatch reported by the confirm step: this step stays open, shows its
                        // help text and clears the digits for a fresh entry.
                        helpText.setVisibility(View.VISIBLE);
                        contentText.setText("");
                    }
                    break;
                case 5:
                    if (modify) {
                        helpText.setVisibility(View.GONE);
                        setResult(TradePasswordFragment.RESULT_OK, data);
                        finish();
                    } else {
                        helpText.setVisibility(View.VISIBLE);
                        contentText.setText("");
                    }

                    break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Hides the keyboard while contentText is still attached, before the view is torn down.
        UiUtils.hideKeyboard(contentText);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // In verify-only mode the caller always gets a result. If no successful check wrote _DATA,
        // for example when the user leaves early, false is added before returning.
        if (mode == 4) {
            Bundle data = getArguments();
            if (!data.containsKey("_DATA")) {
                data.putBoolean("_DATA", false);
            }
            setResult(RESULT_OK, data);
        }
        super.onDestroy();

    }

}
