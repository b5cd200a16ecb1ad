/*
 * Shows the record a scanned code points to: a person, a company or a job fair, picked by the
 * "keytype" intent extra and fetched by the "id" extra. onCreate starts one of three requests
 * through getList. The callback overrides match each reply by its RczpeHttpInformation tag. A
 * success stores the first returned object in a field and fills the shared image, name and content
 * views. Either kind of failure shows a dialog. The whole card becomes visible once any of the
 * three requests completes.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeAvatarTask;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.RecruitBase;
import com.welvatro.rczpe.model.TalentBase;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;

import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

/**
 * 扫码结果
 *
 */
public class CaptureResultActivity extends RczpeActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private View allitem;
    private RoundedImageView imageview;
    private TextView name;
    private TextView content;
    private User user;
    /**
     * Holds "1" for a person, "2" for a company or "3" for a job fair, as set by getExras from the
     * intent.
     */
    private String keytype;
    private String id;
    private UnitBase unit;
    private RecruitBase recruit;
    private TalentBase talentBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views that findView looks up already
        // exist if the base class finds them there.
        setContentView(R.layout.activity_captureresult);
        // The current user is read from the application singleton; the person and job fair
        // requests send its id, and the company request does not.
        user = RczpeApplication.getInstance().getUser();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads keytype and id, which only getExras assigns.
        getList();
    }

    /**
     * 根据扫描请求的类型获取扫描到的结果
     */
    private void getList() {
        // Any keytype other than "1" or "2", including "3" or a missing extra, falls through to
        // the job fair request.
        if ("1".equals(keytype)) {
            talentbase();
        } else if ("2".equals(keytype)) {
            unitBase();
        } else {
            recruitBase();
        }
    }

    /**
     * 扫码查看Ta的详细信息
     */
    private void talentbase() {
        // Sends the scanned id first and the user id second; recruitBase uses the opposite order.
        getNetWorker().talentBaseForUnit(id, user.getId());
    }

    /**
     * 扫码查看企业详细信息
     */
    private void unitBase() {
        getNetWorker().unitBase(id);
    }

    /**
     * 扫码查看招聘会详细信息
     */
    private void recruitBase() {
        getNetWorker().RecruitBaseForUnit(user.getId(), id);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {

            // No request here needs a step before its data comes back.
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case RECRUIT_BASE_FOR_UNIT:
            case TALENT_BASE_FOR_UNIT:
            case UNIT_BASE:
                // The card is shown once a reply arrives, whether it succeeded or failed, so a
                // failed request leaves an empty card visible behind the dialog.
                allitem.setVisibility(View.VISIBLE);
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
                // Each reply arrives as an array result; only its first object is kept.
                HemaArrayResult<RecruitBase> rResult=(HemaArrayResult<RecruitBase>)baseResult;
                recruit=rResult.getObjects().get(0);
                initRecruitBase();
                break;
            case TALENT_BASE_FOR_UNIT:
                HemaArrayResult<TalentBase> tResult=(HemaArrayResult<TalentBase>)baseResult;
                talentBase=tResult.getObjects().get(0);
                initTalentBase();
                break;
            case UNIT_BASE:
                HemaArrayResult<UnitBase> uResult=(HemaArrayResult<UnitBase>)baseResult;
                unit=uResult.getObjects().get(0);
                initUnitBase();
                break;
            default:
                break;
        }
    }
    /**
     * 将得到的数据赋值给招聘会扫码view
     */
    private void initRecruitBase() {
        // A path that URL cannot parse, such as a null one, throws MalformedURLException and shows
        // the placeholder drawable instead of a loaded image.
        try {
            String avatarPath = recruit.getIMGPATH();
            URL url = new URL(avatarPath);
            XtomImageTask task = new RczpeAvatarTask(imageview, url, this);
            imageWorker.loadImage(task);
        } catch (MalformedURLException e) {
            imageview.setImageResource(R.drawable.img_camera_b);
        }
        name.setText(recruit.getZPHNAME());
        // Joins the start and end times with "~" after a fixed label, for example "起止时间:" + "A" +
        // "~" + "B".
        content.setText("起止时间:"+recruit.getSTARTTIME()+"~"+recruit.getDEADTIME());
    }
    /**
     * 将得到的数据赋值给公司扫码view
     */
    private void initUnitBase() {
        try {
            String avatarPath = unit.getQYIMAGE();
            URL url = new URL(avatarPath);
            XtomImageTask task = new RczpeAvatarTask(imageview, url, this);
            imageWorker.loadImage(task);
        } catch (MalformedURLException e) {
            imageview.setImageResource(R.drawable.img_camera_b);
        }
        name.setText(unit.getNAME());
        // Shows the trade and the sort separated by a padded bar, for example "IT" and "Private"
        // become "IT  |  Private".
        content.setText(unit.getTRADENAME()+"  |  "+unit.getSORT());
    }
    /**
     * 将得到的数据赋值给Ta扫码view
     */
    private void initTalentBase() {
        try {
            String avatarPath = talentBase.getPHOTOPATH();
            URL url = new URL(avatarPath);
            XtomImageTask task = new RczpeAvatarTask(imageview, url, this);
            imageWorker.loadImage(task);
        } catch (MalformedURLException e) {
            imageview.setImageResource(R.drawable.img_camera_b);
        }
        name.setText(talentBase.getREALNAME());
        // Shows the school and the FIRSTREAL field separated by the same padded bar as the company
        // card.
        content.setText(talentBase.getSCHOOL()+"  |  "+talentBase.getFIRSTREAL());
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case RECRUIT_BASE_FOR_UNIT:
            case TALENT_BASE_FOR_UNIT:
            case UNIT_BASE:
                // A server-reported failure shows the server's own message.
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
            case TALENT_BASE_FOR_UNIT:
            case UNIT_BASE:
                // When the data could not be fetched at all, a fixed "failed to get information"
                // text is shown; failedType is not used.
                showTextDialog("获取信息失败");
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
        imageview = (RoundedImageView) findViewById(R.id.imageview);
        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        allitem = findViewById(R.id.allitem);
        // A radius far larger than the view makes the corners as round as the view's size allows.
        imageview.setCornerRadius(1000);
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        id = mIntent.getStringExtra("id");
    }

    @Override
    protected void setListener() {
        // Only keytypes "1", "2" and "3" get a title; any other value keeps the layout's text even
        // though getList still sends the job fair request.
        if ("1".equals(keytype)) {
            titleText.setText("Ta的资料");
        } else if ("2".equals(keytype)) {
            titleText.setText("企业资料");
        } else if ("3".equals(keytype)) {
            titleText.setText("招聘会");
        }
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card opens a detail screen only for a person or a job fair, passing
                // the scanned id under a screen-specific key; a company card does nothing when
                // tapped.
                if("1".equals(keytype)){
                    Intent intent=new Intent(mContext,ResumeDetailActivity.class);
                    intent.putExtra("TalentId",id);
                    startActivity(intent);
                }
                else if("3".equals(keytype)){
                    Intent intent=new Intent(mContext,RecruitDetailActivity.class);
                    intent.putExtra("RecruitId",id);
                    startActivity(intent);
                }
            }
        });
        // The right title button is not used on this screen and is hidden.
        titleRight.setVisibility(View.GONE);
    }

}
