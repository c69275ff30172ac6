package com.dalvera.vidal.network.request;

/**
 * Body of a donation purchase: the buyer's email.
 */
public class PurchaseDonation {
    private String email;

    public PurchaseDonation(String email) {
        this.email = email;
    }
}
