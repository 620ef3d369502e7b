/*
 * Holds the string keys for three kinds of data (projects, contractors and PQE applications), with
 * one store name and one list key for each.
 */
package com.lorridex.mompdemo.constants;

public class Constants {

    public static String PROJECTS_SHARED_PREFS = "ProjectSharedPrefs";
    public static String CONTRACTORS_SHARED_PREFS = "ContractorSharedPrefs";
    public static String PQEAPPLICATIONS_SHARED_PREFS = "PQEApplicationsSharedPrefs";
    /**
     * These fields are static but not final, so any code can reassign them.
     */
    public static String PROJECTS_LIST = "ProjectsList";
    public static String CONTRACTORS_LIST = "ContratorsList";
    public static String PQEAPPLICATIONS_LIST = "PQEApplicationsList";
}
