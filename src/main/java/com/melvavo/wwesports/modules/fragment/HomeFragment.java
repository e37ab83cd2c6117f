/*
 * Builds the home tab: a top advert carousel, three day tabs of recommended matches, one tab per
 * game of recommended authors, and a paged list of recommended articles with a gold-payment flow.
 * Most loaders send a request through httpsPost, and their success callbacks repost the parsed
 * response on the default EventBus; the @Subscribe methods then update views on the main thread,
 * so requests and UI updates meet only through event types. articleList collects the loaded pages,
 * pagenum records the last page that answered, and gameIdList maps author tab positions to game
 * ids. Failure callbacks post CloseLoadingDialogResponse to dismiss the shared loading dialog.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.AdvertDetailWebActivity;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.LoginActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.activity.RecommendPresentActivity;
import com.melvavo.wwesports.modules.adapter.HomeArticleAdapter;
import com.melvavo.wwesports.modules.bean.GameIdRequest;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.ChangeTabResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginOutResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.melvavo.wwesports.modules.bean.eventresponse.PresentHomeResonse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.AllGameListRequest;
import com.melvavo.wwesports.modules.bean.request.ArticleRecommendRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.request.HomeAdvertRequest;
import com.melvavo.wwesports.modules.bean.request.RecommendPresentRequest;
import com.melvavo.wwesports.modules.bean.response.AffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.AllGameListResponse;
import com.melvavo.wwesports.modules.bean.response.ArticleRecommendResponse;
import com.melvavo.wwesports.modules.bean.response.ConsumeGoldArticleResponse;
import com.melvavo.wwesports.modules.bean.response.HomeAdvertResponse;
import com.melvavo.wwesports.modules.bean.response.RecommendPresentResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.GetDateUtil;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.view.AffirmConsumeGoldDialog;
import com.melvavo.wwesports.view.GlideImageLoader;
import com.melvavo.wwesports.view.NoScrollWrapViewPager;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.melvavo.wwesports.view.RecommendPresentDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "HomeFragment";

    private NestedScrollView scrollview_home;
    private SmartRefreshLayout refreshLayout;
    private View data_error_empty, net_error_outtime;
    private TextView tv_net_error_reload;
    /**
     * Titles of the three match day tabs, "今日" then the two following dates, rebuilt by
     * initRecommendGame.
     */
    private String[] mRecommendsGameArrays;
    /**
     * Author tab titles, one per game name in the last non-empty game list response, in response
     * order.
     */
    private String[] mRecommendsAuthorArrays;

    private SlidingTabLayout recommendGameTab;
    private TextView tvRecommendGameMore;
    private NoScrollWrapViewPager recommendGamePager;
    private SlidingTabLayout recommendAuthorTab;
    private NoScrollWrapViewPager recommendAuthorPager;
    private RecyclerView recyclerHomeArticle;
    private TextView tv_article_title;
    /**
     * One page fragment per title in mRecommendsGameArrays; a new list replaces this one on every
     * initRecommendGame call.
     */
    private ArrayList<Fragment> mGameFragments;
    private ArrayList<Fragment> mAuthorFragments;
    private GameIdRequest gameIdRequest;
    private HomeArticleAdapter homeArticleAdapter;
    private List<String> gameNameList;//游戏名称列表
    private List<String> gameIdList;//游戏Id集合列表
    private View home_banner_view;
    private Banner advertisingBanner;
    /**
     * pagenum holds the last article page whose request got a non-null response; onResume and
     * refreshHomeData set it back to 1.
     */
    private int pageNum, pagenum;
    /**
     * Null until the first onResume, which creates it before any article request, so the article
     * subscriber can always append to it. It accumulates every loaded page in order.
     */
    private List<ArticleRecommendResponse.DataBean.ListBean> articleList;
    private RelativeLayout rl_none_article;

    @Override
    public int setLayoutId() {
        // Sets the dark status font while supplying the layout.
        setStatusDarkFont(true);
        return R.layout.home_fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Setting the layout does not run again when the fragment is shown after being hidden, so
        // the dark status font is reapplied on every show.
        if (!hidden) setStatusDarkFont(true);
    }

    @Override
    public void findViewById(View view) {
        // Registration here lets the responses posted by the request callbacks reach the
        // @Subscribe methods of this fragment; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ((TextView) view.findViewById(R.id.tv_title_desc)).setText("首页");
        data_error_empty = view.findViewById(R.id.data_error_empty);
        net_error_outtime = view.findViewById(R.id.net_error_outtime);
        tv_net_error_reload = view.findViewById(R.id.tv_net_error_reload);
        //刷新Layout布局
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ClassicsHeader bannerHeader = new ClassicsHeader(getContext());
        bannerHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        bannerHeader.setPrimaryColor(getResources().getColor(R.color.white));
        refreshLayout.setRefreshHeader(bannerHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(classicsFooter);
        // With no connection, the error page replaces the refresh layout. The loaders in
        // setViewData still run afterwards, and the reload button reverses the swap once a
        // connection exists.
        if (!NetUtils.isNetConnected(getContext())) {//没有网络
            net_error_outtime.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        scrollview_home = view.findViewById(R.id.scrollview_home);
        home_banner_view = view.findViewById(R.id.home_banner);
        advertisingBanner = view.findViewById(R.id.home_banner_top);
        recommendGameTab = view.findViewById(R.id.recommend_game_stab);
        tvRecommendGameMore = view.findViewById(R.id.tv_recommend_game_more);
        recommendGamePager = view.findViewById(R.id.recommend_game_pager);
        recommendGamePager.setNoScroll(true);

        recommendAuthorTab = view.findViewById(R.id.recommend_author_stab);
        recommendAuthorPager = view.findViewById(R.id.recommend_author_pager);
        recommendAuthorPager.setNoScroll(true);

        tv_article_title = view.findViewById(R.id.tv_article_title);
        // Draws the section title in fake bold.
        tv_article_title.getPaint().setFakeBoldText(true);
        recyclerHomeArticle = view.findViewById(R.id.recycler_home_article);
        rl_none_article = view.findViewById(R.id.rl_none_article);

    }

    @Override
    public void setViewData(View view) {
        // Articles are not requested here; onResume loads page 1, and it runs after the view is
        // set up.
        pagenum = 1;
        initRecommendAdvertising();//轮播广告
        initRecommendGame();//推荐赛事
        initRecommendAuthor();//推荐作者
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is reloaded on every resume, for example after returning from the login or
        // recharge screens, so rows reflect the current token.
        pagenum = 1;
        if (articleList != null) {
            // The old rows are cleared and the adapter notified before the request, so stale items
            // are not shown while page 1 is loading.
            articleList.clear();
            if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
            initRecommendArticle(1);
        } else {
            articleList = new ArrayList<>();
            initRecommendArticle(1);
        }
    }

    @Override
    public void setClickEvent(View view) {
        tv_net_error_reload.setOnClickListener(this);
        tvRecommendGameMore.setOnClickListener(this);
        recommendGameTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions 0, 1 and 2 map to today, tomorrow and the day after; each builds a
                // time string and asks RecommendFirstFragment to load matches for it. Exceptions
                // from the date helpers are swallowed, so the page keeps its current content.
                try {
                    if (position == 0) {
                        String time = GetDateUtil.getTodayTime();
                        RecommendFirstFragment.initAllGame(getContext(), time);
                    } else if (position == 1) {
                        String time = GetDateUtil.getTomorrowTime();
                        RecommendFirstFragment.initAllGame(getContext(), time);
                    } else if (position == 2) {
                        String time = GetDateUtil.getAfterTomorrowTime();
                        RecommendFirstFragment.initAllGame(getContext(), time);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        recommendAuthorTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position indexes gameIdList directly, because titles and ids were added in
                // the same order.
                AuthorRecommendFragment.setGameId(getActivity(), gameIdList.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is closed after 2 s whether or not the reloads have finished.
                refreshHomeData();
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer is closed after 2 s whatever the request does. No page is requested
                // until the first non-empty page has created homeArticleAdapter, and pagenum
                // advances when the next page comes.
                refreshlayout.finishLoadMore(2000);
                if (homeArticleAdapter != null) {
                    initRecommendArticle(pagenum + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net_error_reload://重新加载
                if (!NetUtils.isNetConnected(getContext())) {
                    // Without a connection the error page stays and only a 3 s toast is shown.
                    Toasty.custom(getContext(), "请连接网络", null, 3000, false).show();
                    return;
                }
                // Hides the error page, then runs every loader again. A new articleList is made
                // here, and the next non-empty page builds a fresh adapter over it.
                net_error_outtime.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                initRecommendAdvertising();//轮播广告
                initRecommendGame();//推荐赛事
                initRecommendAuthor();//推荐作者
                articleList=new ArrayList<>();
                initRecommendArticle(1);
                break;
            case R.id.tv_recommend_game_more://跳到Tab赛事
                ChangeTabResponse changeTabResponse=new ChangeTabResponse();
                // Posts tab index 2 for a main tab switch; this fragment has no subscriber for
                // ChangeTabResponse.
                changeTabResponse.setSelectionTab(2);
                EventBus.getDefault().post(changeTabResponse);
                break;
        }
    }

    /**
     * 首页推荐广告
     */

    private void initRecommendAdvertising() {
        // Without a connection it returns before showing the dialog; otherwise it opens the shared
        // loading dialog. The article response or any failure event dismisses it, but the advert
        // response does not.
        if (!NetUtils.isNetConnected(getContext())) {
            return;
        } else {
            OverallSituationDialog.getInstance(getContext()).show();
        }
        HomeAdvertRequest homeAdvertRequest = new HomeAdvertRequest();
        httpsPost(getContext(), homeAdvertRequest, ReqAction.ADVERT_RECOMMEND, HomeAdvertResponse.class, new ICallback<HomeAdvertResponse>() {
            @Override
            public void success(HomeAdvertResponse response) {
                // A null response posts nothing, so the banner keeps its last state.
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    /**
     * 监听轮播广告
     *
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(HomeAdvertResponse response) {
        // A null data block or an empty banner list hides the whole banner section.
        if (response.getData() != null) {
            if (response.getData().getBanner().size() != 0) {
                home_banner_view.setVisibility(View.VISIBLE);
                List<String> images = new ArrayList<>();
                final List<String> jumpUrls = new ArrayList<>();
                // Images and jump urls are filled in the same loop, so banner position i opens
                // jumpUrls[i]; for example, tapping the second image opens the second advert_url.
                for (int i = 0; i < response.getData().getBanner().size(); i++) {
                    images.add(response.getData().getBanner().get(i).getAdvert_image());
                    jumpUrls.add(response.getData().getBanner().get(i).getAdvert_url());
                }
                if (response != null) {
                    advertisingBanner.setImageLoader(new GlideImageLoader());
                    advertisingBanner.setImages(images);
                    advertisingBanner.start();
                }
                advertisingBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Intent intent = new Intent(getActivity(), AdvertDetailWebActivity.class);
                        // The target page receives the advert link under the "url" key.
                        intent.putExtra("url", jumpUrls.get(position));
                        startActivity(intent);
                    }
                });
            } else {
                home_banner_view.setVisibility(View.GONE);
            }
        } else {
            home_banner_view.setVisibility(View.GONE);
        }
    }

    /**
     * 首页推荐赛事
     */


    private void initRecommendGame() {
        try {
            // The date helpers can throw; their message is toasted for 3 s.
            mRecommendsGameArrays = new String[]{"今日", GetDateUtil.getTomorrowDate(), GetDateUtil.getAfterTomorrowDate()};//获取跨天日期
        } catch (Exception e) {
            Toasty.custom(getContext(), e.getMessage(), null, 3000, false).show();
        }
        // Makes one RecommendFirstFragment per day title, three in all, and hands titles and
        // fragments to the tab strip together.
        mGameFragments = new ArrayList<>();
        for (int i = 0; i < mRecommendsGameArrays.length; i++) {
            mGameFragments.add(RecommendFirstFragment.newInstance());
        }
        recommendGameTab.setViewPager(recommendGamePager, mRecommendsGameArrays, getActivity(), mGameFragments);

        // Tab 0 is bolded because it is the tab shown first.
        recommendGameTab.getTitleView(0).getPaint().setFakeBoldText(true);
        // Today's matches are requested 100 ms later on a java.util.Timer background thread rather
        // than at once, using the same today time string as tab 0. Exceptions there are swallowed.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    String time = GetDateUtil.getTodayTime();
                    RecommendFirstFragment.initAllGame(getContext(), time);
                } catch (Exception e) {

                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 100);
    }

    /**
     * 首页推荐答题
     */


    private void initRecommendAuthor() {
        // The author section is driven by the game list; its tabs are built in the
        // AllGameListResponse subscriber, not here.
        initAllGameList();
    }


    /**
     * 推荐答题赛事列表接口
     *
     * @param response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AllGameListResponse response) {
        // Names and ids are filled in the same loop, so tab position i matches gameIdList index i,
        // which the author tab listener relies on. Tab 0 is bolded and preselected, so a response
        // without games changes nothing.
        if (response.getData() == null || response.getData().size() == 0) {
            return;
        }
        gameNameList = new ArrayList<>();
        gameIdList = new ArrayList<>();
        for (int i = 0; i < response.getData().size(); i++) {
            gameNameList.add(response.getData().get(i).getGame_name());
            gameIdList.add(response.getData().get(i).getGame_id());
        }
        // Converts the names to the array form the tab strip takes as titles.
        mRecommendsAuthorArrays = gameNameList.toArray(new String[gameNameList.size()]);
        //配置翻页卡片slidingTab
        mAuthorFragments = new ArrayList<>();
        // One AuthorRecommendFragment per game name, so fragments, titles and gameIdList stay the
        // same length.
        for (int i = 0; i < mRecommendsAuthorArrays.length; i++) {
            mAuthorFragments.add(AuthorRecommendFragment.newInstance());
        }
        recommendAuthorTab.setViewPager(recommendAuthorPager, mRecommendsAuthorArrays, getActivity(), mAuthorFragments);
        recommendAuthorTab.getTitleView(0).getPaint().setFakeBoldText(true);
        // Tab 0 is shown first, so the author list is pointed at the first game's id right away
        // instead of waiting for a tab tap.
        AuthorRecommendFragment.setGameId(getActivity(), gameIdList.get(0));

    }

    //赛事列表
    private void initAllGameList() {
        AllGameListRequest allGameRequest = new AllGameListRequest();
        httpsPost(getContext(), allGameRequest, ReqAction.GAME_ALL_LIST, AllGameListResponse.class,
                new ICallback<AllGameListResponse>() {
                    @Override
                    public void success(AllGameListResponse response) {
                        // A null response posts nothing and leaves the author tabs as they were.
                        if (response != null) {
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String msg) {
                        // On failure only the loading dialog is closed; the author tabs keep their
                        // previous content.
                        CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                        EventBus.getDefault().post(closeLoadingDialogResponse);
                    }
                });
    }

    /**
     * 首页推荐文章
     */
    private void initRecommendArticle(int page) {
        ArticleRecommendRequest articleRecommendRequest = new ArticleRecommendRequest();
        // The request carries the current login token together with the page number as a string
        // and a fixed page size of 10.
        articleRecommendRequest.setToken(BaseParams.getToken());
        articleRecommendRequest.setPage(String.valueOf(page));
        articleRecommendRequest.setPage_size("10");
        httpsPost(getContext(), articleRecommendRequest, ReqAction.ARTICLE_RECOMMEND, ArticleRecommendResponse.class, new ICallback<ArticleRecommendResponse>() {
            @Override
            public void success(ArticleRecommendResponse response) {
                if (response != null) {
                    // pagenum advances only when a page arrives, so a failed load-more retries the
                    // same page. For example, with pagenum at 2 a pull asks for page 3; if that
                    // fails, pagenum stays 2 and the next pull asks for 3 again.
                    pagenum = page;
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ArticleRecommendResponse response) {
        // Closes the loading dialog opened by the advert loader, even when the response holds no
        // articles.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (response != null) {
            if (response.getData() != null) {
                if (response.getData().getList() != null) {
                    if (response.getData().getList().size() != 0) {
                        recyclerHomeArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                        // For each non-empty page, a new layout manager and a new adapter over the
                        // whole articleList are set. Appended pages therefore reach the screen
                        // through a full rebind, not through item notifications.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerHomeArticle.setLayoutManager(layoutManager);
                        articleList.addAll(response.getData().getList());
                        homeArticleAdapter = new HomeArticleAdapter(getContext(), articleList);
                        if (homeArticleAdapter != null) {
                            homeArticleAdapter.setOnItemClickListener(new HomeArticleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Status 0 needs payment: a logged-in user gets the order
                                    // confirmation, anyone else is sent to login. Statuses 1, 2
                                    // and 4 open the article details with its id, and status 3
                                    // does nothing. Rows are read from articleList by adapter
                                    // position.
                                    int status = articleList.get(position).getStatus();
                                    String articleId = articleList.get(position).getArticle_id();
                                    if (status == 0) {//去支付
                                        if (BaseParams.isLogin()) {
                                            affirmIndent(articleId);
                                        } else {
                                            login();
                                        }
                                    } else if (status == 1) {//点击进入详情

                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", articleId);
                                        startActivity(intent);

                                    } else if (status == 2) {
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", articleId);
                                        startActivity(intent);
                                    } else if (status == 3) {
                                    } else if (status == 4) {
                                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        intent.putExtra("article_id", articleId);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                        recyclerHomeArticle.setAdapter(homeArticleAdapter);
                    } else {//文章列表为0
                        // An empty page decides visibility by what is already loaded. If page 3
                        // comes back empty after 20 rows, the list stays shown; if page 1 is
                        // empty, the "no article" view replaces it.
                        if (articleList.size() > 0) {
                            recyclerHomeArticle.setVisibility(View.VISIBLE);
                            rl_none_article.setVisibility(View.GONE);
                        } else {
                            recyclerHomeArticle.setVisibility(View.GONE);
                            rl_none_article.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null list is handled the same way as an empty page.
                    if (articleList.size() > 0) {
                        recyclerHomeArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                    } else {
                        recyclerHomeArticle.setVisibility(View.GONE);
                        rl_none_article.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 购买确认
     *
     * @param articleId
     */
    private void affirmIndent(String articleId) {
        // Asks the server to confirm the order for this article; the reply carries the balance and
        // prices that choose between paying and recharging.
        AffirmIndentRequest affirmIndentRequest = new AffirmIndentRequest();
        affirmIndentRequest.setToken(BaseParams.getToken());
        affirmIndentRequest.setArticle_id(articleId);
        httpsPost(getContext(), affirmIndentRequest, ReqAction.ARTICLE_INDENT_AFFIRM, AffirmIndentResponse.class, new ICallback<AffirmIndentResponse>() {
            @Override
            public void success(AffirmIndentResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AffirmIndentResponse response) {
        if (response != null) {
            // A non-zero status is dropped silently, with no dialog or toast.
            if (response.getStatus() == 0) {
                int goldBalance = response.getData().getBalance();//账户余额
                int price = response.getData().getPrice();//原价
                int couponPrice = response.getData().getCoupon_price();//优惠价
                // A coupon price of 0 means the full price applies; otherwise the coupon price is
                // compared. For example, with balance 50, price 80 and coupon 60, 50 < 60 leads to
                // the recharge dialog; with balance 70 the payment dialog opens.
                if (couponPrice == 0) {//如果优惠价为0判断余额是否足够购买原价
                    if (goldBalance < price) {
                        rechargeGoldDialog(response);
                    } else {
                        consumeGoldDialog(response);
                    }
                } else {//如果优惠价不为0
                    if (goldBalance < couponPrice) {
                        rechargeGoldDialog(response);
                    } else {
                        consumeGoldDialog(response);
                    }
                }
            }

        }
    }


    /**
     * 浏览付费文章
     */
    private void consumeGoldForArticle(String articleId) {
        ConsumeGoldArticleRequest consumeGoldArticleRequest = new ConsumeGoldArticleRequest();
        consumeGoldArticleRequest.setToken(BaseParams.getToken());
        consumeGoldArticleRequest.setArticle_id(articleId);
        httpsPost(getContext(), consumeGoldArticleRequest, ReqAction.CONSUME_GOLA_FOR_ARTICLE, ConsumeGoldArticleResponse.class, new ICallback<ConsumeGoldArticleResponse>() {
            @Override
            public void success(ConsumeGoldArticleResponse response) {
                if (response != null) {
                    // The article id is copied from the request into the response so the
                    // subscriber can open that article's details.
                    response.setArticle_id(articleId);
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
                CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                EventBus.getDefault().post(closeLoadingDialogResponse);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ConsumeGoldArticleResponse response) {
        if (response != null) {
            int status = response.getStatus();
            String message = response.getMessage();
            // Status 0 opens the bought article and toasts success for 3 s; any other status
            // toasts the server message.
            if (status == 0) {
                Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                intent.putExtra("article_id", response.getArticle_id());
                startActivity(intent);
                Toasty.custom(getContext(), "购买成功", null, 3000, false).show();
            } else {
                Toasty.custom(getContext(), message, null, 3000, false).show();
            }
        }
    }

    /**
     * Fetches the referral gift offer; a failure is ignored and no loading dialog is involved.
     */
    private void initRecommendPresent() {
        RecommendPresentRequest recommendPresentRequest = new RecommendPresentRequest();
        recommendPresentRequest.setToken(BaseParams.getToken());
        httpsPost(getContext(), recommendPresentRequest, ReqAction.RECOMMEND_PRESENT, RecommendPresentResponse.class, new ICallback<RecommendPresentResponse>() {
            @Override
            public void success(RecommendPresentResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String msg) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RecommendPresentResponse response) {
        if (response != null) {
            int status = response.getStatus();
            String message = response.getMessage();
            // The dialog appears only when status is 0 and the on_off flag is set; any other
            // status toasts the server message.
            if (status == 0) {
                String info = response.getData().getInfo();
                if (response.getData().isOn_off()) {
                    new RecommendPresentDialog(getContext(), info).builder().
                            setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), RecommendPresentActivity.class);
                                    startActivity(intent);
                                }
                            })
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
            } else {
                Toasty.custom(getContext(), message, null, 3000, false).show();
            }
        }
    }

    /**
     * 下拉刷新数据加载
     */
    private void refreshHomeData() {
        // Refresh reruns the banner loader, returns the day tabs to today and reloads today's
        // matches directly. It also resets the author tabs and reloads page 1 of the articles.
        initRecommendAdvertising();//轮播广告
        recommendGameTab.setCurrentTab(0);
        try {
            String time = GetDateUtil.getTodayTime();
            RecommendFirstFragment.initAllGame(getContext(), time);
        } catch (Exception e) {

        }
        // gameIdList stays null until the first game list response with games arrives, so the
        // author tabs are only reset after that.
        if (gameIdList != null) {
            recommendAuthorTab.setCurrentTab(0);
            AuthorRecommendFragment.setGameId(getActivity(), gameIdList.get(0));
        }
        // articleList exists only after the first onResume, so an earlier refresh skips the
        // article reload.
        if (articleList != null) {
            pagenum = 1;
            articleList.clear();
            if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
            initRecommendArticle(1);
        }
    }

    private void consumeGoldDialog(final AffirmIndentResponse affirmIndentResponse) {
        // The "立即支付" button spends gold on the article id taken from the confirmation reply; the
        // close icon only dismisses the dialog.
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        consumeGoldForArticle(affirmIndentResponse.getData().getArticle_id());
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void rechargeGoldDialog(AffirmIndentResponse affirmIndentResponse) {
        // Same dialog as consumeGoldDialog, but its button opens the recharge screen and makes no
        // purchase.
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void login() {
        // No result is awaited; when the user comes back, onResume reloads page 1 with the new
        // token.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse response) {
        if (response != null) {
            // The loading dialog is fetched by context from OverallSituationDialog.getInstance and
            // dismissed, whichever request opened it.
            OverallSituationDialog.getInstance(getContext()).dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginOutResponse loginOutResponse) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginSuccessResponse loginSuccessResponse) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(PresentHomeResonse presentHomeResonse) {
        if (presentHomeResonse != null) {
            // Offers the gift at most once, and only to a logged-in user. The flag is set right
            // after the request is sent, so a failed request is not retried.
            if (BaseParams.isLogin()) {
                if (!BaseParams.isRecommendPresent()) {
                    initRecommendPresent();//推荐有礼
                    BaseParams.setRecommendPresent(true);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later responses from reaching the views of a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
