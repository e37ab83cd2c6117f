/*
 * Serializable holder of a single string game id, which its setter stores and its getter returns
 * unchanged.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class LeagueScreenRequest implements Serializable {
    private String game_id;


    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
