/*
 * Shows the product list as a sticky-header list fed by a category request, with a banner pager
 * and spacer as headers and a footer of sold-out and repaid counts. loadData sends several
 * independent requests (categories, banners, sale counts, announcement, popup, floating activity),
 * and each callback fills its own part of the screen. The category callbacks always end the
 * pull-to-refresh animation, and the announcement callback triggers the one-time build of the
 * guide overlay. The fields needRefresh, loginChanged and guideBuilder are shared by the broadcast
 * receiver, onHiddenChanged, loadData and the guide listeners, which set and clear them.
 */
package cn.ixviria.app.ui.two.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.bean.ActivityPopupDetail;
import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.bean.ProjectCategoryBean;
import cn.ixviria.app.bean.ProjectSaleMsgBean;
import cn.ixviria.app.extra.ActionTools;
import cn.ixviria.app.view.XListView;
import cn.ixviria.app.view.floating.FloatButton;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanzslc.app.R;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ActivityPopupApi;
import unnamed.ActionNavigator;
import unnamed.ProjectRecordFragment;
import unnamed.GuideBuilder;
import unnamed.GuideController;
import unnamed.GuideRoundedShape;
import unnamed.GuideRectShape;
import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.ProjectListAdapter;
import unnamed.PrefsStore;
import unnamed.UiUtils;

/**
 * @描述 理财列表
 */
public class NewProjectListFragment extends BaseActionbarFragment {

    /**
     * One static store for every instance; it keeps the id of the last announcement the user
     * closed, under the key "announcement_id".
     */
    private static final PrefsStore prefs = PrefsStore.getInstance();

    private StickyListHeadersListView stickyList;
    private ProjectListAdapter projectAdapter;
    private ListBannerPagerAdapter bannerAdapter;
    private TextView soldOutText, repaymentText;
    /**
     * The pull-to-refresh view held inside stickyList; it is assigned in onViewCreated, and
     * refresh starts and stops go through it via the handler.
     */
    private XListView xListView;
    private LinearLayout topProjectLayout;
    private TextView topContentView;
    private ImageView closeButton;
    private FloatButton floatButton;
    /**
     * Registered in createContentView and unregistered in onDestroyView, so each registration is
     * paired with exactly one removal per view.
     */
    private BroadcastReceiver receiver;

    /**
     * Register, login and logout broadcasts all mark a login change and reload the list, so it
     * matches the new session. The receiver lives as long as the view.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 监听：登录、注册、登出相关广播
        IntentFilter filter = new IntentFilter("com.lanzslc.app.register");
        filter.addAction("cn.stlc.app.login.success");
        filter.addAction("com.dinglc.app.logout");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Tells loadData to skip its start-refresh animation once; loadData clears the
                // flag again.
                loginChanged = true;
                refresh();
            }
        };
        // Registered on the context rather than the view, so it must be removed by hand in
        // onDestroyView.
        getContext().registerReceiver(receiver, filter);

        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
    }

    /**
     * Set from outside through markNeedRefresh; cleared only after the list is scrolled to the top
     * and the guide is shown.
     */
    private boolean needRefresh = false;
    private boolean loginChanged = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible with a pending request but no guide has been built
        // yet, the flag stays set, so the show listener in setupGuide can act on it later.
        if (!hidden & needRefresh) {
            stickyList.setSelection(0);
            if (guideBuilder != null) {
                guideBuilder.show();
                needRefresh = false;
            }
        }
    }

    @Override
    protected void initViews(View inflatedView) {
        initActionbar();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are looked up here, because initViews only sets up the action bar.
        floatButton = view.findViewById(R.id.fb_list);
        stickyList = view.findViewById(R.id.sticky_list);
        stickyList.setVerticalFadingEdgeEnabled(false);
        stickyList.setVerticalScrollBarEnabled(false);
        // 添加Banner
        View bannerLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_pager, null);
        ViewPager bannerPager = bannerLayout.findViewById(R.id.view_pager);
        bannerAdapter = new ListBannerPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        // Second header: a 10 dp blank strip above a 15 dp separator-colored block, stacked
        // vertically under the banner.
        LinearLayout layout = new LinearLayout(getContext());
        View spaceView = new View(getContext());
        spaceView.setMinimumHeight(UiUtils.dpToPx(getContext(), 10));
        View separatorView = new View(getContext());
        separatorView.setMinimumHeight(UiUtils.dpToPx(getContext(), 15));
        separatorView.setBackgroundResource(R.color.separator_block);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(spaceView);
        layout.addView(separatorView);
        // Footer whose two text rows stay empty until the sale-message request fills and sizes
        // them.
        View lastLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_project_footer, null);
        soldOutText = lastLayout.findViewById(R.id.desc1);
        repaymentText = lastLayout.findViewById(R.id.desc2);
        stickyList.setDividerHeight(UiUtils.dpToPx(context, 8));
        stickyList.addFooterView(lastLayout);
        // 添加Banner
        stickyList.addHeaderView(bannerLayout);
        stickyList.addHeaderView(layout);
        // 列表adapter
        projectAdapter = new ProjectListAdapter();
        stickyList.setAdapter(projectAdapter);
        // 列表下拉刷新
        xListView = stickyList.getXListView();
        xListView.setPullRefreshEnable(true);
        // Load-more is off; if the callback fires anyway, onLoadMore only stops the loading
        // indicator.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                xListView.stopLoadMore();
            }
        });

        setActionbarTitle("理财");

        // Announcement bar views; the announcement callbacks in loadData decide whether the bar is
        // visible.
        topProjectLayout = view.findViewById(R.id.top_project);
        topContentView = view.findViewById(R.id.tv_top_content);
        closeButton = view.findViewById(R.id.iv_close_right);


    }

    /**
     * Builds the guide only once, since later calls return at the guard. The guide is not
     * auto-removed, so the click and dismiss handlers remove it themselves.
     */
    private void setupGuide() {
        if (guideBuilder != null) return;
        guideBuilder = new GuideBuilder(getContext()).setAutoRemove(false).setShowListener(new GuideController.GuideShowListener() {
            @Override
            public void onShowed() {
                // First highlight: left-aligned to the item and placed at its top, moved down 30
                // dp when the announcement bar is visible, because the bar pushes the list down;
                // otherwise the offset is 0.
                guideBuilder.addHighlight(R.id.guide_list_item, R.layout.guide_list_item_none,
                        (horizontalMargin, verticalMargin, rectF, marginInfo) -> {
                            marginInfo.leftMargin = horizontalMargin;
                            int offset = topProjectLayout.getVisibility() == View.VISIBLE ? 30 : 0;
                            marginInfo.topMargin = rectF.top + UiUtils.dpToPx(context, offset);
                        }
                        , new GuideRectShape())
                        .addHighlight(R.id.guide_list_item, R.layout.guide_list_item
                                , new GuideRoundedShape(20f), new GuideRectShape());
                // A refresh request that came in before the guide existed is handled here: the
                // list scrolls to the top and the guide is shown, then the flag is cleared.
                if (needRefresh) {
                    stickyList.setSelection(0);
                    guideBuilder.show();
                    needRefresh = false;
                }
            }
        }).setClickListener(view -> {
            // The tap handler is attached to a view inside the highlight; a tap opens the first
            // project and then removes the guide.
            View childView = guideBuilder.getHighlightView().findViewById(R.layout.guide_list_item_none);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item 0 is the first project of the list that bindCategories flattened, so it
                    // belongs to the first category that has products; if the item is null, the
                    // tap only removes the guide.
                    ProjectBean projectBean = (ProjectBean) projectAdapter.getItem(0);
                    if (projectBean != null) {
                        ActionNavigator.openProject(v.getContext(), projectBean.id);
                    }
                    guideBuilder.remove();
                }
            });
        }).setDismissListener(new GuideController.GuideDismissListener() {
            @Override
            public void onDismiss() {
                // Because auto-remove is off, dismissing removes the guide only if it is still
                // showing.
                if (guideBuilder.isShowing()) {
                    guideBuilder.remove();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // A load caused by a login change skips the start animation; every other load starts it on
        // the next pass of the message loop.
        if (!loginChanged) {
            startRefreshDelayed(0L);
        }
        loginChanged = false;

        // Both success and failure stop the pull-refresh animation, so the spinner ends whatever
        // the result.
        DataApi.loadProjectCategories(new ApiCallback<List<ProjectCategoryBean>>(getContext()), new ApiCallback.ApiResultListener<List<ProjectCategoryBean>>() {
            @Override
            public void onSuccess(List<ProjectCategoryBean> projectBeanList) {
                bindCategories(projectBeanList);
                stopRefreshDelayed(0L);
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase) {
                super.onFailure(statusCode, reasonPhrase);
                stopRefreshDelayed(0L);
            }
        });
        DataApi.loadBannerProjects(new ApiCallback<List<ProjectBean>>(getContext()), new ApiCallback.ApiResultListener<List<ProjectBean>>() {
            @Override
            public void onSuccess(List<ProjectBean> result) {
                bannerAdapter.setData(result);
            }
        });
        DataApi.loadProjectSaleMsg(getContext(), new ApiCallback.ApiResultListener<ProjectSaleMsgBean>() {
            @Override
            public void onSuccess(ProjectSaleMsgBean result) {
                // Both footer rows are given a fixed 75 dp height only after the counts have
                // arrived.
                soldOutText.setHeight(UiUtils.dpToPx(activity, 75));
                repaymentText.setHeight(UiUtils.dpToPx(activity, 75));
                UiUtils.setText(repaymentText, String.format("已还款产品(个):%s", result.repaymentCount));
                UiUtils.setText(soldOutText, String.format("已售罄产品(个):%s", result.sellOutCount));
                soldOutText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The sold-out row opens the record screen with _TYPE 3 and the sold-out
                        // title; the repaid row below uses _TYPE 5.
                        bundle.putInt("_TYPE", 3);
                        ActionNavigator.openFragment(v.getContext(), "已售罄", ProjectRecordFragment.class, bundle);

                    }
                });
                repaymentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("_TYPE", 5);
                        ActionNavigator.openFragment(v.getContext(), "已还款", ProjectRecordFragment.class, bundle);
                    }
                });
            }
        });
        DataApi.loadAnnouncement(new ApiCallback<ActivityPopupDetail>(context), new ApiCallback.ApiResultListener<ActivityPopupDetail>() {
                      @Override
                      public void onSuccess(ActivityPopupDetail result) {
                          // The default -1 stands for no closed announcement. The bar stays hidden
                          // only while the server's id equals the stored id, so a newly issued
                          // announcement shows again.
                          int closedId = prefs.get("announcement_id", -1);
                          topContentView.setText(result.title);
                          if (result.id == closedId) {
                              topProjectLayout.setVisibility(View.GONE);
                          } else {
                              topProjectLayout.setVisibility(View.VISIBLE);
                          }
                          topContentView.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  try {
                                      Gson gson = new Gson();
                                      // ext is parsed as ActionTools JSON and its url is opened.
                                      // Malformed JSON is logged; it and an empty ext do nothing.
                                      ActionTools actionTools = gson.fromJson(result.ext, new TypeToken<ActionTools>() {
                                      }.getType());
                                      if (actionTools != null) {
                                          ActionNavigator.openWeb(NewProjectListFragment.this.getContext(), actionTools.url, "公告");
                                      }
                                  } catch (JsonSyntaxException e) {
                                      e.printStackTrace();
                                  }
                              }
                          });
                          closeButton.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  topProjectLayout.setVisibility(View.GONE);
                                  // Storing the id keeps this announcement hidden on later loads,
                                  // until the server returns a different id.
                                  prefs.put("announcement_id", result.id);
                              }
                          });
                      }

                      @Override
                      public void onResult(AsyncResult result) {
                          super.onResult(result);
                          // The guide's highlight offset reads this bar's visibility, so the guide
                          // is built only after the announcement request has answered, and only
                          // while the list is still shown.
                          if (isAdded()) {
                              setupGuide();
                          }
                      }

                      @Override
                      public void onFailure(int statusCode, String reasonPhrase) {
                          super.onFailure(statusCode, reasonPhrase);
                          // On failure the bar is hidden, so no old title stays on screen.
                          topProjectLayout.setVisibility(View.GONE);
                      }
                  }
        );
        // Asks ActivityPopupApi for the popup of this screen with code 2; this fragment does
        // nothing with the result.
        ActivityPopupApi.showPopup(getActivity(), 2, new ApiCallback<ActivityPopupDetail>(getContext()));
        DataApi.loadFloatingActivity(new ApiCallback<ActivityPopupDetail>(getContext()), new ApiCallback.ApiResultListener<ActivityPopupDetail>() {
                      @Override
                      public void onSuccess(final ActivityPopupDetail result) {
                          // An answer that lands after the list is gone has nothing to show.
                          if (!isAdded()) {
                              return;
                          }
                          // Glide loads the image into the button, and only then is the button
                          // shown and allowed to snap horizontally.
                          Glide.with(NewProjectListFragment.this.getContext()).load(result.image).into(floatButton);
                          floatButton.setVisibility(View.VISIBLE);
                          floatButton.setMagneto(FloatButton.Magneto.Horizontal);
                          floatButton.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // The button acts only when ext is non-empty; the action type
                                  // and ext together build the action that runs.
                                  if (!TextUtils.isEmpty(result.ext)) {
                                      ActionTools.toAction(result.action, result.ext).doAction();
                                  }
                              }
                          });
                      }

                      @Override
                      public void onResult(AsyncResult result) {
                          // The button is hidden in onResult before the base handling runs, while
                          // the success path above makes it visible.
                          floatButton.setVisibility(View.GONE);
                          super.onResult(result);
                      }
                  }
        );
    }

    /**
     * Created along with the fragment and bound to the creating thread's looper; a delay of 0
     * still runs the task on a later pass of the loop, not inline.
     */
    Handler handler = new Handler();

    /**
     * Stops the pull-to-refresh animation after the given delay, on the handler's thread.
     */
    private void stopRefreshDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.stopRefresh();
            }
        }, delay);
    }

    /**
     * Starts the pull-to-refresh animation after the given delay, on the handler's thread.
     */
    private void startRefreshDelayed(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                xListView.startRefresh();
            }
        }, delay);
    }

    private GuideBuilder guideBuilder;

    /**
     * Called from outside to ask for a scroll to the top and a guide showing the next time the
     * list becomes visible or the guide is ready.
     */
    public void markNeedRefresh() {
        needRefresh = true;
    }

    /**
     * Flattens the categories into one product list plus a map from category id to name. For
     * example, category 1 with two products and category 2 with a null spList give two products
     * tagged 1 and the tabs {1: name of category 1}; category 2 gets no tab.
     */
    private void bindCategories(List<ProjectCategoryBean> list) {
        ArrayList<ProjectBean> projects = new ArrayList<>();
        SparseArray<String> categoryTabs = new SparseArray<>();
        // 类型下面的产品列表
        for (ProjectCategoryBean category : list) {
            if (category.spList != null) {
                for (ProjectBean project : category.spList) {
                    // Each product carries the id that keys categoryTabs, which ties it to its
                    // category name.
                    project.categoryId = category.categoryId;
                }
                categoryTabs.put(category.categoryId, category.categoryName);
                projects.addAll(category.spList);
            }
        }
        projectAdapter.setData(projects, categoryTabs);
    }
}
