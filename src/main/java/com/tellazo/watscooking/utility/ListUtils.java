package com.tellazo.watscooking.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListUtils {
    /**
     * Sets the list view's height to the total height of its items and dividers.
     * @param mListView the list view to resize
     */
    public static void setDynamicHeight(ListView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();
        if (mListAdapter == null) {
            // when adapter is null
            return;
        }
        int mHeight = 0;
        // The width is passed with UNSPECIFIED mode, so rows are not held to the list's width when
        // measured.
        int iWidthMeasureSpec =  View.MeasureSpec.makeMeasureSpec(mListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int iTotalItenIndex = 0, iLength = mListAdapter.getCount(); iTotalItenIndex < iLength; iTotalItenIndex++) {
            // Passing null asks the adapter for a fresh row view for every item.
            View mListItem = mListAdapter.getView(iTotalItenIndex, null, mListView);
            // The raw UNSPECIFIED constant is 0, the same as a spec of size 0 in that mode.
            mListItem.measure(iWidthMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            mHeight += mListItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams mListParams = mListView.getLayoutParams();
        // There is one divider between each pair of rows: 3 rows of 100px with a 2px divider give
        // 304, and no rows give 0.
        mListParams.height = (mHeight + (mListView.getDividerHeight() * Math.max(0, mListAdapter.getCount() - 1)));
        mListView.setLayoutParams(mListParams);
        mListView.requestLayout();
    }
}
