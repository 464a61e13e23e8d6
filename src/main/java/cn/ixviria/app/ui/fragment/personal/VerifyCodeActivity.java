/*
 * Logs in or registers by SMS code for the phone number passed in the Phone extra. Creating the
 * screen requests a code at once and starts a 60-second countdown that keeps the request button
 * disabled, and a failed send stops the countdown early. The login button sends the six-digit
 * code. A response with loginType 1 follows the _SKIP_TYPE route and optional result, while any
 * other loginType opens the registration success screen. isNovice switches the screen between
 * registration (gift image, reward text, clickable agreement links) and plain login, and the
 * cached or freshly loaded app config supplies banner images and notice texts.
 */
package cn.ixviria.app.ui.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixviria.app.BaseActivity;
import cn.ixviria.app.StoneApp;
import cn.ixviria.app.bean.AppConfigBean;
import cn.ixviria.app.bean.StatisticBean;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.ui.MainActivity;

import com.bumptech.glide.Glide;
import com.lanzslc.app.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import unnamed.ActionNavigator;
import unnamed.AppContextHolder;
import unnamed.ConfigManager;
import unnamed.UserSession;
import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.UserInfoLoader;
import unnamed.PrefsStore;
import unnamed.UiUtils;
import unnamed.DialDialog;

public class VerifyCodeActivity extends BaseActivity {
    // 获取验证码的按钮
    TextView getCodeButton;

    // 验证码输入框
    TextView accountText;

    // 登录按钮
    TextView loginButton;
    TextView serviceText;
    ImageView showImage;

    // 用户手机号
    String phoneNumber;

    // 获取验证码倒计时
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        // Shows whole seconds left, using integer division. For example, 59,400 ms left shows 59.
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(getString(R.string.count_down_verify_code, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Runs at the end of the 60 seconds, or when called directly after a failed send, so
            // the user can request again.
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取");
        }
    };
    private PrefsStore preferences;
    /**
     * Route after a returning-user login: 0 switches the main screen to tab 4, 1 uses the
     * after-login navigation, and the default -1 just finishes.
     */
    private int skipType;
    /**
     * When true, a returning-user login sets RESULT_OK for the caller.
     */
    private boolean returnResult;
    TextView noticeText, phoneText, titleText;
    /**
     * Chooses registration layout and texts over plain login. initViews reads it, so it must be
     * set before initViews runs.
     */
    private boolean isNovice;
    ImageView giftImage, bannerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_verify_code);
        preferences = PrefsStore.getInstance();
        skipType = getIntent().getIntExtra("_SKIP_TYPE", -1);
        returnResult = getIntent().getBooleanExtra("_DATA", false);
        isNovice = getIntent().getBooleanExtra("isNovice", false);
        initViews();

        if (isNovice) {
            giftImage.setVisibility(View.VISIBLE);
            titleText.setText("注册送现金礼包");

        } else {
            titleText.setText("登录");
            giftImage.setVisibility(View.GONE);
            bannerImage.setImageResource(R.mipmap.welcome);
        }

        findViewById(R.id.icon_back).setOnClickListener(v -> {
            finish();
        });
    }

    protected void initViews() {
        giftImage = findViewById(R.id.imageView);
        titleText = findViewById(R.id.title);
        bannerImage = findViewById(R.id.loginTip);
        // Must be non-null and at least four characters for the masking below. For example,
        // "13812345678" becomes "138****5678".
        phoneNumber = getIntent().getStringExtra("Phone");
        phoneText = findViewById(R.id.tv_phone);
        showImage = findViewById(R.id.showImg);
        String maskedPhone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        phoneText.setText(String.format("请输入%s收到的验证码", maskedPhone));
        serviceText = findViewById(R.id.login_service);

        findViewById(R.id.dial).setOnClickListener(v -> {
            DialDialog dialog = new DialDialog(activity);
            dialog.show();
        });

        if (isNovice) {
            serviceText.setVisibility(View.VISIBLE);
            showImage.setVisibility(View.INVISIBLE);
        } else {
            serviceText.setVisibility(View.GONE);
            showImage.setVisibility(View.VISIBLE);
        }
        accountText = findViewById(R.id.login_account);
        getCodeButton = findViewById(R.id.login_get_code);

        getCodeButton.setOnClickListener(v -> {
            requestVerifyCode();
        });
        noticeText = findViewById(R.id.tv_login_notice);

        loginButton = findViewById(R.id.login_login);

        // Requests a code as soon as the screen opens. It must follow the click listener set
        // above, or the click would do nothing.
        getCodeButton.performClick();

        loginButton.setOnClickListener(v -> {
            login();
        });

        // A cached config fills the banner straight away. Otherwise a load is started, and the
        // banner only changes if that load succeeds.
        AppConfigBean appConfigBean = ConfigManager.getInstance().getConfigLoader().getCachedConfig();
        if (appConfigBean != null) {
            loadBanner(appConfigBean);
        } else {
            ApiCallback<AppConfigBean> apiCallback = new ApiCallback<>(AppContextHolder.get());
            // A freshly fetched config sets the banner only when registerBanner and its image are
            // set. Otherwise the layout's image stays.
            ConfigManager.getInstance().getConfigLoader().loadConfig(apiCallback, (success, config) -> {
                if (success) {
                    if (config.registerBanner != null && config.registerBanner.image != null) {
                        loadBanner(config);

                    }
                }
            });
        }

        // The cache is read again here. When it is still null, the service text, reward label and
        // notice text keep their layout values.
        AppConfigBean config = ConfigManager.getInstance().getConfigLoader().getCachedConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.accountMonitor)) {
                serviceText.setText(config.accountMonitor);
            }
            // The reward amount goes on the login button only in registration mode.
            if (!TextUtils.isEmpty(config.registerRewardAmountInfo) && isNovice) {
                loginButton.setText("领取" + config.registerRewardAmountInfo);

            }

        }
        if (isNovice) {
            // A transparent highlight stops tapped link text from getting a coloured background.
            noticeText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            String s = getResources().getString(R.string.login_notice_new);
            int end = s.length();
            SpannableString ssb = new SpannableString(s);
            ClickableSpan clickableSpanOfRule = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ActionNavigator.openUrl(AppContextHolder.get(), "http://mobile-app.platform.example/dist/page/media/fxq.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.rgb(229, 57, 53));

                }
            };


            ClickableSpan clickableSpanOfInvestAgreement = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ActionNavigator.openUrl(AppContextHolder.get(), "http://mobile-app.platform.example/Public/static_common/ding_web/base/login/risk_warning.html");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.rgb(229, 57, 53));
                }
            };


            ClickableSpan clickableSpanOfRegisterAgreement = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    ActionNavigator.openUrl(AppContextHolder.get(), "http://mobile-app.platform.example/Public/static_common/ding_web/base/login/register_agreement.html");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.rgb(229, 57, 53));
                }
            };

            // The three link ranges are counted back from the end of the notice string. For a
            // 40-character string: register agreement 11 to 22, risk notice 23 to 31, rules 32 to
            // 40, each end exclusive.
            ssb.setSpan(clickableSpanOfRegisterAgreement, (end - 11 - 7 - 1 - 9 - 1), (end - 7 - 1 - 9 - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The end is end-9, exclusive, so one character between this span and the rules span
            // is left without a link.
            ssb.setSpan(clickableSpanOfInvestAgreement, (end - 7 - 9 - 1), (end - 8) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(clickableSpanOfRule, end - 8, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeText.setText(ssb);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            noticeText.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            if (config != null && !TextUtils.isEmpty(config.platformMonitorInfoV2)) {
                noticeText.setText(config.platformMonitorInfoV2);
            }

        }

        // Forces the soft keyboard open on the code field.
        InputMethodManager imm = (InputMethodManager) AppContextHolder.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(accountText, InputMethodManager.SHOW_FORCED);
    }

    private void loadBanner(AppConfigBean appConfigBean) {
        // Registration mode hides showImage and uses loginRewardBanner, falling back to
        // register_gift. Login mode uses loginBanner, falling back to login_bg. The same fallback
        // image serves as the Glide placeholder while the remote image loads.
        if (isNovice) {
            bannerImage.setVisibility(View.VISIBLE);
            showImage.setVisibility(View.GONE);
            if (appConfigBean.loginRewardBanner != null) {
                if (appConfigBean.loginRewardBanner.image != null) {
                    Glide.with(AppContextHolder.get()).load(appConfigBean.loginRewardBanner.image).placeholder(R.mipmap.register_gift).into(bannerImage);
                } else {
                    bannerImage.setImageResource(R.mipmap.register_gift);
                }
            } else {
                bannerImage.setImageResource(R.mipmap.register_gift);
            }
        } else {
            bannerImage.setVisibility(View.VISIBLE);
            if (appConfigBean.loginBanner != null) {
                if (appConfigBean.loginBanner.image != null) {
                    Glide.with(AppContextHolder.get()).load(appConfigBean.loginBanner.image).placeholder(R.mipmap.login_bg).into(bannerImage);
                } else {
                    bannerImage.setImageResource(R.mipmap.login_bg);
                }
            } else {
                bannerImage.setImageResource(R.mipmap.login_bg);
            }
        }

    }

    // 登录
    private void login() {
        // Only the length of the trimmed code is checked before sending; its characters are not.
        String code = accountText.getText().toString().trim();
        if (code.length() != 6) {
            UiUtils.showToast("请输入正确的验证码");
        } else {
            ApiCallback<UserBean> userCallback = new ApiCallback<>(AppContextHolder.get());
            DataApi.loginWithCode(userCallback, phoneNumber, code, "", new ApiCallback.ApiResultListener<UserBean>() {
                @Override
                protected void onFailure(String errorMsg) {
                }

                @Override
                public void onSuccess(UserBean obj) {
                    // Saves the user and clears the loaded flag so UserInfoLoader fetches user
                    // info again rather than treating it as already loaded.
                    UserSession.saveUser(obj);
                    UserInfoLoader.loaded = false;
                    UserInfoLoader.load(StoneApp.getInstance(), null);
                    sendBroadcast(new Intent("cn.stlc.app.login.success"));
                    StatisticBean.onEvent("63", "9");
                    UiUtils.showToast(obj.loginTypeTip);
                    // loginType 1 is handled as an existing account through onLoginSuccess. Any
                    // other value is treated as a new registration and this screen finishes after
                    // starting RegisterSuccessActivity.
                    if (1 == obj.loginType) {
                        MobclickAgent.onEvent(VerifyCodeActivity.this, "login_success");
                        VerifyCodeActivity.this.onLoginSuccess();
                    } else {
                        sendBroadcast(new Intent("com.lanzslc.app.register"));
                        MobclickAgent.onEvent(VerifyCodeActivity.this, "register_success");
                        Intent intent = new Intent(VerifyCodeActivity.this, RegisterSuccessActivity.class);
                        VerifyCodeActivity.this.startActivity(intent);
                        VerifyCodeActivity.this.finish();


                    }
                    // Tags later crash reports with the account's mobile number.
                    CrashReport.setUserId(obj.mobile);
                }

                @Override
                public void onError(int code, String errorMsg) {
                    // The server message is shown and sent with the failure event.
                    UiUtils.showErrorToast(errorMsg);
                    StatisticBean.onEvent("63", "10", "msg", errorMsg);

                }
            });
        }
    }

    private void onLoginSuccess() {
        // An empty Intent is enough here; the caller only learns that the login succeeded.
        if (returnResult) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        if (skipType == 0) {
            ((MainActivity) StoneApp.findActivity(MainActivity.class.getSimpleName())).switchTab(4);
        } else if (skipType == 1) {
            ActionNavigator.navigateAfterLogin(activity);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick touches the views after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit path, since each one goes through finish.
        UiUtils.hideKeyboard(titleText);
        super.finish();
    }

    // 请求验证码
    private void requestVerifyCode() {
        // The button is disabled and the countdown started before the request, so repeated taps
        // cannot send a second request while one is pending.
        getCodeButton.setEnabled(false);

        countDownTimer.start();

        ApiCallback<String> apiCallback = new ApiCallback<>(AppContextHolder.get());
        DataApi.sendVerifyCode(apiCallback, phoneNumber, new ApiCallback.ApiResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("result", result);
                UiUtils.showToast("验证码已发送，请注意查收");
                // Records when and for which number a code was last sent, under REG_TIME and
                // REG_ACCOUNT.
                preferences.put("REG_TIME", System.currentTimeMillis());

                preferences.put("REG_ACCOUNT", phoneNumber);
                accountText.requestFocus();
                StatisticBean.onEvent("61", "9");
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Stops the countdown and calls onFinish directly, so the button is re-enabled at
                // once instead of after 60 seconds.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                UiUtils.showErrorToast(errorMsg);
                StatisticBean.onEvent("61", "10", "msg", errorMsg);

            }
        });

    }
}
