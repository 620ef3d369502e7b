/*
 * Shows the details of one PQE application, picked by the index the App stores as selected. Once
 * the view is attached, onActivityCreated looks up the text views, reads the selected application
 * from the App's list, and copies its fields into them.
 */
package com.lorridex.mompdemo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorridex.mompdemo.models.PQEApplication;

import java.util.ArrayList;

public class PQEApplicationDetailsFragment extends Fragment {

    TextView  appId, reason, projId,workflow,certificate,allowed,requested;
    public PQEApplicationDetailsFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pqeapplication_details, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViews();
        PQEApplication pqe = getPqeApplication();
        pubulateViews(pqe);


    }

    private PQEApplication getPqeApplication() {
        ArrayList<PQEApplication> pqes = ((App) getActivity().getApplication()).getApplicattions();
        // The App's selected index must be a valid position in its applications list, or get
        // throws IndexOutOfBoundsException.
        return pqes.get(((App) getActivity().getApplication()).getSelectedApplicationIndex());
    }

    /**
     * Copies seven fields into the text views: the application id, the project's license number,
     * requested and allowed volumes, status reason, workflow status and certificate number.
     */
    private void pubulateViews(PQEApplication pqe) {
        appId.setText(pqe.getApplicationId());
        projId.setText(pqe.getProject().getLicenseNumber());
        requested.setText(pqe.getRequestedAllocationVolume());
        allowed.setText(pqe.getAllowedAllocationVolume());
        reason.setText(pqe.getStatusReason());
        workflow.setText(pqe.getWorkflowStatus());
        certificate.setText(pqe.getPQECertificateNumber());
    }

    private void setViews() {

        // Views are found through the activity, so this must run after the fragment's layout is
        // attached, which onActivityCreated ensures.
        appId=(TextView) getActivity().findViewById(R.id.et_pqe_req_app_id);
        projId=(TextView) getActivity().findViewById(R.id.et_pqe_req_proj_id);
        allowed=(TextView) getActivity().findViewById(R.id.et_pqe_req_allowed);
        requested=(TextView) getActivity().findViewById(R.id.et_pqe_req_requested);
        certificate=(TextView) getActivity().findViewById(R.id.et_pqe_req_certificate);
        workflow=(TextView) getActivity().findViewById(R.id.et_pqe_req_workflow);
        reason=(TextView) getActivity().findViewById(R.id.et_pqe_req_reason);



    }
}
