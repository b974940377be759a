/*
 * Holds invite earnings and a user count as boxed numbers, each null until set.
 */
package com.valbeto.gougou.model;

public class InviteBean {

    private Number userEarnings;
    /**
     * Reading this Integer into an int while it is unset throws NullPointerException on unboxing;
     * the Number fields are read through intValue() or doubleValue().
     */
    private Integer inviteUserNumber;
    private Number totalRevenue;

    public Number getUserEarnings() {
        return userEarnings;
    }

    public void setUserEarnings(Number userEarnings) {
        this.userEarnings = userEarnings;
    }

    public Integer getInviteUserNumber() {
        return inviteUserNumber;
    }

    public void setInviteUserNumber(Integer inviteUserNumber) {
        this.inviteUserNumber = inviteUserNumber;
    }

    public Number getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(Number totalRevenue) {
        this.totalRevenue = totalRevenue;
    }
}
