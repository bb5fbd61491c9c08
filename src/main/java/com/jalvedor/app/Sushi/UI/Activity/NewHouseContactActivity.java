/*
 * Collects a contact inquiry (name, phone with country code, email, WeChat, Line and remark) and
 * posts it to the room API, with an SMS code sent through the auth API to verify the phone. init
 * wires the views and listeners, then fillSavedInfo prefills them from the stored profile for a
 * logged-in user. selectedIndex, set by the spinner, picks the entry of nationCodes used by
 * validation, the SMS request and the submit. A code is required unless a logged-in user keeps the
 * stored phone and country code. Text watchers collect snapshots of typed text, which onDestroy
 * reports as an analytics event unless a submission succeeded.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.Models.ResultConsultSnsCode;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.RequestEntity.ConsultSmsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.HomeConsultReq;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoRelativeLayout;

import app.api.AuthApi;
import app.api.RoomApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.PrefsStore;

import rx.Observer;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

@Deprecated
public class NewHouseContactActivity extends BaseActivity {
    private Spinner areaSpinner;
    private EditText emailEdit;
    private Button submitButton;
    private EditText codeEdit;
    /**
     * Fallback form name; onCreate replaces it with the "form" extra and restores this value when
     * the extra is missing or empty.
     */
    private String formName = "android_newprojectinfo_1";
    /**
     * Name, phone and remark history lists hold one snapshot per text change and are sent from
     * onDestroy as their list strings.
     */
    private ArrayList messageHistory = new ArrayList();
    private EditText nameEdit;
    private ArrayList nameHistory = new ArrayList();
    /**
     * Positions here match the spinner rows, and selectedIndex indexes this array; index 0, "+86",
     * is the default and the only code with a length rule in isValidPhone.
     */
    private String[] nationCodes = {"+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"};
    private EditText phoneEdit;
    private ArrayList phoneHistory = new ArrayList();
    private EditText remarkEdit;
    private int selectedIndex = 0;
    private Button sendCodeButton;
    private String logTag = "NewHouseContactActivity";
    private ArrayAdapter spinnerAdapter;
    /**
     * Replaced in onCreate by a string resource and sent as the reason of the inquiry.
     */
    private String sourceName = "购房·移民咨询";
    /**
     * Set only by a successful submit; onDestroy skips the abandoned-inquiry event when it is
     * true.
     */
    private Boolean submitted = false;
    private EditText lineEdit;
    private EditText wechatEdit;
    private AutoRelativeLayout savedHintLayout;
    /**
     * Non-null only while a resend countdown runs; onCompleted, onFinish and onDestroy all check
     * or clear it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        overridePendingTransition(R.anim.slide_close_left_in, R.anim.slide_close_right_out);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_contact2);
        setTitle(getString(R.string.on_line_cousalt));
        this.sourceName = getString(R.string.consultancy_from_android);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, which the emptiness check below
            // turns back into the default.
            this.formName = intent.getStringExtra("form");
        }
        if (TextUtils.isEmpty(this.formName)) {
            this.formName = "android_newprojectinfo_1";
        }
        init();
    }

    private void init() {
        getIntent().getBooleanExtra("home", false);
        this.savedHintLayout = (AutoRelativeLayout) findViewById(R.id.saved_hint_layout);
        this.lineEdit = (EditText) findViewById(R.id.et_line);
        this.sendCodeButton = (Button) findViewById(R.id.btn_send_code);
        this.codeEdit = (EditText) findViewById(R.id.et_code);
        this.wechatEdit = (EditText) findViewById(R.id.et_wechat);
        this.nameEdit = (EditText) findViewById(R.id.et_name);
        this.phoneEdit = (EditText) findViewById(R.id.et_phone);
        this.emailEdit = (EditText) findViewById(R.id.et_email);
        this.remarkEdit = (EditText) findViewById(R.id.et_remark);
        this.remarkEdit.setHint(getString(R.string.default_consultancy_mess));
        this.submitButton = (Button) findViewById(R.id.btn_submit);
        // Checks run in order: empty phone, invalid phone for the selected code, then the code
        // requirement. Example: a logged-in user with stored "+852" and "91234567" who leaves both
        // unchanged submits with the code field empty.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = NewHouseContactActivity.this.phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.verify_phone_empty));
                } else if (!NewHouseContactActivity.this.isValidPhone(phone)) {
                    NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.valid_phone));
                } else {
                    String code = NewHouseContactActivity.this.codeEdit.getText().toString().trim();
                    String phone_ = PrefsStore.getPhone();
                    String regionCode = PrefsStore.getRegionCode();
                    String currentRegionCode = NewHouseContactActivity.this.nationCodes[NewHouseContactActivity.this.selectedIndex];
                    String currentPhone = NewHouseContactActivity.this.phoneEdit.getText().toString().trim();
                    // A verification code is not needed when the saved phone of a logged-in user is used
                    if ((AppPrefs.isLoggedIn(NewHouseContactActivity.this) && phone_.equals(currentPhone) && regionCode.equals(currentRegionCode)) || !TextUtils.isEmpty(code)) {
                        // Name, phone and remark are trimmed here; WeChat, email, Line and the
                        // code are read inside submitConsult.
                        NewHouseContactActivity.this.submitConsult(NewHouseContactActivity.this.nationCodes[NewHouseContactActivity.this.selectedIndex], NewHouseContactActivity.this.nameEdit.getText().toString().trim(), NewHouseContactActivity.this.phoneEdit.getText().toString().trim(), NewHouseContactActivity.this.remarkEdit.getText().toString().trim(), NewHouseContactActivity.this.sourceName);
                        return;
                    }
                    NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.verify_code_empty));
                }
            }
        });
        this.areaSpinner = (Spinner) findViewById(R.id.spinner);
        this.spinnerAdapter = new ArrayAdapter<>(this, R.layout.custom_simple_spinner_item, this.nationCodes);
        this.areaSpinner.setAdapter(this.spinnerAdapter);
        // Changing the country re-runs the saved-phone check, since a match needs both number and
        // code; that check also clears any typed code.
        this.areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NewHouseContactActivity.this.selectedIndex = position;
                NewHouseContactActivity.this.toggleSavedHint(NewHouseContactActivity.this.phoneEdit.getText().toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Typed input is collected (kept under 256 bytes) for the abandoned-inquiry event
        this.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the phone and remark watchers, this one skips empty text. Every change
                // adds a full snapshot, so typing "Li" adds "L" and then "Li". A snapshot is kept
                // only while the history's list string, the new text and the channel name stay
                // under 256 bytes together, because onDestroy prefixes each sent value with the
                // channel.
                if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(editable.toString()) && NewHouseContactActivity.this.nameHistory.toString().getBytes().length + editable.toString().getBytes().length + NeoXApplication.getChannel().getBytes().length < 256) {
                    NewHouseContactActivity.this.nameHistory.add(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same byte limit as the name watcher, but empty text is recorded too, e.g. after
                // the field is cleared. Each change also updates the saved-phone hint.
                if (NewHouseContactActivity.this.phoneHistory.toString().getBytes().length + editable.toString().getBytes().length + NeoXApplication.getChannel().getBytes().length < 256) {
                    NewHouseContactActivity.this.phoneHistory.add(editable.toString());
                }
                NewHouseContactActivity.this.toggleSavedHint(editable.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (NewHouseContactActivity.this.messageHistory.toString().getBytes().length + editable.toString().getBytes().length + NeoXApplication.getChannel().getBytes().length < 256) {
                    NewHouseContactActivity.this.messageHistory.add(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHouseContactActivity.this.sendSmsCode();
            }
        });
        fillSavedInfo();
    }

    /**
     * Uses the same empty and validity checks as the submit button, against the currently selected
     * country code.
     */
    private void sendSmsCode() {
        String phone = this.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.verify_phone_empty));
        } else if (!isValidPhone(phone)) {
            showToast(getString(R.string.valid_phone));
        } else {
            ApiClient.createService(AuthApi.class).sendConsultSmsCode(new ConsultSmsCodeReq(this.nationCodes[this.selectedIndex], phone)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultConsultSnsCode>() {
                @Override
                public void onNext(ResultConsultSnsCode o) {
                    handleResult(o);
                }

                private void handleResult(ResultConsultSnsCode resultConsultSnsCode) {
                    Log.d("Token", "Succeeded." + resultConsultSnsCode.getCode());
                    // Only code 200 counts as sent: the button is disabled and the 60-second
                    // countdown starts. Otherwise the server's message, or a fallback text when it
                    // is empty, is shown and focus returns to the phone field.
                    if (resultConsultSnsCode.getCode() == 200) {
                        AppUtils.showToast(NewHouseContactActivity.this, NewHouseContactActivity.this.getString(R.string.sms_code_sent));
                        NewHouseContactActivity.this.sendCodeButton.setEnabled(false);
                        NewHouseContactActivity.this.startCountdown();
                        return;
                    }
                    NewHouseContactActivity.this.showToast(TextUtils.isEmpty(resultConsultSnsCode.getMessage()) ? NewHouseContactActivity.this.getString(R.string.sms_code_sent_failed) : resultConsultSnsCode.getMessage());
                    NewHouseContactActivity.this.phoneEdit.requestFocus();
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("doRegister ERROR", String.valueOf(e.getLocalizedMessage()));
                    NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.sms_code_sent_failed));
                    NewHouseContactActivity.this.phoneEdit.requestFocus();
                    NewHouseContactActivity.this.sendCodeButton.setEnabled(true);
                    NewHouseContactActivity.this.sendCodeButton.setText(NewHouseContactActivity.this.getString(R.string.get_identify_code));
                }

                @Override
                public void onCompleted() {
                    if (NewHouseContactActivity.this.countDownTimer != null) {
                        return;
                    }
                    NewHouseContactActivity.this.sendCodeButton.setEnabled(true);
                    NewHouseContactActivity.this.sendCodeButton.setText(NewHouseContactActivity.this.getString(R.string.get_identify_code));
                }
            });
        }
    }

    private void startCountdown() {
        // Runs 60000 ms with a tick every 1000 ms; at 45000 ms left the button shows "45" followed
        // by the expiry text. onFinish clears the field, so later checks see no countdown.
        this.countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                NewHouseContactActivity.this.sendCodeButton.setText((millisUntilFinished / 1000) + NewHouseContactActivity.this.getString(R.string.sms_code_expired));
            }

            @Override
            public void onFinish() {
                NewHouseContactActivity.this.countDownTimer = null;
                NewHouseContactActivity.this.sendCodeButton.setText(R.string.get_identify_code);
                NewHouseContactActivity.this.sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Only acts when a phone is stored. The hint is hidden when both the number and the selected
     * country code match the stored ones, and shown otherwise. Any call clears the code field, so
     * changing the number or country needs a new code.
     */
    private void toggleSavedHint(String currentPhone) {
        String phone = PrefsStore.getPhone();
        String regionCode = PrefsStore.getRegionCode();
        if (!TextUtils.isEmpty(phone)) {
            if (phone.equals(currentPhone) && regionCode.equals(this.nationCodes[this.selectedIndex])) {
                this.savedHintLayout.setVisibility(View.GONE);
            } else {
                this.savedHintLayout.setVisibility(View.VISIBLE);
            }
            this.codeEdit.setText("");
        }
    }

    private boolean isValidPhone(String phone) {
        // For "+86" the raw text must be exactly 11 characters ("13800138000" passes, a 10-digit
        // number fails); for other codes any non-blank text passes.
        return "+86".equals(this.nationCodes[this.selectedIndex]) ? phone.length() == 11 : !TextUtils.isEmpty(phone.trim());
    }

    private void fillSavedInfo() {
        // Prefill happens only for a logged-in user. The phone and country are filled only when a
        // region code is stored; a code not found in nationCodes leaves selectedIndex at its
        // current value.
        if (AppPrefs.isLoggedIn(this)) {
            this.nameEdit.setText(PrefsStore.getName());
            this.emailEdit.setText(PrefsStore.getEmail());
            this.wechatEdit.setText(PrefsStore.getWeChat());
            this.lineEdit.setText(PrefsStore.getLine());
            String regionCode = PrefsStore.getRegionCode();
            if (!TextUtils.isEmpty(regionCode)) {
                int i = 0;
                while (true) {
                    if (i >= this.nationCodes.length) {
                        break;
                    } else if (regionCode.equals(this.nationCodes[i])) {
                        this.selectedIndex = i;
                        break;
                    } else {
                        i++;
                    }
                }
                this.areaSpinner.setSelection(this.selectedIndex);
                if (!TextUtils.isEmpty(PrefsStore.getPhone())) {
                    this.savedHintLayout.setVisibility(View.GONE);
                } else {
                    this.savedHintLayout.setVisibility(View.VISIBLE);
                }
                // setText fires the phone watcher, so the stored number goes into phoneHistory and
                // the saved-phone hint is checked again.
                this.phoneEdit.setText(PrefsStore.getPhone());
            }
        }
    }

    private void submitConsult(String nation_code, String name, String phone, String message, String reason) {
        // The inquiry analytics event is logged before the request is sent, whatever its outcome.
        // The non-cancellable dialog blocks further taps until a callback dismisses it.
        MobclickAgent.onEvent(this, "UserDidInquire");
        final ProgressDialog pd = new ProgressDialog(this, 0);
        pd.setMessage("提交中");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        String wechat = this.wechatEdit.getText().toString().trim();
        String email = this.emailEdit.getText().toString().trim();
        String code = this.codeEdit.getText().toString().trim();
        String line = this.lineEdit.getText().toString().trim();
        HomeConsultReq paras = new HomeConsultReq();
        paras.setNation_code(nation_code);
        paras.setCode(code);
        paras.setName(name);
        paras.setPhone(phone);
        paras.setMessage(message);
        paras.setReason(reason);
        paras.setEmail(email);
        paras.setWechat(wechat);
        paras.setForm(this.formName);
        paras.setLine(line);
        // The request carries the stored login token; the callbacks run on the main thread.
        ApiClient.createService(RoomApi.class, AppPrefs.getToken(this)).submitHomeInquiry(paras, "application/json").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeConsultResp>() {
            @Override
            public void onNext(HomeConsultResp o) {
                handleResult(o);
            }

            private void handleResult(HomeConsultResp homeConsultResp) {
                Log.e(NewHouseContactActivity.this.logTag, "onNext: " + homeConsultResp.toString());
                // Only code 200 is success: submitted is set, so onDestroy sends no
                // abandoned-inquiry event, and the screen finishes. The dialog is dismissed on
                // both paths; the second check finds it already dismissed after a failure.
                if (200 == homeConsultResp.getCode()) {
                    NewHouseContactActivity.this.submitted = true;
                    NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.submitted));
                    MobclickAgent.onEvent(NewHouseContactActivity.this, "Inquire_Tab", name + "-" + phone);
                    NewHouseContactActivity.this.finish();
                } else {
                    NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.submit_failed));
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onCompleted() {
                Log.e(NewHouseContactActivity.this.logTag, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                NewHouseContactActivity.this.showToast(NewHouseContactActivity.this.getString(R.string.submit_failed));
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from changing the button after the screen is destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        // Report what was typed when the screen is left without a submission
        if (!this.submitted.booleanValue()) {
            // Each value is prefixed with the channel name; the three histories are sent as their
            // list strings, e.g. "[L, Li]".
            Map<String, String> map = new HashMap<>();
            map.put("deviceToken", NeoXApplication.getChannel());
            map.put("roomId", NeoXApplication.getChannel() + "首页垂询");
            map.put("name", NeoXApplication.getChannel() + this.nameHistory.toString());
            map.put("phone", NeoXApplication.getChannel() + this.phoneHistory.toString());
            map.put("message", NeoXApplication.getChannel() + this.messageHistory.toString());
            Log.e(this.logTag, "onDestroy: map = " + map.toString());
            MobclickAgent.onEvent(this, "Consult_No_Result", map);
        }
    }
}
