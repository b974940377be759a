/*
 * Read-only membership name and end date, with the date kept as text.
 */
package com.valbeto.gougou.model;

public class VipInfo {

    private String memberName;
    private String endDate;

    public String getMemberName() {
        return memberName;
    }

    public String getEndDate() {
        return endDate;
    }
}
