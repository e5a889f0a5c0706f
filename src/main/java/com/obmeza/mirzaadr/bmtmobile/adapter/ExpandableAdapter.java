/*
 * Feeds an ExpandableListView from a list of HeaderInfo groups, each holding the DetailInfo
 * children returned by its getProductList. Counts and lookups index straight into that list, first
 * by group position and then by child position, so the list passed to the constructor is read live
 * and not copied here. getGroupView and getChildView reuse the recycled row the list passes in and
 * inflate a fresh one only when there is none. Each then fills its single text view with the
 * trimmed name.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.DetailInfo;
import com.obmeza.mirzaadr.bmtmobile.model.HeaderInfo;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<HeaderInfo> deptList;

    public ExpandableAdapter(Context context, ArrayList<HeaderInfo> deptList){
        this.context = context;
        this.deptList = deptList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the group or child list;
     * getChildView casts the result to DetailInfo.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return deptList.get(groupPosition).getProductList().get(childPosition);
    }

    /**
     * The child's position is also its id, so child 0 of every group has id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DetailInfo detailInfo = (DetailInfo)getChild(groupPosition, childPosition);
        if(convertView == null){
            LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout params on the row's root element in XML are not
            // applied.
            convertView = inf.inflate(R.layout.exp_child_row, null);
        }
        TextView sequence = (TextView) convertView.findViewById(R.id.childItem);
        sequence.setText(detailInfo.getName().trim());
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return deptList.get(groupPosition).getProductList().size();
    }

    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    public int getGroupCount() {
        return deptList.size();
    }

    /**
     * Group ids equal group positions, e.g. the third group has id 2.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderInfo headerInfo = (HeaderInfo)getGroup(groupPosition);
        if(convertView==null){
            LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.exp_group_heading, null);
        }
        TextView heading = (TextView)convertView.findViewById(R.id.heading);
        heading.setText(headerInfo.getName().trim());
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child row accepts taps, so child-click listeners set on the list view can fire.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
