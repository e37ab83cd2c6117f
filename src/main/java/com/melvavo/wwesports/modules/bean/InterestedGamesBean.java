/*
 * One selectable game in the interest picker: its name plus a selection flag, which starts false
 * until setChoose is called.
 */
package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

/**
 * 选择感兴趣的游戏
 */
public class InterestedGamesBean implements Serializable {
    private String name;//游戏名称
    private boolean isChoose;//是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
