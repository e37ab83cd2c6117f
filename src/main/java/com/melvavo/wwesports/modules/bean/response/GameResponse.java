/*
 * Holds the reply for the full match list: status and message, then a data object wrapping a list
 * of match entries. Each entry carries a match id, the league name and logo, and for each side a
 * name, a logo and a separate score. It also has a string status, the match time, a bo string and
 * an article count. Reaching any match goes through the reply, its data, the list and then the
 * entry, so data and list must each be checked for null first.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 全部赛事列表的返回
 */
public class GameResponse implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * Holds Serializable entries, but the list instance itself must also be serializable for
         * the reply to serialize.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * match_id is a String, so ids are compared with equals rather than ==.
             */
            private String match_id;
            private String league_name;
            /**
             * The field is named logo here, while the confirmation replies call it league_logo, so
             * code copying between these classes must map the names by hand.
             */
            private String logo; // 联赛图标
            private String team_name;
            private String team_logo;
            /**
             * Each side's score is a String, not an int. Integer.parseInt on an empty or
             * non-numeric score throws NumberFormatException.
             */
            private String team_score;
            private String battle_team_name;
            private String battle_team_logo;
            private String battle_score;
            /**
             * status is a String here while article entries use an int status, so a check for a
             * running match takes the form "1".equals(getStatus()). Only "0" and "1" are given
             * meanings.
             */
            private String status; // 0未开始 1比赛中
            private String match_time;
            /**
             * bo is a plain String with no legend in this class.
             */
            private String bo;
            /**
             * As an int, an entry without this count reads 0, which is the same as a match with no
             * articles.
             */
            private int article_num; // 热文数量

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getLeague_name() {
                return league_name;
            }

            public void setLeague_name(String league_name) {
                this.league_name = league_name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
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

            public String getTeam_score() {
                return team_score;
            }

            public void setTeam_score(String team_score) {
                this.team_score = team_score;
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

            public String getBattle_score() {
                return battle_score;
            }

            public void setBattle_score(String battle_score) {
                this.battle_score = battle_score;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getMatch_time() {
                return match_time;
            }

            public void setMatch_time(String match_time) {
                this.match_time = match_time;
            }

            public String getBo() {
                return bo;
            }

            public void setBo(String bo) {
                this.bo = bo;
            }

            public int getArticle_num() {
                return article_num;
            }

            public void setArticle_num(int article_num) {
                this.article_num = article_num;
            }
        }
    }
}
