/*
 * Holds the coin-record reply: status and message, then a data object with the current balance and
 * a list of record entries. The balance and every entry field are Strings, each change amount
 * included, so any sum or comparison needs parsing first. Like the other replies, every level
 * implements Serializable.
 */
package com.melvavo.wwesports.modules.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * W币明细
 */
public class GoldRecordResponse implements Serializable {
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
         * balance is a String here but an int in the purchase-confirmation replies.
         * Integer.parseInt on it throws NumberFormatException if it is empty or holds a decimal
         * such as "12.5".
         */
        private String balance;
        private List<ListBean> list;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coin change. Because p_type is a String, the recharge case is matched with
         * "0".equals(getP_type()). Any other string fails that check and falls into the other
         * branch of the legend, and so does a null p_type.
         */
        public static class ListBean implements Serializable {
            //p_type 0 充值获得，其他为购买文章消费
            private String p_type;
            /**
             * pay_type is a separate String from p_type and has no legend of its own in this
             * class.
             */
            private String pay_type;
            private String add_time;
            /**
             * change is a String amount whose format this class does not fix, so parse it before
             * adding it to the balance or comparing it.
             */
            private String change;
            private String author_name;
            private String title;
            /**
             * article_id stays null when not set, so check it before using an entry to open an
             * article.
             */
            private String article_id;

            public String getP_type() {
                return p_type;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getChange() {
                return change;
            }

            public void setChange(String change) {
                this.change = change;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

        }
    }
}
