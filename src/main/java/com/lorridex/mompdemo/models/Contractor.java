package com.lorridex.mompdemo.models;

/**
 * A mutable holder; every caller passes the contractor's name as both name and displayName.
 */
public class Contractor {

    String name;
    String displayName;
    String address;
    String contactPerson;
    String phone;

    public Contractor(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public Contractor(String name, String displayName, String address, String contactPerson, String phone) {
        this(name, displayName);
        this.address = address;
        this.contactPerson = contactPerson;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }
}
