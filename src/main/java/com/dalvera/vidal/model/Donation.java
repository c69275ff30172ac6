package com.dalvera.vidal.model;

/**
 * An object of the foundation that can be bought as a donation.
 */
public class Donation {
    private int id;
    private String object;
    private String description;
    private String price;
    private String photo;

    public int getId() {
        return id;
    }

    public String getObject() {
        return object;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }
}
