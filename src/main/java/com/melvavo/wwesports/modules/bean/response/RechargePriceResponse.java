/*
 * Holds a reply made of a status code, a message and a data block. The data block has a balance,
 * an info text and a list of recharge tiers, each tier with coin, money and fee values. Each level
 * only holds values through getters and setters and has no logic. Callers go from getData() to
 * getList() and must check for null at each step, because nothing here creates these objects.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 充值价格列表
 */
public class RechargePriceResponse implements Serializable {
    /**
     * A primitive int, so a reply without a status reads as 0; callers cannot tell an absent
     * status from an explicit 0.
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
     * The nested beans implement Serializable too. If any nested type did not, Java serialization
     * of the outer response would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Balance is a String while fee below is an int, so any arithmetic that combines them
         * needs a parse first.
         */
        private String balance;
        private String info;
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String coin;
            private String money;
            /**
             * Defaults to 0 when never set, so a tier without a fee reads the same as a free one.
             */
            private int fee;

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getFee() {
                return fee;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }
        }
    }
}
