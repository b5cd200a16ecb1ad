/*
 * Shows a paged list of interview notices for the signed-in user, requested with the user's id and
 * token. Each request sends the page size from the system init info and the current page. The
 * result callbacks read the page back from the task's CurPage parameter: page 1 replaces the list
 * and later pages append to it. Pull-to-refresh resets the page to 1, load-more advances it, and a
 * failed load-more steps it back.
 */
package com.welvatro.rczpe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.InterviewNoticeAdapter;
import com.welvatro.rczpe.model.Interview;
import com.welvatro.rczpe.model.SysInitInfo;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 面试通知界面
 */
public class InterviewNoticeActivity extends RczpeActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private XtomListView listView;
    /**
     * Shared with the adapter in freshData; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private ArrayList<Interview> interviews = new ArrayList<Interview>();
    private InterviewNoticeAdapter adapter;
    /**
     * Page to request next; the refresh and load-more listeners and the failure callbacks keep it
     * in step.
     */
    private Integer currentPage = 1;
    private ProgressBar progressBar;
    /**
     * Rows per page from the system init info; a first page with fewer rows than this marks the
     * end of the list.
     */
    private int pageSize;
    private User user;
    private XtomRefreshLoadmoreLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mybooth);
        user = RczpeApplication.getInstance().getUser();
        // The user is read before super.onCreate, which calls findView and setListener; the first
        // request below needs it set.
        super.onCreate(savedInstanceState);
        SysInitInfo sysInitInfo = RczpeApplication.getInstance().getSysInitInfo();
        // Must be set before getList, which sends it with the request.
        pageSize = sysInitInfo.getSYS_PAGESIZE();
        getList();
    }

    private void getList() {
        getNetWorker().interviewForUnitList(String.valueOf(pageSize), String.valueOf(currentPage), user.getId(), user.getToken());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INTERVIEW_FOR_UNIT_LIST:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INTERVIEW_FOR_UNIT_LIST:
                // After the list request returns, the progress bar is hidden and the refresh
                // layout shown.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INTERVIEW_FOR_UNIT_LIST:
                // The page comes from the request's own parameters rather than currentPage, so
                // each response is handled as the page it asked for.
                String page = netTask.getParams().get("CurPage");
                HemaPageArrayResult<Interview> iResult = (HemaPageArrayResult<Interview>) baseResult;
                ArrayList<Interview> interviews = iResult.getObjects();
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    this.interviews.clear();
                    this.interviews.addAll(interviews);
                    // Example: with a page size of 10, a first page of 7 rows turns load-more off,
                    // while exactly 10 leaves it on, and the next load-more may then come back
                    // empty.
                    if (interviews.size() < pageSize) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page means the end was reached: load-more is turned off and a
                    // toast says so, while currentPage stays at the empty page's number.
                    if (interviews.size() > 0) {
                        this.interviews.addAll(interviews);
                    } else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is created once on the shared list and reused; later updates only notify it.
        if (adapter == null) {
            adapter = new InterviewNoticeAdapter(this, listView, interviews);
            adapter.setEmptyString("暂无面试通知!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无面试通知!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INTERVIEW_FOR_UNIT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // Only later pages step back; a page-1 failure leaves currentPage at 1, where
                    // refresh put it.
                    currentPage--;
                }
                // The server's own message is shown in a dialog.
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
            case INTERVIEW_FOR_UNIT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    currentPage--;
                }
                showTextDialog("获取数据失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (XtomListView) findViewById(R.id.listview);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleText.setText("面试通知");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);

        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Refresh restarts at page 1, which makes the success callback clear and refill
                // the list.
                currentPage = 1;
                getList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The page number is advanced before the request and decremented on failure,
                // so a failed load-more asks for that page again on retry.
                currentPage++;
                getList();
            }
        });
        // Load-more stays off until a full first page arrives.
        layout.setLoadmoreable(false);
    }
}
