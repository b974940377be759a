/*
 * Chart data as three lists; ChartFragment draws yDataRate as bar heights against the xData
 * labels, converting each Double to a float.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class ClassScoreBean {

    private List<String> xData;
    private List<Integer> yData;
    private List<Double> yDataRate;

    public List<String> getXData() {
        return xData;
    }

    public List<Integer> getYData() {
        return yData;
    }

    public List<Double> getYDataRate() {
        return yDataRate;
    }
}
