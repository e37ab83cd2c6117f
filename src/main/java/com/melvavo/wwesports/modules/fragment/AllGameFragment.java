/*
 * Shows games for one chosen game title and one of five days as a paged list, with a side list of
 * titles, day tabs, a league filter screen, pull-to-refresh and load-more. setViewData asks for
 * the titles. That answer picks the first title and day 0 and calls initAllGame, which sends the
 * game request and passes the answer through EventBus to onResponseSuccess(GameResponse), where
 * pages are appended to allGameList. Every title, day, filter or refresh change clears the list
 * and asks for page 1 again. A failed request posts CloseLoadingDialogResponse so the loading
 * dialog closes.
 */
package com.melvavo.wwesports.modules.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.activity.ScreenGameLeagueActivity;
import com.melvavo.wwesports.modules.adapter.GameAdapter;
import com.melvavo.wwesports.modules.adapter.GameNameAdapter;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.CloseLoadingDialogResponse;
import com.melvavo.wwesports.modules.bean.request.AllGameListRequest;
import com.melvavo.wwesports.modules.bean.request.AllGameRequest;
import com.melvavo.wwesports.modules.bean.response.AllGameScreenResponse;
import com.melvavo.wwesports.modules.bean.response.GameResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.util.GetDateUtil;
import com.melvavo.wwesports.util.NetUtils;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the view references and the selected title, filter and click position, and subscribes to
 * three EventBus events: game pages, title lists and dialog-close signals. It registers when the
 * views are bound and unregisters in onDestroy.
 */
public class AllGameFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Side list of game titles, which gets its adapter and click handler only when the title list
     * arrives.
     */
    private ListView lv_game_type;
    private TextView tv_left_date;
    /**
     * Five day tabs, each a clickable layout with a weekday label, a day label and an indicator.
     * Tab N stands for the day offset N-1 that is passed to GetDateUtil.
     */
    private TextView tv_title_screen, tv_game_week1, tv_game_week2, tv_game_week3, tv_game_week4, tv_game_week5;
    private TextView tv_game_date1, tv_game_date2, tv_game_date3, tv_game_date4, tv_game_date5;
    private LinearLayout ll_week_choose1, ll_week_choose2, ll_week_choose3, ll_week_choose4, ll_week_choose5;
    private View view_indicator1, view_indicator2, view_indicator3, view_indicator4, view_indicator5;

    /**
     * Offline error view. It takes the place of refreshLayout when there is no connection at
     * creation or on pull-to-refresh, and its reload button hides it again.
     */
    private View data_error_empty, net_error_outtime;
    private TextView tv_net_error_reload;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;

    /**
     * Created on the first non-empty game page and reused after that. It is null until then, so
     * every caller checks it before notifying.
     */
    private GameAdapter gameAdapter;
    /**
     * Games shown so far for the current title, day and filter. Pages are appended to it, and
     * every selection change clears it.
     */
    private List<GameResponse.DataBean.ListBean> allGameList;
    /**
     * mDate and pagenum are static, so they are shared by every instance of this fragment and
     * outlive it. initAllGame overwrites mDate on every request and pagenum when the answer comes,
     * so they hold the date of the most recent request and the page of the latest answer.
     */
    private static String mDate = "";
    public static int pagenum;
    /**
     * Placeholder shown in place of refreshLayout when the first page has no games.
     */
    private RelativeLayout rl_none_game;
    /**
     * Null until the title list answer sets it. Reload uses this to decide whether to fetch the
     * titles or the games.
     */
    private String gameId;
    /**
     * Index of the selected title in the side list. It defaults to 0, which matches the first
     * title that is selected automatically.
     */
    private int clickPosition;

    /**
     * Request code for the league filter screen. onActivityResult acts only on results that carry
     * it.
     */
    public static int REQUEST_SCREEN_GAME_CODE = 4096;
    /**
     * League filter sent with each game request. The filter screen sets it, and every title or day
     * change resets it, so a chosen filter lasts only until then.
     */
    private String screenLeaguetString = "";

    /**
     * Chooses the status bar font before returning the layout: a light font in night mode and a
     * dark font otherwise.
     */
    @Override
    public int setLayoutId() {
        if (NightModeUtil.isNightMode(getContext())) {
            setStatusDarkFont(false);
        } else {
            setStatusDarkFont(true);
        }
        return R.layout.fragment_game_all;
    }

    /**
     * Acts only when the fragment becomes visible again. It sets the status bar font again and
     * recomputes the five tab labels from GetDateUtil, so they follow the dates it gives at that
     * moment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //展示
            if (NightModeUtil.isNightMode(getContext())) {
                setStatusDarkFont(false);
            } else {
                setStatusDarkFont(true);
            }
            initChooseWeek();
        }
    }

    /**
     * Binds every view and sets up the starting state. The other setup methods rely on the fields
     * set here, for example recycler in setViewData and refreshLayout in setClickEvent. It also
     * registers with EventBus, so responses can be delivered from this point on.
     */
    @Override
    public void findViewById(View view) {
        EventBus.getDefault().register(this);

        tv_left_date = view.findViewById(R.id.tv_left_date);
        tv_left_date.setVisibility(View.VISIBLE);
        // The header shows day offset 0. If formatting throws, the exception message is shown as a
        // toast and the header keeps its layout text.
        try {
            tv_left_date.setText(GetDateUtil.getGamePlayDate(0));
        } catch (Exception e) {
            Toasty.custom(getContext(), e.getMessage(), null, 3000, false).show();
        }
        view.findViewById(R.id.tv_title_desc).setVisibility(View.GONE);
        tv_title_screen = view.findViewById(R.id.tv_title_screen);
        tv_title_screen.setVisibility(View.VISIBLE);
        ll_week_choose1 = view.findViewById(R.id.ll_week_choose1);
        ll_week_choose2 = view.findViewById(R.id.ll_week_choose2);
        ll_week_choose3 = view.findViewById(R.id.ll_week_choose3);
        ll_week_choose4 = view.findViewById(R.id.ll_week_choose4);
        ll_week_choose5 = view.findViewById(R.id.ll_week_choose5);
        ll_week_choose1.setOnClickListener(this);
        ll_week_choose2.setOnClickListener(this);
        ll_week_choose3.setOnClickListener(this);
        ll_week_choose4.setOnClickListener(this);
        ll_week_choose5.setOnClickListener(this);

        tv_game_week1 = view.findViewById(R.id.tv_game_week1);
        tv_game_week2 = view.findViewById(R.id.tv_game_week2);
        tv_game_week3 = view.findViewById(R.id.tv_game_week3);
        tv_game_week4 = view.findViewById(R.id.tv_game_week4);
        tv_game_week5 = view.findViewById(R.id.tv_game_week5);
        tv_game_date1 = view.findViewById(R.id.tv_game_date1);
        tv_game_date2 = view.findViewById(R.id.tv_game_date2);
        tv_game_date3 = view.findViewById(R.id.tv_game_date3);
        tv_game_date4 = view.findViewById(R.id.tv_game_date4);
        tv_game_date5 = view.findViewById(R.id.tv_game_date5);
        view_indicator1 = view.findViewById(R.id.view_indicator1);
        view_indicator2 = view.findViewById(R.id.view_indicator2);
        view_indicator3 = view.findViewById(R.id.view_indicator3);
        view_indicator4 = view.findViewById(R.id.view_indicator4);
        view_indicator5 = view.findViewById(R.id.view_indicator5);
        // Tab 1 starts highlighted to match day 0, which the title-list answer later stores in
        // mDate. It is still clickable, so tapping it refetches day 0.
        view_indicator1.setVisibility(View.VISIBLE);
        view_indicator2.setVisibility(View.GONE);
        view_indicator3.setVisibility(View.GONE);
        view_indicator4.setVisibility(View.GONE);
        view_indicator5.setVisibility(View.GONE);

        lv_game_type = view.findViewById(R.id.lv_game_type);
        data_error_empty = view.findViewById(R.id.data_error_empty);
        net_error_outtime = view.findViewById(R.id.net_error_outtime);

        tv_net_error_reload = view.findViewById(R.id.tv_net_error_reload);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rl_none_game = view.findViewById(R.id.rl_none_game);

        // The header and footer are built in code, and the header colours come from app resources.
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.home_game_title));
        classicsHeader.setPrimaryColor(getResources().getColor(R.color.refresh_title_bg));
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(classicsFooter);

        // When offline at creation, the error view replaces the list, and only the reload button
        // brings the list back.
        if (!NetUtils.isNetConnected(getContext())) {
            net_error_outtime.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        recycler = view.findViewById(R.id.recycler_game_all);
    }

    /**
     * Resets the page counter and the game list, attaches a vertical layout manager, labels the
     * tabs and starts the chain with the title request. The game list must exist before any
     * GameResponse arrives, because onResponseSuccess appends to it.
     */
    @Override
    public void setViewData(View view) {
        pagenum = 1;
        allGameList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(linearLayoutManager);

        initChooseWeek();
        initAllGameList();
    }

    /**
     * Sends reload and filter taps to onClick, and turns the pull gestures into page requests with
     * the current title, filter and date.
     */
    @Override
    public void setClickEvent(View view) {
        tv_net_error_reload.setOnClickListener(this);
        tv_title_screen.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline, the error view is shown and the initAllGame call below returns at
                // once, with no dialog and no request.
                if (!NetUtils.isNetConnected(getContext())) {
                    net_error_outtime.setVisibility(View.VISIBLE);
                    AllGameFragment.this.refreshLayout.setVisibility(View.GONE);
                }

                // The old rows are dropped before the request, so page 1 starts a fresh list and
                // is not appended to the old one.
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                // The header closes after 2000 ms whether or not the answer has arrived.
                refreshLayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer animation is ended after 2000 ms no matter when the response arrives.
                // The next page is requested only after an adapter exists and a date is set. For
                // example, with pagenum 1 page 2 is requested, and pagenum becomes 2 when it comes.
                refreshLayout.finishLoadMore(2000);
                if (gameAdapter != null && !TextUtils.isEmpty(mDate)) {
                    initAllGame(getContext(), gameId, screenLeaguetString, pagenum + 1, mDate);
                }
            }
        });
    }

    /**
     * Static, so it needs no instance, and the answer reaches whatever is registered for
     * GameResponse on the default EventBus. When offline it returns silently. Otherwise it shows
     * the loading dialog, records the date and requests 20 games for the given page; pageNum 3 is
     * sent as the string "3". On failure only the dialog is closed, and pagenum stays as it was.
     */
    public static void initAllGame(Context context, String gameId, String screenLeaguetString, int pageNum, String date) {
        if (!NetUtils.isNetConnected(context)) {
            return;
        }
        OverallSituationDialog.getInstance(context).show();
        AllGameFragment.mDate = date;

        AllGameRequest allGameRequest = new AllGameRequest();
        allGameRequest.setGame_id(gameId);
        allGameRequest.setLeague_id(screenLeaguetString);
        allGameRequest.setPage(String.valueOf(pageNum));
        allGameRequest.setPage_size("20");
        allGameRequest.setDate(date);
        httpsPost(context, allGameRequest, ReqAction.ALL_GAMELIST, GameResponse.class, new ICallback<GameResponse>() {
            @Override
            public void success(GameResponse response) {
                if (response != null) {
                    // Set even when the page has no games, so a later load-more asks for the page
                    // after this one.
                    pagenum = pageNum;
                    // Handed on through EventBus without touching any views here.
                    // onResponseSuccess(GameResponse) then handles it on the main thread.
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String error) {
                // A failure only closes the dialog, and the list keeps the rows it had.
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });

    }

    /**
     * Runs on the main thread for every posted GameResponse. The dialog is dismissed first, so it
     * closes even when the answer has no list. A non-empty page is appended, the list is shown in
     * place of the placeholder, and the adapter is either created or notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(GameResponse response) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (response == null || response.getData() == null || response.getData().getList() == null) {
            return;
        }
        // pagenum is the page of the latest answer, normally this one. An empty first page swaps
        // the list for the no-game placeholder.
        if (pagenum == 1 && response.getData().getList().size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            rl_none_game.setVisibility(View.VISIBLE);
            return;
        }

        // An empty later page leaves the shown rows as they are.
        if (response.getData().getList().size() == 0) {
            return;
        }

        allGameList.addAll(response.getData().getList());

        if (allGameList.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            rl_none_game.setVisibility(View.VISIBLE);
            return;
        } else {
            // Showing the list again undoes an earlier placeholder from an empty first page.
            refreshLayout.setVisibility(View.VISIBLE);
            rl_none_game.setVisibility(View.GONE);
        }

        // Later pages only need a notify, because the adapter and its click handler already exist.
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
            return;
        }
        gameAdapter = new GameAdapter(getContext(), allGameList);
        gameAdapter.setOnItemClickListener(new GameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the details screen with the tapped game's league name and match id. The
                // position indexes allGameList.
                Intent intent = new Intent(getContext(), GameDetailsActivity.class);
                intent.putExtra("league_name", allGameList.get(position).getLeague_name());
                intent.putExtra("match_id", allGameList.get(position).getMatch_id());
                startActivity(intent);
            }
        });
        recycler.setAdapter(gameAdapter);
        gameAdapter.notifyDataSetChanged();

    }

    private void initAllGameList() {
        // Fetches the game names for the side list. Its response selects the first game and
        // triggers the first game-list request. Offline it returns before showing the dialog,
        // and reload asks again.
        if (!NetUtils.isNetConnected(getContext())) {
            return;
        }
        OverallSituationDialog.getInstance(getContext()).show();
        AllGameListRequest allGameRequest = new AllGameListRequest();
        httpsPost(getContext(), allGameRequest, ReqAction.GAME_ALL_LIST, AllGameScreenResponse.class, new ICallback<AllGameScreenResponse>() {
            @Override
            public void success(AllGameScreenResponse response) {
                if (response != null) {
                    EventBus.getDefault().post(response);
                }
            }

            @Override
            public void failture(String error) {
                EventBus.getDefault().post(new CloseLoadingDialogResponse());
            }
        });


    }

    /**
     * Fills the side list with the titles and installs its click handler. It then selects the
     * first title, sets mDate to day 0 and asks for that day's page 1. Each title-list answer
     * replaces the side list adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AllGameScreenResponse response) {
        OverallSituationDialog.getInstance(getContext()).dismiss();
        final List<AllGameScreenResponse.DataBean> allGameNameList = response.getData();
        GameNameAdapter gameNameAdapter = new GameNameAdapter(getContext(), allGameNameList);
        lv_game_type.setAdapter(gameNameAdapter);
        lv_game_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // clickPosition starts at 0 and item 0 is auto-selected below. That means tapping
                // it first does nothing, and re-tapping the current game never refetches.
                if (clickPosition == position) {
                    return;
                }
                clickPosition = position;
                gameNameAdapter.singleChoose(position);
                gameId = allGameNameList.get(position).getGame_id();
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                // Switching title drops any league filter and keeps the selected day.
                screenLeaguetString = "";
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
            }
        });
        // If the title list is empty, get(0) throws and the exception is swallowed, so no game
        // request is sent and gameId stays as it was. If the date call throws, gameId is set but
        // no request goes out.
        try {
            gameId = allGameNameList.get(0).getGame_id();
            mDate = GetDateUtil.getGamePlayRequestDate(0);
            initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
        } catch (Exception e) {

        }

    }

    /**
     * Unregisters from EventBus here rather than when the view goes away, so events can still be
     * delivered until the fragment itself is destroyed. The check skips unregistering when
     * registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Handles reload, the filter button and the five day tabs. Each tab case follows the same
     * steps with its own day offset, from 0 to 4.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_net_error_reload:
                // Reload stays on the error view while offline. Otherwise it refetches page 1 with
                // the current game, filter and date, or first the games if they never came.
                if (!NetUtils.isNetConnected(getContext())) {
                    Toasty.custom(getContext(), "请连接网络", null, 3000, false).show();
                    return;
                }
                net_error_outtime.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (gameId == null) {
                    initAllGameList();
                } else {
                    initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                }
                break;
            // Opens the league filter for the current title. The choice comes back through
            // onActivityResult with REQUEST_SCREEN_GAME_CODE.
            case R.id.tv_title_screen:
                Intent intent = new Intent(getContext(), ScreenGameLeagueActivity.class);
                intent.putExtra("game_id", gameId);
                startActivityForResult(intent, REQUEST_SCREEN_GAME_CODE);
                break;
            case R.id.ll_week_choose1:
                // Making the chosen tab unclickable stops a second tap from refetching the same
                // day, and the other four tabs are enabled again.
                ll_week_choose1.setClickable(false);
                ll_week_choose2.setClickable(true);
                ll_week_choose3.setClickable(true);
                ll_week_choose4.setClickable(true);
                ll_week_choose5.setClickable(true);
                tv_game_week1.setTextColor(getResources().getColor(R.color.all_game_week));
                tv_game_week2.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week3.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week4.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week5.setTextColor(getResources().getColor(R.color.home_article_date));
                view_indicator1.setVisibility(View.VISIBLE);
                view_indicator2.setVisibility(View.GONE);
                view_indicator3.setVisibility(View.GONE);
                view_indicator4.setVisibility(View.GONE);
                view_indicator5.setVisibility(View.GONE);
                // The rows are cleared first so that the new day's page 1 does not mix with the
                // old day's rows.
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                // getGamePlayRequestDate gives the date sent in the request, and getGamePlayDate gives
                // the header text. If either throws, mDate keeps its previous value and that date
                // is still requested.
                try {
                    mDate = GetDateUtil.getGamePlayRequestDate(0);
                    tv_left_date.setText(GetDateUtil.getGamePlayDate(0));
                } catch (Exception e) {

                }
                // A day change drops the league filter and keeps the title.
                screenLeaguetString = "";
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                break;
            case R.id.ll_week_choose2:
                ll_week_choose1.setClickable(true);
                ll_week_choose2.setClickable(false);
                ll_week_choose3.setClickable(true);
                ll_week_choose4.setClickable(true);
                ll_week_choose5.setClickable(true);
                tv_game_week1.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week2.setTextColor(getResources().getColor(R.color.all_game_week));
                tv_game_week3.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week4.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week5.setTextColor(getResources().getColor(R.color.home_article_date));
                view_indicator1.setVisibility(View.GONE);
                view_indicator2.setVisibility(View.VISIBLE);
                view_indicator3.setVisibility(View.GONE);
                view_indicator4.setVisibility(View.GONE);
                view_indicator5.setVisibility(View.GONE);
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                try {
                    // Tab 2 uses day offset 1, and tabs 3 to 5 use offsets 2 to 4 in the same way.
                    mDate = GetDateUtil.getGamePlayRequestDate(1);
                    tv_left_date.setText(GetDateUtil.getGamePlayDate(1));
                } catch (Exception e) {

                }
                screenLeaguetString = "";
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                break;
            case R.id.ll_week_choose3:
                ll_week_choose1.setClickable(true);
                ll_week_choose2.setClickable(true);
                ll_week_choose3.setClickable(false);
                ll_week_choose4.setClickable(true);
                ll_week_choose5.setClickable(true);
                tv_game_week1.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week2.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week3.setTextColor(getResources().getColor(R.color.all_game_week));
                tv_game_week4.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week5.setTextColor(getResources().getColor(R.color.home_article_date));
                view_indicator1.setVisibility(View.GONE);
                view_indicator2.setVisibility(View.GONE);
                view_indicator3.setVisibility(View.VISIBLE);
                view_indicator4.setVisibility(View.GONE);
                view_indicator5.setVisibility(View.GONE);
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                try {
                    mDate = GetDateUtil.getGamePlayRequestDate(2);
                    tv_left_date.setText(GetDateUtil.getGamePlayDate(2));
                } catch (Exception e) {

                }
                screenLeaguetString = "";
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                break;
            case R.id.ll_week_choose4:
                ll_week_choose1.setClickable(true);
                ll_week_choose2.setClickable(true);
                ll_week_choose3.setClickable(true);
                ll_week_choose4.setClickable(false);
                ll_week_choose5.setClickable(true);
                tv_game_week1.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week2.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week3.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week4.setTextColor(getResources().getColor(R.color.all_game_week));
                tv_game_week5.setTextColor(getResources().getColor(R.color.home_article_date));
                view_indicator1.setVisibility(View.GONE);
                view_indicator2.setVisibility(View.GONE);
                view_indicator3.setVisibility(View.GONE);
                view_indicator4.setVisibility(View.VISIBLE);
                view_indicator5.setVisibility(View.GONE);
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                try {
                    mDate = GetDateUtil.getGamePlayRequestDate(3);
                    tv_left_date.setText(GetDateUtil.getGamePlayDate(3));
                } catch (Exception e) {
                }
                screenLeaguetString = "";
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                break;
            // Last tab, offset 4. It takes the same steps as tab 1, with only the highlighted tab
            // and the offset changed.
            case R.id.ll_week_choose5:
                ll_week_choose1.setClickable(true);
                ll_week_choose2.setClickable(true);
                ll_week_choose3.setClickable(true);
                ll_week_choose4.setClickable(true);
                ll_week_choose5.setClickable(false);
                tv_game_week1.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week2.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week3.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week4.setTextColor(getResources().getColor(R.color.home_article_date));
                tv_game_week5.setTextColor(getResources().getColor(R.color.all_game_week));
                view_indicator1.setVisibility(View.GONE);
                view_indicator2.setVisibility(View.GONE);
                view_indicator3.setVisibility(View.GONE);
                view_indicator4.setVisibility(View.GONE);
                view_indicator5.setVisibility(View.VISIBLE);
                if (allGameList != null) {
                    allGameList.clear();
                    if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
                }
                try {
                    mDate = GetDateUtil.getGamePlayRequestDate(4);
                    tv_left_date.setText(GetDateUtil.getGamePlayDate(4));

                } catch (Exception e) {

                }
                screenLeaguetString = "";
                initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
                break;
        }

    }

    /**
     * Fills the weekday and day labels of the five tabs from offsets 0 to 4. An exception stops
     * the remaining labels and shows its message as a toast, while the labels already set keep
     * their new text.
     */
    private void initChooseWeek() {
        try {
            tv_game_week1.setText(GetDateUtil.getGamePlayWeek(0));
            tv_game_week2.setText(GetDateUtil.getGamePlayWeek(1));
            tv_game_week3.setText(GetDateUtil.getGamePlayWeek(2));
            tv_game_week4.setText(GetDateUtil.getGamePlayWeek(3));
            tv_game_week5.setText(GetDateUtil.getGamePlayWeek(4));

            tv_game_date1.setText(GetDateUtil.getGamePlayDay(0));
            tv_game_date2.setText(GetDateUtil.getGamePlayDay(1));
            tv_game_date3.setText(GetDateUtil.getGamePlayDay(2));
            tv_game_date4.setText(GetDateUtil.getGamePlayDay(3));
            tv_game_date5.setText(GetDateUtil.getGamePlayDay(4));
        } catch (Exception e) {
            Toasty.custom(getContext(), e.getMessage(), null, 3000, false).show();
        }
    }

    /**
     * Only closes the loading dialog. Both request methods post this event when a request fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(CloseLoadingDialogResponse response) {
        if (response != null) {
            OverallSituationDialog.getInstance(getContext()).dismiss();
        }

    }

    /**
     * Acts only on an OK result from the filter screen. The returned filter replaces
     * screenLeaguetString, the rows are cleared and page 1 is requested with the current title and
     * date. If the filter screen is cancelled, the list and the filter stay as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_GAME_CODE && resultCode == Activity.RESULT_OK) {
            screenLeaguetString = data.getStringExtra("screenLeaguetString");
            if (allGameList != null) {
                allGameList.clear();
                if (gameAdapter != null) gameAdapter.notifyDataSetChanged();
            }
            initAllGame(getContext(), gameId, screenLeaguetString, 1, mDate);
        }

    }
}
