/*
 * Collects a rental application: a phone number with a country calling code, an optional SMS
 * verification code, an arrival date, a residence status and whether the applicant is in Japan.
 * The chosen calling code is stored as an index into a fixed code array. Validation, the SMS
 * request and the final request all read that index. Sending an SMS is a two-step chain: a signing
 * step produces a key and signature, then the captcha call runs and starts a resend countdown on
 * success. Submitting checks the required fields and posts the form as a rent inquiry tied to the
 * room and agent ids passed in by the launching Intent.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.ContactUsCommonReq;
import com.jalvedor.app.view.ChoiceSelectPopup;

import app.api.AuthApi;
import app.api.RoomApi;

import java.util.ArrayList;

import app.util.ApiClient;
import app.util.DateFormatter;
import app.util.ErrorHandler;
import app.util.PrefsStore;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import helper.ResultCallback;
import helper.RequestHelper;
import helper.Tracker;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import rx.Observer;

public class MetroRentHouseConsultActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    /**
     * Used only as the log tag for the submit request's callbacks.
     */
    private String tag = "MetroRentHouseConsultActivity";

    private EditText emailEdit;
    private EditText remarkEdit;
    private EditText surnameEdit;
    private EditText addressEdit;
    private Button submitButton;
    /**
     * Index into nationCodes for the currently chosen calling code; it starts at 0 and is changed
     * by the saved profile and the code popup.
     */
    private int selectedIndex=0;
    private ArrayList choiceItems;
    /**
     * Calling codes offered in the popup; their order fixes what selectedIndex means, so
     * reordering changes which code index 0 selects.
     */
    private String[] nationCodes= {"+86","+852","+853","+886","+81","+82","+60","+65","+66","+61","+1","+44","+49","+33","+34","+39"};
    private TextView nationCodeView;
    private TextView sendCodeButton;
    private EditText codeEdit;
    private LinearLayout codeLayout;
    private TextView arrivalDateView;
    private CheckBox residenceCertCheck,residencePermitCheck,noQualificationCheck,inJapanCheck,notInJapanCheck;
    /**
     * Never reassigned here, so the submit step always passes an empty string as the source.
     */
    private String source="";
    private String formType = "Android_rentform_up";
    private String roomId="";
    private String agentId="";

    /**
     * Built lazily on the first tap of the code view and reused afterwards, so the choice list is
     * read only once.
     */
    private ChoiceSelectPopup nationCodePopup=null;
    /**
     * Non-null only while a resend countdown is running; the SMS callback's onCompleted checks
     * this to decide whether to re-enable the send button.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro_rent_house_complete);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Each getStringExtra call replaces the field's initial value with whatever the extra
        // holds, which is null when that extra is absent.
        Intent intent = getIntent();
        if (intent != null) {
            formType = intent.getStringExtra("form");
            roomId = intent.getStringExtra("roomId");
            agentId = intent.getStringExtra("agentId");
        }
        setTitle("入住申请");
        // Tracker events are told apart by integer: 0 here, 1 after an SMS is sent and 2 after a
        // successful submit.
        Tracker.track(this, 0);
        // The choices must exist before init wires up the popup, though the click handler also
        // rebuilds them if they are null.
        buildChoices();
        init();
    }


    /**
     * Each popup item uses the same calling code as both label and value, so the label read back
     * in onSelected can be matched straight against nationCodes.
     */
    private void buildChoices(){
        choiceItems = new ArrayList<ChoiceItemData>();
        for (int i=0;i< nationCodes.length;i++){
            ChoiceItemData item = new ChoiceItemData();
            item.setLabel(nationCodes[i]);
            item.setValue(nationCodes[i]);
            choiceItems.add(item);
        }

    }


    /**
     * Validates the phone for the current calling code, then signs the JSON body of the SMS
     * request; the captcha call itself happens only in the signing callback's onSuccess.
     */
    private void sendCode(){

        String phone = phoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.tips_please_input_phone));
            return;
        }else if (!isValidPhone(phone)){
            showMessage(getString(R.string.text_input_valid_phonenumber));
            return;
        }
        // Captures the calling code as it is now; a later change to selectedIndex does not affect
        // a request already in flight.
        final CommonSnsCodeReq snsCodeReq = new CommonSnsCodeReq(nationCodes[selectedIndex],phone,"inquiry");
        String s = new Gson().toJson(snsCodeReq);

        RequestHelper.requestSign(s, new ResultCallback() {
            @Override
            public void onFailure() {

                // A signing failure shows the same error and resend label as a failed SMS call, so
                // the user can try again.
                showMessage(getString(R.string.text_post_sms_error));
                phoneEdit.requestFocus();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.button_resend_code));
            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onSuccess(String key, String signature) {
                requestSmsCode(snsCodeReq,key,signature);

            }
        });


    }

    /**
     * Returns the position of the code in nationCodes, or 0 when it is not found, so an unknown
     * code falls back to the first entry.
     */
    private int indexOfNationCode(String nation){
        int index = 0;
        for (int i=0;i< nationCodes.length;i++){
            if (nation.equals(nationCodes[i])){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Prefills the form from stored profile data, but only for a logged-in user. The calling code,
     * the code-field visibility and the phone are applied only when a saved region code exists. A
     * saved region code that matches no entry leaves selectedIndex unchanged.
     */
    private void fillSavedData(){

        if (!AppPrefs.isLoggedIn(this)){
            return;
        }

        nameEdit.setText(PrefsStore.getName());
        emailEdit.setText(PrefsStore.getEmail());
        surnameEdit.setText(PrefsStore.getSurname());
        addressEdit.setText(PrefsStore.getAddress());
        String countryCode = PrefsStore.getRegionCode();
        if (!TextUtils.isEmpty(countryCode)) {
            for (int i = 0; i < nationCodes.length; i++) {
                if (countryCode.equals(nationCodes[i])) {
                    selectedIndex = i;
                    break;
                }
            }
            nationCodeView.setText(nationCodes[selectedIndex]);

            // A stored phone means that number can be submitted without a fresh code, so the code
            // row is hidden at first.
            if (!TextUtils.isEmpty(PrefsStore.getPhone())){
                codeLayout.setVisibility(View.GONE);
            }else{
                codeLayout.setVisibility(View.VISIBLE);
            }

            // Runs after the TextWatcher is registered in init, so setting the text also fires
            // refreshCodeLayout.
            phoneEdit.setText(PrefsStore.getPhone());
        }

    }


    /**
     * Binds the views and installs every listener, then prefills. fillSavedData must stay last
     * because it uses codeLayout, nationCodeView and phoneEdit, and it relies on the phone
     * TextWatcher already being attached.
     */
    private void init(){

        arrivalDateView = (TextView) findViewById(R.id.arrival_at_value_view);
        residenceCertCheck = (CheckBox) findViewById(R.id.residence_certification_of_eligibility);
        residencePermitCheck = (CheckBox) findViewById(R.id.residence_permit);
        noQualificationCheck = (CheckBox) findViewById(R.id.no_qualification);
        inJapanCheck = (CheckBox) findViewById(R.id.inside_japan);
        notInJapanCheck = (CheckBox) findViewById(R.id.not_in_japan);
        // The three residence-status boxes behave like radio buttons: checking one clears the
        // other two, while unchecking leaves all three clear. The submit handler then requires one
        // to be checked.
        residenceCertCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    residencePermitCheck.setChecked(false);
                    noQualificationCheck.setChecked(false);
                }
            }
        });
        residencePermitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    residenceCertCheck.setChecked(false);
                    noQualificationCheck.setChecked(false);
                }
            }
        });
        noQualificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    residenceCertCheck.setChecked(false);
                    residencePermitCheck.setChecked(false);
                }
            }
        });

        // The in-Japan and not-in-Japan boxes clear each other the same way, so at most one is set
        // when the request is built.
        inJapanCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    notInJapanCheck.setChecked(false);
                }
            }
        });
        notInJapanCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    inJapanCheck.setChecked(false);
                }
            }
        });

        arrivalDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This list is passed as the picker's display type; the picker library decides how
                // it interprets these values.
                ArrayList<Integer> disabledTabs = new ArrayList<>();
                disabledTabs.add(0);
                disabledTabs.add(1);
                disabledTabs.add(2);
                CardDatePickerDialog.Companion.builder(MetroRentHouseConsultActivity.this)
                        .setTitle(getString(R.string.text_select_arrival_date_prompt))
                        .setDisplayType(disabledTabs)
                        .setBackGroundModel(0)
                        .showDateLabel(false)
                        .setDefaultTime(0)
                        .showBackNow(false)
                        .setThemeColor(Color.parseColor("#2fa9af"))
                        .showFocusDateInfo(false)
                        .setWrapSelectorWheel(false)
                        .setOnChoose(getString(R.string.ok), new Function1<Long, Unit>() {
                            @Override
                            public Unit invoke(Long aLong) {

                                // The chosen epoch-millisecond value is shown as yyyy-MM-dd, and
                                // that text is sent unchanged as arrival_at.
                                String arrivalDate = DateFormatter.formatDateWithPattern(aLong.longValue(),"yyyy-MM-dd");
                                arrivalDateView.setText(arrivalDate);
                                return null;
                            }
                        })
                        .setOnCancel(getString(R.string.cancel), null).build().show();
            }
        });

        nationCodeView = (TextView) findViewById(R.id.nation_code_spinner);
        nationCodeView.setText(nationCodes[selectedIndex]);

        nationCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the choices are missing, this tap only rebuilds them and shows nothing; the
                // next tap opens the popup.
                if (choiceItems == null) {
                    buildChoices();
                    return;
                }

                if (nationCodePopup == null) {
                    nationCodePopup = new ChoiceSelectPopup(MetroRentHouseConsultActivity.this, choiceItems, 1);
                    nationCodePopup.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList labels, ArrayList values) {
                            // Only the first selected label is used; mapping it back through
                            // indexOfNationCode keeps selectedIndex and the displayed code in
                            // step.
                            selectedIndex = indexOfNationCode((String) labels.get(0));
                            nationCodeView.setText((CharSequence) labels.get(0));
                            String phoneNumber = phoneEdit.getText().toString().trim();
                            // A new calling code can turn a matching saved number into a
                            // non-matching one, so the code row is re-evaluated.
                            refreshCodeLayout(phoneNumber);
                        }

                    });
                }

                nationCodePopup.show();

            }
        });

        codeLayout = (LinearLayout) findViewById(R.id.code_layout);
        addressEdit = (EditText) findViewById(R.id.option_address);
        sendCodeButton = (TextView) findViewById(R.id.button_send_sms);
        codeEdit = (EditText) findViewById(R.id.option_reg_code);
        surnameEdit = (EditText) findViewById(R.id.option_surname);
        nameEdit = (EditText) findViewById(R.id.option_name);
        phoneEdit = (EditText) findViewById(R.id.option_phone);
        emailEdit = (EditText) findViewById(R.id.option_email);
        remarkEdit = (EditText) findViewById(R.id.option_remark);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone is checked untrimmed here, while the comparison and request below use
                // trimmed text, so surrounding spaces can pass the +86 length check differently.
                String phoneNumber = phoneEdit.getText().toString();

                if (TextUtils.isEmpty(phoneNumber)) {
                    showMessage(getString(R.string.tips_please_input_phone));
                    return;
                }else if (!isValidPhone(phoneNumber)){
                    showMessage(getString(R.string.text_input_valid_phonenumber));
                    return;
                }

                String verifycode = codeEdit.getText().toString().trim();

                String savedPhone = PrefsStore.getPhone();
                String savedNationCode = PrefsStore.getRegionCode();
                String currentNationCode = nationCodes[selectedIndex];
                String currentPhone = phoneEdit.getText().toString().trim();
                // A verification code can be skipped only by a logged-in user whose trimmed phone
                // and calling code both equal the saved ones. Otherwise any non-empty code is
                // accepted here, and the server checks it. For example, a saved "+852" number
                // submitted under "+86" needs a code.
                if ((AppPrefs.isLoggedIn(MetroRentHouseConsultActivity.this) && savedPhone.equals(currentPhone) && savedNationCode.equals(currentNationCode)) || !TextUtils.isEmpty(verifycode)) {

                    if (TextUtils.isEmpty(arrivalDateView.getText())){
                        showMessage(getString(R.string.text_please_input_arrival_date));
                        return;
                    }

                    if (!(residenceCertCheck.isChecked()||residencePermitCheck.isChecked()||noQualificationCheck.isChecked())){
                        showMessage(getString(R.string.text_please_input_residence_status));
                        return;
                    }

                    if (!(inJapanCheck.isChecked()||notInJapanCheck.isChecked())){
                        showMessage(getString(R.string.text_please_input_now_location));
                        return;
                    }
                    // The remark text is passed in the fourth position, which submitConsult names
                    // version.
                    submitConsult(nationCodes[selectedIndex], nameEdit.getText().toString().trim(),phoneEdit.getText().toString().trim(), remarkEdit.getText().toString().trim(),source);

                } else {
                    showMessage(getString(R.string.text_verify_code_required));
                }
            }
        });

        // Every edit of the phone number re-evaluates whether the code row is needed.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                //s 输入框中的内容
                String phoneNumber = s.toString().trim();
                refreshCodeLayout(phoneNumber);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s 输入框中变化前的内容
                //start：内容中变化的起始处
                //count：变化前内容的字数
                //after：变化后内容的字数
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //s 输入框中变化后的内容
                //start：内容中变化的起始处
                //before：变化前内容的字数
                //count：变化后内容的字数
            }
        });

        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });

        fillSavedData();

    }

    /**
     * For +86 a number counts as valid only if it is exactly 11 characters long, for example
     * "12345678901". For any other code, any non-blank text is accepted.
     */
    private boolean isValidPhone(String phone){

        boolean isValid = false;
        if ("+86".equals(nationCodes[selectedIndex])){
            if (phone.length()==11){
                isValid=true;
            }
        }else{
            isValid = !TextUtils.isEmpty(phone.toString().trim());
        }
        return isValid;
    }

    /**
     * Does nothing when no phone is saved, so the code row keeps whatever visibility fillSavedData
     * gave it. When a phone is saved, the row is hidden only on an exact match of both phone and
     * calling code. Every call clears the typed code, so editing the phone discards a code already
     * entered.
     */
    private void refreshCodeLayout(String currentPhone){

        String savedPhone = PrefsStore.getPhone();
        String savedNationCode = PrefsStore.getRegionCode();
        if (!TextUtils.isEmpty(savedPhone)){
            String currentNationCode = nationCodes[selectedIndex];
            if (savedPhone.equals(currentPhone)&&savedNationCode.equals(currentNationCode)){
                codeLayout.setVisibility(View.GONE);
            }else{
                codeLayout.setVisibility(View.VISIBLE);
            }
            codeEdit.setText("");
        }


    }

    /**
     * Calls the captcha endpoint with the app key and the key and signature from the signing step.
     * Results are delivered on the main thread, because the callbacks touch views.
     */
    private void requestSmsCode(final CommonSnsCodeReq request,String key,String signature){
        AuthApi api = ApiClient.createService(AuthApi.class);

        api.sendSnsCaptcha(request, RequestHelper.getAppKey(), signature, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonV3Resp>() {
                    // RxJava 1 calls onCompleted after onNext. When onNext started a countdown,
                    // the timer is non-null and the button stays disabled. After a non-200 reply
                    // no timer exists, so the button is re-enabled here with the resend label.
                    @Override
                    public void onCompleted() {
                        if (countDownTimer == null) {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.button_resend_code));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("doRegister ERROR",String.valueOf(e.getLocalizedMessage()));
                        showMessage(getString(R.string.text_post_sms_error));
                        phoneEdit.requestFocus();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText(getString(R.string.button_resend_code));

                    }

                    @Override
                    public void onNext(CommonV3Resp commonV3Resp) {
                        Log.d("Token","Succeeded."+commonV3Resp.getCode());

                        // Only code 200 counts as sent. Any other code shows the server's message,
                        // or a generic one when that message is empty.
                        if (commonV3Resp.getCode()==200) {
                            AppUtils.showToast(MetroRentHouseConsultActivity.this, getString(R.string.text_sending_sms_success));
                            Tracker.track(MetroRentHouseConsultActivity.this,1);
                            sendCodeButton.setEnabled(false);
                            startCountdown();
                        }else{
                            String message = getString(R.string.text_post_sms_error);
                            if (!TextUtils.isEmpty(commonV3Resp.getMessage())){
                                message = commonV3Resp.getMessage();
                            }
                            showMessage(message);
                            phoneEdit.requestFocus();

                        }

                    }
                });

    }

    /**
     * Runs for 60 seconds with a tick each second. Each tick shows the whole seconds left, so
     * 59000 ms shows 59 and 58990 ms shows 58, followed by the suffix string. When it finishes,
     * the button is re-enabled and the field is cleared so onCompleted can tell no countdown is
     * active.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + getString(R.string.text_second_later_enable));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(R.string.button_resend_code);
                sendCodeButton.setEnabled(true);
                countDownTimer = null;
            }
        }.start();
    }

    /**
     * Builds the inquiry from the form and posts it with the stored auth token, behind a
     * non-cancellable progress dialog. The dialog is dismissed on error, on a non-200 reply and
     * after onNext, and the screen finishes only on code 200.
     */
    private void submitConsult(String countryCode, String name,String phone,String version, String source){

        final ProgressDialog prgDialog = new ProgressDialog(MetroRentHouseConsultActivity.this,0);
        prgDialog.setMessage("提交中");
        prgDialog.setCancelable(false);
        prgDialog.setCanceledOnTouchOutside(false);
        prgDialog.show();
        String surname = surnameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String verifycode = codeEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        String form = formType;
        ContactUsCommonReq req = new ContactUsCommonReq();
        req.setNation_code(countryCode);
        req.setCode(verifycode);
        req.setName(name);
        req.setPhone(phone);
        // version carries the remark (the fourth argument), the customer's message.
        req.setMessage(version);
        // Fields that this form does not collect are sent as null, and the scene, country and
        // grabbing flag are fixed values.
        req.setReason(null);
        req.setEmail(email);
        req.setWechat(null);
        req.setForm(form);
        req.setLine(null);
        req.setBudget(null);
        req.setIntention(null);
        req.setScene("rent");
        req.setIs_grabbing(false);
        req.setEstate_id(roomId);
        req.setAgent_id(agentId);
        req.setArrival_at(arrivalDateView.getText().toString());
        // Only one of these branches can apply, because the listeners keep at most one box checked
        // and submit requires one. The first checked box picks a fixed label.
        if (residenceCertCheck.isChecked()){
            req.setQualification("在留资格认定证明书");
        }else if (residencePermitCheck.isChecked()){
            req.setQualification("在留卡");
        }else if (noQualificationCheck.isChecked()){
            req.setQualification("无");
        }

        // The flag is true only when the in-Japan box is checked; since submit requires one of the
        // pair, false means not-in-Japan was chosen.
        if (inJapanCheck.isChecked()){
            req.setIs_in_japan(true);
        }else{
            req.setIs_in_japan(false);
        }
        req.setCountry("jp");
        final app.api.AuthToken token = AppPrefs.getToken(this);
        RoomApi api = ApiClient.createService(RoomApi.class, token);
        api.storeContactUsInquiry(req, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeConsultResp>() {
                    @Override
                    public void onCompleted() {
                        Log.e(tag, "onCompleted: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(MetroRentHouseConsultActivity.this, e);
                        if (prgDialog != null && prgDialog.isShowing()) {
                            prgDialog.dismiss();
                        }

                    }

                    @Override
                    public void onNext(HomeConsultResp resp) {
                        Log.e(tag, "onNext: " + resp.toString());
                        if (200 == resp.getCode()) {
                            showMessage(getString(R.string.text_consult_submit_success));
                            Tracker.track(MetroRentHouseConsultActivity.this,2);
                            finish();
                        } else {
                            String message = getString(R.string.tips_load_data_error);
                            if (!TextUtils.isEmpty(resp.getMessage())){
                                message = resp.getMessage();
                            }
                            showMessage(message);
                            if (prgDialog != null && prgDialog.isShowing()) {
                                prgDialog.dismiss();
                            }
                        }

                        // A duplicate of the dismissal above, kept for the error branch. Together
                        // with the isShowing check it makes repeated dismissal harmless, and on
                        // the success path it closes the dialog after finish is requested.
                        if (prgDialog != null && prgDialog.isShowing()) {
                            prgDialog.dismiss();
                        }

                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes the screen with a slide transition instead of the default one.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.res_temp_push_left_in, R.anim.res_temp_push_right_out);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating sendCodeButton after the Activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
