/*
 * Builds a home page that refreshes by pull-down and scrolls as one page. The page holds two image
 * banners, a row of activity icons, a three-step newcomer guide, a project list, a rolling notice
 * line and a floating activity button. onCreateContentView binds the views through initViews,
 * starts a refresh, registers a broadcast receiver for register, login and logout actions, and
 * requests an activity popup. Each refresh runs loadHomeData, which fires separate network loads
 * whose callbacks each fill their own part of the page, and updateBannerLayout, which sizes the
 * top banner by login state. onResume and onPause start and stop the notice line, and onResume
 * also shows a one-time RedEnvelopeDialog.
 */
package cn.ixviria.app.ui.two;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixviria.app.BaseDialogFragment;
import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.bean.ActivityIconUrlInfo;
import cn.ixviria.app.bean.ActivityPopupDetail;
import cn.ixviria.app.bean.AppConfigBean;
import cn.ixviria.app.bean.BannerBean;
import cn.ixviria.app.bean.NewStepBean;
import cn.ixviria.app.bean.NotifyBean;
import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.extra.ActionTools;
import cn.ixviria.app.view.floating.FloatButton;
import cn.ixviria.app.widget.RedEnvelopeDialog;

import com.bumptech.glide.Glide;
import com.lanzslc.app.R;
import com.luki.x.task.AsyncResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.beta.Beta;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionNavigator;
import unnamed.ActivityPopupApi;
import unnamed.ApiCallback;
import unnamed.ConfigManager;
import unnamed.DataApi;
import unnamed.PrefsStore;
import unnamed.UserSession;

/**
 * The view comes from BaseFragment's onCreateContentView hook. Every view field below is bound in
 * initViews and stays null until that call.
 */
public class NewRecommendFragment extends BaseFragment {

    private RecyclerView projectList;

    private Banner topBanner;
    private LinearLayout iconContainer;
    private RelativeLayout step1Layout;
    private RelativeLayout step2Layout;
    private RelativeLayout step3Layout;
    private TextView step1Icon;
    private TextView step1Title;
    private TextView step2Icon;
    private TextView step2Title;
    private TextView step3Icon;
    private TextView step3Title;
    private LinearLayout stepContainer;
    private TextView topTitle;
    private TextView stepTitle;
    private Button stepButton;
    private MainPageAdapter projectAdapter;
    private Banner bottomBanner;
    private SmartRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private VerticalTextview noticeView;
    /**
     * Created once in initViews. Each notice load clears and refills this same list rather than
     * replacing it.
     */
    private ArrayList<String> noticeTexts;

    /**
     * Loaded from the app assets in onCreateContentView and applied only to the three step number
     * views.
     */
    Typeface alternateTypeface;
    /**
     * Replaced whole by each top banner load. The top banner click handler indexes into it by
     * position, so it must be the list last passed to topBanner.update.
     */
    private List<BannerBean> topBanners;
    private List<BannerBean> bottomBanners;
    private FloatButton floatButton;
    /**
     * A new receiver is built on every onCreateContentView, and onDestroyView unregisters the
     * current one.
     */
    BroadcastReceiver accountReceiver;
    private TextView headerText;

    @Override
    public  @Nullable View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                         @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_recommend, container, false);
        // Runs the Beta upgrade check every time the content view is created, not once per
        // process.
        Beta.checkUpgrade(false, false);
        // Must be created before initViews, because initViews sets it on the step number views;
        // loading it later would leave them in the default face.
        alternateTypeface = Typeface.createFromAsset(getContext().getAssets(), "alternate.ttf");
        initViews(view);
        // Must follow initViews, which installs the refresh listener that calls loadHomeData and
        // updateBannerLayout.
        refreshLayout.autoRefresh();
        // The filter accepts three actions: register, login success and logout. All three end in a
        // page refresh.
        IntentFilter intentFilter = new IntentFilter("com.lanzslc.app.register");
        intentFilter.addAction("cn.stlc.app.login.success");
        intentFilter.addAction("com.dinglc.app.logout");
        accountReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only login success reloads the user record. Register and logout go straight to
                // the refresh below.
                if ("cn.stlc.app.login.success".equals(intent.getAction())) {
                    DataApi.loadUserInfo(new ApiCallback<UserBean>(getContext()), new ApiCallback.ApiResultListener<UserBean>() {
                        @Override
                        public void onSuccess(UserBean userBean) {
                            // The token already held by UserSession is put on the loaded user
                            // before saving, so the saved user keeps the current session token.
                            userBean.token = UserSession.getToken();
                            UserSession.saveUser(userBean);
                            // Goes through the static prefs instance, which is the same PrefsStore
                            // singleton used in onResume.
                            prefs.putBoolean("IS_HAVE_RE_BUY_SEVEN_PROJECT_TIP",
                                    userBean.product7Tip);
                        }
                    });
                }
                // Runs for every action the filter accepts, without waiting for the user info
                // request started above.
                refreshLayout.autoRefresh();
            }
        };
        // Registered each time the content view is created, and unregistered in onDestroyView.
        // The register and unregister calls must stay paired.
        getContext().registerReceiver(accountReceiver, intentFilter);
        // Requested on every content view creation, so recreating the view can ask for the popup
        // again.
        ActivityPopupApi.showPopup(getActivity(), 1,
                new ApiCallback<ActivityPopupDetail>(getContext()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(accountReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopScroll in onPause, so the notice line only moves while the page is in
        // the foreground.
        noticeView.startScroll();

        // 红包弹窗
        boolean firstVisit = PrefsStore.getInstance()
                .getBoolean("IS_FIRST_TO_MAIN_RECOMMEND", true);
        // The first-visit flag defaults to true when unset. It is cleared only inside this branch,
        // so a first visit made while logged in leaves it true, and the dialog still appears on a
        // later visit made while logged out.
        if (firstVisit && !UserSession.isLoggedIn()) {
            PrefsStore.getInstance().putBoolean(
                    "IS_FIRST_SHOW_RED_ENVELOPE", true);
            BaseDialogFragment.showDialog(
                    getActivity(), RedEnvelopeDialog.class,
                    new Bundle());
            PrefsStore.getInstance().putBoolean(
                    "IS_FIRST_TO_MAIN_RECOMMEND", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        noticeView.stopScroll();
        // Stops a refresh that is still running when the page is left. Otherwise only the top
        // banner and project callbacks end it.
        refreshLayout.finishRefresh();
    }

    /**
     * Binds every view field, then configures the refresh listener, the project list, the account
     * text, both banners and the notice line. It runs once per content view, before the first
     * refresh.
     */
    private void initViews(@NonNull View view) {
        topTitle = view.findViewById(R.id.topTitle);
        topBanner = view.findViewById(R.id.banner);
        iconContainer = view.findViewById(R.id.icon);
        step1Icon = view.findViewById(R.id.ivStep1);
        step1Title = view.findViewById(R.id.tv1Step1);
        step1Layout = view.findViewById(R.id.layoutStep1);
        step2Icon = view.findViewById(R.id.ivStep2);
        step2Title = view.findViewById(R.id.tv1Step2);
        step2Layout = view.findViewById(R.id.layoutStep2);
        step3Icon = view.findViewById(R.id.ivStep3);
        step3Title = view.findViewById(R.id.tv1Step3);
        step3Layout = view.findViewById(R.id.layoutStep3);
        stepContainer = view.findViewById(R.id.step);
        projectList = view.findViewById(R.id.recyclerView);
        bottomBanner = view.findViewById(R.id.bannerBottom);
        noticeView = view.findViewById(R.id.notice);
        // Kept local because it is only written once, with the account monitor text from the app
        // config.
        TextView textView = view.findViewById(R.id.bottom2);
        stepTitle = view.findViewById(R.id.stepTitle);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        stepButton = view.findViewById(R.id.stepBtn);
        scrollView = view.findViewById(R.id.scrollView);
        // Starts the outer scroll view at its top. updateBannerLayout repeats this after each
        // banner resize.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        floatButton = view.findViewById(R.id.fb_recommend);

        step1Icon.setTypeface(alternateTypeface);
        step2Icon.setTypeface(alternateTypeface);
        step3Icon.setTypeface(alternateTypeface);

        // Each pull runs both the data load and the banner resize. The refresh only ends through
        // finishRefresh in the load callbacks or in onPause.
        refreshLayout.setOnRefreshListener(layout -> {
            loadHomeData();
            updateBannerLayout();
        });

        // Nested scrolling is off so the project list moves with the outer ScrollView instead of
        // scrolling on its own inside it.
        projectList.setNestedScrollingEnabled(false);
        projectList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        projectAdapter = new MainPageAdapter();
        projectList.setAdapter(projectAdapter);
        // The decoration is given the adapter, so it draws from the same project data the list
        // shows.
        projectList.addItemDecoration(new LabelItemDecoration(projectAdapter));

        AppConfigBean configBean = ConfigManager.getInstance().getConfigStore().getAppConfig();
        // When the config is null or its accountMonitor text is empty, the text from the layout is
        // left as it is.
        if (configBean != null && !TextUtils.isEmpty(configBean.accountMonitor)) {
            textView.setText(configBean.accountMonitor);
        }
        topBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Banner items are BannerBean objects, because loadHomeData passes lists of
                // BannerBean to update.
                BannerBean banner = (BannerBean) o;
                Glide.with(getContext()).load(banner.image).into(imageView);
            }
        }).setOnBannerListener(i -> {
            // Taps on the top banner do nothing for logged-out users. When logged in, the tapped
            // item's action and ext value pick the action to run.
            if (UserSession.isLoggedIn()) {
                BannerBean banner = topBanners.get(i);
                String target = banner.ext;
                ActionTools.toAction(banner.action, target).doAction();
            }
        }).setBannerAnimation(Transformer.Default);

        bottomBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                BannerBean banner = (BannerBean) o;
                Glide.with(getContext()).load(banner.image).into(imageView);
            }
        }).setOnBannerListener(i -> {
            // Unlike the top banner, the bottom banner acts on taps whether or not a user is
            // logged in.
            BannerBean banner = bottomBanners.get(i);
            String target = banner.ext;
            ActionTools.toAction(banner.action, target).doAction();
        }).setBannerAnimation(Transformer.Default);

        // Created here rather than at declaration, so each new content view starts with an empty
        // notice list.
        noticeTexts = new ArrayList<>();
        noticeView.setText(12.0f, 5, 0xFF676F73);
        noticeView.setTextStillTime(3000);
        noticeView.setAnimTime(300);
    }

    /**
     * Logged in: the title is shown and the banner is 65dp tall in style 0. Logged out: the title
     * is hidden and the banner is 175dp tall in style 1. The dp value is multiplied by screen
     * density and truncated by the int cast. For example, at density 1.5 the logged-in height is
     * 97.5, which becomes 97 px, and the logged-out height is 262 px.
     */
    private void updateBannerLayout() {
        if (UserSession.isLoggedIn()) {
            topTitle.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
            layoutParams.height = (int) (65
                    * getResources().getDisplayMetrics().density);
            topBanner.setBannerStyle(0);
            topBanner.setLayoutParams(layoutParams);
        } else {
            topTitle.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = topBanner.getLayoutParams();
            layoutParams.height = (int) (175
                    * getResources().getDisplayMetrics().density);
            topBanner.setBannerStyle(1);
            topBanner.setLayoutParams(layoutParams);
        }
        // Returns to the top after the banner height changes, so the resized banner is in view.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Starts seven independent requests: two banner lists, activity icons, the newcomer steps,
     * projects, notices and the floating activity. Their callbacks may land in any order, and each
     * one only touches its own views and fields.
     */
    private void loadHomeData() {
        // 顶部Banner
        DataApi.loadBanners(getContext(),
                19,
                new ApiCallback.ApiResultListener<List<BannerBean>>() {
                    @Override
                    public void onSuccess(List<BannerBean> bannerBeans) {
                        // Stored before update so the click handler indexes the same list the
                        // banner shows.
                        topBanners = bannerBeans;
                        topBanner.update(topBanners);
                        // Only this load and the project load call finishRefresh() on the refresh layout.
                        refreshLayout.finishRefresh();
                    }
                });

        // 底部Banner
        DataApi.loadBanners(getContext(), 20, new ApiCallback.ApiResultListener<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> bannerBeans) {
                // Kept for the bottom banner click handler, which reads the item by tapped
                // position.
                bottomBanners = bannerBeans;
                bottomBanner.update(bottomBanners);
            }
        });

        //　加载活动icon
        DataApi.loadActivityIcons(getContext(), new ApiCallback.ApiResultListener<List<ActivityIconUrlInfo>>() {
            @Override
            public void onSuccess(List<ActivityIconUrlInfo> iconUrlInfos) {
                // An answer that lands after the page is gone has nothing to fill.
                if (!isAdded()) {
                    return;
                }
                // Clears the old icons first, so repeated refreshes do not stack duplicates.
                iconContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (ActivityIconUrlInfo info : iconUrlInfos) {
                    // Login state is read for each item. A logged-in user gets item_icon with the
                    // title only; others get page_icon with the title and summary.
                    if (UserSession.isLoggedIn()) {
                        View view = inflater.inflate(R.layout.item_icon, iconContainer, false);
                        ImageView iv = view.findViewById(R.id.icon);
                        TextView tv = view.findViewById(R.id.text);
                        Glide.with(getContext())
                                .load(info.image).into(iv);
                        tv.setText(info.title);
                        view.setOnClickListener(v -> {
                            String target = info.url;
                            // An icon with an empty URL stays tappable but does nothing.
                            if (TextUtils.isEmpty(target)) {
                                return;
                            }
                            ActionNavigator.openUrl(getContext(), target);
                        });
                        iconContainer.addView(view);
                    } else {
                        View view = inflater.inflate(R.layout.page_icon, iconContainer, false);
                        ImageView iv = view.findViewById(R.id.icon);
                        TextView tv1 = view.findViewById(R.id.text1);
                        TextView tv2 = view.findViewById(R.id.text2);
                        Glide.with(getContext())
                                .load(info.image).into(iv);
                        tv1.setText(info.title);
                        tv2.setText(info.summary);
                        view.setOnClickListener(v -> {
                            String target = info.url;
                            if (TextUtils.isEmpty(target)) {
                                return;
                            }
                            ActionNavigator.openUrl(getContext(), target);
                        });
                        iconContainer.addView(view);
                    }


                }
            }
        });

        DataApi.loadNewStep(getContext(), new ApiCallback.ApiResultListener<NewStepBean>() {
            @Override
            public void onSuccess(NewStepBean newStepBean) {
                // A closed value of 1 hides the whole guide. Any other value shows it and restyles
                // it for the current step.
                if (newStepBean.closed == 1) {
                    stepContainer.setVisibility(LinearLayout.GONE);
                } else {
                    stepContainer.setVisibility(LinearLayout.VISIBLE);
                    // Shared defaults are set before the switch: the button text, grey titles and
                    // the shape_rect_s button. Step 0 then overrides them with white titles, its
                    // own button text and the shape_rect background.
                    stepButton.setText("立即投资");
                    step1Title.setTextColor(0xFF666666);
                    step2Title.setTextColor(0xFF666666);
                    step3Title.setTextColor(0xFF666666);
                    stepTitle.setTextColor(0xFF666666);
                    stepButton.setBackgroundResource(R.drawable.shape_rect_s);
                    // There is no default branch. A step outside 0 to 3 gets only the defaults
                    // above, and the icons keep whatever an earlier refresh set.
                    switch (newStepBean.step) {
                        case 0:
                            stepButton.setBackgroundResource(R.drawable.shape_rect);
                            stepContainer.setBackgroundResource(R.drawable.new_step_bg);
                            stepButton.setText(newStepBean.noviceRegisterTextInfo);
                            step1Icon.setBackgroundResource(R.drawable.shape_circle);
                            step1Icon.setTextColor(0xFFEB1415);
                            step1Icon.setText("1");
                            step2Icon.setText("2");
                            step3Icon.setText("3");
                            step2Icon.setBackgroundResource(R.drawable.shape_circle_storke);
                            step2Icon.setTextColor(0xFFffffff);
                            step3Icon.setTextColor(0xFFffffff);
                            step3Icon.setBackgroundResource(R.drawable.shape_circle_storke);

                            step1Title.setTextColor(0xFFffffff);
                            step2Title.setTextColor(0xFFffffff);
                            step3Title.setTextColor(0xFFffffff);
                            stepTitle.setTextColor(0xFFffffff);
                            // At step 0 the button opens registration, while steps 1 to 3 set
                            // handlers that open a URL or a project.
                            stepButton.setOnClickListener(v -> ActionNavigator.openRegister(getContext(), false));
                            break;
                        case 1:
                            stepContainer.setBackgroundResource(R.drawable.new_step_bg_login);
                            step1Icon.setBackgroundResource(R.mipmap.home_step_ok);
                            step1Icon.setText("");
                            step2Icon.setBackgroundResource(R.drawable.shape_circle_red);
                            step2Icon.setTextColor(0xFFffffff);
                            step3Icon.setTextColor(0xFFffffff);
                            step3Icon.setBackgroundResource(R.drawable.shape_circle_grey);
                            // A noviceProjectId of 0 sends the button to the novice activity URL;
                            // any other id opens that project directly.
                            if (newStepBean.noviceProjectId == 0) {
                                stepButton.setOnClickListener(v -> ActionNavigator
                                        .openUrl(getContext(), newStepBean.noviceActivityUrl));
                            } else {
                                stepButton.setOnClickListener(v -> {
                                    ActionNavigator.openProject(getContext(), newStepBean.noviceProjectId);
                                });
                            }

                            break;
                        case 2:
                            stepContainer.setBackgroundResource(R.drawable.new_step_bg_login);
                            step3Icon.setTextColor(0xFFffffff);
                            step3Icon.setBackgroundResource(R.drawable.shape_circle_red);
                            step1Icon.setBackgroundResource(R.mipmap.home_step_ok);
                            step1Icon.setText("");

                            step2Icon.setBackgroundResource(R.mipmap.home_step_ok);
                            step2Icon.setText("");
                            // The seven-day step uses the same rule: an id of 0 opens the activity
                            // URL, any other id opens the project. Step 3 repeats this with all
                            // three icons marked done.
                            if (newStepBean.sevenDayProjectId == 0) {
                                stepButton.setOnClickListener(v -> ActionNavigator.openUrl(getContext(), newStepBean.sevenDayProjectActivityUrl));
                            } else {
                                stepButton.setOnClickListener(v -> ActionNavigator.openProject(getContext(), newStepBean.sevenDayProjectId));
                            }
                            break;
                        case 3:
                            stepContainer.setBackgroundResource(R.drawable.new_step_bg_login);

                            step1Icon.setBackgroundResource(R.mipmap.home_step_ok);
                            step1Icon.setText("");

                            step2Icon.setBackgroundResource(R.mipmap.home_step_ok);
                            step2Icon.setText("");

                            step3Icon.setBackgroundResource(R.mipmap.home_step_ok);
                            step3Icon.setText("");

                            if (newStepBean.sevenDayProjectId == 0) {
                                stepButton.setOnClickListener(v -> ActionNavigator.openUrl(getContext(), newStepBean.sevenDayProjectActivityUrl));
                            } else {
                                stepButton.setOnClickListener(v -> ActionNavigator.openProject(getContext(), newStepBean.sevenDayProjectId));
                            }
                            break;
                    }
                    // Step 0, which uses the new_step_bg background, gets a different highlight
                    // colour from the later steps, which use new_step_bg_login.
                    int highlightColor = newStepBean.step == 0 ? 0xFFFFFF00 : 0xFFE53935;
                    // An empty text from the server falls back to a fixed default, so the span
                    // below always has text after the prefix.
                    String homePageRegisterRewardTextInfo = TextUtils.isEmpty(newStepBean.homePageRegisterRewardTextInfoV2) ? "现金大礼包" :
                            newStepBean.homePageRegisterRewardTextInfoV2;
                    SpannableString spannableString1 = new SpannableString("注册即送\n" + homePageRegisterRewardTextInfo);
                    // The prefix is 5 characters, including the newline, and the span stops 2
                    // characters before the end. With the 5-character fallback, the length is 10,
                    // so span 5..8 colours the first 3 characters and leaves the last 2 plain.
                    spannableString1.setSpan(new ForegroundColorSpan(highlightColor), 5, spannableString1.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    step1Title.setText(spannableString1);

                    String noviceProjectInterestTextInfo = TextUtils.isEmpty(newStepBean.noviceProjectInterestTextInfo) ? "超高年化收益" : newStepBean.noviceProjectInterestTextInfo;
                    SpannableString spannableString2 = new SpannableString("新人专享\n" + noviceProjectInterestTextInfo);
                    // The span starts after the 5-character prefix and leaves the last 7
                    // characters uncoloured. For example, a 10-character text gives a length of
                    // 15, so span 5..8 colours only its first 3 characters. A text under 7
                    // characters, such as the fallback, stays uncoloured.
                    spannableString2.setSpan(new ForegroundColorSpan(highlightColor), 5, Math.max(5, spannableString2.length() - 7), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    step2Title.setText(spannableString2);
                    String sevenDayProjectInterestTextInfo = TextUtils.isEmpty(newStepBean.sevenDayProjectInterestTextInfo) ? "超高年化收益" : newStepBean.sevenDayProjectInterestTextInfo;
                    SpannableString spannableString3 = new SpannableString("类活期 周周升\n" + sevenDayProjectInterestTextInfo);
                    // The prefix is 8 characters, including the space and newline, so starting at
                    // 10 skips the first two characters of the text and colours the rest. With the
                    // 6-character fallback, the length is 14, so span 10..14 colours the last 4.
                    spannableString3.setSpan(new ForegroundColorSpan(highlightColor), 10, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    step3Title.setText(spannableString3);
                }
            }
        });

        DataApi.loadProjects(getContext(), new ApiCallback.ApiResultListener<List<ProjectBean>>() {
            @Override
            public void onSuccess(List<ProjectBean> projectBeans) {
                // Together with the top banner callback, this is one of the two places that end
                // the pull refresh.
                projectAdapter.setProjects(projectBeans);
                refreshLayout.finishRefresh();
            }
        });

        DataApi.loadNotices(getContext(), new ApiCallback.ApiResultListener<List<NotifyBean>>() {
            @Override
            public void onSuccess(List<NotifyBean> notifyBeans) {
                // Cleared first so each load shows only the latest notices, one content string per
                // NotifyBean, in server order.
                noticeTexts.clear();
                for (NotifyBean bean : notifyBeans) {
                    noticeTexts.add(bean.content);
                }
                noticeView.setTextList(noticeTexts);
            }
        });
        DataApi.loadFloatingActivity(new ApiCallback<>(getContext()), new ApiCallback.ApiResultListener<ActivityPopupDetail>() {
            @Override
            public void onSuccess(ActivityPopupDetail activityPopupDetail) {
                // A response that lands after the fragment is detached is dropped, because
                // getContext would no longer give a usable context for Glide.
                if (!isAdded()) {
                    return;
                }
                Glide.with(getContext())
                        .load(activityPopupDetail.image).into(floatButton);
                floatButton.setVisibility(View.VISIBLE);
                floatButton.setMagneto(FloatButton.Magneto.Horizontal);
                floatButton.setOnClickListener(v -> {
                    // An empty ext value makes the button ignore taps, even though it is visible.
                    if (!TextUtils.isEmpty(activityPopupDetail.ext)) {
                        ActionTools.toAction(activityPopupDetail.action, activityPopupDetail.ext).doAction();
                    }
                });
            }

            @Override
            public void onResult(AsyncResult asyncResult) {
                // The button is hidden here before the base handling runs. Only onSuccess makes it
                // visible again, so it stays hidden when no floating activity is returned.
                floatButton.setVisibility(View.GONE);
                super.onResult(asyncResult);
            }
        });
    }

    /**
     * A static singleton, shared by every instance of this fragment and used by the login receiver
     * to store the product tip flag.
     */
    private static final PrefsStore prefs = PrefsStore.getInstance();
    public static boolean rewardShown;
}
