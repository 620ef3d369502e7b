/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DashboardFragment calls. */
package com.github.mikephil.charting.highlight;

/** Marks one entry, by its x index, of one data set. */
public class Highlight {

    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
