/*
 * Shows recommended authors for a game in a four-column grid that does not scroll and can be
 * expanded or collapsed. The static setGameId sends the request with any Context and broadcasts
 * the reply over EventBus. Only an instance registered at that moment, between onStart and onStop,
 * receives it in onResponseSuccess. That handler stores the full author list, shows at most the
 * first eight entries, and shows the toggle only when more than eight exist. onClick then swaps
 * the adapter between the full list and the first eight, with isListMore remembering which one is
 * shown, and any item click opens AuthorDetailsActivity with that row's author id.
 */
package com.melvavo.wwesports.modules.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseFragment;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.adapter.RecommendAuthorAdapter;
import com.melvavo.wwesports.modules.bean.RecommendAuthorBean;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.AuthorRecommendRequest;
import com.melvavo.wwesports.modules.bean.response.AuthorRecommendResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.view.OverallSituationDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播推荐页面的推荐主播
 */
public class AuthorRecommendFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container of the grid; expanding sets its height to WRAP_CONTENT so it can grow to fit the
     * full list, and collapsing does not set it back.
     */
    private LinearLayout ll_recycler_author;
    private RecyclerView recyclerHomeAuthor;
    /**
     * Full list from the latest non-empty response and null before one arrives, so until then the
     * toggle does nothing. Click positions index this list, which matches the shown rows because
     * the eight-entry sublist and the full list both start at index 0.
     */
    private List<AuthorRecommendResponse.DataBeanX.ListBean.DataBean> authorDataBeans;
    private List<RecommendAuthorBean> recommendAuthorList;
    private RecommendAuthorAdapter recommendAuthorAdapter;
    private RelativeLayout rl_none_data;
    /**
     * True while the full list is shown and false while it is cut to eight; every non-empty
     * response sets it back to false.
     */
    private boolean isListMore;
    private TextView tv_home_author_more;

    public static AuthorRecommendFragment newInstance() {
        return new AuthorRecommendFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so a reply posted while the fragment is stopped
        // is not delivered, because a plain post is not kept. The check avoids registering twice
        // when onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setViewData(View view) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_author_recommend;
    }

    @Override
    public void findViewById(View view) {
        ll_recycler_author = view.findViewById(R.id.ll_recycler_author);
        recyclerHomeAuthor = view.findViewById(R.id.recycler_home_author);
        rl_none_data = view.findViewById(R.id.rl_none_data);
        tv_home_author_more = view.findViewById(R.id.tv_home_author_more);
    }

    @Override
    public void setClickEvent(View view) {
        tv_home_author_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_author_more:
                // Collapse branch: the full list is showing, so the grid returns to at most the
                // first eight entries.
                if (isListMore) {
                    if (authorDataBeans != null) {
                        if (recommendAuthorAdapter == null) {
                            recommendAuthorAdapter = new RecommendAuthorAdapter(getContext());
                            // subList is a view over authorDataBeans, not a copy; with 12 entries
                            // it shows indices 0 to 7, and with exactly 8 the whole list is used
                            // unchanged.
                            if (authorDataBeans.size() > 8) {
                                recommendAuthorAdapter.setListBean(authorDataBeans.subList(0, 8));
                            } else {
                                recommendAuthorAdapter.setListBean(authorDataBeans);
                            }
                        } else {
                            if (authorDataBeans.size() > 8) {
                                recommendAuthorAdapter.setListBean(authorDataBeans.subList(0, 8));
                            } else {
                                recommendAuthorAdapter.setListBean(authorDataBeans);
                            }
                        }

                        if (recommendAuthorAdapter != null) {
                            // The listener is set again on each toggle and looks up
                            // authorDataBeans, so positions always index the full list.
                            recommendAuthorAdapter.setOnItemClickListener(new RecommendAuthorAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                                    intent.putExtra("author_id", authorDataBeans.get(position).getAuthor_id());
                                    startActivity(intent);
                                }
                            });
                        }
                        // The adapter is set again and notified so the grid rebinds to the list
                        // just passed in.
                        recyclerHomeAuthor.setAdapter(recommendAuthorAdapter);
                        recommendAuthorAdapter.notifyDataSetChanged();
                        tv_home_author_more.setText("更多");
                        Drawable drawableRight = getResources().getDrawable(R.mipmap.author_home_more);
                        // Bounds must be set by hand because setCompoundDrawables draws nothing
                        // for a drawable without bounds; the drawable's minimum size is used.
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tv_home_author_more.setCompoundDrawables(null, null, drawableRight, null);
                        isListMore = false;
                    }
                } else {
                    // Expand branch: the whole list is shown and the container may grow to fit it.
                    if (authorDataBeans != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_recycler_author.getLayoutParams();
                        // The cast expects a LinearLayout parent; WRAP_CONTENT lets the grid,
                        // which does not scroll, take the height of all its rows, so 20 authors in
                        // 4 columns give 5 rows.
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ll_recycler_author.setLayoutParams(layoutParams);

                        if (recommendAuthorAdapter == null) {
                            recommendAuthorAdapter = new RecommendAuthorAdapter(getContext());
                            recommendAuthorAdapter.setListBean(authorDataBeans);
                        } else {
                            recommendAuthorAdapter.setListBean(authorDataBeans);
                        }
                        if (recommendAuthorAdapter != null) {
                            recommendAuthorAdapter.setOnItemClickListener(new RecommendAuthorAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                                    intent.putExtra("author_id", authorDataBeans.get(position).getAuthor_id());
                                    startActivity(intent);
                                }
                            });
                        }
                        recyclerHomeAuthor.setAdapter(recommendAuthorAdapter);
                        recommendAuthorAdapter.notifyDataSetChanged();
                        // The label and icon switch to the collapse state, and isListMore records
                        // that the full list is now shown.
                        tv_home_author_more.setText("收起");
                        Drawable drawableRight = getResources().getDrawable(R.mipmap.author_home_few);
                        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                        tv_home_author_more.setCompoundDrawables(null, null, drawableRight, null);
                        isListMore = true;
                    }
                }
                break;
        }
    }

    /**
     * 作者推荐
     *
     * @param context
     * @param id
     */
    public static void setGameId(Context context, String id) {
        // Being static, this can be called without an instance, and nothing is sent for a null id.
        // The reply reaches the fragment only through EventBus, and a failure posts nothing, so no
        // subscriber hears of it.
        if (id != null) {
            AuthorRecommendRequest authorRecommendRequest = new AuthorRecommendRequest();
            authorRecommendRequest.setGame_id(id);
            // Asks for up to 20 authors in one request; no page number is sent, so only the first
            // batch is ever fetched.
            authorRecommendRequest.setPage_size("20");
            httpsPost(context, authorRecommendRequest, ReqAction.AUTHOR_RECOMMEND, AuthorRecommendResponse.class, new ICallback<AuthorRecommendResponse>() {
                @Override
                public void success(AuthorRecommendResponse response) {
                    if (response != null) {
                        EventBus.getDefault().post(response);
                    }
                }

                @Override
                public void failture(String msg) {
                }
            });
        }
    }

    /**
     * 作者推荐收到回调
     *
     * @param authorRecommendResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseSuccess(AuthorRecommendResponse authorRecommendResponse) {
        // Each response replaces authorDataBeans and rebuilds the grid collapsed to at most eight
        // entries. A null at any level of data, list or inner data, or an empty list, hides the
        // grid and the toggle and shows rl_none_data. A null response only dismisses the dialog.
        OverallSituationDialog.getInstance(getContext()).dismiss();
        if (authorRecommendResponse != null) {
            if (authorRecommendResponse.getData() != null) {
                if (authorRecommendResponse.getData().getList() != null) {
                    if (authorRecommendResponse.getData().getList().getData() != null) {
                        if (authorRecommendResponse.getData().getList().getData().size() > 0) {
                            ll_recycler_author.setVisibility(View.VISIBLE);
                            rl_none_data.setVisibility(View.GONE);
                            // A new 4-column manager is set on every response, and because
                            // vertical scrolling is disabled the grid depends on its container's
                            // height, which the expand step sets to WRAP_CONTENT.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            recyclerHomeAuthor.setLayoutManager(gridLayoutManager);
                            // Keeps the response's own list, not a copy; the sublists and click
                            // lookups below all read from it.
                            authorDataBeans = authorRecommendResponse.getData().getList().getData();

                            if (recommendAuthorAdapter == null) {
                                recommendAuthorAdapter = new RecommendAuthorAdapter(getContext());
                                // Nine entries show 8 plus the toggle, while exactly 8 entries
                                // show all 8 and hide the toggle, since only more than eight
                                // counts as expandable.
                                if (authorDataBeans.size() > 8) {
                                    recommendAuthorAdapter.setListBean(authorDataBeans.subList(0, 8));
                                    tv_home_author_more.setVisibility(View.VISIBLE);
                                } else {
                                    recommendAuthorAdapter.setListBean(authorDataBeans);
                                    tv_home_author_more.setVisibility(View.GONE);
                                }
                            } else {
                                if (authorDataBeans.size() > 8) {
                                    recommendAuthorAdapter.setListBean(authorDataBeans.subList(0, 8));
                                    tv_home_author_more.setVisibility(View.VISIBLE);
                                } else {
                                    recommendAuthorAdapter.setListBean(authorDataBeans);
                                    tv_home_author_more.setVisibility(View.GONE);
                                }
                            }
                            if (recommendAuthorAdapter != null) {
                                recommendAuthorAdapter.setOnItemClickListener(new RecommendAuthorAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(getContext(), AuthorDetailsActivity.class);
                                        intent.putExtra("author_id", authorDataBeans.get(position).getAuthor_id());
                                        startActivity(intent);
                                    }
                                });
                            }
                            recyclerHomeAuthor.setAdapter(recommendAuthorAdapter);
                            recommendAuthorAdapter.notifyDataSetChanged();
                            // Every response resets the label, icon and isListMore to the
                            // collapsed state to match the eight-entry view just set, even if the
                            // previous list was expanded; the container height is left as it was.
                            tv_home_author_more.setText("更多");
                            Drawable drawableRight = getResources().getDrawable(R.mipmap.author_home_more);
                            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                            tv_home_author_more.setCompoundDrawables(null, null, drawableRight, null);
                            isListMore = false;
                        } else {
                            // An empty list is treated the same as a missing one: grid and toggle
                            // hidden, placeholder shown.
                            tv_home_author_more.setVisibility(View.GONE);
                            ll_recycler_author.setVisibility(View.GONE);
                            rl_none_data.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_home_author_more.setVisibility(View.GONE);
                        ll_recycler_author.setVisibility(View.GONE);
                        rl_none_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_home_author_more.setVisibility(View.GONE);
                    ll_recycler_author.setVisibility(View.GONE);
                    rl_none_data.setVisibility(View.VISIBLE);
                }
            } else {
                tv_home_author_more.setVisibility(View.GONE);
                ll_recycler_author.setVisibility(View.GONE);
                rl_none_data.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart; once stopped, this instance ignores replies until it is started and
        // registered again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
