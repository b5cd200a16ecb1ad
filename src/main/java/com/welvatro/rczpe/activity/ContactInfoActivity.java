/*
 * Shows a unit's contact fields and lets the user change them in two child screens. The unit
 * arrives as a serialized intent extra, and the user comes from the application singleton. A name
 * returned from DataModifyActivity is held in LXR and sent to the server with the unit's current
 * PTEL; only a success response copies it into the unit. A phone returned from
 * ModifyMobileActivity is written into the unit directly, with no request from this screen. The
 * network callbacks react only to MODIFY_SECOND_UNIT_BASE.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;

/**
 * 联系人信息Activity
 *
 */
public class ContactInfoActivity extends RczpeActivity{
    //title
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private LinearLayout ll_contact_name,ll_contact_phone;
    private TextView contact_name,contact_phone;

    private User user;
    private UnitBase unit;
    /**
     * Name chosen in the editor but not yet accepted by the server; the save request sends it and
     * the success callback copies it into unit.
     */
    private String LXR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the current user are set before the base onCreate runs, so both are in
        // place for whatever the base class does during creation.
        setContentView(R.layout.activity_contactinfo);
        user = RczpeApplication.getInstance().getUser();
        super.onCreate(savedInstanceState);
    }

    private void modifySecondUnitBase() {
        // Sends the pending name with the phone the unit already holds. Requires unit to be
        // non-null, which the name row's listener checks before opening the editor.
        getNetWorker().modifySecondUnitBase(user.getId(),LXR,unit.getPTEL(),user.getToken());
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
        switch (information) {
            case MODIFY_SECOND_UNIT_BASE:
                // The saving dialog opened here is dismissed in callAfterDataBack.
                showProgressDialog("正在保存");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
        switch (information) {
            case MODIFY_SECOND_UNIT_BASE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
        switch (information) {
            case MODIFY_SECOND_UNIT_BASE:
                showTextDialog(baseResult.getMsg());
                // The unit takes the new name only after the server accepts it. On a server
                // failure the unit keeps its old name while LXR still holds the rejected one.
                unit.setLXR(LXR);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
        switch (information) {
            case MODIFY_SECOND_UNIT_BASE:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpeHttpInformation information = (RczpeHttpInformation)netTask.getHttpInformation();
        switch (information) {
            case MODIFY_SECOND_UNIT_BASE:
                // This callback gets only a failure type and no result, so a fixed text is shown
                // instead of a server message.
                showTextDialog("保存失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView)findViewById(R.id.text_title);
        titleLeft = (ImageButton)findViewById(R.id.button_title_left);
        titleRight = (Button)findViewById(R.id.button_title_right);
        ll_contact_name = (LinearLayout) findViewById(R.id.ll_contact_name);
        contact_name = (TextView)findViewById(R.id.contact_name);
        ll_contact_phone = (LinearLayout) findViewById(R.id.ll_contact_phone);
        contact_phone = (TextView)findViewById(R.id.contact_phone);

    }

    @Override
    protected void getExras() {
        // Null when the starting intent has no "unit" extra; both row listeners check for that and
        // show an error dialog instead of opening an editor.
        unit = (UnitBase) mIntent.getSerializableExtra("unit");

    }

    @Override
    protected void setListener() {
        titleText.setText("联系人信息");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        ll_contact_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unit==null){
                    showTextDialog("企业信息获取失败，请重新获取!");
                }else {
                    Intent intent = new Intent(mContext, DataModifyActivity.class);
                    intent.putExtra("name", "联系人");
                    intent.putExtra("type",4);
                    // The current name is passed as "value" only when it is non-null and
                    // non-empty, so an empty name opens the editor with no preset.
                    if (unit.getLXR()!=null&&unit.getLXR().length()>0){
                        intent.putExtra("value", unit.getLXR());
                    }
                    // The row's view id doubles as the request code, which onActivityResult
                    // switches on to tell the two editors' results apart.
                    startActivityForResult(intent, R.id.ll_contact_name);
                }
            }
        });
        ll_contact_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unit==null){
                    showTextDialog("企业信息获取失败，请重新获取!");
                }else {
                    Intent intent = new Intent(mContext, ModifyMobileActivity.class);
                    intent.putExtra("unit",unit);
                    startActivityForResult(intent, R.id.ll_contact_phone);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.id.ll_contact_name:
                    // For example, if the editor returns a new name in "content", LXR takes it and
                    // a save request goes out at once. The unit keeps the old name until the
                    // success callback, and the return skips the PTEL update below.
                    LXR = data.getStringExtra("content");
                    modifySecondUnitBase();
                    return;
                case R.id.ll_contact_phone:
                    break;
                default:
                    return;
            }

            // Reached for the contact-phone result only, whose "PTEL" extra is the new phone.
            unit.setPTEL(data.getStringExtra("PTEL"));
        }
    }

}
