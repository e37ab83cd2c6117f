/*
 * Builds a home screen from several independent network loads: an advert banner with a scrolling
 * text row, three day tabs of matches, one author tab per game, and a paged article list that
 * switches between recommended and recently viewed. Each request goes through httpsPost, and its
 * success callback posts the response object on the default EventBus. The onResponseSuccess
 * overloads below then receive it on the main thread by type and update the views, so the fragment
 * must be registered before any request starts and unregistered in onDestroy. Every failure
 * callback except the present query posts CloseLoadingDialogResponse to dismiss the shared loading
 * dialog. pagenum, mArticleType and articleList are shared by resume, refresh, load-more, the list
 * tabs and the article response handler.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.AdvertDetailWebActivity;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.activity.LoginActivity;
import com.melvavo.wwesports.modules.activity.RankingActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.activity.RecommendPresentActivity;
import com.melvavo.wwesports.modules.activity.SearchActivity;
import com.melvavo.wwesports.modules.activity.TuijianArticleDetailsActivity;
import com.melvavo.wwesports.modules.adapter.HomeArticleAdapter;
import com.melvavo.wwesports.modules.bean.GameIdRequest;
import com.melvavo.wwesports.modules.bean.HomeBannerInfo;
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
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.AffirmConsumeGoldDialog;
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
import com.stx.xhb.androidx.XBanner;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐界面
 *
 */
public class WaShenFragment extends BaseFragment implements View.OnClickListener {

    private View ranking_list_layout;
    private TextView tv_title_search;
    private View net_error_outtime;
    private View data_error_empty;
    private TextView tv_net_error_reload;
    private TextView tvRecommendGameMore;
    private TextView tv_article_history;
    private TextView tv_article_recommend;
    private TextView tv_article_title;
    private RecyclerView recyclerHomeArticle;
    private RelativeLayout rl_none_article;
    /**
     * Public tag constant; nothing in this class reads it.
     */
    public static final String TAG = "WaShenFragment";

    private View home_banner_view;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollview_home;
    private XBanner advertisingBanner;
    private RelativeLayout rl_marquee_view;
    private TextView marqueeView;
    private SlidingTabLayout recommendGameTab;
    private NoScrollWrapViewPager recommendGamePager;
    /**
     * Titles of the three match tabs: today, then tomorrow's and the day after's date strings from
     * GetDateUtil; its length decides how many RecommendFirstFragment pages are made.
     */
    private String[] mRecommendsGameArrays;
    /**
     * Game names from the last non-empty game list answer, in the same order as gameIdList, used
     * as author tab titles.
     */
    private String[] mRecommendsAuthorArrays;
    private ArrayList<Fragment> mGameFragments;
    private ArrayList<Fragment> mAuthorFragments;
    private ArrayList<Fragment> mArticleFragments;
    private SlidingTabLayout recommendAuthorTab;
    private NoScrollWrapViewPager recommendAuthorPager;
    /**
     * Null until the first article page with items arrives; the article handler replaces it with a
     * new adapter over the whole articleList on every non-empty page, and load-more checks it
     * before asking for another page.
     */
    private HomeArticleAdapter homeArticleAdapter;
    /**
     * Holds every article page received since the last reset, appended in arrival order; onResume
     * creates it, and the article handler adds to it without a null check, so it must exist before
     * the first article answer.
     */
    private List<ArticleRecommendResponse.DataBean.ListBean> articleList;
    /**
     * Sent again on load-more so the next page belongs to the same list as the pages already
     * shown.
     */
    private String mArticleType = "0";//0推荐 1最近浏览

    /**
     * Chooses the status bar font before returning the layout: light font on a night theme, dark
     * font otherwise.
     */
    @Override
    public int setLayoutId() {
        if (NightModeUtil.isNightMode(getContext())) {
            //开启夜间模式
            setStatusDarkFont(false);
        } else {
            setStatusDarkFont(true);
        }
        return R.layout.home_fragment;
    }


    /**
     * When the fragment is shown again after being hidden, the status bar font is set again from
     * the current night mode and the scrolling text gets focus back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (NightModeUtil.isNightMode(getContext())) {
                //开启夜间模式
                setStatusDarkFont(false);
            } else {
                setStatusDarkFont(true);
            }
            scrollMarquee();
        }
    }

    /**
     * Parallel to gameNameList: the author tab at position i belongs to the game id at index i;
     * null until a game list answer with at least one game arrives.
     */
    private List<String> gameNameList;
    private List<String> gameIdList;
    /**
     * Number of the last article page whose answer arrived; reset to 1 whenever the list restarts
     * and read by load-more to ask for pagenum + 1.
     */
    private int pagenum;
    private GameIdRequest gameIdRequest;

    /**
     * Looks up and prepares the views; registering on the bus comes first so that answers to
     * requests started later in setViewData reach the subscriber methods.
     */
    @Override
    public void findViewById(View view) {
        EventBus.getDefault().register(this);
        TextView titleDesc = view.findViewById(R.id.tv_title_desc);
        titleDesc.setText("蛙神");

        tv_title_search = view.findViewById(R.id.tv_title_search);
        tv_title_search.setVisibility(View.VISIBLE);
        tv_title_search.setOnClickListener(this);

        ranking_list_layout = view.findViewById(R.id.ranking_list_layout);
        ranking_list_layout.setVisibility(View.VISIBLE);
        ranking_list_layout.setOnClickListener(this);

        //无数据背景
        data_error_empty = view.findViewById(R.id.data_error_empty);

        //网络异常显示
        net_error_outtime = view.findViewById(R.id.net_error_outtime);
        tv_net_error_reload = view.findViewById(R.id.tv_net_error_reload);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The refresh header gets the app's title and background colours; the footer uses the
        // library's defaults.
        ClassicsHeader refreshHeader = new ClassicsHeader(getContext());
        refreshHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        refreshHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        //第一次进入如果为无网络就显示无网络异常
        if (!NetUtils.isNetConnected(getContext())) {
            net_error_outtime.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        scrollview_home = view.findViewById(R.id.scrollview_home);
        home_banner_view = view.findViewById(R.id.home_banner);
        advertisingBanner = view.findViewById(R.id.home_banner_top);

        rl_marquee_view = view.findViewById(R.id.rl_marquee_view);
        marqueeView = view.findViewById(R.id.marqueeView);
        // Requests focus on the text row so its text can scroll, as scrollMarquee does each time
        // the fragment is shown again.
        scrollMarquee();

        recommendGameTab = view.findViewById(R.id.recommend_game_stab);
        tvRecommendGameMore = view.findViewById(R.id.tv_recommend_game_more);

        recommendGamePager = view.findViewById(R.id.recommend_game_pager);
        recommendGamePager.setNoScroll(true);

        recommendAuthorTab = view.findViewById(R.id.recommend_author_stab);
        recommendAuthorPager = view.findViewById(R.id.recommend_author_pager);
        recommendAuthorPager.setNoScroll(true);

        tv_article_recommend = view.findViewById(R.id.tv_article_recommend);
        tv_article_history = view.findViewById(R.id.tv_article_history);
        recyclerHomeArticle = view.findViewById(R.id.recycler_home_article);
        rl_none_article = view.findViewById(R.id.rl_none_article);
    }


    /**
     * Starts the banner, match and author loads once the views exist; the article list is not
     * loaded here but in onResume.
     */
    @Override
    public void setViewData(View view) {
        // pagenum is set here and reset by each path that restarts the article list; only the
        // answer to a load-more advances it.
        pagenum = 1;
        initRecommendAdvertising();
        initRecommendGame();
        initRecommendAuthor();
    }

    /**
     * Each resume restarts the article list of the current type at page 1. Clearing the list and
     * notifying the old adapter empties the screen before the first page arrives; creating the
     * list when it is still null guarantees the handler has something to append to. Example: a
     * user three pages into the history list leaves and returns; the list is emptied and page 1 of
     * type "1" is requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        pagenum = 1;
        if (articleList != null) {
            articleList.clear();
            if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
        } else {
            articleList = new ArrayList<>();
        }
        initRecommendArticle(mArticleType, pagenum);
    }

    /**
     * Attaches the click listeners and the tab, refresh and load-more listeners to views found in
     * findViewById.
     */
    @Override
    public void setClickEvent(View view) {
        tv_net_error_reload.setOnClickListener(this);
        tvRecommendGameMore.setOnClickListener(this);
        tv_article_recommend.setOnClickListener(this);
        tv_article_history.setOnClickListener(this);
        // Match tab position selects the date passed to the static
        // RecommendFirstFragment.initAllGame: 0 today, 1 tomorrow, 2 the day after; an exception
        // from the date helper is swallowed, so that tab keeps what it showed.
        recommendGameTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    if (position == 0) {
                        String currentDate = GetDateUtil.getTodayTime();
                        RecommendFirstFragment.initAllGame(getContext(), currentDate);
                    } else if (position == 1) {
                        String currentDate = GetDateUtil.getTomorrowTime();
                        RecommendFirstFragment.initAllGame(getContext(), currentDate);
                    } else if (position == 2) {
                        String currentDate = GetDateUtil.getAfterTomorrowTime();
                        RecommendFirstFragment.initAllGame(getContext(), currentDate);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Tab titles were built from gameNameList in the same order as gameIdList, so the selected
        // position picks the matching game id for the author list.
        recommendAuthorTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                AuthorRecommendFragment.setGameId(getActivity(), gameIdList.get(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Pull to refresh restarts the whole screen; finishRefresh(2000) ends the header animation
        // after 2000 ms whether or not the answers have arrived.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                refreshHomeData();
                refreshLayout.finishRefresh(2000);
            }
        });

        // Ends the footer animation after 2000 ms independently of the request. Example: with
        // pagenum 2, page 3 is asked for; if the answer arrives pagenum becomes 3, and if it fails
        // pagenum stays 2, so the next pull asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                if (homeArticleAdapter != null){
                        // The stored mArticleType is reused so load-more continues whichever list,
                        // recommended or history, is selected. No page is requested before the
                        // first adapter exists, and pagenum advances when the next page comes.
                        initRecommendArticle(mArticleType, pagenum + 1);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_search://搜索栏跳转
                Intent searchIntent = new Intent(getContext(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.ranking_list_layout://排行榜跳转
                Intent rankingIntent = new Intent(getContext(), RankingActivity.class);
                startActivity(rankingIntent);
                break;
            // Posts a ChangeTabResponse with selection 2 on the bus rather than opening a screen
            // itself; the subscriber that receives it decides what index 2 means.
            case R.id.tv_recommend_game_more:
                ChangeTabResponse changeTabResponse = new ChangeTabResponse();
                changeTabResponse.setSelectionTab(2);
                EventBus.getDefault().post(changeTabResponse);
                break;
            // Connectivity is checked again first; when still offline the toast is shown and the
            // error view stays up. Otherwise the error view is swapped for the content and the
            // same loads as setViewData run, plus page 1 of the recommended list into a fresh
            // list, since onResume may not have produced one yet.
            case R.id.tv_net_error_reload://网络异常时的重新加载
                if (!NetUtils.isNetConnected(getContext())) {
                    Toasty.custom(getContext(), "请连接网络", null, 3000, false).show();
                    return;
                }
                net_error_outtime.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                initRecommendAdvertising();
                initRecommendGame();
                initRecommendAuthor();
                articleList = new ArrayList<>();
                initRecommendArticle("0", 1);
                mArticleType = "0";
                pagenum = 1;
                break;
            // Highlights the recommended label and clears the collected pages so page 1 replaces
            // rather than extends the previous list; type and page are reset for later load-more
            // calls.
            case R.id.tv_article_recommend:
                    tv_article_recommend.setTextColor(getActivity().getResources().getColor(R.color.home_article_title));
                    tv_article_history.setTextColor(getActivity().getResources().getColor(R.color.home_article_title_unsel));

                    if (articleList != null) {
                        articleList.clear();
                        if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
                    }
                    initRecommendArticle("0", 1);
                    mArticleType = "0";
                    pagenum = 1;

                break;
            // Same as the recommended label but for type "1", the recently viewed list.
            case R.id.tv_article_history:
                    tv_article_recommend.setTextColor(getActivity().getResources().getColor(R.color.home_article_title_unsel));
                    tv_article_history.setTextColor(getActivity().getResources().getColor(R.color.home_article_title));

                    if (articleList != null) {
                        articleList.clear();
                        if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
                    }
                    initRecommendArticle("1", 1);
                    mArticleType = "1";
                    pagenum = 1;

                break;
            default:
                break;
        }
    }

    /**
     * 推荐页广告接口
     */
    private void initRecommendAdvertising() {
        if (!NetUtils.isNetConnected(getContext())) {
            return;
        }
        OverallSituationDialog.getInstance(getContext()).show();
        HomeAdvertRequest advertRequest = new HomeAdvertRequest();
        advertRequest.setSource("1");
        advertRequest.setTab("0");
        // Source and tab values are fixed for this screen; the answer is posted so the banner is
        // built on the main thread by the HomeAdvertResponse handler.
        httpsPost(getContext(), advertRequest, ReqAction.ADVERT_RECOMMEND, HomeAdvertResponse.class,
                new ICallback<HomeAdvertResponse>() {
                    @Override
                    public void success(HomeAdvertResponse response) {
                        if (response != null) {
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String errCode) {
                        CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                        EventBus.getDefault().post(closeLoadingDialogResponse);
                    }
                });
    }

    /**
     * 初始化推荐页广告和跑马灯
     *
     * @param homeAdvertResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(HomeAdvertResponse homeAdvertResponse) {

        if (homeAdvertResponse.getData() != null) {

            if (homeAdvertResponse.getData().getBanner().size() != 0) {
                home_banner_view.setVisibility(View.VISIBLE);
                // New list per answer, captured by both the image loader and the click listener,
                // so each banner position maps to the same index in getBanner().
                List<HomeBannerInfo> homeBannerInfos = new ArrayList<>();
                for (int i = 0; i < homeAdvertResponse.getData().getBanner().size(); i++) {
                    HomeBannerInfo homeBannerinfo = new HomeBannerInfo();
                    homeBannerinfo.setImages(homeAdvertResponse.getData().getBanner().get(i).getAdvert_image());
                    homeBannerinfo.setJumpUrls(homeAdvertResponse.getData().getBanner().get(i).getAdvert_url());//广告跳转
                    homeBannerInfos.add(homeBannerinfo);
                }
                advertisingBanner.setBannerData(homeBannerInfos);
                // XBanner asks for each page's image by position, and Glide loads the stored image
                // address into that page's ImageView.
                advertisingBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {

                        Glide.with(getContext())
                                .load(homeBannerInfos.get(position).getImages())
                                .into((ImageView) view);
                    }
                });
                advertisingBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // Type and target id are read from the answer's banner entry at the
                        // clicked position; the web page uses the stored jump url, the other
                        // targets each receive third_id under their own extra key, and an empty or
                        // unlisted type does nothing.
                        String type = homeAdvertResponse.getData().getBanner().get(position).getType();
                        String third_id = homeAdvertResponse.getData().getBanner().get(position).getThird_id();

                        if (type != null && !TextUtils.isEmpty(type)) {
                            if (type.equals("0")|| type.equals("4")) {//0 和 4 打开网页
                                Intent advDetailsIntent = new Intent(getActivity(), AdvertDetailWebActivity.class);
                                advDetailsIntent.putExtra("url", homeBannerInfos.get(position).getJumpUrls());
                                startActivity(advDetailsIntent);
                            } else if (type.equals("1")) {//1 为文章详情
                                Intent articleDetailsIntent = new Intent(getActivity(), ArticleDetailsActivity.class);
                                articleDetailsIntent.putExtra("article_id", third_id);
                                startActivity(articleDetailsIntent);
                            } else if (type.equals("2")) {//2 为作者详情
                                Intent authorDetailsIntent = new Intent(getActivity(), AuthorDetailsActivity.class);
                                authorDetailsIntent.putExtra("author_id", third_id);
                                startActivity(authorDetailsIntent);
                            } else if (type.equals("3")) {//3 为赛事详情
                                Intent gameDetailsIntent = new Intent(getActivity(), GameDetailsActivity.class);
                                gameDetailsIntent.putExtra("match_id", third_id);
                                startActivity(gameDetailsIntent);
                            } else if (type.equals("5")) {//5 为推荐文章详情
                                Intent tuijianDetailsIntent = new Intent(getContext(), TuijianArticleDetailsActivity.class);
                                tuijianDetailsIntent.putExtra("news_id", third_id);
                                startActivity(tuijianDetailsIntent);
                            }
                        }
                    }
                });
            } else {
                home_banner_view.setVisibility(View.GONE);
            }

            // A missing or empty list of text items hides the whole row.
            if (homeAdvertResponse.getData().getLamp() != null) {
                if (homeAdvertResponse.getData().getLamp().size() != 0) {
                    rl_marquee_view.setVisibility(View.VISIBLE);
                    // Items are joined with a run of spaces after each one. Example: two items "A"
                    // and "B" give "A", spaces, "B", spaces, shown as one scrolling line.
                    StringBuffer buffer = new StringBuffer();
                    String marqueeViewData = "";
                    for (int j = 0; j < homeAdvertResponse.getData().getLamp().size(); j++) {
                        buffer.append(homeAdvertResponse.getData().getLamp().get(j).getContent() + "         ");
                        marqueeViewData = buffer.toString();
                    }
                    marqueeView.setText(marqueeViewData);
                } else {
                    rl_marquee_view.setVisibility(View.GONE);
                }
            } else {
                rl_marquee_view.setVisibility(View.GONE);
            }
        } else {
            home_banner_view.setVisibility(View.GONE);
        }

    }


    /**
     * 推荐赛事
     */
    private void initRecommendGame() {
        try {
            mRecommendsGameArrays = new String[]{"今日", GetDateUtil.getTomorrowDate(), GetDateUtil.getAfterTomorrowDate()};

        } catch (Exception e) {
            // A failing date helper only shows its message; the titles stay as they were before
            // this call.
            Toasty.custom(getContext(), e.getMessage(), null, 3000, false).show();
        }
        mGameFragments = new ArrayList<>();
        for (int i = 0; i < mRecommendsGameArrays.length; i++) {
            mGameFragments.add(RecommendFirstFragment.newInstance());
        }
        recommendGameTab.setViewPager(recommendGamePager, mRecommendsGameArrays, getActivity(), mGameFragments);

        recommendGameTab.getTitleView(0).getPaint().setFakeBoldText(true);

        // Tab selection fires only on a change, so today's matches are loaded separately: a
        // one-shot Timer runs this task on its own thread after 500 ms and any exception is
        // dropped.
        TimerTask timerTaskFirstGame = new TimerTask() {

            @Override
            public void run() {
                try {
                    String currentDate = GetDateUtil.getTodayTime();
                    RecommendFirstFragment.initAllGame(getContext(), currentDate);
                } catch (Exception e) {

                }
            }
        };
        Timer timerFirstGame = new Timer();
        timerFirstGame.schedule(timerTaskFirstGame, 500);

    }

    /**
     * 推荐作者
     */
    private void initRecommendAuthor() {
        initAllGameList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AllGameListResponse allGameListResponse) {
        // An answer without games changes nothing: the tabs need at least one.
        if (allGameListResponse.getData() == null || allGameListResponse.getData().size() == 0) {
            return;
        }
        // Both lists are rebuilt from scratch so a repeated answer replaces the tabs instead of
        // adding to them. Example: games (X, "7") and (Y, "9") give tabs X and Y, and selecting
        // tab 1 sends "9" to the author list.
        gameNameList = new ArrayList<>();
        gameIdList = new ArrayList<>();
        for (int i = 0; i < allGameListResponse.getData().size(); i++) {

            gameNameList.add(allGameListResponse.getData().get(i).getGame_name());
            gameIdList.add(allGameListResponse.getData().get(i).getGame_id());
        }

        mRecommendsAuthorArrays = gameNameList.toArray(new String[gameNameList.size()]);

        mAuthorFragments = new ArrayList<>();
        for (int i = 0; i < mRecommendsAuthorArrays.length; i++) {
            mAuthorFragments.add(AuthorRecommendFragment.newInstance());
        }
        recommendAuthorTab.setViewPager(recommendAuthorPager, mRecommendsAuthorArrays, getActivity(), mAuthorFragments);
        recommendAuthorTab.getTitleView(0).getPaint().setFakeBoldText(true);

        // Same delayed one-shot pattern as the game tab: after 500 ms, on the Timer thread, the
        // first game's id is sent to the author list.
        TimerTask timerTaskFirstAuthor = new TimerTask() {

            @Override
            public void run() {
                try {
                    String firstGameId = gameIdList.get(0);
                    AuthorRecommendFragment.setGameId(getActivity(), firstGameId);

                } catch (Exception e) {

                }
            }
        };
        Timer timerFirstAuthor = new Timer();
        timerFirstAuthor.schedule(timerTaskFirstAuthor, 500);

    }


    /**
     * 获取所有赛事列表
     */
    private void initAllGameList() {

        AllGameListRequest allGameListRequest = new AllGameListRequest();

        httpsPost(getContext(), allGameListRequest, ReqAction.GAME_ALL_LIST, AllGameListResponse.class,
                new ICallback<AllGameListResponse>() {
                    @Override
                    public void success(AllGameListResponse response) {
                        if (response != null) {
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String errCode) {
                        CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                        EventBus.getDefault().post(closeLoadingDialogResponse);
                    }
                });

    }

    /**
     * 获取文章列表
     */

    private void initRecommendArticle(String type, int page) {

        ArticleRecommendRequest articleRecommendRequest = new ArticleRecommendRequest();
        articleRecommendRequest.setToken(BaseParams.getToken());
        articleRecommendRequest.setType(type);//0推荐  1最近浏览
        articleRecommendRequest.setPage(String.valueOf(page));
        articleRecommendRequest.setPage_size("10");


        httpsPost(getContext(), articleRecommendRequest, ReqAction.ARTICLE_RECOMMEND, ArticleRecommendResponse.class,
                new ICallback<ArticleRecommendResponse>() {
                    @Override
                    public void success(ArticleRecommendResponse response) {
                        if (response != null) {
                            pagenum = page;
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String errCode) {
                        CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                        EventBus.getDefault().post(closeLoadingDialogResponse);
                    }
                });

    }


    /**
     * Every article answer closes the loading dialog first. A non-empty page is appended to
     * articleList, and a new layout manager and a new adapter over the whole list are set.
     * Example: two pages of ten give twenty items shown by the adapter made for page 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ArticleRecommendResponse recommendResponse) {//获取阅读文章列表

        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (recommendResponse != null) {
            if (recommendResponse.getData() != null) {
                if (recommendResponse.getData().getList() != null) {
                    if (recommendResponse.getData().getList().size() != 0) {
                        recyclerHomeArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerHomeArticle.setLayoutManager(linearLayoutManager);

                        articleList.addAll(recommendResponse.getData().getList());
                        homeArticleAdapter = new HomeArticleAdapter(getContext(),articleList);
                        if (homeArticleAdapter != null) {
                            homeArticleAdapter.setOnItemClickListener(new HomeArticleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Status picks the action: 0 starts a purchase if logged in or
                                    // opens login otherwise; 1, 2 and 4 open the article details
                                    // by id; 3 and any other value do nothing.
                                    int status = articleList.get(position).getStatus();//0:待购买，1：可阅读，2：没有阅读权限 3：已下架 4：购买成功，可阅读
                                    String articleId = articleList.get(position).getArticle_id();

                                    if (status == 0) {//可购买
                                        if (BaseParams.isLogin()) {//判断用户是否登录
                                            affirmIndent(articleId);
                                        } else {//没有登录就跳登录页
                                            login();
                                        }
                                    } else if (status == 1) {//可阅读
                                        Intent articleDetailsIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        articleDetailsIntent.putExtra("article_id", articleId);
                                        startActivity(articleDetailsIntent);
                                    } else if (status == 2) {//没有阅读权限 可阅读
                                        Intent articleDetailsIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        articleDetailsIntent.putExtra("article_id", articleId);
                                        startActivity(articleDetailsIntent);
                                    } else if (status == 3) {//3 已下架

                                    } else if (status == 4) {
                                        Intent articleDetailsIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                                        articleDetailsIntent.putExtra("article_id", articleId);
                                        startActivity(articleDetailsIntent);
                                    }

                                }
                            });
                        }

                        recyclerHomeArticle.setAdapter(homeArticleAdapter);
                    } else {//没有数据时
                        if (articleList.size() > 0) {
                            recyclerHomeArticle.setVisibility(View.VISIBLE);
                            rl_none_article.setVisibility(View.GONE);
                        } else {
                            recyclerHomeArticle.setVisibility(View.GONE);
                            rl_none_article.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A missing list is treated like an empty page.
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
     * 购买文章
     */
    private void affirmIndent(String articleId) {
        AffirmIndentRequest indentRequest = new AffirmIndentRequest();
        indentRequest.setToken(BaseParams.getToken());
        indentRequest.setArticle_id(articleId);

        httpsPost(getContext(), indentRequest, ReqAction.ARTICLE_INDENT_AFFIRM, AffirmIndentResponse.class,
                new ICallback<AffirmIndentResponse>() {
                    @Override
                    public void success(AffirmIndentResponse response) {
                        if (response != null) {
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String errCode) {
                        CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                        EventBus.getDefault().post(closeLoadingDialogResponse);
                    }
                });
    }

    /**
     * Only status 0 continues; other statuses end the flow with no message. The cost checked
     * against the balance is the price when the coupon price is 0, otherwise the coupon price; an
     * equal balance counts as enough. Example: balance 50, price 80, coupon 0 opens the recharge
     * dialog; balance 50, price 80, coupon 30 opens the pay dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AffirmIndentResponse affirmIndentResponse) {
        if (affirmIndentResponse != null) {

            int status = affirmIndentResponse.getStatus();
            if (status == 0) {
                int balance = affirmIndentResponse.getData().getBalance();//余额
                int price = affirmIndentResponse.getData().getPrice();
                int couponPrice = affirmIndentResponse.getData().getCoupon_price();//优惠券无优惠券时为0，
                if (couponPrice == 0) {//没有使用优惠券时，判断余额      是否购买
                    if (balance < price) {//余额不足弹出充值弹框
                        rechargeGoldDialog(affirmIndentResponse);
                    } else {//否则弹出消费弹框
                        consumeGoldDialog(affirmIndentResponse);
                    }
                } else {//有优惠券，判断消费优惠券
                    if (balance < couponPrice) {//余额不足弹出充值弹框
                        rechargeGoldDialog(affirmIndentResponse);
                    } else {//否则弹出消费弹框
                        consumeGoldDialog(affirmIndentResponse);
                    }
                }
            }
        }
    }

    /**
     * 消费蛙金
     */
    private void consumeGoldForArticle(String articleId) {
        ConsumeGoldArticleRequest goldArticleRequest = new ConsumeGoldArticleRequest();
        goldArticleRequest.setToken(BaseParams.getToken());
        goldArticleRequest.setArticle_id(articleId);

        httpsPost(getContext(), goldArticleRequest, ReqAction.CONSUME_GOLA_FOR_ARTICLE, ConsumeGoldArticleResponse.class,
                new ICallback<ConsumeGoldArticleResponse>() {
                    @Override
                    public void success(ConsumeGoldArticleResponse response) {
                        if (response != null) {
                            response.setArticle_id(articleId);
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String errCode) {
                        CloseLoadingDialogResponse closeLoadingDialogResponse = new CloseLoadingDialogResponse();
                        EventBus.getDefault().post(closeLoadingDialogResponse);
                    }
                });


    }

    /**
     * 消费蛙金，   购买文章
     *
     * @param consumeGoldArticleResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(ConsumeGoldArticleResponse consumeGoldArticleResponse) {
        if (consumeGoldArticleResponse != null) {
            int status = consumeGoldArticleResponse.getStatus();
            String message = consumeGoldArticleResponse.getMessage();
            if (status == 0) {//0成功
                Intent articleDetailsIntent = new Intent(getContext(), ArticleDetailsActivity.class);
                articleDetailsIntent.putExtra("article_id", consumeGoldArticleResponse.getArticle_id());
                startActivity(articleDetailsIntent);

                Toasty.custom(getContext(), "购买成功", null, 3000, false).show();
            } else {
                Toasty.custom(getContext(), message, null, 3000, false).show();
            }

        }
    }

    /**
     * 充值蛙金
     */
    private void rechargeGoldDialog(AffirmIndentResponse affirmIndentResponse) {
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent rechargeIntent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(rechargeIntent);
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }


    /**
     * 消费蛙金
     *
     * @param affirmIndentResponse
     */
    private void consumeGoldDialog(AffirmIndentResponse affirmIndentResponse) {
        new AffirmConsumeGoldDialog(getContext(), affirmIndentResponse).builder()
                .setTitle("确认支付")
                .setMsg(affirmIndentResponse.getData().getTitle())
                .setNegativeButton("立即支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//支付购买文章
                        consumeGoldForArticle(affirmIndentResponse.getData().getArticle_id());
                    }
                })
                .setIvCanccel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show();
    }
    /**
     * 查询推荐有礼领取状态
     */
    private void initRecommendPresent(){
        RecommendPresentRequest recommendPresentRequest = new RecommendPresentRequest();
        recommendPresentRequest.setToken(BaseParams.getToken());
        httpsPost(getContext(),recommendPresentRequest, ReqAction.RECOMMEND_PRESENT, RecommendPresentResponse.class,
                new ICallback<RecommendPresentResponse>() {
                    @Override
                    public void success(RecommendPresentResponse response) {
                        if (response != null) {
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String errCode) {
                    }
                });
    }

    /**
     * On status 0 the dialog appears only when on_off is true, and its negative button opens
     * RecommendPresentActivity; a non-zero status shows the server's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(RecommendPresentResponse recommendPresentResponse) {
        if (recommendPresentResponse!= null){
            int status = recommendPresentResponse.getStatus();
            String message = recommendPresentResponse.getMessage();
            if (status == 0){
                String info = recommendPresentResponse.getData().getInfo();
                boolean onOff = recommendPresentResponse.getData().isOn_off();
                if (onOff){//true 弹框
                    new RecommendPresentDialog(getContext(),info).builder()
                            .setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent recommendPresentIntent = new Intent(getContext(), RecommendPresentActivity.class);
                                    startActivity(recommendPresentIntent);
                                }
                            })
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }

            }else {
                Toasty.custom(getContext(), message, null, 3000, false).show();
            }

        }
    }

    /**
     * Restarts every section: banner, today's matches on tab 0, the first game's authors on tab 0,
     * and page 1 of the recommended list. Unlike onResume, the article list returns to recommended
     * even if history was selected.
     */
    private void refreshHomeData() {
        initRecommendAdvertising();
        //刷新赛事数据
        recommendGameTab.setCurrentTab(0);
        try {
            String currentDate = GetDateUtil.getTodayTime();
            RecommendFirstFragment.initAllGame(getContext(), currentDate);
        } catch (Exception e) {

        }

        //刷新推荐作者数据
        // Before a game list with games has loaded, gameIdList is null and there are no author
        // tabs, so their reset and reload are skipped.
        if (gameIdList != null) {
            recommendAuthorTab.setCurrentTab(0);
            AuthorRecommendFragment.setGameId(getActivity(), gameIdList.get(0));
        }

        tv_article_recommend.setTextColor(getActivity().getResources().getColor(R.color.home_article_title));
        tv_article_history.setTextColor(getActivity().getResources().getColor(R.color.home_article_title_unsel));

        if (articleList != null) {
            articleList.clear();
            if (homeArticleAdapter != null) homeArticleAdapter.notifyDataSetChanged();
        }
        initRecommendArticle("0", 1);
        mArticleType = "0";
        pagenum = 1;
    }

    /**
     * 滚动显示
     */
    private void scrollMarquee() {
        marqueeView.requestFocus();// 跑马灯文字滚动显示获取焦点
    }

    /**
     * Opens the login screen when an unpaid article is tapped while logged out.
     */
    private void login() {
        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Closes the shared loading dialog when any request above fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse loadingDialogResponse) {
        if (loadingDialogResponse != null) {//关闭dialog
            OverallSituationDialog.getInstance(getContext()).dismiss();
        }
    }

    /**
     * 查询推荐有礼领取状态
     * @param presentHomeResonse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(PresentHomeResonse presentHomeResonse) {
        if (presentHomeResonse != null){
            boolean isLogin = BaseParams.isLogin();
            if (isLogin  && !BaseParams.isRecommendPresent()){//状态true表示已经弹出推荐有礼弹框不需要再次弹出
                initRecommendPresent();
                BaseParams.setRecommendPresent(true);
            }
        }
    }

    /**
     * Unregisters only when registered, since the bus would reject unregistering an object it does
     * not know.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginOutResponse loginOutResponse) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(LoginSuccessResponse loginSuccessResponse) {
    }
}
