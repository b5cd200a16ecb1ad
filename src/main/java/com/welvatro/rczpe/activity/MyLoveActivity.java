/*
 * Shows the logged-in user's paged list of saved entries, and lets the user check entries in an
 * edit mode to delete them on the server or send their IDs to SelectPositionActivity. onCreate
 * reads the page size from the system init info and asks for page 1. The base class's network
 * callbacks branch on each task's RczpeHttpInformation, fill unitCollects and refresh LoveAdapter
 * through freshData. The checked flag on each UnitCollect holds the selection: the select-all
 * toggle, getSelectedIds and delSelect all read or write it. currentPage moves before each request
 * and steps back when a load-more fails.
 */
package com.welvatro.rczpe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.LoveAdapter;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.UnitCollect;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;
import java.util.Iterator;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 我的收藏界面
 */
public class MyLoveActivity extends RczpeActivity {
    private User user;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private XtomRefreshLoadmoreLayout layout;
    private LoveAdapter adapter;
    private XtomListView listView;
    private ProgressBar progressBar;
    /**
     * LoveAdapter is built over this same list instance in freshData, so the list is cleared and
     * refilled in place and never reassigned; changes appear after notifyDataSetChanged.
     */
    private ArrayList<UnitCollect> unitCollects = new ArrayList<UnitCollect>();
    /**
     * Set back to 1 on pull-to-refresh and raised by one on each load-more.
     */
    private Integer currentPage = 1;
    /**
     * A first page that returns fewer items than this turns load-more off.
     */
    private int pageSize;
    private View bottom, all;
    private ImageView check;
    private TextView delete;
    private TextView interview_notice;
    /**
     * isEdit switches the bottom bar and the adapter's edit mode; isSelectAll also makes items
     * from later pages arrive already checked.
     */
    private boolean isEdit = false, isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylove);
        user = RczpeApplication.getInstance().getUser();
        super.onCreate(savedInstanceState);
        SysInitInfo info = RczpeApplication.getInstance().getSysInitInfo();
        // pageSize must be set before getList, because it is sent as the request's page size.
        pageSize = info.getSYS_PAGESIZE();
        getList();
    }

    /**
     * 发出获取列表的请求
     */
    private void getList() {
        // Page and size go out as strings; the callbacks read the page back from the task's
        // CurPage parameter to tell a refresh from a load-more.
        getNetWorker().unitConlectList(String.valueOf(pageSize), String.valueOf(currentPage), user.getId(),
                user.getToken());
    }

    /**
     * 删除收藏接口
     */
    private void loveDel(String ids) {
        getNetWorker().delConlectForUnit(ids, user.getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the interview-notice screen removes entries; delSelect drops the
        // locally checked items and uses ids only to test that it is not empty.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case R.id.interview_notice:
                    String ids = data.getStringExtra("ids");
                    delSelect(ids);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case DEL_CONLECT_FOR_UNIT:
                // Only deletion shows a dialog; list loading uses the progress bar in the layout
                // instead.
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case UNIT_CONLECT_LIST:
                // After the first list response, whether it succeeded or failed, the list is shown
                // and the loading bar hidden for good.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case DEL_CONLECT_FOR_UNIT:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case UNIT_CONLECT_LIST:
                String page = netTask.getParams().get("CurPage");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<UnitCollect> uResult = (HemaPageArrayResult<UnitCollect>) baseResult;
                ArrayList<UnitCollect> unitCollects = uResult.getObjects();
                // With select-all on, new items are checked here so they match the checked
                // select-all icon.
                if (isSelectAll) {
                    for (UnitCollect item : unitCollects) {
                        item.setChecked(true);
                    }
                }
                // Page "1" replaces the whole list. For example, with pageSize 10 and 7 items
                // returned, load-more is turned off; with 10 returned it stays on.
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    this.unitCollects.clear();
                    this.unitCollects.addAll(unitCollects);
                    if (unitCollects.size() < pageSize)
                        layout.setLoadmoreable(false);
                    else
                        layout.setLoadmoreable(true);
                } else {
                    layout.loadmoreSuccess();
                    // On later pages only an empty result ends paging and shows the toast, so a
                    // short but non-empty page still leaves load-more on.
                    if (unitCollects.size() > 0)
                        this.unitCollects.addAll(unitCollects);
                    else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case DEL_CONLECT_FOR_UNIT:
                // The deletion reply removes the items that are still checked locally, then shows
                // the server's message.
                String ids = netTask.getParams().get("FavoIds");
                delSelect(ids);
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * 更新列表数据
     */
    private void freshData() {
        // The adapter is created on the first successful list load, which is why the click
        // handlers check it for null.
        if (adapter == null) {
            adapter = new LoveAdapter(this, listView, unitCollects, isEdit);
            adapter.setEmptyString("收藏内容为空!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("收藏内容为空!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case UNIT_CONLECT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // Undo the advance made in onStartLoadmore. For example, if loading page 3
                    // fails, currentPage goes back to 2, so the next load-more asks for page 3
                    // again.
                    currentPage--;
                }
                showTextDialog(baseResult.getMsg());
                break;
            case DEL_CONLECT_FOR_UNIT:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case UNIT_CONLECT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // As with a server failure: a failed load-more gives back its page, while a
                    // failed refresh leaves currentPage at 1.
                    currentPage--;
                }
                showTextDialog("获取数据失败");
                break;
            case DEL_CONLECT_FOR_UNIT:
                showTextDialog("操作失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (XtomListView) findViewById(R.id.listview);
        bottom = findViewById(R.id.bottom);
        check = (ImageView) findViewById(R.id.check);
        all = findViewById(R.id.all);
        delete = (TextView) findViewById(R.id.delete);
        interview_notice = (TextView) findViewById(R.id.interview_notice);
    }

    @Override
    protected void setListener() {
        titleText.setText("我的收藏");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setText("编辑");
        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right title button toggles between edit and done; the bottom bar with
                // select-all, delete and notice is visible only in edit mode.
                if (isEdit) {
                    titleRight.setText("编辑");
                    isEdit = false;
                    bottom.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setEdit(isEdit);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    titleRight.setText("完成");
                    isEdit = true;
                    bottom.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setEdit(isEdit);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The toggle sets the flag on every item loaded so far; items from later pages
                // follow isSelectAll in the success callback.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    check.setImageResource(R.drawable.img_checkbox_s);
                    selectAll();
                } else {
                    check.setImageResource(R.drawable.img_checkbox_n);
                    disSelectAll();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing false collects FAVOIDs, which the deletion request needs.
                String ids = getSelectedIds(false);
                if (isNull(ids)) {
                    showTextDialog("请先选择职位");
                } else {
                    loveDel(ids);
                }
            }
        });
        interview_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing true collects the item IDs. The request code is this view's id, which
                // onActivityResult matches.
                String ids = getSelectedIds(true);
                if (isNull(ids)) {
                    showTextDialog("请先选择职位");
                } else {
                    Intent intent = new Intent(mContext, SelectPositionActivity.class);
                    intent.putExtra("ids", ids);
                    // On return with RESULT_OK, onActivityResult removes the checked items locally
                    // without a server call.
                    startActivityForResult(intent, R.id.interview_notice);
                }
            }
        });
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                currentPage = 1;
                getList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The page is advanced before the request. A failed load takes it back.
                currentPage++;
                getList();
            }
        });
        // Load-more stays off until the first page shows it is full.
        layout.setLoadmoreable(false);
    }

    /**
     * 设置成全选
     */
    public void setSelectAll() {
        // Only the flag and the icon change here; the items' checked flags are left as they are.
        isSelectAll = true;
        check.setImageResource(R.drawable.img_checkbox_s);
    }

    /**
     * 设置成非全选
     */
    public void setDisSelectAll() {
        // Like setSelectAll, this leaves the items' checked flags untouched.
        isSelectAll = false;
        check.setImageResource(R.drawable.img_checkbox_n);
    }

    /**
     * 获取选中的收藏id（talent为true时取人才id）
     */
    private String getSelectedIds(boolean talent) {
        // This stays null when nothing is checked, which the callers test with isNull. Otherwise
        // it joins FAVOIDs (or talent IDs) in list order with commas, for example "3,8".
        String ids = null;
        for (UnitCollect collect : unitCollects) {
            if (collect.isChecked()) {
                // The first match starts the string and each later one adds a comma, so three
                // checked items give "a,b,c" with no leading or trailing comma.
                if (isNull(ids)) {
                    ids = talent ? collect.getID() : collect.getFAVOID();
                } else {
                    ids += "," + (talent ? collect.getID() : collect.getFAVOID());
                }
            }
        }
        return ids;
    }

    /**
     * 全选
     */
    private void selectAll() {
        for (UnitCollect collect : unitCollects) {
            collect.setChecked(true);
        }
    }

    /**
     * 取消全选
     */
    private void disSelectAll() {
        for (UnitCollect collect : unitCollects) {
            collect.setChecked(false);
        }
    }

    /**
     * 删除选中
     */
    private void delSelect(String ids) {
        // A null or empty ids does nothing; otherwise every checked item is removed, whatever ids
        // contains.
        if (isNull(ids)) {
            return;
        }
        // Removing through the iterator lets items be dropped while looping without a
        // ConcurrentModificationException.
        Iterator<UnitCollect> iter = unitCollects.iterator();
        while (iter.hasNext()) {
            UnitCollect collect = iter.next();
            if (collect.isChecked()) {
                iter.remove();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
