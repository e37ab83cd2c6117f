/*
 * Holds the followed-matches response as a nested tree: data holds a list of leagues, each with a
 * name and a list of matches, and each match carries a team name. Every level is Serializable, so
 * the whole tree can travel in an Intent or Bundle.
 */
package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注的比赛
 */
public class AttentionGameBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays null when the response has no list, so iterate only after a null check.
         */
        private List<ListBean> list;//赛事列表

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String match_name;//赛事名称
            private List<RaceBean> race;//比赛列表

            public String getMatch_name() {
                return match_name;
            }

            public void setMatch_name(String match_name) {
                this.match_name = match_name;
            }

            public List<RaceBean> getRace() {
                return race;
            }

            public void setRace(List<RaceBean> race) {
                this.race = race;
            }

            /**
             * One match inside a league; only the team name is mapped here.
             */
            public static class RaceBean implements Serializable {
                private String team_name;//战队名称

                public String getTeam_name() {
                    return team_name;
                }

                public void setTeam_name(String team_name) {
                    this.team_name = team_name;
                }
            }
        }
    }
}
