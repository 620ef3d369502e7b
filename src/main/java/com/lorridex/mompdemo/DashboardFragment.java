/*
 * Shows two pie charts on the dashboard, one splitting applications by status and one by source,
 * with a percentage on each slice. onActivityCreated looks up both charts in the activity's view
 * tree, styles them with setChart, fills them with setData from fixed label and count lists, and
 * then animates them. The counts are constants in getyVals and are not read from App. Tapping a
 * slice only writes log lines through the listener methods.
 */
package com.lorridex.mompdemo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class DashboardFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * Both are null until onActivityCreated finds them, which runs after onCreateView, so the
     * inflated layout is already attached to the activity.
     */
    PieChart mChart2, mChart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard , container , false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mChart = (PieChart) getActivity().findViewById(R.id.chart1);
        mChart2 = (PieChart) getActivity().findViewById(R.id.chart2);

        setChart(mChart , "Application Status");
        setChart(mChart2 , "Application Source");

        // Each chart gets the value list and the label list for the same selector, 1 or 2; any
        // other selector falls into the second, source, data.
        setData(mChart  , getyVals(1) , getxVals(1));
        setData(mChart2 , getyVals(2) , getxVals(2));

        mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        mChart2.animateY(1500, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Entry takes the value first and the x index second; the index points into the label list
     * from getxVals, so the two methods must keep matching order and length.
     */
    private ArrayList<Entry> getyVals(int which){
        ArrayList<Entry> list = new ArrayList<>();
        if(which == 1){
            // With percent values on, 4 and 1 out of 5 show as 80% Rejected and 20% Completed.
            list.add(new Entry(4, 0));
            list.add(new Entry(1, 1));
        }else {
            // 4, 2 and 2 out of 8 show as 50% Mobile, 25% Manual and 25% Web.
            list.add(new Entry(4, 0));
            list.add(new Entry(2, 1));
            list.add(new Entry(2, 2));
        }

        return list;
    }

    private ArrayList<String> getxVals(int which){
        ArrayList<String> list = new ArrayList<>();
        if(which == 1){
            list.add("Rejected");
            list.add("Completed");
        }else {
            list.add("Mobile");
            list.add("Manual");
            list.add("Web");
        }

        return list;
    }

    /**
     * Registers this fragment as the selection listener, so setChart must run on a chart for its
     * taps to reach onValueSelected.
     */
    private void setChart(PieChart chartt , String desc){
        // Slices then show each value as a share of the total rather than the raw count; the
        // PercentFormatter set in setData adds the percent sign.
        chartt.setUsePercentValues(true);
        chartt.setDescription(desc);
        chartt.setDescriptionTextSize(12);

        // radius of the center hole in percent of maximum radius
        chartt.setHoleRadius(50f);

        // hole will be drawn
        chartt.setDrawHoleEnabled(true);

        chartt.setDragDecelerationFrictionCoef(0.95f);

        // color of the transparent circle around the hole
        chartt.setTransparentCircleColor(Color.BLACK);

        chartt.setTransparentCircleAlpha(110);

        chartt.setRotationAngle(0);
        // enable rotation of the chartt by touch
        chartt.setRotationEnabled(true);

        chartt.setOnChartValueSelectedListener(this);
    }

    /**
     * The data set label is empty; the slice labels come from xVals by position.
     */
    private void setData(PieChart chartt , ArrayList<Entry> yVals1 , ArrayList<String> xVals){
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        // Shuffling the combined palette gives the slices different colours on each call, so
        // colours change each time the dashboard is shown.
        Collections.shuffle(colors);

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);

        data.setDrawValues(true);

        chartt.setData(data);

        // undo all highlights
        chartt.highlightValues(null);

        // Forces the chart to redraw with the new data.
        chartt.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // Guards against a null entry; otherwise only the value, x index and data set index are
        // logged.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }
}
