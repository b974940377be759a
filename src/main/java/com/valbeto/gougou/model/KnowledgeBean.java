/*
 * A list of knowledge entries with a separate total; each DataBean holds an id, a name and an int
 * difficulty.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class KnowledgeBean {

    private List<DataBean> data;
    private int total;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * difficultyInt is a plain int, so a missing value reads as 0.
         */
        private int difficultyInt;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getDifficultyInt() {
            return difficultyInt;
        }
    }
}
