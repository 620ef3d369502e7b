/*
 * Holds the app-wide in-memory data for the demo: sample users, contractors, projects and
 * applications, plus the logged-in user and a navigation flag that fragments reach through the
 * Application object. onCreate seeds each list with fixed entries and then appends any list saved
 * as JSON in SharedPreferences, so entries saved in earlier runs reappear after the seeds. The
 * logged-in user is null until setLoggedinUser runs, so screens that read it need a user chosen
 * first. createApplications is public so a screen that saves a new application can rebuild that
 * list from seeds plus storage.
 */
package com.lorridex.mompdemo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lorridex.mompdemo.constants.Constants;
import com.lorridex.mompdemo.models.Contractor;
import com.lorridex.mompdemo.models.PQEApplication;
import com.lorridex.mompdemo.models.Project;
import com.lorridex.mompdemo.models.UserNameContractor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class App extends Application{

    public static final String TAG = "APPLICATION APP";
    /**
     * Index into applicattions for whichever screen sets it; it starts at 0 and nothing here
     * checks it against the list size.
     */
    public int selectedApplicationIndex;
    /**
     * Set to true by NewPQEFragment before it opens the new-project screen;
     * NewPQEFragment.onResume reads it, clears it and reloads its project spinner.
     */
    public boolean fromPQE;
    public ArrayList<UserNameContractor> users;
    public ArrayList<Contractor> contractors;
    public ArrayList<Project> projects;
    public ArrayList<PQEApplication> applicattions;
    /**
     * Null until setLoggedinUser runs; NewPQEFragment dereferences it, so a user must be chosen
     * before that screen opens.
     */
    public UserNameContractor loggedinUser;

    public App(){
        Log.d(TAG,"app constructor");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The four lists do not read one another, so the order of these builds has no effect on
        // their contents.
        createUsers();
        createContractors();
        createProjects();
        createApplications();
    }

    public ArrayList<UserNameContractor> getUsers() {
        return users;
    }

    public ArrayList<Project> getProjects() {
        return projects;
    }

    public ArrayList<Contractor> getContractors() {
        return contractors;
    }

    public ArrayList<PQEApplication> getApplicattions() {
        return applicattions;
    }

    public int getSelectedApplicationIndex() {
        return selectedApplicationIndex;
    }

    public void setSelectedApplicationIndex(int selectedApplicationIndex) {
        this.selectedApplicationIndex = selectedApplicationIndex;
    }

    /**
     * Four fixed accounts that are never saved or loaded, so indexes 0 to 3 are the only valid
     * arguments to setLoggedinUser.
     */
    private void createUsers(){
        users = new ArrayList<>();
        users.add(new UserNameContractor("user1","Northwind Group","123123"));
        users.add(new UserNameContractor("user2","Lakeside Holding","123123"));
        users.add(new UserNameContractor("user3","Harbor Construction","123123"));
        users.add(new UserNameContractor("user4","Summit Construction","123123"));
    }

    /**
     * Rebuilds projects from scratch, so repeated calls do not duplicate the three seeds; saved
     * projects are appended after them, e.g. two saved projects give a size of 5.
     */
    public void createProjects(){
        projects = new ArrayList<>();
        projects.add(new Project("","AVENUES MALL CONSTRUCTION","" , new Contractor("Northwind Group" , "Northwind Group"),""));
        projects.add(new Project("","BATINA SCHOOL CONSTRUCTION","", new Contractor("Harbor Construction" , "Harbor Construction"),""));
        projects.add(new Project("","MUSCAT STADIUM WORKS","", new Contractor("Lakeside Holding" , "Lakeside Holding"),""));
        ArrayList<Project> proj = getSharedProjects();
        // getSharedProjects returns an empty list rather than null when nothing is saved, so this
        // branch still runs and simply adds nothing.
        if(proj != null){
            AddtoProjects(proj);
            Log.d(TAG , "proj shared size = " + proj.size());
        }
        Log.d(TAG , "createProjects size = " + projects.size());
    }

    public void createContractors(){
        contractors = new ArrayList<>();
        contractors.add(new Contractor("Northwind Group","Northwind Group","","",""));
        contractors.add(new Contractor("Lakeside Holding","Lakeside Holding","","Sam Carter",""));
        contractors.add(new Contractor("Harbor Construction","Harbor Construction","","lee brown",""));
        contractors.add(new Contractor("Summit Construction","Summit Construction","","Morgan",""));
        // Unlike the project and application loaders, getSharedContractors returns null when
        // nothing is saved, which this check covers.
        ArrayList<Contractor> con = getSharedContractors();
        if(con != null){
            AddtoContractors(con);
        }
        Log.d(TAG , "createContractors size = " + contractors.size());
    }

    /**
     * Re-run by NewPQEFragment after it saves: the list is recreated, so the four seeds appear
     * once and every saved application, including the one just stored, is appended after them.
     */
    public void createApplications(){
        applicattions = new ArrayList<>();
        applicattions.add(new PQEApplication("", "50", "40", "", new Contractor("Northwind Group","Northwind Group"),
                new Project("PROJ\\15\\001"), "Head Approved & Certificate Number Generated", "Completed"));
        applicattions.add(new PQEApplication("", "30", "", "", new Contractor("Northwind Group","Northwind Group"),
                new Project("PROJ\\15\\001"), "Rejected,Invalid Applicant", "Rejected"));
        applicattions.add(new PQEApplication("", "100", "70", "", new Contractor("Harbor Construction","Harbor Construction"),
                new Project("PROJ\\15\\399"), "Head Approved & Certificate Number Generated", "Completed"));
        applicattions.add(new PQEApplication("", "200", "100", "", new Contractor("Summit Construction","Summit Construction"),
                new Project("PROJ\\15\\210"), "Head Approved & Certificate Number Generated", "Completed"));
        ArrayList<PQEApplication> pqes = getSharedApplications();
        if(pqes != null){
            AddtoApplications(pqes);
            Log.d(TAG , "pqes cshared size = " + pqes.size());
        }
        Log.d(TAG , "createContractors size = " + contractors.size());
    }

    /**
     * An empty string is the default for a missing key, so no saved data yields a new empty list;
     * otherwise Gson needs the TypeToken to restore the generic element type ArrayList<Project>.
     */
    public ArrayList<Project> getSharedProjects(){
        SharedPreferences pref = getSharedPreferences(Constants.PROJECTS_SHARED_PREFS , Context.MODE_PRIVATE);
        String json = pref.getString(Constants.PROJECTS_LIST , "");
        if(json.equals("")) {
            return new ArrayList<>();
        }
        else {
            Gson gson = new Gson();
            ArrayList<Project> proj = gson.fromJson(json, new TypeToken<ArrayList<Project>>(){}.getType());
            return proj;
        }
    }

    public ArrayList<Contractor> getSharedContractors(){
        SharedPreferences pref = getApplicationContext().getSharedPreferences(Constants.CONTRACTORS_SHARED_PREFS , Context.MODE_PRIVATE);
        String json = pref.getString(Constants.CONTRACTORS_LIST , "");
        if(json.equals("")) return null;
        else {
            Gson gson = new Gson();
            ArrayList<Contractor> con = gson.fromJson(json, new TypeToken<ArrayList<Contractor>>(){}.getType());
            return con;
        }
    }

    /**
     * Same scheme as getSharedProjects; NewPQEFragment also calls this to read, extend and rewrite
     * the saved list.
     */
    public ArrayList<PQEApplication> getSharedApplications(){
        SharedPreferences pref = getSharedPreferences(Constants.PQEAPPLICATIONS_SHARED_PREFS , Context.MODE_PRIVATE);
        String json = pref.getString(Constants.PQEAPPLICATIONS_LIST , "");
        if(json.equals("")){
            return new ArrayList<>();
        }
        else {
            Gson gson = new Gson();
            ArrayList<PQEApplication> pqes = gson.fromJson(json, new TypeToken<ArrayList<PQEApplication>>(){}.getType());
            return pqes;
        }
    }

    /**
     * Appends in stored order after the seeded entries; no duplicate check is made, so a saved
     * entry equal to a seed appears twice.
     */
    private void AddtoProjects(ArrayList<Project> proj){
        for(Project c : proj){
            projects.add(c);
        }
    }
    private void AddtoContractors(ArrayList<Contractor> con){
        for(Contractor c : con){
            contractors.add(c);
        }
    }
    private void AddtoApplications(ArrayList<PQEApplication> pqes){
        for(PQEApplication c : pqes){
            applicattions.add(c);
        }
    }

    public UserNameContractor getLoggedinUser() {
        return loggedinUser;
    }

    /**
     * Looks up by position in users; an index outside 0 to 3 throws IndexOutOfBoundsException from
     * ArrayList.get.
     */
    public void setLoggedinUser(int index) {
        this.loggedinUser = users.get(index);
    }

    public boolean isFromPQE() {
        return fromPQE;
    }

    public void setFromPQE(boolean fromPQE) {
        this.fromPQE = fromPQE;
    }
}
