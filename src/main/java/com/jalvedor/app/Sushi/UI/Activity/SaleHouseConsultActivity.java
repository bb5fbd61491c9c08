/*
 * Collects a request to sell a property and posts it as an inquiry. onCreate starts asynchronous
 * server loads for the area and estate-type lists, builds the country-code and city choices
 * locally, and then wires the views in init. Each picker popup is created on first tap and reused
 * after that. A tap made while its list is still null starts the load again instead of opening a
 * popup. The phone and country code are compared with the stored login to decide whether an SMS
 * code is required. sendVerificationCode and verifyCode request that code and run a 60-second
 * resend countdown. On submit, the fields are checked in order and joined into one
 * semicolon-separated message for submitConsult. nationCodeIndex is the shared state that
 * validation, code sending and submission all read.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.ChoiceItemData;
import com.jalvedor.app.Sushi.Models.CommonV3Resp;
import com.jalvedor.app.Sushi.Models.HomeConsultResp;
import com.jalvedor.app.Sushi.RequestEntity.CommonSnsCodeReq;
import com.jalvedor.app.Sushi.RequestEntity.DepositSaleConsultReq;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseAreaListDataReq;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseAreaListDataResp;
import com.jalvedor.app.Sushi.RequestEntity.SaleHouseEstateTypeListDataResp;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.jalvedor.app.view.SaleHouseAreaSelectPopup;
import com.umeng.analytics.MobclickAgent;

import prefs.AppPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.ApiService;
import app.api.AuthApi;
import app.api.RoomApi;

import app.util.ApiClient;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.PrefsStore;

import helper.Tracker;
import helper.RequestHelper;
import helper.ResultCallback;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

import java.util.ArrayList;

public class SaleHouseConsultActivity   extends BaseActivity {

    private EditText areaEdit;
    /**
     * Raw list from the area endpoint. It stays null until loadAreas receives non-empty data, and
     * the area touch handler uses that null to decide whether to reload or open the popup.
     */
    private ArrayList areaList;
    private ArrayList nationCodeList;
    private ArrayList estateTypeList;
    private EditText  nameEdit;
    private EditText phoneEdit;
    private Button submitButton;
    private TextView sendCodeButton;
    private EditText codeEdit;
    private LinearLayout codeLayout;
    private TextView nationCodeView;
    private TextView estateTypeView;
    private TextView cityView;
    /**
     * Choice items for the city and district pickers. Both pickers are built from this same list.
     */
    private ArrayList cityChoices;
    private TextView districtView;
    private EditText yearsEdit;
    private EditText bedroomEdit;
    private EditText livingRoomEdit;
    private EditText bathroomEdit;
    private TextView hintView;
    /**
     * Resend countdown started after a code is sent. It is cancelled in onDestroy so its callbacks
     * no longer touch sendCodeButton.
     */
    private CountDownTimer countDownTimer;

    private String TAG = "SaleHouseConsultActivity";

    /**
     * Calling codes offered in the country-code picker. nationCodeIndex indexes this array, so its
     * order matters. Entry 0 is shown at start and is the fallback of indexOfNationCode.
     */
    private String[] nationCodes = {"+86","+852","+853","+886","+81","+82","+60","+65","+66","+61","+1","+44","+49","+33","+34","+39"};
    private int nationCodeIndex = 0;

    /**
     * Sent as the request's reason field. This class never changes it.
     */
    private String referrer = "";

    /**
     * Sent as the request's form field.
     */
    private String formType = "android_sell_1";

    /**
     * Sent unchanged as the intention list; nothing in this class adds to it.
     */
    private ArrayList<String> intentionList = new ArrayList<>();

    /**
     * Sent unchanged as the budget field.
     */
    private String budget = "";;

    /**
     * Popups stay null until first used and are then reused, so a later tap keeps the same popup
     * instance and its callback.
     */
    private ChoiceSelectPopup cityPicker = null;
    private ChoiceSelectPopup districtPicker = null;
    private SaleHouseAreaSelectPopup areaPicker = null;
    private ChoiceSelectPopup nationCodePicker = null;
    private ChoiceSelectPopup estateTypePicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_house_consult_activity);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.house_rental));
        Tracker.track(this, 0);
        // The two network loads return later on the main thread. Until they do, areaList and
        // estateTypeList are null, and a tap on their views only retries the load. init runs last
        // because it needs the views and fillSavedLogin.
        loadNationCodes();
        loadAreas();
        loadEstateTypes();
        loadCityChoices();
        init();
    }

    /**
     * Finds every view and attaches the listeners. At the end it fills in stored login details,
     * after the phone TextWatcher is in place.
     */
    private void init() {
        getIntent().getBooleanExtra("home", false);
        yearsEdit = findViewById(R.id.edit_years);
        bedroomEdit = findViewById(R.id.edit_bedroom);
        livingRoomEdit = findViewById(R.id.edit_living_room);
        bathroomEdit = findViewById(R.id.edit_bathroom);

        districtView = findViewById(R.id.district_edit_view);
        districtView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cityChoices is rebuilt synchronously when null, so the popup appears on
                        // the next tap.
                        if(cityChoices == null) {
                            loadCityChoices();
                        }
                        else {
                            if(districtPicker == null) {
                                // The district picker uses the same cityChoices list as the city
                                // picker. It writes the chosen value, not the label, into the
                                // district view.
                                districtPicker = new ChoiceSelectPopup(SaleHouseConsultActivity.this, cityChoices, 1);
                                districtPicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                                    @Override
                                    public void onSelected(ArrayList labels, ArrayList values) {
                                        // Only the first selected value is read.
                                        districtView.setText(((String)values.get(0)));
                                    }
                                });
                            }

                            districtPicker.show();
                        }
                    }
                });

        cityView = findViewById(R.id.city_edit_view);
        cityView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cityChoices == null) {
                            loadCityChoices();
                        }
                        else {
                            if(cityPicker == null) {
                                cityPicker = new ChoiceSelectPopup(SaleHouseConsultActivity.this, cityChoices, 1);
                                cityPicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                                    @Override
                                    public void onSelected(ArrayList labels, ArrayList values) {
                                        cityView.setText(((String)values.get(0)));
                                    }
                                });
                            }

                            cityPicker.show();
                        }
                    }
                });

        estateTypeView = findViewById(R.id.estate_type_edit_view);
        estateTypeView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(estateTypeList == null) {
                            loadEstateTypes();
                        }
                        else {
                            if(estateTypePicker == null) {
                                estateTypePicker = new ChoiceSelectPopup(SaleHouseConsultActivity.this, estateTypeList, 1);
                                estateTypePicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                                    @Override
                                    public void onSelected(ArrayList labels, ArrayList values) {
                                        estateTypeView.setText(((String)values.get(0)));
                                    }
                                });
                            }

                            estateTypePicker.show();
                        }
                    }
                });

        nationCodeView = findViewById(R.id.countrycode_edit_view);
        nationCodeView.setText(nationCodes[0]);
        nationCodeView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(nationCodeList == null) {
                            loadNationCodes();
                        }
                        else {
                            // Labels and values in nationCodeList are the same code strings, so
                            // looking up the label finds the right index.
                            if(nationCodePicker == null) {
                                nationCodePicker = new ChoiceSelectPopup(SaleHouseConsultActivity.this, nationCodeList, 1);
                                nationCodePicker.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                                    @Override
                                    public void onSelected(ArrayList labels, ArrayList values) {
                                        // Changing the country code can change whether the typed
                                        // phone matches the stored login, so code visibility is
                                        // checked again with the current phone text.
                                        nationCodeIndex = indexOfNationCode((String)labels.get(0));
                                        nationCodeView.setText(((String)labels.get(0)));
                                        refreshCodeVisibility(phoneEdit.getText().toString().trim());
                                    }
                                });
                            }

                            nationCodePicker.show();
                        }
                    }
                });

        areaEdit = findViewById(R.id.area_edit_view);

        // A touch listener is used instead of a click listener. It returns true for every event,
        // so the EditText never handles the touch itself. Only ACTION_UP opens the popup or
        // retries the load.
        areaEdit.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if ( event.getAction() == MotionEvent.ACTION_UP ) {
                            if (areaList == null) {
                                loadAreas();
                            } else {
                                if (areaPicker == null) {
                                    areaPicker = new SaleHouseAreaSelectPopup(SaleHouseConsultActivity.this, areaList);

                                    areaPicker.setCallback(
                                            new SaleHouseAreaSelectPopup.AreaSelectListener() {
                                                @Override
                                                public void onSelected(ArrayList areas, ArrayList areaIds) {
                                                    // Joins the selected area ids with ", " and then
                                                    // cuts off the final separator. For example, ids "3"
                                                    // and "7" give "3, 7, " and then "3, 7". A null or
                                                    // empty selection clears the field, which the submit
                                                    // check then reports as no area chosen.
                                                    String all = "";
                                                    if(areaIds != null && areaIds.size() > 0) {
                                                        for(int i=0;i<areaIds.size();i++) {
                                                            String a = (String)areaIds.get(i);
                                                            all = all + a + ", ";
                                                        }

                                                        String result = all.substring(0, all.length() - 2);

                                                        areaEdit.setText(result);
                                                    }
                                                    else {
                                                        areaEdit.setText("");
                                                    }
                                                }
                                            }
                                    );

                                }
                                areaPicker.show();
                            }
                        }

                        return true;
                    }
                });

        codeLayout = findViewById(R.id.edit_code_layout_view);
        sendCodeButton = findViewById(R.id.button_send_code);
        codeEdit = findViewById(R.id.edit_code);
        nameEdit = findViewById(R.id.null_edit_view);
        phoneEdit = findViewById(R.id.phone_edit_view);
        submitButton = findViewById(R.id.back_submit_button);
        submitButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in a fixed order: phone present, phone valid, SMS code when
                        // required, then each form field. The first failure shows a message and
                        // stops the submit.
                        String phone = phoneEdit.getText().toString();
                        if(TextUtils.isEmpty(phone)) {
                            showMessage(getString(R.string.toast_please_input_phone_number));
                        }
                        else if(!isValidPhone(phone)) {
                            showMessage(getString(R.string.toast_number_valid));
                        }
                        else {
                            // Read here only for the presence check. submitConsult reads codeEdit
                            // again when it builds the request.
                            String code = codeEdit.getText().toString().trim();
                            String savedPhone = PrefsStore.getPhone();
                            String savedNationCode = PrefsStore.getRegionCode();
                            String nationCode = nationCodes[nationCodeIndex];
                            String inputedPhone = phoneEdit.getText().toString().trim();
                            // A verification code is only needed unless the logged-in user's own number is entered
                            if(!AppPrefs.isLoggedIn(SaleHouseConsultActivity.this)
                                    || !savedPhone.equals(inputedPhone)
                                    || !savedNationCode.equals(nationCode)) {

                                // When the typed number and code match the stored login, an empty
                                // code is accepted. The request is then sent with an empty code.
                                if(TextUtils.isEmpty(code)) {
                                    showMessage(getString(R.string.toast_verication_code_input_denied));
                                    return;
                                }
                            }

                            // Each required field becomes "<field label>:<value>;". For example,
                            // area text "3, 7" becomes the area label, then ":3, 7;".
                            String areaString = areaEdit.getText().toString().trim();
                            if(TextUtils.isEmpty(areaString)) {
                                showMessage(getString(R.string.no_area_chosen));
                                return;
                            }
                            else {
                                areaString = getString(R.string.target_area_field_name) + ":" + areaString + ";";
                            }

                            String estateTypeString = estateTypeView.getText().toString().trim();
                            if(TextUtils.isEmpty(estateTypeString)) {
                                showMessage(getString(R.string.no_estate_type_chosen));
                                return;
                            }
                            else {
                                estateTypeString = getString(R.string.target_estate_type_field_name) + ":" + estateTypeString + ";";
                            }

                            String cityString = cityView.getText().toString().trim();
                            String districtString = districtView.getText().toString().trim();
                            if(TextUtils.isEmpty(cityString) || TextUtils.isEmpty(districtString)) {
                                showMessage(getString(R.string.no_city_or_district_chosen));
                                return;
                            }
                            else {
                                // City and district are combined into one segment: label, colon,
                                // city, city suffix, district, district suffix, then ";". Both
                                // must be non-empty.
                                cityString = getString(R.string.city_field_name) + ":" + cityString + getString(R.string.city) + districtString + getString(R.string.district) + ";";
                            }

                            String yearsString = yearsEdit.getText().toString().trim();
                            if(TextUtils.isEmpty(yearsString)) {
                                showMessage(getString(R.string.no_years_chosen));
                                return;
                            }
                            else {
                                // The years segment ends with a fixed literal suffix instead of a
                                // string resource.
                                yearsString = getString(R.string.saled_age_field_name) + ":" + yearsString + "年;";
                            }

                            String bedroomString = bedroomEdit.getText().toString().trim();
                            if(TextUtils.isEmpty(bedroomString)) {
                                showMessage(getString(R.string.no_bedroom_amount_chosen));
                                return;
                            }
                            else {
                                // Bedroom and bathroom counts use the bigger_unit suffix. The
                                // living-room count uses unit.
                                bedroomString = getString(R.string.target_bedroom_amount_field_name) + ":" + bedroomString + getString(R.string.bigger_unit) + ";";
                            }

                            String livingroomString = livingRoomEdit.getText().toString().trim();
                            if(TextUtils.isEmpty(livingroomString)) {
                                showMessage(getString(R.string.no_livingroom_amount_chosen));
                                return;
                            }
                            else {
                                livingroomString = getString(R.string.target_livingroom_amount_field_name) + ":" + livingroomString + getString(R.string.unit) + ";";
                            }

                            String bathString = bathroomEdit.getText().toString().trim();
                            if(TextUtils.isEmpty(bathString)) {
                                showMessage(getString(R.string.no_bath_amount_chosen));
                                return;
                            }
                            else {
                                bathString = getString(R.string.target_bath_amount_field_name) + ":" + bathString + getString(R.string.bigger_unit) + ";";
                            }

                            // The segments are joined in a fixed order: area, estate type,
                            // city/district, years, bedrooms, living rooms, bathrooms. The server
                            // receives them as a single message string.
                            String message = areaString + estateTypeString + cityString + yearsString + bedroomString + livingroomString + bathString;
                            // The name is passed trimmed but is never checked, so it may be empty.
                            submitConsult(
                                    nationCodes[nationCodeIndex]
                                    ,nameEdit.getText().toString().trim()
                                    ,phoneEdit.getText().toString().trim()
                                    ,message
                                    ,referrer
                            );
                        }
                    }
                });

        // Runs after every edit, including the setText in fillSavedLogin. When a stored phone
        // exists, each change also clears codeEdit.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCodeVisibility(s.toString().trim());
            }
        });

        sendCodeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendVerificationCode();
                    }
                });

        // Must run after codeLayout, nameEdit, phoneEdit and nationCodeView are found, because it
        // writes to all of them.
        fillSavedLogin();

        hintView = findViewById(R.id.hint_view);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The Up arrow closes the activity with the top_in/top_out transition instead of the
        // default one.
        if (i == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds nine local choices whose label and value are both "0" through "8". This runs
     * synchronously, so cityChoices is non-null after onCreate.
     */
    private void loadCityChoices() {
        cityChoices = new ArrayList();
        for(int i=0;i<9;i++) {
            ChoiceItemData c = new ChoiceItemData();
            c.setLabel(i + "");
            c.setValue(i + "");

            cityChoices.add(c);
        }
    }

    private void loadEstateTypes() {
        // The service is created with the stored token. estateTypeList is replaced only by
        // non-empty data. onError does nothing, so after a failure the list stays null and the
        // next tap issues the request again.
        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        Observable<SaleHouseEstateTypeListDataResp> or = apiService.getEstateTypes();
        or.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SaleHouseEstateTypeListDataResp>(){
            @Override
            public void onNext(SaleHouseEstateTypeListDataResp result) {
                if(result != null) {
                    if(result.getData() != null && result.getData().size() > 0) {
                        estateTypeList = result.getData();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Each code string is used as both label and value, which is why the picker callback can read
     * labels.
     */
    private void loadNationCodes() {
        nationCodeList = new ArrayList<>();
        for(int i=0;i<nationCodes.length;i++) {
            ChoiceItemData d = new ChoiceItemData();
            d.setLabel(nationCodes[i]);
            d.setValue(nationCodes[i]);

            nationCodeList.add(d);
        }
    }

    /**
     * Applies the same phone checks as submit to the untrimmed text. It then serializes the
     * request with Gson and has RequestHelper sign it. The returned sig and tid are passed to
     * verifyCode, which makes the actual SMS request.
     */
    private void sendVerificationCode() {
        String phone = phoneEdit.getText().toString();
        if(TextUtils.isEmpty(phone)) {
            showMessage(getString(R.string.toast_please_input_phone_number));
        }
        else if(!isValidPhone(phone)) {
            showMessage(getString(R.string.toast_number_valid));
        }
        else {
            // Built with the currently selected country code, so a later change of country code
            // does not affect a request already in flight.
            CommonSnsCodeReq req = new CommonSnsCodeReq(nationCodes[nationCodeIndex],phone,"inquiry");

            String jsonRequest = new Gson().toJson(req);
            RequestHelper.requestSign(jsonRequest, new ResultCallback() {
                @Override
                public void onSuccess(String sig, String tid) {
                    verifyCode(req, sig, tid);
                }

                // Puts the button back in its sendable state so the user can try again.
                @Override
                public void onFailure() {
                    showMessage(getString(R.string.login_failure));
                    phoneEdit.requestFocus();
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getString(R.string.get_verification_code));
                }

                @Override
                public void onMessage(String message) {

                }
            });
        }
    }

    /**
     * Does nothing when no phone is stored, so the code layout keeps its current visibility.
     * Otherwise the code row is hidden only when both the phone and the selected country code
     * match the stored values. For example, stored "+86" with the same number typed hides it,
     * while switching to "+852" shows it.
     */
    private void refreshCodeVisibility(String fragment) {
        String savedPhone = PrefsStore.getPhone();
        String savedNationCode = PrefsStore.getRegionCode();
        if(!TextUtils.isEmpty(savedPhone)) {
            if(savedPhone.equals(fragment) && (savedNationCode.equals(nationCodes[nationCodeIndex]))) {
                codeLayout.setVisibility(View.GONE);
            }
            else {
                codeLayout.setVisibility(View.VISIBLE);
            }

            // Any code typed earlier is discarded whenever visibility is re-evaluated.
            codeEdit.setText("");
        }
    }

    /**
     * Loads the area list with parent "-1" and scene "entrust_sale", the same scene used for the
     * inquiry itself. Like loadEstateTypes, it keeps only non-empty data and leaves areaList null
     * on error.
     */
    private void loadAreas() {
        SaleHouseAreaListDataReq req = new SaleHouseAreaListDataReq();

        req.setParent("-1");
        req.setScene("entrust_sale");

        ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        Observable<SaleHouseAreaListDataResp> or = apiService.getSaleHouseAreaList(req);
        or.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SaleHouseAreaListDataResp>(){
            @Override
            public void onNext(SaleHouseAreaListDataResp result) {
                if(result != null) {
                    if(result.getData() != null && result.getData().size() > 0) {
                        areaList = result.getData();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Linear search over nationCodes. An unknown value returns 0, which selects the first code.
     */
    private int indexOfNationCode(String value) {
        for(int i=0;i<nationCodes.length;i++) {
            if(value.equals(nationCodes[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Only runs for a logged-in user. The name is always filled. Phone and country code are filled
     * only when a region code is stored.
     */
    private void fillSavedLogin() {
        if(!(AppPrefs.isLoggedIn(this))) {
            return;
        }
        nameEdit.setText(PrefsStore.getName());
        String regionCode = PrefsStore.getRegionCode();
        if(!TextUtils.isEmpty(regionCode)) {
            // If the stored code is not in nationCodes, nationCodeIndex keeps its current value,
            // which is 0 at startup.
            for(int i=0;i<nationCodes.length;i++) {
                if(regionCode.equals(nationCodes[i])) {
                    nationCodeIndex = i;
                    break;
                }
            }

            nationCodeView.setText(nationCodes[nationCodeIndex]);

            String phone = PrefsStore.getPhone();
            if(TextUtils.isEmpty(phone)) {
                codeLayout.setVisibility(View.VISIBLE);
            }
            else {
                codeLayout.setVisibility(View.GONE);
            }

            // This setText fires the TextWatcher, so refreshCodeVisibility runs again with the
            // stored phone and clears codeEdit.
            phoneEdit.setText(PrefsStore.getPhone());
        }
    }

    /**
     * For "+86" only the length is checked: exactly 11 characters. Any other code accepts any
     * non-blank text. For example, "+852" with "   " gives false.
     */
    private boolean isValidPhone(String phone) {
        boolean isMainlandChina = "+86".equals(nationCodes[nationCodeIndex]);
        if(isMainlandChina) {
            return phone.length() == 11;
        }
        else {
            return !TextUtils.isEmpty(phone.toString().trim());
        }
    }

    /**
     * Sends the signed request with the app key, tid and sig. Only code 200 counts as success. It
     * shows a toast, records tracking event 1, disables the button and starts the countdown.
     */
    private void verifyCode(CommonSnsCodeReq loginReq, String sig, String tid) {
        AuthApi authApi = ApiClient.createService(AuthApi.class);
        Observable<CommonV3Resp> rr = authApi.sendSnsCaptcha(loginReq, RequestHelper.getAppKey(), tid, sig);
        rr.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CommonV3Resp>() {
            @Override
            public void onNext(CommonV3Resp verificationCodeResp) {
                Log.d("Token", "Succeeded." + verificationCodeResp.getCode());

                if(verificationCodeResp.getCode() == 200) {
                    AppUtils.showToast(SaleHouseConsultActivity.this, getString(R.string.verication_code_sent_successfully));
                    Tracker.track(SaleHouseConsultActivity.this, 1);
                    sendCodeButton.setEnabled(false);
                    startCountdown();
                }
                else {
                    showMessage(TextUtils.isEmpty(verificationCodeResp.getMessage()) ? getString(R.string.login_failure) : verificationCodeResp.getMessage());
                    phoneEdit.requestFocus();
                    return;
                }
            }

            @Override
            public void onCompleted() {
                // After success the button is disabled and the countdown owns its text. So this
                // reset applies only when the result was not 200.
                if (sendCodeButton.isEnabled()) {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getString(R.string.get_verification_code));
                }
            }

            // A transport failure re-enables the button right away, with no countdown.
            @Override
            public void onError(Throwable e) {
                Log.e("doRegister ERROR", String.valueOf(e.getLocalizedMessage()));
                showMessage(getString(R.string.login_failure));
                phoneEdit.requestFocus();
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.get_verification_code));
            }
        });
    }

    private void startCountdown() {
        // 60 seconds with a tick each second. The label is whole seconds left plus the time_format
        // suffix; for example, 59500 ms shows "59". onFinish restores the label and re-enables
        // sending.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText(millisUntilFinished / 1000 + getString(R.string.time_format));
            }

            public void onFinish() {
                sendCodeButton.setText(R.string.get_verification_code);
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Logs an analytics event, shows a progress dialog the user cannot dismiss, and posts the
     * inquiry. The dialog is closed on every result path. A code 200 response also finishes the
     * activity.
     */
    private void submitConsult(String nationCode, String name, String phone, String message, String reason) {
        MobclickAgent.onEvent(SaleHouseConsultActivity.this, "UserDidInquire");

        ProgressDialog progressDialog = null;
        progressDialog = new ProgressDialog(SaleHouseConsultActivity.this, 0);
        progressDialog.setMessage("提交中");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The code is read again here. When the code row is hidden it is usually empty, because
        // refreshCodeVisibility clears it.
        String code = codeEdit.getText().toString().trim();

        DepositSaleConsultReq req = new DepositSaleConsultReq();
        req.setNation_code(nationCode);
        req.setCode(code);
        req.setName(name);
        req.setPhone(phone);
        req.setMessage(message);
        req.setReason(reason);
        // Email, WeChat and line are always sent empty. Scene and is_grabbing are fixed values.
        req.setEmail("");
        req.setWechat("");
        req.setForm(formType);
        req.setLine("");
        req.setBudget(budget);
        req.setIntention(intentionList);
        req.setScene("entrust_sale");
        req.setIs_grabbing(false);
        // The anonymous Observer needs an effectively final reference, and progressDialog is
        // assigned twice.
        final ProgressDialog finalProgressDialog = progressDialog;

        RoomApi restApi = ApiClient.createService(RoomApi.class, AppPrefs.getToken(SaleHouseConsultActivity.this));
        Observable<HomeConsultResp> s = restApi.storeDepositSaleInquiry(req, "application/json");
        s.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HomeConsultResp>() {
            @Override
            public void onNext(HomeConsultResp consultResp) {
                if (consultResp != null && 200 == consultResp.getCode()) {

                    showMessage(getString(R.string.vir_reserve_success));
                    // The success event carries name and phone joined with "-".
                    MobclickAgent.onEvent(SaleHouseConsultActivity.this, "Inquire_Tab", (name + "-" + phone));
                    Tracker.track(SaleHouseConsultActivity.this, 2);
                    finish();
                } else {
                    showMessage(TextUtils.isEmpty(consultResp.getMessage()) ? getString(R.string.vir_reserve_fail) : consultResp.getMessage());
                    if (null != finalProgressDialog) {
                        if (finalProgressDialog.isShowing()) {
                            finalProgressDialog.dismiss();
                        }
                    }
                }

                // Also closes the dialog on the success path, after finish() has been called.
                if (null != finalProgressDialog) {
                    if (finalProgressDialog.isShowing()) {
                        finalProgressDialog.dismiss();
                    }

                }
            }

            @Override
            public void onCompleted() {
                Log.e(TAG, "onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                // ErrorHandler shows the failure. The dialog is then closed so the form can be
                // used again.
                ErrorHandler.handleError(SaleHouseConsultActivity.this, e);
                if (null != finalProgressDialog) {
                    if (finalProgressDialog.isShowing()) {
                        finalProgressDialog.dismiss();
                    }
                }
            }
        });
    }
}
