package com.dalvevo.third.bean;

import com.dalvevo.third.sams.SamsPurchaseEntity;

/**
 * A Samsung in-app purchase, as the Samsung module reports it.
 */
public class SamsPurchase {
    private final SamsPurchaseEntity purchase;

    public SamsPurchase(SamsPurchaseEntity purchase) {
        // Keeps the entity reference itself; no field is copied out of it.
        this.purchase = purchase;
    }
}
