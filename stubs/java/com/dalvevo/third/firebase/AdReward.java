// Stand-in for the missing part of the SDK's Firebase wrapper module (com.dalvevo.third.firebase):
// the reward of a rewarded video.
package com.dalvevo.third.firebase;

public class AdReward {
    private int amount;
    private String type;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
