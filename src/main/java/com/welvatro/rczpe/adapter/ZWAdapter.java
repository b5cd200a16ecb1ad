/*
 * Draws a grid of recruitment booths. Each cell's image is picked by whether the booth is booked
 * or locked and by whom, and each cell shows a short number derived from the booth name. Binding
 * records two facts: whether the current user has booked a booth (isBooked) and which booth the
 * user has locked (lockedZhanWei). onClick uses that state either to show a message or to hand the
 * tapped booth to the host RecruitDetailActivity and call initCheckZW, so the Context must be that
 * activity. A null or empty list yields a single empty-view cell.
 */
package com.welvatro.rczpe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.activity.RecruitDetailActivity;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.model.ZhanWei;

import java.util.ArrayList;

/**
 * 招聘展位Adapter
 *
 */
public class ZWAdapter extends HemaAdapter implements View.OnClickListener {

    private ArrayList<ZhanWei> zhanWeis;
    private String keytype;
    /**
     * Set to true as soon as any bound booth is booked by the current user; nothing in this class
     * sets it back to false, not even setZhanWeis.
     */
    private boolean isBooked = false;
    /**
     * Booth the user has locked but not booked, kept from the latest bind that saw one; onClick
     * compares the tapped booth against it by ID.
     */
    private ZhanWei lockedZhanWei;
    private User user;
    /**
     * Booth read back from the tapped cell's tag in onClick.
     */
    public ZhanWei zhanWei;

    public ZWAdapter(Context mContext, ArrayList<ZhanWei> zhanWeis,
                     String keytype) {
        super(mContext);
        this.zhanWeis = zhanWeis;
        this.keytype = keytype;
        user = RczpeApplication.getInstance().getUser();
    }

    @Override
    public int getCount() {
        int count = zhanWeis == null ? 0 : zhanWeis.size();
        return count == 0 ? 1 : zhanWeis.size();
    }

    @Override
    public boolean isEmpty() {
        int count = zhanWeis == null ? 0 : zhanWeis.size();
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
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.girditem_zw, null);
            viewHolder = new ViewHolder();
            findView(convertView, viewHolder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView
                    .getTag(R.id.TAG_VIEWHOLDER);
        }

        ZhanWei zhanWei = zhanWeis.get(position);
        setData(position, viewHolder, zhanWei);

        return convertView;
    }

    private void setData(int position, ViewHolder viewHolder, ZhanWei zhanWei) {
        // A booth with a booking unit is either this user's booking, drawn as img_zw_3 and
        // disabling booking in the host, or another unit's booking, drawn as img_zw_2. Neither
        // case gets a click listener here, and a recycled cell drops the one it had.
        viewHolder.zw_img.setOnClickListener(null);
        // The tag is cleared together with the listener so that a recycled cell never keeps a
        // previous booth.
        viewHolder.zw_img.setTag(R.id.TAG, null);
        if (!isNull(zhanWei.getBOOKQYID())) {
            // Ownership is decided by comparing the user's ID with BOOKQYID as strings.
            if (user.getId().equals(zhanWei.getBOOKQYID())) {
                isBooked = true;
                ((RecruitDetailActivity) mContext).setBookDisabled();
                viewHolder.zw_img.setImageResource(R.drawable.img_zw_3);
            } else {
                viewHolder.zw_img.setImageResource(R.drawable.img_zw_2);
            }
        } else {
            // For an unbooked booth, the branch depends on LOCKSTATE being 是. A booth the user
            // locked (img_zw_5) gets no listener. A booth locked by another unit (img_zw_4) and a
            // free booth (img_zw_1) both get the listener and carry their booth in the tag.
            if (zhanWei.getLOCKSTATE().equals("是")) {
                if (zhanWei.getLOCKUNITID().equals(user.getId())) {
                    viewHolder.zw_img.setImageResource(R.drawable.img_zw_5);
                    lockedZhanWei = zhanWei;
                } else {
                    viewHolder.zw_img.setImageResource(R.drawable.img_zw_4);
                    viewHolder.zw_img.setOnClickListener(this);
                    viewHolder.zw_img.setTag(R.id.TAG, zhanWei);
                }

            } else {
                viewHolder.zw_img.setImageResource(R.drawable.img_zw_1);
                viewHolder.zw_img.setOnClickListener(this);
                viewHolder.zw_img.setTag(R.id.TAG, zhanWei);
            }
        }
        String name = zhanWei.getZWNAME();
        String value = "";
        // A name starting with A loses every A, and a name starting with B has every B turned into
        // +; e.g. A012 becomes 012, B05 becomes +05, and a name starting with any other letter
        // gives an empty label.
        if (name.startsWith("A")) {
            value = name.replace("A", "");
        } else if (name.startsWith("B")) {
            value = name.replace("B", "+");
        }
        // Only zeros at the very start go, so 012 shows 12, +05 keeps its zero, and A000 ends up
        // empty.
        String valueFinal = value.replaceAll("^(0+)", "");//去掉前导0
        viewHolder.num.setText(valueFinal);
    }

    private void findView(View view, ViewHolder viewHolder) {
        viewHolder.zw_img = (ImageView) view
                .findViewById(R.id.zw_img);
        viewHolder.num = (TextView) view
                .findViewById(R.id.num);
    }

    private static class ViewHolder {
        ImageView zw_img;
        TextView num;
    }

    /**
     * Swaps in a new list but does not itself notify the view of the change.
     */
    public void setZhanWeis(ArrayList<ZhanWei> zhanWeis) {
        this.zhanWeis = zhanWeis;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zw_img:
                zhanWei = (ZhanWei) v.getTag(R.id.TAG);
                // Only cells with a listener reach this point, and each of those also got a tag,
                // so zhanWei is non-null. Once isBooked is set, every tap shows the already-booked
                // notice.
                if (isBooked) {
                    ((RecruitDetailActivity) mContext).showTextDialog("您已经预定过了!");

                } else if (lockedZhanWei != null
                        && zhanWei.getID().equals(lockedZhanWei.getID())) {
                    ((RecruitDetailActivity) mContext)
                            .showTextDialog("该展位您已经锁定，请抓紧支付!");
                } else {
                    ((RecruitDetailActivity) mContext).zhanWei = zhanWei;
                    ((RecruitDetailActivity) mContext).initCheckZW();
                }
                break;
        }
    }
}
