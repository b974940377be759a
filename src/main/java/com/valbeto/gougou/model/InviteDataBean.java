/*
 * Wraps a list of InviteCashBean records, each holding an account, a payTime stored as a long, and
 * a revenue amount.
 */
package com.valbeto.gougou.model;

import java.math.BigDecimal;
import java.util.List;

public class InviteDataBean {

    private List<InviteCashBean> data;

    public List<InviteCashBean> getData() {
        return data;
    }

    public static class InviteCashBean {

        private String account;
        private long payTime;
        /**
         * BigDecimal keeps the decimal amount exact, unlike float or double; it is null until set.
         */
        private BigDecimal userRevenue;

        public String getAccount() {
            return account;
        }

        public long getPayTime() {
            return payTime;
        }

        public BigDecimal getUserRevenue() {
            return userRevenue;
        }
    }
}
