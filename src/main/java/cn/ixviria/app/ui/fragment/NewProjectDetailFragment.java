/*
 * Shows one project's detail page. The project comes from the arguments, or is loaded by its id
 * through DataApi, and its rate, amount, progress, notice, evaluation and purchase-button views
 * are filled from it. initViews wires the views, then runs updateProjectInfo and bindProjectState
 * with whatever project the arguments held. Each successful loadData replaces the project field
 * and runs both again, except that bindProjectState stops being called once a finished state has
 * been reached. A two-page AutoDragLayout holds the summary on its first page and three tabbed
 * child fragments on its second. The buy button routes by sale phase, login, notCanBuy and risk
 * evaluation to login, a URL, a reminder dialog or the invest screen, and a result from that
 * screen triggers a reload.
 */
package cn.ixviria.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.StoneApp;
import cn.ixviria.app.bean.CommentLabelBean;
import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.bean.RateLineBean;
import cn.ixviria.app.bean.StatisticBean;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.ui.fragment.base.WebCustomFragment;
import cn.ixviria.app.ui.fragment.base.WebPowerfulFragment;
import cn.ixviria.app.view.CountDownView;
import cn.ixviria.app.view.IncreaseProgressBar;
import cn.ixviria.app.view.ProjectProgressView;
import cn.ixviria.app.view.XImageView;
import cn.ixviria.app.view.autodrag.AutoDragLayout;
import cn.ixviria.app.widget.BaseReminderDialog;
import cn.ixviria.app.widget.FlowLayout;
import cn.ixviria.app.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.ixviria.app.greendao.SubscribeBeanDao;
import com.lanzslc.app.R;
import com.luki.x.task.AsyncResult;
import com.luki.x.util.NetStatusUtils;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.ActionNavigator;
import unnamed.ApiCallback;
import unnamed.BuyChecker;
import unnamed.BuyRecordFragment;
import unnamed.CalcDialog;
import unnamed.CommentTagHelper;
import unnamed.DataApi;
import unnamed.DateUtils;
import unnamed.DaoManager;
import unnamed.ErrorAction;
import unnamed.PrefsStore;
import unnamed.SaleDialog;
import unnamed.SubscribeEvent;
import unnamed.UiUtils;
import unnamed.UserSession;

/**
 * 项目详情页
 */
public class NewProjectDetailFragment extends BaseActionbarFragment implements View.OnClickListener {
    private static final int TYPE_QUALITY = 1;
    private static final int NO_VALUE_TYPE = -1;

    /**
     * Serves as both the countdown display and the buy button. bindProjectState starts the
     * countdown before the sale, and the listener set in initViews turns it back into a buy button
     * when the countdown ends.
     */
    private CountDownView buyButton;

    private View calcButtonView;
    private TextView rateText;

    private TextView startSaleText;

    // 项目
    private ProjectBean project;
    /**
     * Chosen for the very first loadData call while firstLoad is true; reloadProjectCallback is
     * used for every later call.
     */
    private ApiCallback<ProjectBean> initialProjectCallback;
    /**
     * Cleared right after the first request is issued, not when it succeeds, so a failed first
     * load still uses reloadProjectCallback on retry.
     */
    private boolean firstLoad = true;
    private ApiCallback<ProjectBean> reloadProjectCallback;
    /**
     * Holds the subscribe-record query started in bindProjectState. loadData and onDestroy cancel
     * it so a late result does not touch the prompt view.
     */
    private Subscription subscription;
    private ApiCallback<String> stringCallback;

    /**
     * Set once bindProjectState sees a status above 2. After that, loadData's success skips
     * bindProjectState, so the sold-out text and the shrinking animation are applied only once.
     */
    private boolean finishedState;
    /**
     * Taken from the serialized project when there is one, otherwise from "_ID", which defaults to
     * 0; loadData and the child fragments query with it.
     */
    private long projectId;
    /**
     * Starts from the "_TYPE" argument and is overwritten with project.type each time
     * bindProjectState runs.
     */
    private int projectType;
    private ProjectProgressView progressView;
    private IncreaseProgressBar progressBar;
    private TextView minLimitText;
    private TextView amountText;
    private RelativeLayout bottomLayout;
    /**
     * Read from the "from" argument. 'r' selects the quality variants of the analytics events, and
     * any other value selects the financing ones. It is also passed on to the invest screen.
     */
    private char fromType;
    private RelativeLayout tailLayout;
    private TextView tailTitleText;
    private TextView tailDescText;
    private View tailDividerView;

    private View topLayout;
    private View centerLayout;
    private View countLayoutDivider;
    private TextView rateTitleText;
    private TextView unitText;
    private TextView backTypeTitleText;
    private TextView backTypeText;
    private LinearLayout hadLayout;

    // 可用金额相关
    private LinearLayout ableDetailLayout;
    private TextView ableAmountText;
    private TextView ableExpireText;

    private TextView activityContentText;

    private TextView reduceDayText;

    private View notifyLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView addMonthRateText;
    private TextView addRateDetailText;
    private TextView leaveText;
    private TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;



    private String title;
    private boolean projectLoaded;
    public List<RateLineBean> rateLines;


    private View evaluationLayout;
    private FlowLayout commentTagsLayout;
    private TextView moreCommentText;
    private RatingBar smallRatingBar;
    private RatingBar ratingBar;
    private ApiCallback<String> secondStringCallback;
    private TextView phoneText;


    private TextView feature1Text;
    private TextView feature2Text;
    private TextView buyAmtRateDescText;
    private LinearLayout sevenDaysTipsLayout;
    private ImageView safeLevelImage;
    private RelativeLayout riskLayout, safeLevelLayout;
    private LinearLayout bottomIndicatorLayout;
    private TextView bottomHintText;
    private ImageView bottomHintImage;
    private AutoDragLayout autoDragLayout;
    /**
     * The three tab pages. switchFragment creates each one lazily and adds it to the same
     * container, once per fragment instance.
     */
    private NewDetailBottomFragment bottomFragment;
    private WebCustomFragment directionFragment;
    private WebCustomFragment repaymentFragment;
    private XImageView finishedImage;
    private GestureDetector gestureDetector;
    /**
     * Created in loadData only when a loaded project starts after the server's current time.
     * bindProjectState hands it to buyButton.start, and the previous task is cancelled on every
     * successful load.
     */
    private CountDownView.CountDownTask countDownTask;

    /**
     * Reads the launch arguments before any view exists. A serialized project wins over "_ID" for
     * the id. The title comes from "_TITLE" when that key is present, otherwise from the project,
     * otherwise it is empty; loadData fills an empty title from the first loaded project.
     */
    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);

        fromType = bundle.getChar("from");

        // The loading state stays up until loadData's onResult calls hideLoading.
        showLoading();

        initialProjectCallback = new ApiCallback<>(context);
        reloadProjectCallback = new ApiCallback<>(context);
        stringCallback = new ApiCallback<>(context);
        secondStringCallback = new ApiCallback<>(context);

        project = (ProjectBean) bundle.getSerializable("_SER_DATA");
        // With no "_SER_DATA" and no "_ID", the id is 0, and that 0 is what loadData requests.
        projectId = project != null ? project.id : bundle.getLong("_ID", 0);
        projectType = bundle.getInt("_TYPE", 0);
        title = bundle.containsKey("_TITLE") ? bundle.getString("_TITLE") : project == null ? "" : project.title;
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_detail_new, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // User info is refreshed on both hiding and showing, and only when UserSession.isLoggedIn() holds
        // and the network is connected.
        refreshUserInfo();
    }

    @Override
    protected void initViews(View contentView) {
        progressView = findView(R.id.project_progress);
        refreshLayout = findView(R.id.base_refresh_layout);
        // Only pull-down refresh is offered. The page listeners below switch it off on the second
        // page and back on on the first.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        autoDragLayout = findView(R.id.auto_drag_layout);
        // This sets the same refresh-layout flag to false, after initViews set it to true, so it
        // stays false while the second page is shown. The arrow is turned 180 degrees to point the
        // other way.
        autoDragLayout.setNextPageListener(() -> {
            bottomHintImage.setRotation(180);
            bottomHintText.setText("向下滑动查看更多");
            refreshLayout.setEnableRefresh(false);
        });
        // Runs when returning to the first page: it points the arrow back, restores the upward
        // hint and re-enables pull-down refresh.
        autoDragLayout.setPrePageListener(() -> {
            bottomHintImage.setRotation(0);
            bottomHintText.setText("向上滑动查看更多");
            refreshLayout.setEnableRefresh(true);
        });
        calcButtonView = findView(R.id.project_detail_calc1);
        buyButton = findView(R.id.project_detail_right_now);
        startSaleText = findView(R.id.tv_start_sale);
        buyAmtRateDescText = findView(R.id.tv_buy_amt_rate_desc);
        // Fires when the countdown ends. It switches the button from the 14sp countdown style set
        // in bindProjectState back to an enabled 18sp buy button.
        buyButton.setOnCountDownListener(
                clickView -> {
                    buyButton.setBackgroundResource(R.drawable.button_selector5);
                    buyButton.setVisibility(View.VISIBLE);
                    buyButton.setEnabled(true);
                    buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    buyButton.setText("立即购买");
                    // When the countdown ends, the button is reset to the buy state. Only when
                    // UserSession.isLoggedIn() holds, notCanBuy is 1 and notCanBuyDesc is non-empty does it
                    // show that description instead.
                    if (UserSession.isLoggedIn() && null != project && project.notCanBuy == 1 && !TextUtils.isEmpty(project.notCanBuyDesc)) {
                        //小黑屋时按钮文字
                        buyButton.setText(project.notCanBuyDesc);
                    }
                }
        );
        // Hides the start-sale prompt that bindProjectState may have shown.
        buyButton.setOnCenterStatusListener(
                () -> startSaleText.setVisibility(View.GONE)
        );
        addMonthRateText = findView(R.id.tv_add_month_rate);
        hadLayout = findView(R.id.ll_had_sad);
        rateText = findView(R.id.project_detail_rate);
        unitText = findView(R.id.xv_unit);
        rateTitleText = findView(R.id.project_detail_rate_title);
        reduceDayText = findView(R.id.project_detail_reduce_day);
        progressBar = findView(R.id.project_detail_process);
        leaveText = findView(R.id.project_detail_leave);
        percentText = findView(R.id.project_detail_percent);
        minLimitText = findView(R.id.project_detail_min_limit);
        amountText = findView(R.id.project_detail_amount);
        bottomLayout = findView(R.id.re_bottom);
        backTypeTitleText = findView(R.id.project_detail_back_type_title);
        backTypeText = findView(R.id.project_detail_back_type);
        activityContentText = findView(R.id.project_detail_activity_content);
        notifyLayout = findView(R.id.ll_notify);
        finishedImage = findView(R.id.project_detail_finished);
        // The finished stamp is made as wide as the screen. The animation in bindProjectState
        // derives its move distance from this width.
        finishedImage.getLayoutParams().width = UiUtils.getScreenWidth(context);
        countLayoutDivider = findView(R.id.project_detail_count_layout_divider);
        topLayout = findView(R.id.project_detail_top_layout);
        centerLayout = findView(R.id.project_detail_center_layout);
        addRateDetailText = findView(R.id.tv_add_rate_detial);
        sevenDaysTipsLayout = findView(R.id.ll_seven_days_project_tips);
        feature1Text = findView(R.id.project_detail_feature1);
        feature2Text = findView(R.id.project_detail_feature2);
        // Stays hidden until bindProjectState finds a non-empty notice.
        notifyLayout.setVisibility(View.GONE);

        // 评测
        evaluationLayout = findView(R.id.evaluation_layout);
        commentTagsLayout = findView(R.id.flowlayout);
        ratingBar = findView(R.id.ratingbarId);
        phoneText = findView(R.id.tv_phone);
        smallRatingBar = findView(R.id.small_ratingbarId);
        moreCommentText = findView(R.id.tv_more);

        // Both rating bars only display stars taken from the project's comment data.
        ratingBar.setClickable(false);
        smallRatingBar.setClickable(false);


        moreCommentText.setOnClickListener(this);


        // Fills the rate, percent and evaluation views from the argument project, or does nothing
        // when there is none.
        updateProjectInfo();
        // These placeholders are written after updateProjectInfo, so they stay visible until a
        // successful load runs updateProjectInfo again.
        amountText.setText("融资金额 --元");
        leaveText.setText("剩余总额  --元");
        calcButtonView.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        startSaleText.setOnClickListener(this);
        sevenDaysTipsLayout.setOnClickListener(this);

        // A pull-down sends a statistic event and reloads the project. loadData's onResult ends
        // the refresh animation.
        refreshLayout.setOnRefreshListener(layout -> {
            StatisticBean.onEvent("6", "3");
            loadData();
        });

        ableDetailLayout = findView(R.id.able_detail_layout);
        ableAmountText = findView(R.id.tv_able_amount_num);
        ableExpireText = findView(R.id.tv_able_expired_time_date);
        riskLayout = findView(R.id.prj_risk_layout);
        riskLayout.setOnClickListener(this);
        safeLevelLayout = findView(R.id.prj_safe_level_layout);
        safeLevelImage = findView(R.id.iv_safe_level);
        safeLevelLayout.setOnClickListener(this);
        // 底部指示
        bottomIndicatorLayout = findView(R.id.ll_bottom_indicator);
        // Tapping the bottom indicator toggles between the two pages, which fires the page
        // listeners above.
        bottomIndicatorLayout.setOnClickListener(clickView -> autoDragLayout.switchPage());
        bottomHintText = findView(R.id.tv_bottom_hint);
        bottomHintImage = findView(R.id.iv_bottom_hint);
        tailLayout = findView(R.id.prj_tail_layout);
        tailLayout.setOnClickListener(this);
        tailTitleText = findView(R.id.prj_tail_title);
        tailDescText = findView(R.id.prj_tail_desc);
        tailDividerView = findView(R.id.divider_below_proj_tail_reward);

        // tab标题bar
        tabLayout = findView(R.id.taber);
        // Created only once per fragment instance and reused if the views are built again.
        if (tabSelectedListener == null) {
            tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                @SuppressLint("RestrictedApi")
                public void onTabSelected(TabLayout.Tab tab) {
                    // 切换Fragment
                    switchFragment(tab.getPosition());
                    // Stored after the switch so the edge-swipe handlers below step from the tab
                    // the user picked.
                    currentTab = tab.getPosition();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }
            };
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // On the second page, a horizontal overscroll steps to the previous or next tab.
        // currentTab is clamped to 0..2, and selecting the tab fires onTabSelected, which switches
        // the child fragment. Example: on tab 2, onNext keeps 2 and reselects that tab, which only
        // reaches the empty onTabReselected.
        autoDragLayout.setOnScrollHorizontalOverListener(
                new AutoDragLayout.OnScrollHorizontalOverListener() {
                    @Override
                    public void onPrevious() {
                        if (autoDragLayout.getPage() == AutoDragLayout.Page.SECOND) {
                            if (currentTab > 0) {
                                currentTab--;
                            }
                            tabLayout.getTabAt(currentTab).select();
                        }
                    }

                    @Override
                    public void onNext() {
                        if (autoDragLayout.getPage() == AutoDragLayout.Page.SECOND) {
                            if (currentTab < 2) {
                                currentTab++;
                            }
                            tabLayout.getTabAt(currentTab).select();
                        }
                    }
                }
        );
        // Shows the tab held in currentTab, which is 0, the direction page, on a fresh instance.
        switchFragment(currentTab);
        bindProjectState();
    }

    /**
     * Index of the shown tab: 0 is the direction page, 1 the repayment page and 2 the bottom
     * fragment. The edge-swipe handlers keep it in 0..2.
     */
    int currentTab = 0;

    @SuppressLint("RestrictedApi")
    private void switchFragment(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (null == bottomFragment) {
            // Uses the loaded project's id when there is one, otherwise projectId from the
            // arguments.
            bottomFragment = NewDetailBottomFragment.newInstance(project == null ? projectId : project.id);

            transaction.add(R.id.ll_fragment_container, bottomFragment);
        }
        if (null == repaymentFragment) {
            Bundle bundle = new Bundle();
            // The repayment page is a web page with the project id appended as its query value.
            bundle.putString("_DATA", "https://mobile-app.finance.example//Protocol/repaymentSource.html?projectid=" + (project == null ? projectId : project.id));
            repaymentFragment = new WebCustomFragment();
            repaymentFragment.setArguments(bundle);
            transaction.add(R.id.ll_fragment_container, repaymentFragment);
        }
        if (null == directionFragment) {
            directionFragment = new WebCustomFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATA", "https://mobile-app.finance.example/Protocol/investmentDirection?projectid=" + (project == null ? projectId : project.id));
            directionFragment.setArguments(bundle);
            transaction.add(R.id.ll_fragment_container, directionFragment);
        }
        // A failure while listing children is printed and ignored, so the show and commit below
        // still run.
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (null != fragmentManager.getFragments()) {
                for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                    Fragment fragment = fragmentManager.getFragments().get(i);
                    // Only BaseFragment children are hidden; any other child keeps its visibility.
                    if (fragment instanceof BaseFragment) {
                        transaction.hide(fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only positions 0 to 2 show a page and commit; the tab listener and the clamped
        // currentTab keep calls inside that range.
        switch (position) {
            case 0:
                transaction.show(directionFragment).commit();
                break;
            case 1:
                transaction.show(repaymentFragment).commit();
                break;
            case 2:
                transaction.show(bottomFragment).commit();
                break;
        }
    }


    // 为view填充数据
    private void bindProjectState() {
        if (null == project) {
            return;
        }

        // 公告
        if (null == project.noticeContent || TextUtils.isEmpty(project.noticeContent)) {
            notifyLayout.setVisibility(View.GONE);
        } else {

            notifyLayout.setVisibility(View.VISIBLE);
            // The notice is rendered as HTML. A tap on it goes to onClick, which opens noticeUrl.
            activityContentText.setText(Html.fromHtml(project.noticeContent));
            activityContentText.setOnClickListener(this);
        }
        // Replaces the argument type with the project's own type for the checks below.
        projectType = project.type;
        // For types 110, 109 and 104, the count divider and the calculator button are hidden.
        if (110 == projectType || 109 == projectType || 104 == projectType) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            if ((110 == projectType || 109 == projectType)) {
                WebPowerfulFragment webFragment = new WebPowerfulFragment();
                Bundle bundle = new Bundle();
                bundle.putString("_DATA", "" + project.id);
                bundle.putInt("_LOADING_COLOR", -1);
                webFragment.setArguments(bundle);
            }
            countLayoutDivider.setVisibility(View.GONE);
            calcButtonView.setVisibility(View.GONE);
        }

        // 启动倒计时
        if (BuyChecker.isBeforeSale(project)) {
            // When this runs from initViews, countDownTask is still null, because only a
            // successful loadData creates one.
            buyButton.start(countDownTask, false);
            // The subscribe prompt is offered only when canSubscribe is 1 and the start is still
            // ahead. If the start is more than a day away now, the 24-hour listener reveals the
            // prompt later.
            if (project.canSubscribe == 1 && DateUtils.isAhead(project.startTime)) {
                buyButton.setOnLessThanTwentyFourHourListener(() -> startSaleText.setVisibility(View.VISIBLE));
                buyButton.setCanNotify(true);
                if (DateUtils.isWithinDay(project.startTime)) {
                    startSaleText.setVisibility(View.VISIBLE);
                    // The handle is kept so loadData and onDestroy can cancel it. The result is
                    // delivered on the main scheduler, and a record found with canSubscribe other
                    // than -1 switches the prompt to its subscribed look.
                    subscription = DaoManager.getInstance().getDaoSession()
                            .getSubscribeBeanDao()
                            .queryBuilder().where(SubscribeBeanDao.Properties.ProjectId.eq(project.id))
                            .rx().unique()
                            .doOnError(ErrorAction.LOG).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
                        // The prompt keeps its default look when no record exists or the record's
                        // canSubscribe is -1.
                        if (null != bean && bean.canSubscribe != -1) {
                            markSubscribed(startSaleText);
                        }
                    });
                }
            } else {
                startSaleText.setVisibility(View.GONE);
            }
            // Countdown style: enabled, blue, 14sp, with the text built from the remaining value
            // and a sale suffix. The countdown-end listener in initViews later restores the buy
            // style.
            buyButton.setEnabled(true);
            buyButton.setBackgroundResource(R.drawable.button_bg_blue);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            buyButton.setTextFormatter(value -> Html.fromHtml(DateUtils.formatRemaining("FFFFFF", value) + "后开售"));
        } else if (project.status > 2) {
            startSaleText.setVisibility(View.GONE);
            finishedState = true;
            finishedImage.setVisibility(View.VISIBLE);
            buyButton.setEnabled(false);
            if (project.status == 5) {
                buyButton.setText("已还款");
                finishedImage.setImageResource(R.drawable.project_detail_repayment);
            } else {
                buyButton.setText("已售罄");
            }
            // The animation runs after a post, once layout has happened, and it reads the width
            // set from UiUtils in initViews. Example: width 400 gives maxMoveDistance 100, so
            // the image shrinks to a quarter and moves 120 up and 150 right over 1000 ms.
            finishedImage.post(() -> {
                // Example: a width of 1080 gives maxMoveDistance 270, so the stamp shrinks to a
                // quarter of its size and moves 324 up and 405 right over 1000 ms.
                float maxMoveDistance = finishedImage.getLayoutParams().width * 1.f / 4;
                ViewPropertyAnimator.animate(finishedImage).scaleY(0.25f).
                        scaleX(0.25f).
                        translationY(-maxMoveDistance * 1.2f).
                        translationX(maxMoveDistance * 1.5f).
                        setDuration(1000);
            });
        } else {
            // The on-sale phase. The button stays enabled even for a blocked user, because onClick
            // sends notCanBuy 1 to the jump URL.
            buyButton.setEnabled(true);

            // With notCanBuy 1 but an empty notCanBuyDesc, the button keeps whatever text and
            // background it already had. A logged-out user always sees the plain buy text.
            if (UserSession.isLoggedIn() && null != project && project.notCanBuy == 1) {
                //小黑屋时按钮文字
                if (!TextUtils.isEmpty(project.notCanBuyDesc)) {
                    buyButton.setText(project.notCanBuyDesc);
                    buyButton.setBackgroundResource(R.drawable.button_selector6);
                }

            } else {
                buyButton.setText("立即购买");
            }

        }

        // 显示认购返回
        if (null != project && !TextUtils.isEmpty(project.firstInvestTitle)) {
            tailLayout.setVisibility(View.VISIBLE);
            tailDescText.setText(project.firstInvestTip);
            tailTitleText.setText(project.firstInvestTitle);
            tailDescText.setText(project.firstInvestTip);
            tailDividerView.setVisibility(View.VISIBLE);
        } else {
            tailLayout.setVisibility(View.GONE);
            tailDividerView.setVisibility(View.GONE);
        }

        // The seven-day tips need newPreferential 3, projectDuration 13 and a product7 with a
        // bottomTip. When the first two hold but product7 or bottomTip is null, the tips keep
        // their previous visibility.
        if (null != project && project.newPreferential == 3 && project.projectDuration == 13) {
            if (null != project.product7 && null != project.product7.bottomTip) {
                sevenDaysTipsLayout.setVisibility(View.VISIBLE);
                buyAmtRateDescText.setVisibility(View.VISIBLE);
                UiUtils.setText(feature1Text, project.product7.featrue1);
                UiUtils.setText(feature2Text, project.product7.featrue2);
                UiUtils.setText(buyAmtRateDescText, project.product7.bottomTip);
            }
        } else {
            buyAmtRateDescText.setVisibility(View.GONE);
            sevenDaysTipsLayout.setVisibility(View.GONE);
        }

        // Rookie quota is shown only when both quota and expiry are non-empty. The "元" suffix is
        // added only when UserSession.isLoggedIn() holds.
        if (null != project && (!TextUtils.isEmpty(project.rookieQuota)) && !TextUtils.isEmpty(project.rookieExpire)) {
            ableDetailLayout.setVisibility(View.VISIBLE);
            if (UserSession.isLoggedIn()) {
                ableAmountText.setText(project.rookieQuota + "元");
            } else {
                ableAmountText.setText(project.rookieQuota);
            }
            ableExpireText.setText(project.rookieExpire);
        } else {
            ableDetailLayout.setVisibility(View.GONE);
        }
        // Tab 2 is the buyer list, so its title carries the project's investTimes count.
        tabLayout.getTabAt(2).setText("已购人数(" + project.investTimes + "人)");
        // Four fixed timeline steps at progress 0. Each value goes through %s, so a null date
        // prints as the text "null".
        progressView.setProgress(0, 4, new String[]{
            "投资时间", "开始计息", "计息结束", "到期回款"
        }, new String[]{
            String.format("%s", project.getTenderTime()),
            String.format("%s", project.interestType),
            String.format("%s", project.getInterestEndTime()),
            String.format("%s", project.getRepaymentTime())
        });

        // The security badge image is fetched by Glide from the URL the project supplies.
        Glide.with(getContext()).load(project.securePictureUrl).into(safeLevelImage);
    }

    /**
     * 标记为已订阅
     */
    public static void markSubscribed(TextView v) {
        v.setVisibility(View.VISIBLE);
        v.setEnabled(false);
        v.setTextColor(0xffffffff);
        v.setText("已订阅");
        v.setBackgroundResource(R.drawable.tuo_yuan_button3);
        EventBus.getDefault().post(new SubscribeEvent.Builder());
    }

    /**
     * Refreshes the views that depend only on project values, in this order: evaluation, percent,
     * rates, hike rate. It returns at once for a null project, so the helpers below can
     * dereference project freely.
     */
    private void updateProjectInfo() {
        if (null == project) {
            return;
        }
        updateEvaluationView();
        updatePercentText();
        updateRateViews();
        updateHikeRateText();

    }

    /// 更新评测视图
    private void updateEvaluationView() {
        if (null != project.userComment && null != project.userComment.sCommentTags) {
            evaluationLayout.setVisibility(View.VISIBLE);
            moreCommentText.setText("更多(" + project.userComment.systemCommentCount + ")条");
            if (!TextUtils.isEmpty(project.userComment.mobile)) {
                phoneText.setText(project.userComment.mobile);
            }
            smallRatingBar.setStar(project.userComment.star);
            ratingBar.setStar(project.userComment.systemStar);

            commentTagsLayout.removeAllViews();
            for (CommentLabelBean tag : project.userComment.sCommentTags) {
                if (tag.selected == 1) {
                    new CommentTagHelper(context)
                            .addTag(commentTagsLayout, tag.title);
                }
            }
        } else {
            evaluationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The hike-rate line shows only for non-empty text.
     */
    private void updateHikeRateText() {
        if (TextUtils.isEmpty(project.hikeRateText)) {
            addMonthRateText.setVisibility(View.GONE);
        } else {
            addMonthRateText.setVisibility(View.VISIBLE);
            addMonthRateText.setText(project.hikeRateText);
        }
    }

    /**
     * Formats the yield and amounts. Example: userInterest 8.5 shows "8.50", duration 30 shows
     * "30天", and amount 1234567 shows "1,234,567" through the "#,###" pattern. A finished project
     * (status above 2) jumps straight to its percent, while an open one animates. The custom
     * typeface is loaded from assets on every call.
     */
    private void updateRateViews() {
        if (project.userRaiseInterest > 0) {
            addRateDetailText.setVisibility(View.VISIBLE);
            addRateDetailText.setText("已加" + project.userRaiseInterest + "%");
            addRateDetailText.setTextColor(0xFFE62022);
            addRateDetailText.setBackgroundResource(R.drawable.addrate);
        } else {
            addRateDetailText.setVisibility(View.GONE);
        }
        rateText.setText(String.format(Locale.getDefault(), "%.2f", project.userInterest));
        Typeface fontFace = Typeface.createFromAsset(
                getContext().getAssets(), "alternate.ttf");
        rateText.setTypeface(fontFace);
        unitText.setTypeface(fontFace);
        rateTitleText.setText(project.interestDesc);
        reduceDayText.setText(String.format(Locale.getDefault(), "%d天", project.duration));
        minLimitText.setText(Html
                .fromHtml(String.format("<font color='#FF0000'>%s</font>元",
                        project.moneyMin)));

        DecimalFormat df = new DecimalFormat("#,###");
        amountText.setText(Html.fromHtml(String.format("融资金额 <font color='#999999'>%s</font>元",
                df.format(project.amount))));
        leaveText.setText(Html.fromHtml(String.format("剩余总额 <font color='#999999'>%s</font>元",
                df.format(project.able))));
        // This is the same status-above-2 threshold that bindProjectState uses for the finished
        // phase.
        if (project.status > 2) {
            progressBar.setProgressWithOutAnim(project.percent);
        } else {
            progressBar.setProgress(project.percent);
        }
        // Types 110, 109 and 104 hide the center block; every type keeps the top block visible.
        if ((110 == project.type || 109 == project.type || 104 == project.type)) {
            centerLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
        } else {
            centerLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        }
        // Color 0 makes the bottom bar transparent. The repayment method text is fixed, not read
        // from the project.
        bottomLayout.setBackgroundColor(0);
        hadLayout.setVisibility(View.VISIBLE);
        backTypeText.setText("一次性到期还本付息");
        backTypeTitleText.setText("还款方式");
    }

    private TextView percentText;

    /**
     * A percent of exactly 0 is grey and any other value red. "%%" writes a literal percent sign
     * after UiUtils.formatPercent's value.
     */
    private void updatePercentText() {
        double percent = project.percent;
        if (percent == 0) {
            percentText.setTextColor(getResources().getColor(R.color.color_FF999999));
        } else {
            percentText.setTextColor(getResources().getColor(R.color.color_FFF52735));
        }
        percentText.setText(String.format("%s%%", UiUtils.formatPercent(percent)));
    }

    @Override
    protected void loadData() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        DataApi.loadProject(firstLoad ? initialProjectCallback : reloadProjectCallback, projectId, new ApiCallback.ApiResultListener<ProjectBean>() {

            @Override
            public void onSuccess(ProjectBean result) {
                // A project that lands after the screen is gone has nothing to fill.
                if (!isAdded()) {
                    return;
                }
                // The old countdown is always cancelled. A new one is made only when the start is
                // later than the server's current time, e.g. startTime 1000 against
                // currentSystemTime 900.
                if (countDownTask != null) {
                    countDownTask.cancel(true);
                }
                if (null != result && result.startTime > result.currentSystemTime) {
                    countDownTask = new CountDownView.CountDownTask();
                    countDownTask.setProject(result);
                }
                project = result;
                // A title supplied by the arguments is kept; only an empty one is replaced by the
                // loaded project's title.
                if (TextUtils.isEmpty(title)) {
                    title = project.title;
                    setActionbarTitle(title);
                }
                updateProjectInfo();
                // Once finishedState is set, later loads update only the values from
                // updateProjectInfo and leave the finished button and stamp as they are.
                if (!finishedState) {
                    bindProjectState();
                }

                projectLoaded = true;
                showContent();
            }

            @Override
            public void onResult(AsyncResult<ProjectBean> asyncResult) {
                super.onResult(asyncResult);
                hideLoading();
                refreshLayout.finishRefresh(300);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showError(null);
            }
        });
        firstLoad = false;
    }

    /**
     * Loads the user only when logged in and online, and stores the result through
     * UserSession.saveUser. Nothing else is done on failure.
     */
    private void refreshUserInfo() {
        if (UserSession.isLoggedIn() && NetStatusUtils.isNetworkConnected()) {
            DataApi.loadUserInfo(new ApiCallback<>(
                    context), new ApiCallback.ApiResultListener<UserBean>() {
                @Override
                public void onSuccess(UserBean result) {
                    UserSession.saveUser(result);
                }
            });
        }
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (null == project) {
            return;
        }
        switch (v.getId()) {
            case R.id.prj_risk_layout:
                // The risk, security and tail links open through the application context rather
                // than the fragment's context.
                ActionNavigator.openUrl(StoneApp.getContext(), project.riskTipUrl);
                break;
            case R.id.prj_safe_level_layout:
                ActionNavigator.openUrl(StoneApp.getContext(), project.secureUrl);
                break;
            case R.id.ll_seven_days_project_tips:
                ActionNavigator.openUrl(getContext(), project.product7.activityUrl);
                break;
            case R.id.prj_tail_layout:
                ActionNavigator.openUrl(StoneApp.getContext(), project.firstInvestUrl);
                break;
            case R.id.project_detail_activity_content:
                StatisticBean.onEvent("9", "1", project.id);
                // The notice opens only when noticeUrl is non-empty and is not the literal
                // "javascript:;" value.
                if (null != project.noticeContent && !TextUtils.isEmpty(project.noticeUrl) && !"javascript:;".equals(project.noticeUrl)) {
                    Intent intent1 = new Intent(context, WebPowerfulFragment.class);
                    intent1.putExtra("_DATA", project.noticeUrl);
                    start(intent1);
                }

                break;
            case R.id.project_detail_buy_count_layout: {
                Bundle bundle = new Bundle();
                bundle.putLong("_ID", project.id);
                ActionNavigator.openFragment(context, "购买记录", BuyRecordFragment.class, bundle);
                if (fromType == 'r') {
                    MobclickAgent.onEvent(getContext(), "view_boughten_people_quality");
                } else {
                    MobclickAgent.onEvent(getContext(), "view_boughten_people_financing");
                }
            }
            break;
            case R.id.project_detail_calc1:
                // The calculator gets the whole project. The analytics event name depends on
                // fromType.
                new CalcDialog(context, project).show();
                if (fromType == 'r') {
                    MobclickAgent.onEvent(getContext(), "calculate_earnings_quality");
                } else {
                    MobclickAgent.onEvent(getContext(), "calculate_earnings_financing");
                }
                break;
            case R.id.project_detail_direction: {
                if (fromType == 'r') {
                    MobclickAgent.onEvent(getContext(), "view_investment_direction_quality");
                } else {
                    MobclickAgent.onEvent(getContext(), "view_investment_direction_financing");
                }
                Intent intent = new Intent(context, WebPowerfulFragment.class);
                intent.putExtra("_TITLE", "投资方向");
                intent.putExtra("_DATA", "https://mobile-app.finance.example/Protocol/investmentDirection?projectid=" + project.id);
                start(intent);
            }
            break;
            case R.id.project_detail_from: {
                if (fromType == 'r') {
                    MobclickAgent.onEvent(getContext(), "view_repayment_source_quality");
                } else {
                    MobclickAgent.onEvent(getContext(), "view_repayment_source_financing");
                }
                MobclickAgent.onEvent(getContext(), "view_repayment_source_financing");
                Intent intent = new Intent(context, WebPowerfulFragment.class);
                intent.putExtra("_TITLE", "还款来源");
                intent.putExtra("_DATA", "https://mobile-app.finance.example//Protocol/repaymentSource.html?projectid=" + project.id
                        + "&userid=" + UserSession.getUserId());
                start(intent);
            }
            break;
            // The buy analytics event is sent first. Before the sale, a tap only asks a logged-out
            // user to log in.
            case R.id.project_detail_right_now:
                if (fromType == 'r') {
                    MobclickAgent.onEvent(getContext(), "buy_quality");
                } else {
                    MobclickAgent.onEvent(getContext(), "buy_financing");
                }
                // Only notCanBuy values 0 and 1 lead anywhere once BuyChecker.isBeforeSale is false. The
                // purchase statistic is sent in every case.
                if (BuyChecker.isBeforeSale(project)) {
                    if (!UserSession.isLoggedIn()) {
                        ActionNavigator.openLogin(context, false);
                    }
                } else if (project.notCanBuy == 1) {
                    //为1 跳转到跳转地址
                    if (!UserSession.isLoggedIn()) {
                        ActionNavigator.openLogin(context, false);
                    } else if (!TextUtils.isEmpty(project.jumpUrl)) {
                        ActionNavigator.openUrl(getContext(), project.jumpUrl);
                    }
                } else if (project.notCanBuy == 0) {
                    if (!UserSession.isLoggedIn()) {
                        ActionNavigator.openLogin(context, false);
                    } else {
                        checkRiskAndBuy();
                    }
                }
                StatisticBean.onEvent("11", "1", project.id);
                break;
            case R.id.tv_start_sale:
                // The dialog receives the start-sale prompt view so it can change that view's
                // state.
                new SaleDialog(context, project, this.startSaleText).show();
                break;
            case R.id.tv_more:
                // "More" opens the comment redirect URL only when one is given.
                if (!TextUtils.isEmpty(project.userComment.redirectUrl)) {
                    ActionNavigator.openUrl(context, project.userComment.redirectUrl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept in fields so the confirm lambdas can dismiss the dialog that the builder created.
     */
    private BaseReminderDialog investTipDialog, riskTestDialog;

    /**
     * A user who has not been evaluated gets a dialog whose confirm opens the risk test URL stored
     * in PrefsStore; the invest screen is never reached from that branch.
     */
    private void checkRiskAndBuy() {
        // After evaluation, UserSession.needsRiskReminder() decides whether the holding-limit
        // reminder must be confirmed before investing.
        if (UserSession.isRiskEvaluated()) {//已评测
            if (UserSession.needsRiskReminder()) {
                investTipDialog = new BaseReminderDialog.Builder(this.activity)
                        .setTitle("温馨提示")
                        .setMessage(UiUtils.format("根据评测结果,您属于%s投资人,\n建议此类理财产品持有金额在%s万以下为宜。", UserSession.getRiskType(), UserSession.getRiskLimit()))
                        .setButtonText("知道了,继续投资")
                        .setHint(String.format("(%s)", getString(R.string.tip_invest)))
                        .setOnConfirmListener(v -> {
                            // The invest screen is opened before the reminder dialog is dismissed.
                            goToInvest();
                            investTipDialog.dismiss();
                        })
                        .show();

            } else {
                goToInvest();
            }
        } else {
            riskTestDialog = new BaseReminderDialog.Builder(this.activity)
                    .setTitle("温馨提示")
                    .setMessage("您还没有完成风险承受能力测评，应监管合规要求，您需要先完成测评才能购买相关产品。")
                    .setButtonText("开始评测")
                    .setHint(UiUtils.fromHtml(String.format("(%s)", UserSession.getRiskHint())))
                    .setOnConfirmListener(v -> {
                        // The URL comes from preferences under "risk_Test_Url" and falls back to
                        // an empty string when the key is missing.
                        String url = PrefsStore.getInstance().get("risk_Test_Url", "");
                        ActionNavigator.openUrl(StoneApp.getContext(), url);
                        riskTestDialog.dismiss();
                    })
                    .setViewCustomizer(
                            v -> {
                                TextView tipHintText = v.findViewById(R.id.tv_bottom_hint);
                                tipHintText.setTextColor(getResources().getColor(R.color.black_263238));
                                return null;
                            }
                    )
                    .show();
        }
    }

    private void goToInvest() {
        Bundle bundle = new Bundle();
        // The project is passed under "_SER_DATA", the same key that onInitData reads here.
        bundle.putSerializable("_SER_DATA", project);
        // Request code 2 and fromType go to the invest screen, and its result comes back through
        // onFragmentResult(int, int, Bundle).
        ActionNavigator.openFragmentForResult(context, InvestFragment.class, "", bundle, 2, fromType);
    }

    @Override
    protected void onFragmentResult(int resultCode, int requestCode, Bundle data) {
        // A result from the invest screen (request code 2) reloads unless the sale is over
        // (BuyChecker.isSaleOver). Request code 32768 always reloads.
        if (requestCode == 2) {
            if (!BuyChecker.isSaleOver(project)) {
                loadData();
            }
        } else if (requestCode == 32768) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        buyButton.stop();
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
