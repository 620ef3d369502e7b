/*
 * Shows a form for entering a new project, checks it, and appends the result to a JSON list of
 * projects kept in shared preferences. After the view is attached, onActivityCreated looks up the
 * form's views, then wires the submit button, the PDF browse button and the two date pickers.
 * Submit runs validate, builds a Project, saves it through AddProjectToShared, and then changes
 * the back stack depending on the App's isFromPQE flag. The App instance supplies the logged-in
 * user and the stored project list. A PDF chosen through browse only comes back to
 * onActivityResult, which shows its path.
 */
package com.lorridex.mompdemo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.lorridex.mompdemo.constants.Constants;
import com.lorridex.mompdemo.models.Contractor;
import com.lorridex.mompdemo.models.Project;
import com.lorridex.mompdemo.models.UserNameContractor;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewProjectFragment extends Fragment {


    EditText nameEt, numEt, valueEt, sDateEt, eDateEt, ownerEt, ownerDescEt;
    Button submit, brows;
    /**
     * Request code that onActivityResult matches to tell the PDF picker's result apart from other
     * results.
     */
    private static final int REQUEST_CODE_PDF = 101;
    /**
     * Month-day-year format used both to check typed dates and to write picked ones, for example
     * "12-31-2015".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
    DatePickerDialog sdialog, edialog;
    /**
     * Set once in the constructor, so both date pickers open at the date the fragment was created,
     * not the date they are shown.
     */
    Calendar today ;

    public NewProjectFragment() {
        today=Calendar.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Wraps the activity in AppTheme and clones the inflater with it, so the layout is
        // inflated with that theme whatever theme the host uses.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);

        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);

        return localInflater.inflate(R.layout.fragment_new_project, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // With leniency off, an out-of-range date such as "02-30-2015" throws ParseException in
        // validate instead of rolling over to March 2.
        sdf.setLenient(false);
        // setViews must run first because every later setup step uses the fields it fills.
        // setDatePickers must run before setDateETListiners, because those listeners show the
        // dialogs it creates.
        setViews();
        setSubmitBtn();
        setBrowsBtn();
        setDatePickers();
        setDateETListiners();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // The result is only acted on when it is RESULT_OK and carries REQUEST_CODE_PDF. The
        // picked URI is shown in a toast but is not stored.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PDF) {

                Uri selectedFileUri = data.getData();
                Toast.makeText(getActivity(), "File Selected  :" + selectedFileUri.getPath(),
                        Toast.LENGTH_SHORT).show();
            }
        }


    }

    private void setBrowsBtn() {
        brows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;
                // Below KitKat the generic ACTION_GET_CONTENT picker is used. From KitKat on,
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE is used so that only files that can
                // be opened are listed. Both are filtered to PDF.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                }
                intent.setType("application/pdf");
                // The fragment's own startActivityForResult is called so that the result is
                // delivered to this fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_PDF);

            }
        });
    }

    private void setSubmitBtn() {

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validate())
                {
                    Toast.makeText(getActivity(), "Submitted!", Toast.LENGTH_SHORT).show();

                    // The Project gets the number, name, value and start-date fields, plus a
                    // Contractor built from the logged-in user's contractor value passed twice.
                    // The end-date, owner and owner-description fields are checked or shown but
                    // are not passed in.
                    UserNameContractor logedin = ((App) getActivity().getApplication()).getLoggedinUser();
                    Project proj = new Project(
                            numEt.getText().toString(),
                            nameEt.getText().toString(),
                            valueEt.getText().toString(),
                            new Contractor(logedin.getContractor(), logedin.getContractor()),
                            sDateEt.getText().toString()
                    );

                    AddProjectToShared(proj);

                // When the form was reached from PQE, it just pops back. Otherwise it pops this
                // form and then replaces the frame with a new DashboardFragment, added to the back
                // stack so Back returns to the previous screen.
                if(((App) getActivity().getApplication()).isFromPQE()){
                    getActivity().getSupportFragmentManager().popBackStack();
                }else{
                    getActivity().getSupportFragmentManager().popBackStack();

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame, new DashboardFragment()).addToBackStack(null).commit();}

                }
            }
        });
    }

    private void AddProjectToShared(Project proj) {

        // Starts from the App's current list, or from an empty list if there is none, and appends
        // the new project. The whole list is then re-serialised, so the stored JSON always holds
        // every project, not only the new one.
        ArrayList<Project> projs = ((App) getActivity().getApplication()).getSharedProjects();
        if (projs == null) {
            projs = new ArrayList<>();
        }
        projs.add(proj);

        Gson gson = new Gson();
        String json = gson.toJson(projs);

        SharedPreferences prefs = getActivity().getSharedPreferences(Constants.PROJECTS_SHARED_PREFS, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the JSON is stored before createProjects is called on
        // the next line.
        prefs.edit().putString(Constants.PROJECTS_LIST, json).commit();


        ((App) getActivity().getApplication()).createProjects();


    }

    /**
     * Checks the fields in a fixed order: number, name, value, owner, start date, end date. It
     * stops at the first failure, shows its toast, and returns false. It returns true only if
     * every text field is non-empty and both dates parse with the non-lenient format.
     */
    private boolean validate() {
        boolean valid = false;
        if(numEt.getText().toString().equals("")){

            Toast.makeText(getActivity(),"Enter Valid License Number!", Toast.LENGTH_SHORT).show();
        }else if(nameEt.getText().toString().equals("")){
            Toast.makeText(getActivity(),"Enter Valid Project Name!", Toast.LENGTH_SHORT).show();
        }else if(valueEt.getText().toString().equals("")){
            Toast.makeText(getActivity(),"Enter Valid Project Value!", Toast.LENGTH_SHORT).show();
        }else if(ownerEt.getText().toString().equals("")){
            Toast.makeText(getActivity(),"Enter Valid Owner!", Toast.LENGTH_SHORT).show();
        }else {
            try {
                sdf.parse(sDateEt.getText().toString());
            }
            catch(ParseException e)
                {
                    Toast.makeText(getActivity(),"Enter Valid Start Date!", Toast.LENGTH_SHORT).show();
                    // An early return keeps a bad start date from also producing an end-date
                    // toast.
                    return valid;

                }
                    try {
                        sdf.parse(eDateEt.getText().toString());
                        valid=true;
                    }
                    catch (ParseException e)
                    {
                        Toast.makeText(getActivity(),"Enter Valid End Date!", Toast.LENGTH_SHORT).show();
                    }


        }


        return valid;
    }

    /**
     * Looks the views up through the activity, which works here because the fragment's view is
     * already attached by onActivityCreated.
     */
    private void setViews() {


        submit = (Button) getActivity().findViewById(R.id.btn_submit_proj);
        brows = (Button) getActivity().findViewById(R.id.btn_proj_brows);

        nameEt = (EditText) getActivity().findViewById(R.id.et_proj_name);
        numEt = (EditText) getActivity().findViewById(R.id.et_proj_num);
        valueEt = (EditText) getActivity().findViewById(R.id.et_proj_value);
        sDateEt = (EditText) getActivity().findViewById(R.id.et_proj_sdate);
        // The hints show the MM-dd-yyyy format that validate expects.
        sDateEt.setHint("12-31-2015");
        eDateEt = (EditText) getActivity().findViewById(R.id.et_proj_edate);
        eDateEt.setHint("12-31-2015");
        ownerEt = (EditText) getActivity().findViewById(R.id.et_proj_owner);
        ownerDescEt = (EditText) getActivity().findViewById(R.id.et_proj_owner_desc);

    }

    private void setDatePickers() {
         sdialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                 Calendar cal = Calendar.getInstance();
                // DatePicker months are zero-based, as Calendar's are. So year 2015, month 11, day
                // 31 formats to "12-31-2015". The current time of day stays in cal but the format
                // drops it.
                cal.set(year, monthOfYear, dayOfMonth);
                sDateEt.setText(sdf.format(new Date(cal.getTimeInMillis())));
            }

        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        edialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                 Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth);
                eDateEt.setText(sdf.format(new Date(cal.getTimeInMillis())));
            }

        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH)+1, today.get(Calendar.DAY_OF_MONTH));
                // Neither dialog can be dismissed by Back or by an outside touch. They close only
                // through their buttons.
                sdialog.setCancelable(false);
        edialog.setCancelable(false);


            }

    private void setDateETListiners() {
        sDateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the start-date text, typed or set, shows the start-date picker
                // before the change is applied.
                sdialog.show();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        eDateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edialog.show();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping either date field also opens its picker.
        sDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdialog.show();
            }
        });

        eDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edialog.show();
            }
        });

    }
}
