/*
 * Shows one recruitment fair with its booths, lets the signed-in user pick or keep a booth, and
 * hands the chosen booth to the payment screen. Loading runs as a chain: the fair record request
 * comes first, and its success reply starts the booth list request. Each list reply, success or
 * failure, schedules another list request three seconds later. Every network reply reaches one of
 * the callback methods, which switch on the request kind. The fields zhanWei and chargeZhanWei are
 * shared by the list reply, the lock reply and the booking button.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.adapter.RecruitmentDetailAdapter;
import com.welvatro.rczpe.model.RecruitBase;
import com.welvatro.rczpe.model.User;
import com.welvatro.rczpe.model.ZhanWei;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 招聘会详情页
 *
 */
@SuppressWarnings("unused")
public class RecruitDetailActivity extends RczpeActivity {
    private TextView titleText;// 标题
    private ImageButton titleLeft;// 左侧按钮
    private Button titleRight;// 右侧按钮
    private XtomRefreshLoadmoreLayout layout;// 刷新布局
    private ProgressBar progressBar;// 进度条
    private XtomListView listView;// 列表
    private View bottom, all;
    private TextView interview_notice, total_count;// 预订按钮、总价

    private RecruitBase recruitBase;
    private User user;
    /**
     * Fair ID read from the launching intent; it is sent with every request this screen makes.
     */
    private String RecruitId;
    private Integer currentPage = 0;

    /**
     * Booth the user has picked locally; public so it can be set from outside this class, and it
     * must be non-null when an INIT_CHECK_ZW reply succeeds.
     */
    public ZhanWei zhanWei;
    /**
     * Backing list for the adapter; list replies clear and refill this same list instead of
     * replacing it.
     */
    private ArrayList<ZhanWei> zhanWeis = new ArrayList<ZhanWei>();
    private RecruitmentDetailAdapter adapter;
    /**
     * Booth that the latest list reply, merged with the local pick, shows as locked by the current
     * user; it is preferred over zhanWei when booking.
     */
    public ZhanWei chargeZhanWei;
    // The booth list is polled every 3 seconds while the screen is in front.
    private Runnable poll = new Runnable() {
        public void run() {
            getZWListByZPHID();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recruitdetail);
        // The user is read before the fair request below, since every request sends its ID.
        user = RczpeApplication.getInstance().getUser();
        super.onCreate(savedInstanceState);
        // Starts the load chain; the booth list is only requested once this reply succeeds.
        recruitBaseForUnit();
    }

    @Override
    protected void onResume() {
        // Returning from another screen drops both the local pick and the booth held by this user;
        // the next list response rebuilds the held booth from the server lock state. On the first
        // resume the fair record has not arrived yet; its reply fetches the list.
        zhanWei = null;
        chargeZhanWei = null;
        if (recruitBase != null) {
            getZWListByZPHID();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // onResume fetches the list again, which starts the polling anew.
        titleText.removeCallbacks(poll);
        super.onPause();
    }

    private void recruitBaseForUnit() {
        getNetWorker().RecruitBaseForUnit(user.getId(), RecruitId);
    }

    private void getZWListByZPHID() {
        getNetWorker().getZWListByZPHID(user.getId(), RecruitId,
                user.getToken());
    }

    /**
     * Asks the server to lock the current pick; the success branch then updates local lock flags,
     * so zhanWei must be set first.
     */
    public void initCheckZW() {
        getNetWorker().initCheckZW(user.getId(), RecruitId, user.getToken());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case INIT_CHECK_ZW:
                // Blocking dialog for the lock request; callAfterDataBack closes it whether the
                // request succeeded or failed.
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case GET_ZWLIST_BY_ZPHID_FOR_CHECK:
                // The list stays hidden behind the progress bar until the first list reply,
                // success or failure, arrives.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                break;
            case INIT_CHECK_ZW:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case RECRUIT_BASE_FOR_UNIT:
                HemaArrayResult<RecruitBase> rResult = (HemaArrayResult<RecruitBase>) baseResult;
                // Only the first record of the reply is used as the fair.
                recruitBase = rResult.getObjects().get(0);
                // Starts the list request, and with it the three-second polling, only after the
                // fair is known.
                getZWListByZPHID();
                break;
            case GET_ZWLIST_BY_ZPHID_FOR_CHECK:
                layout.refreshSuccess();
                HemaPageArrayResult<ZhanWei> zResult = (HemaPageArrayResult<ZhanWei>) baseResult;
                // This local list shadows the field; the field is updated from it below.
                ArrayList<ZhanWei> zhanWeis = zResult.getObjects();

                this.zhanWeis.clear();
                this.zhanWeis.addAll(zhanWeis);
                // Cleared so a booth released on the server no longer counts as held.
                chargeZhanWei = null;
                for (final ZhanWei booth : this.zhanWeis) {
                    // The local pick's lock state overrides the server copy with the same ID.
                    // Example: the pick has ID 12, flag "是" and this user as owner, and the server
                    // still reports booth 12 as "否"; after the copy, booth 12 passes the check
                    // below and becomes chargeZhanWei.
                    if (zhanWei != null
                            && booth.getID().equals(zhanWei.getID())) {
                        booth.setLOCKSTATE(zhanWei.getLOCKSTATE());
                        booth.setLOCKUNITID(zhanWei.getLOCKUNITID());
                    }
                    // A booth counts as held by this user only when its lock flag is "是" and its
                    // lock owner equals the current user ID.
                    if (booth.getLOCKSTATE().equals("是")
                            && booth.getLOCKUNITID().equals(user.getId())) {
                        // If several booths match, the last one in the list wins.
                        chargeZhanWei = booth;
                    }
                }
                freshData();
                // 3秒后继续调一次
                titleText.postDelayed(poll, 3000);
                break;
            // Runs only after the server accepted the lock on zhanWei.
            case INIT_CHECK_ZW:
                // 释放自己之前锁定的展位,锁定当前选中的展位
                for (final ZhanWei booth : this.zhanWeis) {
                    if (booth.getLOCKSTATE().equals("是")
                            && booth.getLOCKUNITID().equals(user.getId())) {
                        // Only the flag is reset; the owner ID is left as it was, so the check
                        // above no longer matches.
                        booth.setLOCKSTATE("否");
                    }
                }
                chargeZhanWei = null;
                zhanWei.setLOCKSTATE("是");
                zhanWei.setLOCKUNITID(user.getId());
                // Updates the total and redraws the list without waiting for the next poll.
                lockZhanWei();
                break;
            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is built once on the first list reply; later replies push new data into it.
        if (adapter == null) {
            adapter = new RecruitmentDetailAdapter(this, listView, recruitBase,
                    zhanWeis);
            listView.setAdapter(adapter);
        } else {
            adapter.setRecruitBase(recruitBase);
            adapter.setZhanWeis(zhanWeis);
            adapter.notifyDataSetChanged();
        }
        // With no held booth the total text is left unchanged.
        if (chargeZhanWei != null) {
            total_count.setText("￥" + recruitBase.getPRICE());
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case RECRUIT_BASE_FOR_UNIT:
                layout.refreshFailed();
                // No list request follows a failed fair request, so polling does not start until a
                // pull refresh succeeds.
                showTextDialog(baseResult.getMsg());
                break;
            case GET_ZWLIST_BY_ZPHID_FOR_CHECK:
                layout.refreshFailed();
                // 3秒后再次进行调取
                titleText.postDelayed(poll, 3000);
                break;
            case INIT_CHECK_ZW:
                // Local lock flags stay unchanged when the server refuses the lock.
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case RECRUIT_BASE_FOR_UNIT:
                layout.refreshFailed();
                showTextDialog("获取数据失败");
                break;
            case GET_ZWLIST_BY_ZPHID_FOR_CHECK:
                layout.refreshFailed();
                // 3秒后再次进行调取
                titleText.postDelayed(poll, 3000);
                break;
            case INIT_CHECK_ZW:
                showTextDialog("验证失败");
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
        bottom = findViewById(R.id.bottom);
        all = findViewById(R.id.all);
        total_count = (TextView) findViewById(R.id.total_count);
        interview_notice = (TextView) findViewById(R.id.interview_notice);
    }

    @Override
    protected void getExras() {
        // getStringExtra returns null when the extra is absent; that null is then sent as the fair
        // ID.
        RecruitId = mIntent.getStringExtra("RecruitId");
    }

    @Override
    protected void setListener() {
        titleText.setText("招聘会详情");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // A pull refresh reloads the fair record, whose reply then reloads the booth list.
                recruitBaseForUnit();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            }
        });
        // Booths come in one reply, so loading more is turned off.
        layout.setLoadmoreable(false);

        interview_notice.setEnabled(true);
        interview_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Booking needs either a held booth or a local pick.
                if (zhanWei == null && chargeZhanWei == null) {
                    showTextDialog("请选择要预订的展位!");
                } else {
                    Intent intent = new Intent(mContext,
                            PayBookActivity.class);
                    if (chargeZhanWei != null) {
                        // The fair price is copied onto the booth object before it is passed on.
                        chargeZhanWei.setPRICE(recruitBase.getPRICE());
                        intent.putExtra("zhanWei", chargeZhanWei);
                        intent.putExtra("RecruitId", recruitBase.getID());
                    } else {
                        zhanWei.setPRICE(recruitBase.getPRICE());
                        intent.putExtra("zhanWei", zhanWei);
                        intent.putExtra("RecruitId", recruitBase.getID());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows the fair price as the total and redraws the list with the flags just changed.
     */
    public void lockZhanWei() {
        total_count.setText("￥" + recruitBase.getPRICE());
        freshData();
    }

    /**
     * Turns off the booking button; nothing in this class turns it back on.
     */
    public void setBookDisabled() {
        interview_notice.setEnabled(false);
    }
}
