/*
 * Runs a search screen for authors and articles. A keyword submitted from the keyboard, or a
 * tapped history chip, is sent to the server for page 1 of 20 results. The reply is posted on
 * EventBus and handled on the main thread by onResponseSuccess, which fills the horizontal author
 * row once per search and appends each page of articles to articleList. Tapping an article whose
 * status is 0 leads either to login or to an order check, whose reply opens a pay or recharge
 * dialog; paying opens the article. Past keywords are stored in ASimpleCache under
 * "search_history", and the EventBus registration in onCreate is undone in onDestroy.
 */
package com.melvavo.wwesports.modules.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseActivity;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.adapter.SearchArticleAdapter;
import com.melvavo.wwesports.modules.adapter.SearchAuthorAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AffirmIndentRequest;
import com.melvavo.wwesports.modules.bean.request.ConsumeGoldArticleRequest;
import com.melvavo.wwesports.modules.bean.request.SearchAuthorArticleRequest;
import com.melvavo.wwesports.modules.bean.response.SearchAffirmIndentResponse;
import com.melvavo.wwesports.modules.bean.response.SearchAuthorArticleResponse;
import com.melvavo.wwesports.modules.bean.response.SearchGoldArticleResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.ASimpleCache;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.RemoveDuplicateListUtil;
import com.melvavo.wwesports.view.AffirmConsumeGoldDialog;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yang.flowlayoutlibrary.FlowLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_serach_cancel;
    /**
     * The full stored keyword list, oldest first. Each search re-reads it from the cache, appends
     * one keyword and writes the whole list back, so duplicates stay in storage.
     */
    private ArrayList<String> searchHistoryList;
    private NestedScrollView nsv_search;
    private LinearLayout ll_search_history;
    private TextView tv_history_clear;
    private FlowLayout flowlayout_history;
    private RelativeLayout rl_search_input;
    private EditText et_serach_content;
    private LinearLayout ll_search_content;
    private RelativeLayout rl_search_non_content;
    private LinearLayout ll_search_author;
    private RecyclerView recycler_search_author;
    /**
     * The author adapter is built over this same list. Clearing it and then notifying the adapter
     * empties the author row. It also serves as the first-load flag checked by the reply handler.
     */
    private List<SearchAuthorArticleResponse.DataBean.AuthorBean.ListBeanX> authorList;
    private LinearLayout ll_search_article;
    /**
     * Stays null until a reply with at least one article arrives. Load-more checks it so that a
     * pull before any result sends nothing.
     */
    private SearchArticleAdapter searchArticleAdapter;
    private RecyclerView recycler_search_article;
    private ASimpleCache aSimpleCache;
    private SmartRefreshLayout refreshLayout;
    /**
     * The last page whose reply arrived, not the last page asked for. It is reset to 1 by every
     * new search and by initData.
     */
    private int pagenum;
    /**
     * Collects every page of the current search. For example, a first page of 20 and a second page
     * of 13 leave 33 entries. It is emptied only when a new search starts.
     */
    private List<SearchAuthorArticleResponse.DataBean.ArticleBean.ListBean> articleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitle(false);
        // The second argument to setShowStatusBar is false in night mode and true otherwise. Both
        // calls come before super.onCreate.
        if (NightModeUtil.isNightMode(SearchActivity.this)){
            setShowStatusBar(true, false);
        }else {
            setShowStatusBar(true, true);
        }
        super.onCreate(savedInstanceState);
        // Without this registration the @Subscribe handlers below never run. Search, order and
        // payment replies would then never reach the screen, and the loading dialog would never
        // close.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // Fetched here so that the search action listener can read and write history without a
        // null check.
        aSimpleCache = ASimpleCache.get(SearchActivity.this);
        rl_search_input = findViewById(R.id.rl_search_input);
        et_serach_content = findViewById(R.id.et_serach_content);
        //弹出软键盘
        showSoftInputFromWindow(et_serach_content);
        tv_serach_cancel = findViewById(R.id.tv_serach_cancel);
        nsv_search = findViewById(R.id.nsv_search);
        ll_search_history = findViewById(R.id.ll_search_history);
        tv_history_clear = findViewById(R.id.tv_history_clear);
        flowlayout_history = findViewById(R.id.flowlayout_history);
        ll_search_content = findViewById(R.id.ll_search_content);
        rl_search_non_content = findViewById(R.id.rl_search_non_content);
        ll_search_author = findViewById(R.id.ll_search_author);
        recycler_search_author = findViewById(R.id.recycler_search_author);
        ll_search_article = findViewById(R.id.ll_search_article);
        recycler_search_article = findViewById(R.id.recycler_search_article);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With SmartRefreshLayout this closes the footer after 2000 ms, whether or not a
                // reply comes.
                refreshLayout.finishLoadMore(2000);
                // The article adapter exists only after a first page with articles was shown, so
                // load-more does nothing before a search has produced results. The next page is
                // asked for with the current box text; the page number is raised only when its
                // answer comes, so a pull offline skips no page.
                if (searchArticleAdapter!=null){
                    String search_content = et_serach_content.getText().toString();
                    initSearchData(pagenum + 1,search_content);
                }
            }
        });
        tv_serach_cancel.setOnClickListener(this);
        tv_history_clear.setOnClickListener(this);
        //监听输入框
        et_serach_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the box becomes empty, for example when the last character is
                // deleted. initData then resets pagenum and redraws the history panel from the
                // cache, but the result lists keep their entries until the next search.
                if (TextUtils.isEmpty(s.toString())){
                    initData();
                } else if (s.toString().length()==0){
                    initData();
                }
            }
        });
        et_serach_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String search_content = et_serach_content.getText().toString().trim();
                    // A blank keyword hides the keyboard, drops focus and shows a toast. It
                    // returns without a request and without touching history.
                    if (TextUtils.isEmpty(search_content)) {
                        rl_search_input.setFocusableInTouchMode(true);
                        hideSoftInput();
                        et_serach_content.clearFocus();
                        Toast.makeText(SearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // Emptying both lists makes the response handler treat the reply as a
                        // first load. It refills the author row only when authorList is empty, and
                        // it appends articles to whatever articleList already holds. The adapters
                        // are told at once, so no old row stays to be tapped when no reply comes
                        // (offline).
                        if (authorList.size()>0){
                            authorList.clear();
                            if (recycler_search_author.getAdapter() != null) recycler_search_author.getAdapter().notifyDataSetChanged();
                        }
                        if (articleList.size()>0){
                            articleList.clear();
                            if (searchArticleAdapter != null) searchArticleAdapter.notifyDataSetChanged();
                        }
                        // Set to 1 before the request because initSearchData receives the page as
                        // an argument and only writes it back to the field on success.
                        pagenum = 1;
                        initSearchData(pagenum,search_content);
                    }

                    // A missing cache entry starts a new list. For example, a stored list of
                    // ["a","b"] plus a search for "a" is saved as ["a","b","a"]; duplicates are
                    // filtered only when the chips are drawn.
                    if (aSimpleCache.getAsObject("search_history") != null) {
                        searchHistoryList = (ArrayList<String>) aSimpleCache.getAsObject("search_history");
                    } else {
                        searchHistoryList = new ArrayList<>();
                    }
                    searchHistoryList.add(search_content);
                    aSimpleCache.put("search_history", searchHistoryList);
                    // The results panel is shown at once, before any reply. If the reply has no
                    // matches, the handler swaps it for the placeholder.
                    nsv_search.setVisibility(View.VISIBLE);
                    ll_search_history.setVisibility(View.GONE);
                    ll_search_content.setVisibility(View.VISIBLE);
                    rl_search_non_content.setVisibility(View.GONE);
                    rl_search_input.setFocusableInTouchMode(true);
                    et_serach_content.clearFocus();//取消焦点
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Lists are created only once and then reused. The adapters keep references to these same
        // list objects, so replacing them would cut the adapters off from later clears.
        pagenum = 1;
        if (articleList==null){
            articleList = new ArrayList<>();
        }
        if (authorList == null) {
            authorList = new ArrayList<>();
        }
        // Both branches draw the same history panel. They differ only in whether the cache still
        // has to be fetched first.
        if (aSimpleCache==null) {
            aSimpleCache = ASimpleCache.get(SearchActivity.this);
            // When a history entry exists, the history panel and its clear button are shown and
            // the results and placeholder are hidden.
            if (aSimpleCache.getAsObject("search_history") != null) {
                nsv_search.setVisibility(View.VISIBLE);
                ll_search_history.setVisibility(View.VISIBLE);
                tv_history_clear.setVisibility(View.VISIBLE);
                ll_search_content.setVisibility(View.GONE);
                rl_search_non_content.setVisibility(View.GONE);
                searchHistoryList = (ArrayList<String>) aSimpleCache.getAsObject("search_history");
                if (searchHistoryList != null && searchHistoryList.size() > 0) {
                    // The stored list is copied so that reversing it does not change what is
                    // saved. Stored ["a","b","c"] is shown newest first as c, b, a.
                    List<String> historyList = new ArrayList<>();
                    historyList.addAll(searchHistoryList);
                    //倒序
                    Collections.reverse(historyList);
                    //去重
                    List<String> filterList = RemoveDuplicateListUtil.removeDuplicate(historyList);
                    flowlayout_history.setViews(filterList, new FlowLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                            et_serach_content.setText(item);
                            et_serach_content.clearFocus();
                            if (authorList.size()>0){
                                authorList.clear();
                                if (recycler_search_author.getAdapter() != null) recycler_search_author.getAdapter().notifyDataSetChanged();
                            }
                            if (articleList.size()>0){
                                articleList.clear();
                                if (searchArticleAdapter != null) searchArticleAdapter.notifyDataSetChanged();
                            }
                            pagenum = 1;
                            initSearchData(pagenum,item);
                        }
                    });
                }
            } else {
                // With no stored history only the clear button is hidden; the other panels keep
                // their current visibility.
                tv_history_clear.setVisibility(View.GONE);
            }
        }else {
            // Same rendering as the branch above, for when the cache was already fetched.
            if (aSimpleCache.getAsObject("search_history") != null) {
                nsv_search.setVisibility(View.VISIBLE);
                ll_search_history.setVisibility(View.VISIBLE);
                tv_history_clear.setVisibility(View.VISIBLE);
                ll_search_content.setVisibility(View.GONE);
                rl_search_non_content.setVisibility(View.GONE);
                searchHistoryList = (ArrayList<String>) aSimpleCache.getAsObject("search_history");
                if (searchHistoryList != null && searchHistoryList.size() > 0) {
                    List<String> historyList = new ArrayList<>();
                    historyList.addAll(searchHistoryList);
                    //倒序
                    Collections.reverse(historyList);
                    //去重
                    List<String> filterList = RemoveDuplicateListUtil.removeDuplicate(historyList);
                    flowlayout_history.setViews(filterList, new FlowLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                            et_serach_content.setText(item);
                            et_serach_content.clearFocus();
                            if (authorList.size()>0){
                                authorList.clear();
                                if (recycler_search_author.getAdapter() != null) recycler_search_author.getAdapter().notifyDataSetChanged();
                            }
                            if (articleList.size()>0){
                                articleList.clear();
                                if (searchArticleAdapter != null) searchArticleAdapter.notifyDataSetChanged();
                            }
                            pagenum = 1;
                            initSearchData(pagenum,item);
                        }
                    });
                }
            } else {
                tv_history_clear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 搜索全网文章和大神
     * @param pagenum
     * @param search_content
     */
    private void initSearchData(int pagenum,String search_content) {
        // When offline it returns before showing the loading dialog, so nothing changes and
        // pagenum stays as it was.
        if (!NetUtils.isNetConnected(SearchActivity.this)) {
            return;
        }
        // Closed either by the reply handler or by the CloseLoadingDialogResponse posted on
        // failure.
        OverallSituationDialog.getInstance(SearchActivity.this).show();
        SearchAuthorArticleRequest authorArticleRequest = new SearchAuthorArticleRequest();
        authorArticleRequest.setToken(BaseParams.getToken());
        // The page size is fixed at 20, and the page number is sent as a string.
        authorArticleRequest.setPage(String.valueOf(pagenum));
        authorArticleRequest.setPage_size("20");
        authorArticleRequest.setContent(search_content);
        httpsPost(SearchActivity.this, authorArticleRequest, ReqAction.SEARCH_AUTHOR_ARTICLE, SearchAuthorArticleResponse.class, new ICallback<SearchAuthorArticleResponse>() {
            @Override
            public void success(SearchAuthorArticleResponse response) {
                // The parameter shadows the field, so the field is written through
                // SearchActivity.this. For example, load-more from page 1 asks for 2, and the
                // field becomes 2 only when this success callback runs.
                SearchActivity.this.pagenum = pagenum;
                if (response != null) {
                    // Posting to EventBus delivers the reply to the MAIN-thread subscriber below,
                    // where the views are touched.
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String errorContent) {
                // The failure path carries no data and only closes the loading dialog, so the
                // screen keeps what it showed.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SearchAuthorArticleResponse response) {
        // Dismissed before the status check, so a reply with a non-zero status still closes the
        // dialog but leaves every panel as it was.
        OverallSituationDialog.getInstance(SearchActivity.this).dismiss();
        if (response.getStatus() == 0 && response != null) {
            //如果 作者文章都为空 就加载占位图
            if (response.getData().getAuthor().getCount() == 0 && response.getData().getArticle().getCount() == 0) {
                nsv_search.setVisibility(View.GONE);
                ll_search_content.setVisibility(View.GONE);
                ll_search_history.setVisibility(View.GONE);
                rl_search_non_content.setVisibility(View.VISIBLE);
            } else {
                nsv_search.setVisibility(View.VISIBLE);
                rl_search_non_content.setVisibility(View.GONE);
                ll_search_content.setVisibility(View.VISIBLE);
                ll_search_history.setVisibility(View.GONE);
                //处理作者
                //第一次加载
                if (authorList!=null && authorList.size() ==0) {
                    if (response.getData().getAuthor() != null) {
                        if (response.getData().getAuthor().getList() != null && response.getData().getAuthor().getList().size()>0) {
                            ll_search_author.setVisibility(View.VISIBLE);
                            authorList.addAll(response.getData().getAuthor().getList());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycler_search_author.setLayoutManager(linearLayoutManager);
                            // The adapter receives authorList itself. That is why the search
                            // handlers can empty this row with clear plus notifyDataSetChanged.
                            SearchAuthorAdapter searchAuthorAdapter = new SearchAuthorAdapter(SearchActivity.this, authorList);
                            searchAuthorAdapter.setOnItemClickListener(new SearchAuthorAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    //跳转作者详情页面
                                    Intent intent = new Intent(SearchActivity.this, AuthorDetailsActivity.class);
                                    // The position indexes the shared authorList, so it matches
                                    // what the adapter shows.
                                    intent.putExtra("author_id",authorList.get(position).getAuthor_id());
                                    startActivity(intent);
                                }
                            });
                            recycler_search_author.setAdapter(searchAuthorAdapter);
                        } else {
                            ll_search_author.setVisibility(View.GONE);
                        }
                    } else {
                        ll_search_author.setVisibility(View.GONE);
                    }
                }

                //处理文章
                if (response.getData().getArticle() != null) {
                    if (response.getData().getArticle().getList() != null && response.getData().getArticle().getList().size()>0) {
                        ll_search_article.setVisibility(View.VISIBLE);
                        // Each page is appended, then a new layout manager and adapter are built
                        // over the whole accumulated list. searchArticleAdapter therefore always
                        // points at the adapter in use, which load-more relies on.
                        articleList.addAll(response.getData().getArticle().getList());
                        LinearLayoutManager articleLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        recycler_search_article.setLayoutManager(articleLayoutManager);
                        searchArticleAdapter = new SearchArticleAdapter(SearchActivity.this, articleList);
                        searchArticleAdapter.setOnItemClickListener(new SearchArticleAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Routes by the article status. Status 0 asks for login or starts
                                // the order check; 1, 2 and 4 open the detail screen; 3 and any
                                // other value do nothing.
                                int status = articleList.get(position).getStatus();
                                String article_id = articleList.get(position).getArticle_id();
                                if (status == 0) {
                                    //先判断是否登录
                                    if (BaseParams.isLogin()) {
                                        affirmIndent(article_id);
                                    } else {
                                        login();
                                    }
                                } else if(status == 1) {
                                    Intent intent = new Intent(SearchActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                } else if (status==2){
                                    Intent intent = new Intent(SearchActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                }else if(status ==3){
                                    return;
                                }else if(status ==4){
                                    Intent intent = new Intent(SearchActivity.this, ArticleDetailsActivity.class);
                                    intent.putExtra("article_id", article_id);
                                    startActivity(intent);
                                }
                            }
                        });
                        recycler_search_article.setAdapter(searchArticleAdapter);
                    } else if (articleList.isEmpty()) {
                        // Hidden only while nothing was found: a later page without articles
                        // keeps those already shown.
                        ll_search_article.setVisibility(View.GONE);
                    }
                } else if (articleList.isEmpty()) {
                    ll_search_article.setVisibility(View.GONE);
                }
            }
        }
    }

    //购买付费文章
    private void affirmIndent(String article_id) {
        // The reply goes through EventBus to the SearchAffirmIndentResponse handler, which picks
        // the dialog. On failure nothing is posted, so no dialog opens.
        AffirmIndentRequest affirmIndentRequest = new AffirmIndentRequest();
        affirmIndentRequest.setToken(BaseParams.getToken());
        affirmIndentRequest.setArticle_id(article_id);
        httpsPost(SearchActivity.this, affirmIndentRequest, ReqAction.ARTICLE_INDENT_AFFIRM, SearchAffirmIndentResponse.class, new ICallback<SearchAffirmIndentResponse>() {
            @Override
            public void success(SearchAffirmIndentResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }
            @Override
            public void failture(String errorContent) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SearchAffirmIndentResponse response) {
        if (response != null && response.getStatus() == 0) {
            // A balance below the price opens the recharge dialog; otherwise the pay dialog opens.
            // For example, a balance of 5 and a price of 8 lead to recharge, while 8 and 8 lead to
            // pay.
            if (response.getData().getBalance() < response.getData().getPrice()) {
                rechargeGoldDialog(response);
            } else {
                consumeGoldDialog(response);
            }
        }
    }

    //消费金币
    private void consumeGoldForArticle(String article_id) {
        ConsumeGoldArticleRequest request = new ConsumeGoldArticleRequest();
        request.setToken(BaseParams.getToken());
        request.setArticle_id(article_id);
        httpsPost(SearchActivity.this, request, ReqAction.CONSUME_GOLA_FOR_ARTICLE, SearchGoldArticleResponse.class, new ICallback<SearchGoldArticleResponse>() {
            @Override
            public void success(SearchGoldArticleResponse response) {
                if (response != null) {
                    // The article id is stored on the response before posting because the handler
                    // below opens the detail screen with response.getArticle_id().
                    response.setArticle_id(article_id);
                    EventBus.getDefault().post(response);
                }
            }
            @Override
            public void failture(String errorString) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(SearchGoldArticleResponse response) {
        // Any non-null reply opens the article and shows a 3000 ms success toast. The response
        // status is not checked here.
        if (response != null) {
            Intent intent = new Intent(SearchActivity.this, ArticleDetailsActivity.class);
            intent.putExtra("article_id", response.getArticle_id());
            startActivity(intent);
            Toasty.custom(SearchActivity.this,"购买成功", null, 3000,false).show();
        }
    }

    //消费金币弹窗
    private void consumeGoldDialog(SearchAffirmIndentResponse searchAffirmIndentResponse) {
        // The pay button uses the article id from the order reply, not from the tapped row. That
        // id feeds consumeGoldForArticle, whose reply opens the article.
        new AffirmConsumeGoldDialog(this, searchAffirmIndentResponse).builder().setTitle("确认支付").setMsg(searchAffirmIndentResponse.getData().getTitle()).setNegativeButton("立即支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeGoldForArticle(searchAffirmIndentResponse.getData().getArticle_id());
            }
        }).setIvCanccel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    //充值弹窗
    private void rechargeGoldDialog(SearchAffirmIndentResponse response) {
        // The recharge button only opens RechargeActivity. The order is not checked again when the
        // user comes back, so the article has to be tapped again.
        new AffirmConsumeGoldDialog(this, response).builder().setTitle("确认支付").setMsg(response.getData().getTitle()).setNegativeButton("立即充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        }).setIvCanccel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void login() {
        // Only opens the login screen; the tapped article is not remembered, so it has to be
        // tapped again after login.
        startActivity(new Intent(SearchActivity.this, LoginActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse response) {
        if (response != null){
            OverallSituationDialog.getInstance(SearchActivity.this).dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the screen. The clear button deletes the stored history key and hides the
        // history panel, its chips and the clear button.
        switch (v.getId()){
            case R.id.tv_serach_cancel:
                finish();
                break;
            case R.id.tv_history_clear:
                //清除历史记录
                if (aSimpleCache!=null){
                    aSimpleCache.remove("search_history");
                }else {
                    aSimpleCache = ASimpleCache.get(SearchActivity.this);
                    aSimpleCache.remove("search_history");
                }
                nsv_search.setVisibility(View.VISIBLE);
                ll_search_history.setVisibility(View.GONE);
                flowlayout_history.setVisibility(View.GONE);
                tv_history_clear.setVisibility(View.GONE);
                rl_search_non_content.setVisibility(View.GONE);
                break;
        }
    }
    //弹出键盘
    private void showSoftInputFromWindow(EditText editText) {
        // Focus is requested first so that SOFT_INPUT_STATE_VISIBLE shows the keyboard for this
        // box when the window opens.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //弹出键盘
        SearchActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called on an object EventBus does not
        // hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }
}
