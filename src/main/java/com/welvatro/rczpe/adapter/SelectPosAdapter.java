/*
 * Feeds a list view with positions the user can choose from. Each row shows a position's name, a
 * validity range built from two timestamps, and the send and match counts. A null or empty list
 * still reports one row, and getView fills that row with the base adapter's empty view. Tapping a
 * row stores its Position in the public field position and passes its ID to the hosting
 * SelectPositionActivity, so the Context given to the constructor must be that activity.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.activity.SelectPositionActivity;
import com.welvatro.rczpe.model.Position;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomTimeUtil;
import xtom.frame.view.XtomListView;

/**
 * 选择职位适配器
 *
 */
public class SelectPosAdapter extends HemaAdapter implements View.OnClickListener {

    private ArrayList<Position> positions;
    private User user;
    private XtomListView listView;
    /**
     * Last tapped row's Position, set in onClick; it stays null until a row is tapped.
     */
    public Position position;

    public SelectPosAdapter(Context mContext, XtomListView listView,
                            ArrayList<Position> positions) {
        super(mContext);
        this.listView = listView;
        this.positions = positions;
        user = RczpeApplication.getInstance().getUser();
    }

    @Override
    public int getCount() {
        int count = positions == null ? 0 : positions.size();
        // Reports 1 when there is no data so the list still draws one row for the empty view; e.g.
        // a null list gives 1 and three positions give 3.
        return count == 0 ? 1 : positions.size();
    }

    @Override
    public boolean isEmpty() {
        int count = positions == null ? 0 : positions.size();
        return count == 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data, the single row from getCount becomes the empty view, so positions is never
        // indexed when it is empty.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_selectposition, null);
            viewHolder = new ViewHolder();
            findView(convertView, viewHolder);
            // The holder is stored under a resource-key tag so the plain tag stays free; recycled
            // views read it back below instead of calling findViewById again.
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag(R.id.TAG_VIEWHOLDER);
        }
        Position pos = positions.get(position);
        setData(position, viewHolder, pos);

        return convertView;
    }

    private void setData(int position, ViewHolder viewHolder,
                         Position pos) {
        viewHolder.position_name.setText(pos.getNAME());
        // Both timestamps are formatted with the same yyyy-MM-dd pattern and joined by a tilde.
        viewHolder.validity_time.setText(XtomTimeUtil.TransTime(pos.getRECTIME(), "yyyy-MM-dd") + "~" + XtomTimeUtil.TransTime(pos.getSXRQ(), "yyyy-MM-dd"));
        viewHolder.sendcount.setText(pos.getSENDCOUNT());
        viewHolder.matchcount.setText(pos.getMATCHDCOUNT());
        viewHolder.allitem.setOnClickListener(this);
        // The row's Position rides on the plain tag of allitem so onClick can read it back; every
        // row shares the adapter itself as its listener.
        viewHolder.allitem.setTag(pos);

    }

    private void findView(View view, ViewHolder viewHolder) {
        viewHolder.allitem = view.findViewById(R.id.allitem);
        viewHolder.position_name = (TextView) view.findViewById(R.id.position_name);
        viewHolder.validity_time = (TextView) view.findViewById(R.id.validity_time);
        viewHolder.sendcount = (TextView) view.findViewById(R.id.sendcount);
        viewHolder.matchcount = (TextView) view.findViewById(R.id.matchcount);

    }

    /**
     * Caches a row's child views so a recycled row skips the lookups.
     */
    private static class ViewHolder {
        View allitem;
        TextView position_name;
        TextView validity_time;
        TextView sendcount;
        TextView matchcount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allitem:
                // The cast assumes the adapter was built with a SelectPositionActivity; any other
                // Context throws ClassCastException on tap.
                position = (Position) v.getTag();
                ((SelectPositionActivity) mContext).setIntent(position.getID());
                break;
        }
    }

}
