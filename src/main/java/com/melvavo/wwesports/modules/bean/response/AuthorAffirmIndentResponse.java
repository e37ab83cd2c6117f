/*
 * Holds the purchase-confirmation data reached from an author's detail page. After the status and
 * message, a single DataBean describes one article: its league, two team name/logo pairs, the sale
 * deadline, the original and discounted prices, and the account balance. Its fields match the
 * confirmation responses for the followed-article list and the collection. It is a separate class,
 * though, so a change to one does not carry over to the others.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;

/**
 * 作者详情里的购买确认返回
 */
public class AuthorAffirmIndentResponse implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One object, not a list: getData() yields the single article being confirmed, or null if it
     * was never set.
     */
    public static class DataBean implements Serializable {
        private String article_id; // 文章id
        private String title; // 文章标题
        private String league_logo; // 联赛图标
        private String league_name; // 联赛名称
        private String team_name;
        private String team_logo;
        private String battle_team_name;
        private String battle_team_logo;
        /**
         * A plain String; this class does not parse or check the deadline.
         */
        private String end_time; // 销售截止时间
        private int price; // 原价
        /**
         * A coupon_price that was never set also reads as 0, so it looks the same as having no
         * discount.
         */
        private int coupon_price; // 优惠价，无优惠时为0
        /**
         * This class stores the balance beside price and coupon_price but never compares them; any
         * comparison is left to the caller.
         */
        private int balance; // 账户余额

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLeague_logo() {
            return league_logo;
        }

        public void setLeague_logo(String league_logo) {
            this.league_logo = league_logo;
        }

        public String getLeague_name() {
            return league_name;
        }

        public void setLeague_name(String league_name) {
            this.league_name = league_name;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_logo() {
            return team_logo;
        }

        public void setTeam_logo(String team_logo) {
            this.team_logo = team_logo;
        }

        public String getBattle_team_name() {
            return battle_team_name;
        }

        public void setBattle_team_name(String battle_team_name) {
            this.battle_team_name = battle_team_name;
        }

        public String getBattle_team_logo() {
            return battle_team_logo;
        }

        public void setBattle_team_logo(String battle_team_logo) {
            this.battle_team_logo = battle_team_logo;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(int coupon_price) {
            this.coupon_price = coupon_price;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
