/*
 * Plain holder for one question's code, difficulty and ability figures, with no checks or derived
 * values.
 */
package com.valbeto.gougou.model;

/**
 * All four numeric fields are float and start at 0.0f, so an unset value cannot be told apart from
 * a real zero; serialCode starts null.
 */
public class AbilityBean {
    private String serialCode;      //题目编号
    private float difficulty;       //题目难度
    private float abilityNeed;      //题目能力要求
    private float ability;          //用户对题目能力
    private float classAvgAbility;  //班级平均能力

    /**
     * Returns null until setSerialCode is called.
     */
    public String getSerialCode() {
        return serialCode;
    }

    public void setSerialCode(String serialCode) {
        this.serialCode = serialCode;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public float getAbilityNeed() {
        return abilityNeed;
    }

    public void setAbilityNeed(float abilityNeed) {
        this.abilityNeed = abilityNeed;
    }

    public float getAbility() {
        return ability;
    }

    public void setAbility(float ability) {
        this.ability = ability;
    }

    public float getClassAvgAbility() {
        return classAvgAbility;
    }

    public void setClassAvgAbility(float classAvgAbility) {
        this.classAvgAbility = classAvgAbility;
    }
}
