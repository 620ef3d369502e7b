/*
 * The list and the details screen share their state through App. A tap stores the row position as
 * the selected index first, and only then swaps the frame to a new details fragment, so that
 * fragment can read the selection when it is built.
 */
package com.lorridex.mompdemo;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

/**
 * Lists App's applications, one PQEApplicationsAdapter row each; a tapped row opens its details.
 */
public class PQEApplicationsFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter wraps the list App returns, and the tap handler passes its row position to
        // App as the index into that list.
        setListAdapter(new PQEApplicationsAdapter(getActivity(), ((App) getActivity().getApplication()).getApplicattions()));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((App) getActivity().getApplication()).setSelectedApplicationIndex(position);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PQEApplicationDetailsFragment()).addToBackStack(null).commit();
    }
}
