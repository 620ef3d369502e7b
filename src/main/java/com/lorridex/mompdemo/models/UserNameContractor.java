package com.lorridex.mompdemo.models;

/**
 * A user's sign-in name and password, and the name of the contractor the user works for.
 */
public class UserNameContractor {

    String userName;
    String contractor;
    String password;

    public UserNameContractor(String userName, String contractor, String password) {
        this.userName = userName;
        this.contractor = contractor;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getContractor() {
        return contractor;
    }

    public String getPassword() {
        return password;
    }
}
