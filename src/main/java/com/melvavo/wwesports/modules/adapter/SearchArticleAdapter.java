/*
 * Feeds article search results into a RecyclerView, one item_search_article row per list entry.
 * onCreateViewHolder inflates the row and caches its child views in NormalItemViewHolder.
 * onBindViewHolder then reads the entry at the given position and fills in the title, a round
 * author avatar, the game icon, up to two author labels, a price or state text chosen by status,
 * the end time and an optional rounded cover. A row tap goes to the OnItemClickListener set
 * through setOnItemClickListener, while a tap on the avatar opens AuthorDetailsActivity for that
 * author. The caller owns the list and swaps it whole through setListBean.
 */
package com.melvavo.wwesports.modules.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.SearchAuthorArticleResponse;
import com.melvavo.wwesports.util.AppUtils;
import com.melvavo.wwesports.util.CheckIsFast;
import com.melvavo.wwesports.view.CornerTransform;
import com.melvavo.wwesports.view.GlideCircleTransform;

import java.util.List;

public class SearchArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SearchArticleAdapter";
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and read by every bind and by getItemCount. It must be
     * non-null, and changes the caller makes to it show up after the next refresh.
     */
    private List<SearchAuthorArticleResponse.DataBean.ArticleBean.ListBean> mArticleList;
    /**
     * Stays null until setOnItemClickListener is called, and row taps do nothing until then.
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * The inflater is built once from this context so onCreateViewHolder can reuse it for every
     * row.
     */
    public SearchArticleAdapter(Context mContext, List<SearchAuthorArticleResponse.DataBean.ArticleBean.ListBean> articleBeanList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mArticleList=articleBeanList;
    }

    /**
     * Replaces the whole list and rebinds every visible row through notifyDataSetChanged, with no
     * per-item change tracking.
     */
    public void setListBean(List<SearchAuthorArticleResponse.DataBean.ArticleBean.ListBean> articleBeanList){
        this.mArticleList=articleBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params of the XML root apply.
        View view=mInflater.inflate(R.layout.item_search_article,parent,false);
        return new NormalItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        //实现item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap goes on to the listener only when CheckIsFast.isFastClick() returns
                // true, and is dropped otherwise.
                if (!CheckIsFast.isFastClick()){
                    return;
                }
                // The position passed is the one this row was bound with, captured by the listener
                // when it was created.
                if (onItemClickListener!= null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

        // Always true here, since onCreateViewHolder only creates NormalItemViewHolder.
        if (holder instanceof NormalItemViewHolder){
            NormalItemViewHolder normalHolder=(NormalItemViewHolder)holder;
            normalHolder.tv_home_article_desc.setText(mArticleList.get(position).getTitle());
            // GlideCircleTransform crops the avatar to a circle, and a new transform instance is
            // made on each bind.
            Glide.with(mContext).load(mArticleList.get(position).getHead_image()).transform(new GlideCircleTransform(mContext)).into(normalHolder.iv_home_article);
            Glide.with(mContext).load(mArticleList.get(position).getGame_ico()).into(normalHolder.iv_home_article_game_icon);
            normalHolder.iv_home_article.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the author page with the entry's author_id under the extra key
                    // "author_id". This is separate from the row tap handled above.
                    Intent intent=new Intent(mContext, AuthorDetailsActivity.class);
                    intent.putExtra("author_id", mArticleList.get(position).getAuthor_id());
                    mContext.startActivity(intent);
                }
            });
            normalHolder.tv_home_article_author_name.setText(mArticleList.get(position).getAuthor_name());
            //专家标签
            if (mArticleList.get(position).getLabel().size()>=2){
                // With two or more labels only the first two are shown, one label hides the second
                // view, and none hides both, so a recycled row never keeps labels from an earlier
                // entry. For example, labels [a, b, c] show a and b.
                normalHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalHolder.tv_article_author_label2.setVisibility(View.VISIBLE);
                normalHolder.tv_article_author_label1.setText(mArticleList.get(position).getLabel().get(0));
                normalHolder.tv_article_author_label2.setText(mArticleList.get(position).getLabel().get(1));
            }else if (mArticleList.get(position).getLabel().size() == 1){
                normalHolder.tv_article_author_label1.setVisibility(View.VISIBLE);
                normalHolder.tv_article_author_label2.setVisibility(View.GONE);
                normalHolder.tv_article_author_label1.setText(mArticleList.get(position).getLabel().get(0));
            }else {
                normalHolder.tv_article_author_label1.setVisibility(View.GONE);
                normalHolder.tv_article_author_label2.setVisibility(View.GONE);
            }
            // Only status 0 shows the old price and bold text, so a recycled row drops both first.
            normalHolder.tv_home_article_old_price.setVisibility(View.GONE);
            normalHolder.tv_home_article_price.getPaint().setFakeBoldText(false);
            // Status picks the price line: 0 shows a price, 1 the bought text, 3 the in-match
            // text, and 2 and 4 both show the view text. A status outside 0 to 4 sets neither text
            // nor color.
            switch (mArticleList.get(position).getStatus()){
                case 0:
                    // A positive coupon price takes the main price spot and moves the normal
                    // price, struck through, into the old-price view. For example, coupon 8 and
                    // price 10 show 8蛙币 beside a struck 10蛙币. A coupon of 0 or less shows only the
                    // normal price.
                    if(mArticleList.get(position).getCoupon_price() > 0)
                    {
                        normalHolder.tv_home_article_old_price.setVisibility(View.VISIBLE);
                        normalHolder.tv_home_article_price.setText(mArticleList.get(position).getCoupon_price()+"蛙币");
                        normalHolder.tv_home_article_old_price.setText(mArticleList.get(position).getPrice()+"蛙币");
                        normalHolder.tv_home_article_old_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                    }else{
                        normalHolder.tv_home_article_old_price.setVisibility(View.GONE);
                        normalHolder.tv_home_article_price.setText(mArticleList.get(position).getPrice()+"蛙币");
                    }

                    normalHolder.tv_home_article_price.setTextColor(mContext.getResources().
                            getColor(R.color.consume_pricce));
                    normalHolder.tv_home_article_price.getPaint().setFakeBoldText(true);
                    break;
                case 1:
                    normalHolder.tv_home_article_price.setText("已购买");
                    normalHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_buy));
                    break;
                case 2:
                    normalHolder.tv_home_article_price.setText("查看");
                    normalHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
                    break;
                case 3:
                    normalHolder.tv_home_article_price.setText("比赛中");
                    normalHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.game_underway));
                    break;
                case 4:
                    normalHolder.tv_home_article_price.setText("查看");
                    normalHolder.tv_home_article_price.setTextColor(mContext.getResources().getColor(R.color.consume_pricce));
                    break;
            }
            // The end time is shown as received, with 截止 appended.
            normalHolder.tv_home_article_date.setText(mArticleList.get(position).getEnd_time()+"截止");
            // A null or empty cover hides the cover view instead of leaving an older entry's image
            // on a reused row.
            if (mArticleList.get(position).getFront_cover() != null&&! TextUtils.isEmpty(mArticleList.get(position).getFront_cover())){
                // The corner radius is 4dp converted to pixels for the device density.
                CornerTransform cornerTransform = new CornerTransform(mContext, AppUtils.dip2px(mContext,4));
                cornerTransform.setExceptCorner(false, false, false, false);
                normalHolder.iv_home_article_cover.setVisibility(View.VISIBLE);
                // skipMemoryCache(true) keeps the decoded cover out of Glide's memory cache, so it
                // is loaded again on every bind.
                Glide.with(mContext).load(mArticleList.get(position).getFront_cover()).skipMemoryCache(true).transform(cornerTransform ).into(normalHolder.iv_home_article_cover);

            }else {
                normalHolder.iv_home_article_cover.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; an empty list shows no rows.
        return mArticleList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    private class NormalItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_home_article_desc;
        ImageView iv_home_article;
        TextView tv_home_article_author_name;
        TextView tv_article_author_label1;
        TextView tv_article_author_label2;
        TextView tv_home_article_old_price;
        TextView tv_home_article_price;
        ImageView iv_home_article_game_icon;
        TextView tv_home_article_date;
        ImageView iv_home_article_cover;
        View view_author_line;
        public NormalItemViewHolder(View itemView) {
            super(itemView);
            tv_home_article_desc=itemView.findViewById(R.id.tv_home_article_desc);
            iv_home_article=itemView.findViewById(R.id.iv_home_article);
            tv_home_article_author_name=itemView.findViewById(R.id.tv_home_article_author_name);
            tv_article_author_label1=itemView.findViewById(R.id.tv_article_author_label1);
            tv_article_author_label2=itemView.findViewById(R.id.tv_article_author_label2);
            tv_home_article_old_price=itemView.findViewById(R.id.tv_home_article_old_price);
            tv_home_article_price=itemView.findViewById(R.id.tv_home_article_price);
            iv_home_article_game_icon=itemView.findViewById(R.id.iv_home_article_game_icon);
            tv_home_article_date=itemView.findViewById(R.id.tv_home_article_date);
            iv_home_article_cover=itemView.findViewById(R.id.iv_home_article_cover);
            view_author_line=itemView.findViewById(R.id.view_author_line);
        }
    }
    //建立回掉接口
    public interface OnItemClickListener{
        /**
         * Receives the tapped row view and the position captured at bind time.
         */
        void onItemClick(View view,int position);
    }
    //自己添加item的setOnItemClickListener方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

}
