package com.dalvevo.third.bean;

/**
 * Reward earned by watching a rewarded video.
 */
public class AdmobReward {
    private String type;
    /**
     * Stays 0 until setAmount is called.
     */
    private int amount;

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
