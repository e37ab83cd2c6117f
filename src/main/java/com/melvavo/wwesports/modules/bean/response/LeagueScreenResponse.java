/*
 * Holds the league filter list: status and message plus a List of DataBean entries, one per
 * league, each with an id, name, logo, time range and selection flag. The flag sits on the same
 * Serializable object as the other fields, so the selection state goes along with the entry
 * whenever the entry is serialized.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 联赛筛选列表
 */
public class LeagueScreenResponse implements Serializable {
    private int status;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String league_id;
        private String name;
        private String logo;
        /**
         * Start and end times are stored as raw strings with no parsing or ordering check, so a
         * start later than the end passes through unchanged.
         */
        private String start_time;
        private String end_time;
        /**
         * Defaults to false on construction, so every entry starts unselected until
         * setChoose(true) is called.
         */
        private boolean choose;//本地选中状态

        public String getLeague_id() {
            return league_id;
        }

        public void setLeague_id(String league_id) {
            this.league_id = league_id;
        }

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

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
