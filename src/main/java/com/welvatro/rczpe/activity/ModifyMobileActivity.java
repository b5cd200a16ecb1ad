/*
 * Runs the screen for changing a unit's phone number, in two steps: the user asks for a
 * verification code for a new 11-digit number, then submits the code. SendButtonListener starts
 * the code request. The CODE_GET success callback stores the returned code and the number it was
 * sent to, then starts a TimeThread countdown that updates the screen through TimeHandler. The
 * next button checks the input against the stored code and number and sends
 * MODIFY_SECOND_UNIT_BASE. On success, the new number is returned to the caller as the "PTEL"
 * extra.
 */
package com.welvatro.rczpe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczpe.R;
import com.welvatro.rczpe.RczpeActivity;
import com.welvatro.rczpe.RczpeApplication;
import com.welvatro.rczpe.RczpeHttpInformation;
import com.welvatro.rczpe.model.UnitBase;
import com.welvatro.rczpe.model.User;

public class ModifyMobileActivity extends RczpeActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private EditText emailEditText;
    private TextView textView;
    private EditText codeEditText;
    private TextView secondTextView;
    private Button sendButton;
    private Button nextButton;

    private UnitBase unit;
    private User user;
    private String requestedMobile;
    private String phonenum;
    private String code;
    private String PTEL;
    private TimeThread timeThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and user are set before super.onCreate, so any setup the superclass runs
        // during its onCreate already has the views and the current user.
        setContentView(R.layout.activity_modify_mobile);
        user = RczpeApplication.getInstance().getUser();
        super.onCreate(savedInstanceState);
    }

    private void modifySecondUnitBase(String PTEL) {
        // Sends the current user's id and token, the LXR value of the unit passed in the extras,
        // and the new number.
        getNetWorker().modifySecondUnitBase(user.getId(), unit.getLXR(), PTEL, user.getToken());
    }

    @Override
    protected void onDestroy() {
        if (timeThread != null) {
            timeThread.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Each request kind opens its own progress dialog here, and callAfterDataBack closes it
        // for the same three kinds.
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CODE_GET:
                showProgressDialog("正在获取验证码");
                break;
            case CODE_VERIFY:
                showProgressDialog("正在验证随机码");
                break;
            case MODIFY_SECOND_UNIT_BASE:
                showProgressDialog("正在保存");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CODE_GET:
            case CODE_VERIFY:
            case MODIFY_SECOND_UNIT_BASE:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CODE_GET:
                HemaArrayResult<String> cResult = (HemaArrayResult<String>) baseResult;
                // Only the first element of the result is used, as the expected code that the next
                // button compares against the user's input.
                code = cResult.getObjects().get(0);
                textView.setText("验证码已发送到 " + HemaUtil.hide(requestedMobile, "1"));
                // Records which number the code was sent to, so a code cannot be used after the
                // number field is edited to a different number.
                phonenum = requestedMobile;
                textView.setVisibility(View.VISIBLE);
                // The handler is created on the main thread and is passed the activity, so the
                // countdown thread's messages update the views on the UI thread.
                timeThread = new TimeThread(new TimeHandler(this));
                timeThread.start();
                break;
            case MODIFY_SECOND_UNIT_BASE:
                // The saved number is read back from the request's own parameters rather than from
                // the edit field, which may have changed since the request was sent.
                PTEL = netTask.getParams().get("PTEL");

                showTextDialog(baseResult.getMsg());
                // The one-second delay leaves the server's message on screen before the result is
                // set and the screen closes.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent it = getIntent();
                        it.putExtra("PTEL", PTEL);
                        setResult(RESULT_OK, it);
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CODE_GET:
                showTextDialog(baseResult.getMsg());
                break;
            case MODIFY_SECOND_UNIT_BASE:
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpeHttpInformation information = (RczpeHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CODE_GET:
                showTextDialog("获取验证码失败");
                break;
            case MODIFY_SECOND_UNIT_BASE:
                showTextDialog("保存失败");
                break;
        }
    }


    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);

        emailEditText = (EditText) findViewById(R.id.email);
        textView = (TextView) findViewById(R.id.textview);
        codeEditText = (EditText) findViewById(R.id.code);
        secondTextView = (TextView) findViewById(R.id.second);
        sendButton = (Button) findViewById(R.id.sendcode);
        nextButton = (Button) findViewById(R.id.next);
    }

    @Override
    protected void getExras() {
        // The unit comes from the launching Intent's "unit" extra, and modifySecondUnitBase needs
        // its LXR value.
        unit = (UnitBase) mIntent.getSerializableExtra("unit");
    }

    @Override
    protected void setListener() {
        titleText.setText("修改电话");
        titleLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        sendButton.setOnClickListener(new SendButtonListener());
        codeEditText.addTextChangedListener(new OnTextChangeListener());

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: the number is non-empty, it is exactly 11 digits,
                // a code has been received, the code matches, and the number equals the one the
                // code was sent to. Only when every check passes is the save request sent. For
                // example, if the code was sent to 13800000000 and the field now reads
                // 13900000000, the user is asked to verify again.
                String mobile = emailEditText.getText().toString().trim();
                if (isNull(mobile)) {
                    showTextDialog("请输入新手机号");
                    return;
                } else {
                    String regex = "\\d{11}";
                    if (!mobile.matches(regex)) {
                        showTextDialog("您输入的新手机号不正确");
                        return;
                    } else {
                        String inputcode = codeEditText.getText().toString();
                        if (isNull(code)) {
                            showTextDialog("请先发送验证码!");
                            return;
                        } else {
                            if (!code.equals(inputcode)) {
                                showTextDialog("输入的验证码不正确!");
                                return;
                            } else {
                                // the code must have been sent to this same number
                                if (!mobile.equals(phonenum)) {
                                    showTextDialog("请重新验证手机号");
                                } else {
                                    modifySecondUnitBase(mobile);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private class SendButtonListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the next button, this text is not trimmed, so a number with leading or
            // trailing spaces fails the 11-digit check.
            requestedMobile = emailEditText.getText().toString();
            if (isNull(requestedMobile)) {
                showTextDialog("手机号未设置,无法修改");
            } else {
                String regex = "\\d{11}";
                if (!requestedMobile.matches(regex)) {
                    showTextDialog("您输入的手机号不正确");
                    return;
                } else {
                    getNetWorker().codeGet(requestedMobile);
                }
            }
        }
    }

    /**
     * Interprets countdown messages. -1 means the countdown has ended, and any other what value is
     * the number of seconds left.
     */
    private static class TimeHandler extends Handler {
        ModifyMobileActivity activity;

        public TimeHandler(ModifyMobileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // When the countdown ends, the send button comes back labelled for resending,
                    // so a new code can be requested.
                    activity.sendButton.setText("重新发送");
                    activity.sendButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    // While seconds remain, the send button stays hidden so no second request can
                    // be made, and the remaining count is shown in its place.
                    activity.sendButton.setVisibility(View.GONE);
                    activity.secondTextView.setText("" + msg.what);
                    break;
            }
        }
    }

    private class TimeThread extends Thread {
        private TimeHandler timeHandler;
        /**
         * volatile because cancel() writes this field from the main thread while run() reads it on
         * the countdown thread.
         */
        private volatile int curr;

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        void cancel() {
            // Setting the counter to zero ends the loop after the current sleep. The final -1
            // message is still sent afterwards.
            curr = 0;
        }

        @Override
        public void run() {
            // A 60-second countdown posts 60, 59, … 1 at one-second intervals, then -1 once the
            // loop ends.
            curr = 60;
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }

            timeHandler.sendEmptyMessage(-1);
        }
    }

    private class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The next button's state is re-evaluated after every edit of the code field.
            checkNextable();
        }
    }

    private void checkNextable() {
        String code = codeEditText.getText().toString();
        // Only whether the field is empty matters here. For example, "1" enables the button, and
        // the full comparison with the received code happens on click.
        boolean c = isNull(code) ? false : true;

        if (c) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

}
