/*
 * Form for submitting a new application: the user picks one of their contractor's projects from a
 * spinner and enters a requested allocation volume, with the contractor field prefilled from the
 * logged-in user. onActivityCreated resolves the views, fills the spinner and attaches listeners,
 * in that order. Submitting appends the new application to the JSON list in SharedPreferences, has
 * App rebuild its in-memory list, and switches to the dashboard. The newproj button opens the
 * new-project screen and sets App's fromPQE flag so onResume reloads the spinner on return.
 */
package com.lorridex.mompdemo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorridex.mompdemo.constants.Constants;
import com.lorridex.mompdemo.models.Contractor;
import com.lorridex.mompdemo.models.PQEApplication;
import com.lorridex.mompdemo.models.Project;
import com.lorridex.mompdemo.models.UserNameContractor;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NewPQEFragment extends Fragment {

    private static final String TAG = "NewPQEFragment";
    Spinner projectSpinner;
    Button submit;
    ImageButton newproj;
    EditText RAVEt,contractorEt;
    ArrayList<String> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in AppTheme and cloning the inflater makes the layout inflate with
        // that theme whatever theme the activity itself uses.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
// clone the inflater using the ContextThemeWrapper
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        return localInflater.inflate(R.layout.fragment_new_pqe , container , false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setViews must run first because setSpinner and setListeners use the fields it assigns.
        setViews();
        setSpinner();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so later resumes skip it; the spinner is rebuilt
        // from App's current project list.
        if(((App) getActivity().getApplication()).isFromPQE()){
            ((App) getActivity().getApplication()).setFromPQE(false);
            setSpinner();
        }
    }

    private void setListeners() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner with no entries, as when no project belongs to the user's contractor,
                // has no selected item, so this check comes before the volume check.
                if(projectSpinner.getSelectedItem() == null) {
                    Toast.makeText(getActivity(), "Please Select A Project", Toast.LENGTH_SHORT).show();
                }else if(!RAVEt.getText().toString().equals("")) {
                    addToSharedApplications();
                    Toast.makeText(getActivity(), "Submitted!", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), "Please Enter The \"Requested Allocation Volume\"", Toast.LENGTH_SHORT).show();
                }
            }
        });
        newproj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((App) getActivity().getApplication()).setFromPQE(true);
                // The flag set just above tells this fragment's onResume to refresh the spinner
                // when the back stack returns here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new NewProjectFragment()).addToBackStack(null).commit();
            }
        });
    }

    private void addToSharedApplications() {
        ArrayList<PQEApplication> pqes = ((App) getActivity().getApplication()).getApplicattions();
        // The id is the current in-memory count as text, e.g. four seeded applications plus one
        // saved give "5"; the contractor is built from whatever text is in contractorEt and the
        // project from the selected spinner label.
        PQEApplication newPqe = new PQEApplication(
                "" + pqes.size(),
                RAVEt.getText().toString(),
                "", "", new Contractor(contractorEt.getText().toString(), contractorEt.getText().toString()), new Project(projectSpinner.getSelectedItem().toString()),
                "Active", "New Request");

        ArrayList<PQEApplication> sharedpqes = ((App) getActivity().getApplication()).getSharedApplications();
        // getSharedApplications returns an empty list when nothing is saved; this line also covers
        // a null result.
        if(sharedpqes == null) sharedpqes = new ArrayList<>();
        sharedpqes.add(newPqe);
        Log.d(TAG,"addToSharedApplications size" + sharedpqes.size());
        Gson gson = new Gson();
        String json = gson.toJson(sharedpqes);
        // commit writes synchronously, so the saved JSON is in place before createApplications
        // reads it back just after.
        getActivity().getSharedPreferences(Constants.PQEAPPLICATIONS_SHARED_PREFS, Context.MODE_PRIVATE)
                .edit().putString(Constants.PQEAPPLICATIONS_LIST,
                json).commit();

        ((App) getActivity().getApplication()).createApplications();
        // Pops the latest back-stack entry, then shows the dashboard as a new back-stack entry.
        getActivity().getSupportFragmentManager().popBackStack();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new DashboardFragment()).addToBackStack(null).commit();
    }

    private void setViews() {
        projectSpinner = (Spinner) getActivity().findViewById(R.id.spinner_pqe_app);
        submit = (Button) getActivity().findViewById(R.id.btn_pqe_app_submit);
        newproj = (ImageButton) getActivity().findViewById(R.id.btn_pqe_app_newproj);
        contractorEt = (EditText) getActivity().findViewById(R.id.et_pqe_app_contractor);
        RAVEt = (EditText) getActivity().findViewById(R.id.et_pqe_app_requested_allocation);
        // getLoggedinUser must already be set in App, or this call fails on a null user.
        contractorEt.setText(((App) getActivity().getApplication()).getLoggedinUser().getContractor());
    }

    private void setSpinner() {
        projectSpinner.setPrompt("Select A Project");
        // A fresh adapter is built on each call, which is how onResume picks up newly added
        // projects.
        projectSpinner.setAdapter(getStringArrayAdapter());
    }

    private ArrayAdapter<String> getStringArrayAdapter() {
        items = getProjectsArrayList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Keeps the names of projects whose contractor name equals the logged-in user's contractor;
     * the match is exact and case-sensitive, and the spinner order follows App's project order.
     */
    private ArrayList<String> getProjectsArrayList(){
        ArrayList<Project> list = ((App) getActivity().getApplication()).getProjects();
        UserNameContractor user = ((App) getActivity().getApplication()).getLoggedinUser();
        ArrayList<String> strings = new ArrayList<>();
        for(int i = 0 ; i < list.size() ;i++){
            if(user.getContractor().equals(list.get(i).getContractor().getName())){
                strings.add(list.get(i).getName());
            }
        }
        return strings;
    }
}
