/*
 * Models the full match schedule reply in three nested layers: the top-level status and message, a
 * DataBean holding one list, and ListBean groups that each carry a league name, a logo, a date and
 * their matches. Each MatchBean describes one match with both sides, a string status, a time, a
 * score and a hot article count. Callers walk data.list and then each group's match list. Nothing
 * here initializes these lists, so any of them is null until set.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 按日期分组的全部赛事列表的返回
 */
public class AllGameResponse implements Serializable {
    /**
     * An int code, unlike the string status on each match below.
     */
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
     * Wraps the list in an object instead of exposing it directly, so the reply's data field is an
     * object with a list member.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One group. Its name, logo and match_date are stored once here instead of on each match,
         * although MatchBean also carries its own league_name.
         */
        public static class ListBean implements Serializable {
            private String name; // 联赛名称
            private String logo; // 联赛图标
            /**
             * A string; nothing here parses it or orders the groups by it.
             */
            private String match_date; // 比赛日期
            private List<MatchBean> match;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getMatch_date() {
                return match_date;
            }

            public void setMatch_date(String match_date) {
                this.match_date = match_date;
            }

            public List<MatchBean> getMatch() {
                return match;
            }

            public void setMatch(List<MatchBean> match) {
                this.match = match;
            }

            /**
             * One match. The team_* and battle_team_* pairs give each side's name and logo, in the
             * same shape as the order confirmation reply.
             */
            public static class MatchBean implements Serializable {
                private String match_id;
                private String league_name;
                private String team_name;
                private String team_logo;
                private String battle_team_name;
                private String battle_team_logo;
                /**
                 * Held as a string, so compare it with "0" or "1" using equals, not ==.
                 */
                private String status; // 0未开始 1比赛中
                /**
                 * A string with no time parsing; the enclosing group's match_date is a separate
                 * field.
                 */
                private String match_time;
                private String bo;
                /**
                 * Free-form text; nothing here splits it into the two sides' scores.
                 */
                private String battle_progress; // 比分
                /**
                 * An int, so it reads 0 until set, the same as an explicit count of 0.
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

                public String getBattle_progress() {
                    return battle_progress;
                }

                public void setBattle_progress(String battle_progress) {
                    this.battle_progress = battle_progress;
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
}
