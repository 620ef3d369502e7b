/*
 * Adapts a list of PQE applications to list rows, one row per application showing seven of its
 * fields. Rows are inflated from their own layout and reuse a holder of looked-up views, so
 * recycled rows skip the findViewById calls.
 */
package com.lorridex.mompdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorridex.mompdemo.models.PQEApplication;

import java.util.ArrayList;

public class PQEApplicationsAdapter extends ArrayAdapter<PQEApplication> {
    /**
     * The same list object passed to the superclass, so positions used in getView match the
     * adapter's count.
     */
    private ArrayList<PQEApplication> list;




    /**
     * Caches a row's seven text views and is stored as that row's tag, so each row only looks them
     * up once.
     */
    public static class ViewHolder {
        TextView ProjId;
        TextView AppId;
        TextView Workflow;
        TextView Reason;
        TextView Allowed;
        TextView Requested;
        TextView Certificate;


    }

    public PQEApplicationsAdapter(Context context, ArrayList<PQEApplication> list) {
        // Passes 0 as the layout resource because getView inflates its own row layout instead of
        // relying on ArrayAdapter's default view.
        super(context, 0, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        ViewHolder viewHolder;
        // A null convertView means a new row must be inflated and its holder built. Otherwise a
        // recycled row is reused and its holder is read back from its tag.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.listview_row_pqe_apps, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.AppId = (TextView) v.findViewById(R.id.lv_app_id);
            viewHolder.ProjId = (TextView) v.findViewById(R.id.lv_proj_id);
            viewHolder.Requested = (TextView) v.findViewById(R.id.lv_requested);
            viewHolder.Allowed = (TextView) v.findViewById(R.id.lv_allowed);
            viewHolder.Certificate = (TextView) v.findViewById(R.id.lv_certificate);
            viewHolder.Reason = (TextView) v.findViewById(R.id.lv_reason);
            viewHolder.Workflow = (TextView) v.findViewById(R.id.lv_workflow);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // Every field is set on every call, so a recycled row never keeps text left over from the
        // item it showed before.
        viewHolder.AppId.setText(list.get(position).getApplicationId());
        viewHolder.ProjId.setText(list.get(position).getProject().getLicenseNumber());
        viewHolder.Requested.setText(list.get(position).getRequestedAllocationVolume());
        viewHolder.Allowed.setText(list.get(position).getAllowedAllocationVolume());
        viewHolder.Certificate.setText(list.get(position).getPQECertificateNumber());
        viewHolder.Reason.setText(list.get(position).getStatusReason());
        viewHolder.Workflow.setText(list.get(position).getWorkflowStatus());




        return v;

    }
}
