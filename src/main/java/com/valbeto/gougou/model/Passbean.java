/*
 * Holds one boolean, pass, which reads false until set.
 */
package com.valbeto.gougou.model;

public class Passbean {

    private boolean pass;

    public boolean isPass() {
        return pass;
    }
}
