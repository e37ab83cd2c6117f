/*
 * Describes one payment option as a serializable bean. It holds a type code, an icon int, a title
 * and a checked flag, all read and written through plain accessors.
 */
package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

public class PayWayListResponse implements Serializable {
    private  int typePay;
    private int payIcon;
    private String payTitle;
    /**
     * Defaults to false. Read through isChecked() and written through setChecked(), following the
     * JavaBean naming rule for booleans.
     */
    private boolean isChecked;
    public int getTypePay() {
        return typePay;
    }

    public void setTypePay(int typePay) {
        this.typePay = typePay;
    }

    public int getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
