/*
 * Holds one project's license number, name, value, contractor and start date, set only through the
 * constructors. Only the license number, name and contractor can be read back, and the
 * one-argument constructor leaves all other fields null.
 */
package com.lorridex.mompdemo.models;

/**
 * A mutable holder; the license number is what the screens show as the project id.
 */
public class Project {

    String licenseNumber;
    String name;
    String value;
    Contractor contractor;
    String startDate;

    public Project(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public Project(String licenseNumber, String name, String value, Contractor contractor, String startDate) {
        this(licenseNumber);
        this.name = name;
        this.value = value;
        this.contractor = contractor;
        this.startDate = startDate;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getName() {
        return name;
    }

    public Contractor getContractor() {
        return contractor;
    }
}
