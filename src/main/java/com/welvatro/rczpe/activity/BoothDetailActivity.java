/*
 * Shows one booth and its positions, loaded by two chained requests: the booth detail request runs
 * first, and only its success starts the position list request, whose result replaces the list on
 * screen. Callbacks from the shared network worker are routed by request type in switch
 * statements, so each request gets its own dialog, progress and failure handling. Pulling to
 * refresh, or a RESULT_OK return from the add or edit screen, restarts the chain from the detail
 * request. A position operation reloads just the position list. The loaded booth and positions are
 * shared with a list adapter built on the first load.
 */
package com.welvatro.rczpe.activity;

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
import com.welvatro.rczpe.adapter.BoothDetailAdapter;
import com.welvatro.rczpe.model.Booth;
import com.welvatro.rczpe.model.Position;
import com.welvatro.rczpe.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 展位详情
 */
public class BoothDetailActivity extends RczpeActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private XtomRefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private XtomListView listView;
    private View bottom;
    private ImageView add;
    private BoothDetailAdapter adapter;
    /**
     * Booth id read from the starting intent; it is sent with both load requests and passed on to
     * the add screen.
     */
    private String ZwServiceId;
    /**
     * First booth of the latest detail result, handed to the adapter on every list refresh.
     */
    private Booth booth;
    private User user;
    private Integer currentPage = 0;//页面标记
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<Position> positions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user is read before any request is made, because getDetail and getList both
        // dereference it for the token and id.
        setContentView(R.layout.activity_boothdetail);
        user = RczpeApplication.getInstance().getUser();
        super.onCreate(savedInstanceState);
        // Starts the load chain; the position list is only requested once this detail request
        // succeeds.
        getDetail();
    }

    private void getDetail() {
        getNetWorker().boothDetails(user.getToken(), user.getId(), ZwServiceId);
    }

    private void getList() {
        getNetWorker().boothDetailsPoList(user.getToken(), user.getId(), ZwServiceId);
    }

    /**
     * 职位操作
     */
    public void operatePosition(String PositionId, String Oprate) {
        // Oprate is passed to the server unchanged; on success only the position list is reloaded,
        // and the current booth is kept.
        getNetWorker().operatePosition(PositionId, Oprate, user.getToken());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case OPERATE_POSITION:
                // Only position operations get a blocking dialog; the two load requests use the
                // progress bar and the refresh layout instead.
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
            case OPERATE_POSITION:
                // Cancelled here whatever the outcome, so the dialog never outlives the operation
                // request.
                cancelProgressDialog();
                break;
            // This runs after both success and failure of the list request, so the list and bottom
            // bar appear either way; after a detail failure the bottom bar is not made visible.
            case BOOTH_DETAILS_POLIST:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case OPERATE_POSITION:
                getList();
                break;
            case BOOTH_DETAILS_LIST:
                HemaPageArrayResult<Booth> bResult = (HemaPageArrayResult<Booth>) baseResult;
                // Only the first booth is used, so the result must hold at least one.
                booth = bResult.getObjects().get(0);
                getList();
                break;
            case BOOTH_DETAILS_POLIST:
                layout.refreshSuccess();
                HemaPageArrayResult<Position> pResult = (HemaPageArrayResult<Position>) baseResult;
                // Replacing rather than appending means reloading after an operation or a refresh
                // does not duplicate positions.
                positions.clear();
                positions.addAll(pResult.getObjects());
                freshData();
                break;
            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is created once; later loads hand it the booth loaded last and notify it of
        // the changed positions list.
        if (adapter == null) {
            adapter = new BoothDetailAdapter(this, listView, booth, positions);
            listView.setAdapter(adapter);
        } else {
            adapter.setBooth(booth);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case OPERATE_POSITION:
                showTextDialog(baseResult.getMsg());
                break;
            case BOOTH_DETAILS_LIST:
                // When the detail request fails, the position list is never requested. The refresh
                // is ended here so that it does not stay pending, and the list is shown so that it
                // can be pulled again.
                layout.refreshFailed();
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showTextDialog(baseResult.getMsg());
                break;
            case BOOTH_DETAILS_POLIST:
                // Ends the pending pull to refresh; the list stays visible with whatever positions
                // it held before.
                layout.refreshFailed();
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
            case OPERATE_POSITION:
                // A fixed message is shown here because no server result is available for this
                // kind of failure.
                showTextDialog("操作失败");
                break;
            case BOOTH_DETAILS_LIST:
                layout.refreshFailed();
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showTextDialog("获取数据失败");
                break;
            case BOOTH_DETAILS_POLIST:
                layout.refreshFailed();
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
        bottom = findViewById(R.id.bottom);
        add = (ImageView) findViewById(R.id.add);
    }

    @Override
    protected void getExras() {
        ZwServiceId = mIntent.getStringExtra("ZwServiceId");
    }

    @Override
    protected void setListener() {
        titleText.setText("展位详情");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);

        // A pull to refresh restarts from the detail request, which then reloads the positions.
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                getDetail();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            }
        });
        layout.setRefreshable(true);
        layout.setLoadmoreable(false);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddPositionActivity.class);
                intent.putExtra("ZwServiceId", ZwServiceId);
                // R.id.add doubles as the request code, matched again in onActivityResult.
                startActivityForResult(intent, R.id.add);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results leave the screen unchanged; a RESULT_OK from either the add or edit
        // request reloads both the booth and its positions.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.id.add:
                    getDetail();
                    break;
                case R.id.edit:
                    getDetail();
                    break;
                default:
                    break;
            }
        }
    }
}
