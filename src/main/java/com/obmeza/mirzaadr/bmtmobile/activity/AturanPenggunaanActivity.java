/*
 * Builds the terms-of-use expandable list from string-array resources, pairing each heading of
 * aturan_judul with the line array at the same index of ISI and handing the finished groups to
 * ExpandableAdapter.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ExpandableListView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.adapter.ExpandableAdapter;
import com.obmeza.mirzaadr.bmtmobile.model.DetailInfo;
import com.obmeza.mirzaadr.bmtmobile.model.HeaderInfo;

import java.util.ArrayList;

/**
 * The terms of use: a heading per group from aturan_judul, its lines from the array beside it.
 */
public class AturanPenggunaanActivity extends AppCompatActivity {

    /**
     * Holds one line array per heading of aturan_judul, in the same order; a heading at an index
     * past the end of ISI makes ISI[i] throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] ISI = {R.array.aturan_keanggotaan, R.array.aturan_berbelanja, R.array.aturan_berjualan};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aturan);
        String[] judul = getResources().getStringArray(R.array.aturan_judul);
        ArrayList<HeaderInfo> deptList = new ArrayList<>();
        for (int i = 0; i < judul.length; i++) {
            HeaderInfo headerInfo = new HeaderInfo(judul[i]);
            // Each line of the matching array becomes one child row under its heading, e.g.
            // heading 0 gets the lines of aturan_keanggotaan.
            for (String baris : getResources().getStringArray(ISI[i])) {
                headerInfo.getProductList().add(new DetailInfo(baris));
            }
            deptList.add(headerInfo);
        }
        ((ExpandableListView) findViewById(R.id.list_aturan)).setAdapter(new ExpandableAdapter(this, deptList));
    }
}
