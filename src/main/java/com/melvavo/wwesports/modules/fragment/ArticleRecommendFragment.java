/*
 * Shows a recommendation tab with a banner of adverts above a paged list of recommended articles,
 * plus pull-to-refresh and load-more. Requests go through httpsPost, and each success callback
 * reposts the parsed response on EventBus. Two main-thread subscriber methods then update the
 * banner or the list, so the fragment must be registered, which happens while views are bound,
 * before any answer can reach the screen. articleList, pagenum and tuijianArticleAdapter are
 * shared by resume, refresh, load-more and the list subscriber. The list grows one page at a time,
 * is cleared before each reload from page 1, and the adapter is built once over that same list
 * object.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.AdvertDetailWebActivity;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.activity.TuijianArticleDetailsActivity;
import com.melvavo.wwesports.modules.adapter.TuijianArticleAdapter;
import com.melvavo.wwesports.modules.bean.HomeBannerInfo;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.TuijianAdvertRequest;
import com.melvavo.wwesports.modules.bean.request.TuijianArticleRequest;
import com.melvavo.wwesports.modules.bean.response.TuijianAdvertResponse;
import com.melvavo.wwesports.modules.bean.response.TuijianArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleRecommendFragment extends BaseFragment {
    /**
     * Holds every page received since the last reset. The adapter and the item click handler read
     * this same object, so it is cleared in place rather than replaced.
     */
    private List<TuijianArticleResponse.DataBean.ListBean> articleList;
    private XBanner tuijianBanner;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerTuijianArticle;
    private TuijianArticleAdapter tuijianArticleAdapter;
    /**
     * Last page number whose request returned success; load-more asks for the one after it.
     */
    private int pagenum;
    /**
     * Container of the banner, hidden when the advert answer has no banner items.
     */
    private View tuijian_banner_view;
    /**
     * Empty-state panel shown instead of the list when no article has been received.
     */
    private RelativeLayout rl_none_article;

    @Override
    public int setLayoutId() {
        // Light status-bar text in night mode and dark text otherwise, set before the layout id is
        // handed back.
        if (NightModeUtil.isNightMode(getContext())){
            setStatusDarkFont(false);
        }else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_article_recommend;
    }

    @Override
    public void findViewById(View view) {
        // Registration happens before any request is sent, so the subscriber methods below can
        // receive the reposted responses; onDestroy undoes it.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(getContext());
        mClassicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        mClassicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(mClassicsHeader);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        tuijian_banner_view = view.findViewById(R.id.tuijan_banner);
        tuijianBanner = view.findViewById(R.id.tuijian_banner_top);
        recyclerTuijianArticle = view.findViewById(R.id.recycler_tuijian_article);
        rl_none_article = view.findViewById(R.id.rl_none_article);
    }

    @Override
    public void setViewData(View view) {
        // Adverts are requested once when the view is set up. The article list is loaded from
        // onResume instead, and pull-to-refresh reloads both.
        initRecommendAdvertising();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts from page 1. Old rows are cleared and the adapter is told, so page
        // 1 is not appended after stale rows. On the first resume the list is created here, before
        // the first article request just below can answer.
        pagenum = 1;
        if (articleList != null) {
            articleList.clear();
            if (tuijianArticleAdapter != null) tuijianArticleAdapter.notifyDataSetChanged();
        } else {
            articleList = new ArrayList();
        }
        initRecommendArticle(pagenum);
    }

    @Override
    public void setClickEvent(View view) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                // Reloads adverts and page 1; the existing adapter is kept and only notified.
                refreshTuijianData();
                // Ends the header animation after a 2000 ms delay, whether or not the requests
                // have answered.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is asked for only once an adapter exists, which means at least one
                // non-empty page has arrived. pagenum advances when that page answers.
                refreshLayout.finishLoadMore(2000);
                if (tuijianArticleAdapter != null) {
                    // Example: after pages 1 and 2 have arrived, pagenum is 2, so page 3 is
                    // requested; pagenum becomes 3 only when that call succeeds.
                    initRecommendArticle(pagenum + 1);
                }
            }
        });
    }

    private void initRecommendAdvertising() {
        // When offline nothing is sent and the loading dialog is not shown, so the banner keeps
        // whatever it last displayed.
        if (!NetUtils.isNetConnected(getContext())) {
            return;
        }
        // The dialog is a shared instance, and both the advert and the article subscribers dismiss
        // it.
        OverallSituationDialog.getInstance(getContext()).show();
        TuijianAdvertRequest advertRequest = new TuijianAdvertRequest();
        advertRequest.setSource("1");
        advertRequest.setTab("1");
        httpsPost(getContext(), advertRequest, ReqAction.ADVERT_RECOMMEND, TuijianAdvertResponse.class,
                new ICallback<TuijianAdvertResponse>() {
                    @Override
                    public void success(TuijianAdvertResponse response) {
                        if (response != null) {
                            // Reposted so the banner is built on the main thread by the subscriber
                            // below; a null response is dropped without any event.
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String msg) {
                        // On failure only a CloseLoadingDialogResponse event is posted, and the
                        // banner is left as it was.
                        EventBus.getDefault().post(new CloseLoadingDialogResponse());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(TuijianAdvertResponse tuijianAdvertResponse) {
        // Dismissed first so the dialog closes even when there is nothing to show.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (tuijianAdvertResponse.getData() != null) {
            // An empty banner list hides the banner view, just as a missing data object does.
            if (tuijianAdvertResponse.getData().getBanner().size() != 0) {
                tuijian_banner_view.setVisibility(View.VISIBLE);
                // Built in the same order as the response banners, so one position indexes both
                // lists alike in the image loader and the click handler.
                final List<HomeBannerInfo> homeBannerInfos = new ArrayList<>();
                for (int i = 0; i < tuijianAdvertResponse.getData().getBanner().size(); i++) {
                    HomeBannerInfo homeBannerInfo = new HomeBannerInfo();
                    homeBannerInfo.setImages(tuijianAdvertResponse.getData().getBanner().get(i).getAdvert_image());
                    homeBannerInfo.setJumpUrls(tuijianAdvertResponse.getData().getBanner().get(i).getAdvert_url());
                    homeBannerInfos.add(homeBannerInfo);
                }
                tuijianBanner.setBannerData(homeBannerInfos);
                // Glide loads each slide's image into the view that XBanner supplies for that
                // position.
                tuijianBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(ArticleRecommendFragment.this.getContext())
                                .load(homeBannerInfos.get(position).getImages())
                                .into((ImageView) view);
                    }
                });
                tuijianBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // Type picks the destination: 0 or 4 open the banner's jump URL in a web
                        // page, 1 an article, 2 an author, 3 a match and 5 a recommended article,
                        // each passing third_id under its own extra key. An empty or unknown type
                        // does nothing.
                        String type = tuijianAdvertResponse.getData().getBanner().get(position).getType();
                        String third_id = tuijianAdvertResponse.getData().getBanner().get(position).getThird_id();
                        if (type == null || TextUtils.isEmpty(type)) {
                            return;
                        }
                        if (type.equals("0") || type.equals("4")) {
                            Intent intent = new Intent(getActivity(), AdvertDetailWebActivity.class);
                            intent.putExtra("url", homeBannerInfos.get(position).getJumpUrls());
                            startActivity(intent);
                        } else if (type.equals("1")) {
                            Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
                            intent.putExtra("article_id", third_id);
                            startActivity(intent);
                        } else if (type.equals("2")) { //作者
                            Intent intent = new Intent(getActivity(), AuthorDetailsActivity.class);
                            intent.putExtra("author_id", third_id);
                            startActivity(intent);
                        } else if (type.equals("3")) {//赛事
                            Intent intent = new Intent(getActivity(), GameDetailsActivity.class);
                            intent.putExtra("match_id", third_id);
                            startActivity(intent);
                        } else if (type.equals("5")) {
                            Intent intent = new Intent(getContext(), TuijianArticleDetailsActivity.class);
                            intent.putExtra("news_id", third_id);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                tuijian_banner_view.setVisibility(View.GONE);
            }
        } else {
            tuijian_banner_view.setVisibility(View.GONE);
        }
    }

    private void initRecommendArticle(int number) {
        TuijianArticleRequest requestArticle = new TuijianArticleRequest();
        // Page numbers are sent as strings, with ten articles per page.
        requestArticle.setPage(String.valueOf(number));
        requestArticle.setPage_size("10");
        httpsPost(getContext(), requestArticle, ReqAction.TUIJIAN_ARTICLE_RECOMMEND, TuijianArticleResponse.class,
                new ICallback<TuijianArticleResponse>() {
                    @Override
                    public void success(TuijianArticleResponse response) {
                        // pagenum takes the requested number on any success, before the body is
                        // checked, so an empty or null page still advances it. For example, a
                        // successful empty reply to page 3 leaves pagenum at 3, and the next
                        // load-more asks for page 4.
                        pagenum = number;
                        if (response != null) {
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void failture(String msg) {
                        // pagenum is not changed here, so the next load-more asks for the same
                        // page again.
                        EventBus.getDefault().post(new CloseLoadingDialogResponse());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(TuijianArticleResponse tuijianArticleResponse) {
        // The article answer also closes the shared loading dialog.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (tuijianArticleResponse != null && tuijianArticleResponse.getData() != null) {
            if (tuijianArticleResponse.getData().getList() != null) {
                if (tuijianArticleResponse.getData().getList().size() != 0) {
                    recyclerTuijianArticle.setVisibility(View.VISIBLE);
                    rl_none_article.setVisibility(View.GONE);
                    // The layout manager is set only once, on the first non-empty page.
                    if (recyclerTuijianArticle.getLayoutManager() == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerTuijianArticle.setLayoutManager(linearLayoutManager);
                    }
                    // Each non-empty page is appended. The adapter over the whole accumulated list
                    // is built once, and later pages only notify it.
                    articleList.addAll(tuijianArticleResponse.getData().getList());

                    // An attached adapter already holds articleList, so notifying is enough. For
                    // example, a second page of 10 takes the list from 10 to 20 rows.
                    if (recyclerTuijianArticle.getAdapter() != null) {
                        tuijianArticleAdapter.notifyDataSetChanged();
                        return;
                    }
                    tuijianArticleAdapter = new TuijianArticleAdapter(getContext(), articleList);
                    if (tuijianArticleAdapter != null) {
                        tuijianArticleAdapter.setOnItemClickListener(new TuijianArticleAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Positions index articleList, which also backs the adapter, so
                                // the id belongs to the tapped row.
                                String news_id = articleList.get(position).getNews_id();
                                Intent intent = new Intent(getContext(), TuijianArticleDetailsActivity.class);
                                intent.putExtra("news_id", news_id);
                                startActivity(intent);
                            }
                        });
                    }
                    recyclerTuijianArticle.setAdapter(tuijianArticleAdapter);
                } else {
                    // An empty page after earlier ones keeps the list visible, for example page 3
                    // while 20 rows are shown. The empty panel replaces the list only when nothing
                    // has been received at all.
                    if (articleList.size() > 0) {
                        recyclerTuijianArticle.setVisibility(View.VISIBLE);
                        rl_none_article.setVisibility(View.GONE);
                    } else {
                        recyclerTuijianArticle.setVisibility(View.GONE);
                        rl_none_article.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A missing list is handled the same way as an empty page.
                if (articleList.size() > 0) {
                    recyclerTuijianArticle.setVisibility(View.VISIBLE);
                    rl_none_article.setVisibility(View.GONE);
                } else {
                    recyclerTuijianArticle.setVisibility(View.GONE);
                    rl_none_article.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void refreshTuijianData() {
        // Refresh repeats the advert request that otherwise runs only at setup.
        initRecommendAdvertising();
        if (articleList != null) {
            // Cleared in place so the adapter, which holds this list, drops the old rows before
            // page 1 is appended.
            articleList.clear();
            if (tuijianArticleAdapter != null) tuijianArticleAdapter.notifyDataSetChanged();
        }
        initRecommendArticle(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when registration never happened, for example if the views
        // were never bound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
