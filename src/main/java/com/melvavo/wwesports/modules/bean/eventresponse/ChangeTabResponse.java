/*
 * Carries a selected tab index as a serializable payload; the int stays 0 until it is set.
 */
package com.melvavo.wwesports.modules.bean.eventresponse;

import java.io.Serializable;

public class ChangeTabResponse implements Serializable {
    private int selectionTab;

    public int getSelectionTab() {
        return selectionTab;
    }

    public void setSelectionTab(int selectionTab) {
        this.selectionTab = selectionTab;
    }
}
