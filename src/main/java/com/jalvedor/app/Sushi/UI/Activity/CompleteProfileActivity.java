/*
 * Shows and edits the signed-in user's profile: name, chat and email handles, gender, birth year,
 * chosen provinces and a budget. onCreate first starts two lookups that fill the province and
 * budget option lists, then wires the pickers and calls refreshProfile. refreshProfile gets a
 * token from AuthProvider, signs a request with a fresh timestamp and fills the form from the
 * server's profile. Submitting builds an update request from the text fields and from values held
 * in activity state (selectedProvinces, budgetValue, gender, birthYear, inquiryPhone, nationCode),
 * signs its JSON body the same way, and closes the screen when the reply code is 0. Rx results are
 * observed on the main thread.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiService;
import app.api.EstateApi;
import app.util.ApiClient;
import app.util.ErrorHandler;
import app.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Models.BudgetLabelValue;
import com.jalvedor.app.Sushi.Models.BudgetListResp;
import com.jalvedor.app.Sushi.Models.IntentionCityResp;
import com.jalvedor.app.Sushi.Models.ProvinceLabelValue;
import com.jalvedor.app.Sushi.Models.UserProfileUpdateReq;
import com.jalvedor.app.Sushi.Models.UserV7Profile;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.ChoiceSelectPopup;
import com.jalvedor.app.view.EditTextWithDel;
import com.jalvedor.app.view.YearSelectPopup;

import auth.AuthProvider;
import auth.SignCallback;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;

public class CompleteProfileActivity extends BaseActivity {

    /**
     * Option list for the province picker, filled by loadIntentionCities. It stays null until that
     * request succeeds, and the province click handler treats null as a cue to reload instead of
     * opening the picker.
     */
    private ArrayList intentionCities;
    /**
     * Values, not labels, of the chosen provinces. Either the picker callback or a loaded profile
     * replaces this list, and submit sends it only when it is non-empty.
     */
    private ArrayList selectedProvinces = new ArrayList();
    /**
     * Budget options from loadBudgetList. Null means they have not loaded yet, so a click on the
     * budget field retries the load.
     */
    private ArrayList budgetList;
    private Button submitButton;
    private TextView provinceText;
    private TextView budgetText;
    private TextView birthYearText;
    private ImageView backButton;
    private CheckBox maleCheckBox;
    private CheckBox femaleCheckBox;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private EditTextWithDel wechatInput;
    private EditTextWithDel lineInput;
    private EditTextWithDel emailInput;
    private EditTextWithDel whatsappInput;
    private EditTextWithDel nameInput;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Chosen budget as text. An empty string means none and is sent as null; otherwise submit
     * parses it to an int. A loaded numeric value 3 is stored as "3".
     */
    private String budgetValue = "";
    /**
     * Both pickers are created lazily on the first click and reused afterwards, so their option
     * list and callback are fixed at that first opening.
     */
    private ChoiceSelectPopup budgetDialog = null;
    private ChoiceSelectPopup provinceDialog = null;
    /**
     * 0 means no gender chosen and is sent as null; the male box sets 1 and the female box sets 2.
     */
    private int gender = 0;
    private YearSelectPopup birthYearPicker;
    /**
     * True while a profile load is in flight, and the swipe listener ignores refreshes while it is
     * set. Every success and failure path of refreshProfile and populateProfile clears it.
     */
    private boolean loading = false;
    /**
     * inquiryPhone and nationCode are not editable here. They are copied from the loaded profile
     * and sent back unchanged, or as null when empty.
     */
    private String inquiryPhone = "";
    private String nationCode = "";
    /**
     * Birth year as text. It starts as "0", the picker's first entry also stores "0", and a
     * profile without a positive year stores "". Only the empty string is sent as null; "0" is
     * parsed and sent as 0.
     */
    private String birthYear = "0";
    /**
     * Kept so onDestroy can unsubscribe the latest profile request. The lookup and update
     * subscriptions are not stored.
     */
    private Subscription profileSubscription;

    @Override
    public boolean isToolbarHidden() {

        return false;
    }

    @Override
    public boolean isSwipeEnabled() {

        return true;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps handleProfile from touching views after the activity is destroyed.
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_profile);
        // The support action bar is hidden when one exists, because the layout has its own back
        // button (iv_back).
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Both lookups start before the views are bound. Their callbacks only store lists, so they
        // never depend on the findViewById calls below.
        loadIntentionCities();
        loadBudgetList();
        refreshLayout = findViewById(R.id.srl_refresh);
        maleLayout = findViewById(R.id.ll_male);
        maleCheckBox = findViewById(R.id.cb_male);
        femaleLayout = findViewById(R.id.ll_female);

        femaleCheckBox = findViewById(R.id.cb_female);
        birthYearText = findViewById(R.id.tv_birth_year);
        provinceText = findViewById(R.id.tv_province_select);
        budgetText = findViewById(R.id.tv_budget_select);
        wechatInput = findViewById(R.id.et_wechat);
        lineInput = findViewById(R.id.et_line);
        emailInput = findViewById(R.id.et_email);
        whatsappInput = findViewById(R.id.et_whatsapp);
        nameInput = findViewById(R.id.et_name);
        submitButton = findViewById(R.id.btn_submit);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitProfile();
            }
        });
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the city list has not arrived, or its request failed, a click only restarts
                // the load; the user must click again once it completes.
                if (intentionCities == null) {
                    loadIntentionCities();
                    return;
                }
                if (provinceDialog == null) {
                    provinceDialog = new ChoiceSelectPopup(CompleteProfileActivity.this,
                            intentionCities, 3);
                    provinceDialog.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList values, ArrayList labels) {
                            String provinceLabelStr = "";
                            // Labels are joined with ", " and the trailing separator is cut off:
                            // "A", "B" gives "A, B, " and then "A, B". A null or empty label list
                            // clears both the selection and the text.
                            if (labels != null && labels.size() > 0) {
                                selectedProvinces = values;
                                for (int i = 0; i < labels.size(); i++) {
                                    provinceLabelStr += ((String) labels.get(i)) + ", ";
                                }

                                provinceLabelStr = provinceLabelStr.substring(0, provinceLabelStr.length() - 2);
                                provinceText.setText(provinceLabelStr);
                            } else {
                                selectedProvinces = new ArrayList();
                                provinceText.setText("");
                            }
                        }
                    });
                }
                // The selection is pushed after show, so the picker reflects selectedProvinces,
                // including a selection that came from the loaded profile.
                provinceDialog.show();
                provinceDialog.setSelectedItems(selectedProvinces);
            }
        });
        budgetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (budgetList == null) {
                    loadBudgetList();
                    return;
                }
                if (budgetDialog == null) {
                    budgetDialog = new ChoiceSelectPopup(CompleteProfileActivity.this,
                            budgetList, 1);
                    budgetDialog.setCallback(new ChoiceSelectPopup.ChoiceSelectCallback() {
                        @Override
                        public void onSelected(ArrayList values, ArrayList labels) {
                            // Only the first selected label and value are used, so the budget
                            // holds a single choice.
                            budgetText.setText((CharSequence) labels.get(0));
                            budgetValue = (String) values.get(0);
                        }
                    });
                }
                budgetDialog.show();
                // Re-highlights the previous choice by its value; budgetValue is empty when
                // nothing was chosen.
                budgetDialog.selectItem(budgetValue);
            }
        });
        maleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two boxes act as a radio pair: a click checks one box, unchecks the other
                // and swaps the backgrounds. handleProfile reuses these listeners through
                // performClick.
                maleLayout.setBackground(getDrawable(R.drawable.background_choice_checked));
                femaleLayout.setBackground(getDrawable(R.drawable.background_choice_outline));
                maleCheckBox.setChecked(true);
                femaleCheckBox.setChecked(false);
                gender = 1;
            }
        });
        femaleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                femaleLayout.setBackground(getDrawable(R.drawable.background_choice_checked));
                maleLayout.setBackground(getDrawable(R.drawable.background_choice_outline));
                femaleCheckBox.setChecked(true);
                maleCheckBox.setChecked(false);
                gender = 2;
            }
        });
        birthYearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (birthYearPicker == null) {
                    birthYearPicker = new YearSelectPopup(CompleteProfileActivity.this);
                    birthYearPicker.setCallback(new YearSelectPopup.YearSelectListener() {
                        @Override
                        public void onYearSelected(int index, String value) {
                            // Index 0 is the no-limit entry: it shows the no-limit string and
                            // stores "0". Any other index stores the year text the picker reports.
                            if (index == 0) {
                                birthYearText.setText(getString(R.string.common_no_limit));
                                birthYear = "0";
                            } else {
                                birthYearText.setText(value);
                                birthYear = value;
                            }
                        }
                    });
                }
                birthYearPicker.show();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skipped while a load runs, so two profile requests never overlap from swiping.
                if (loading) return;
                refreshProfile();
            }
        });
        // First profile load. It shares the loading flag with swipe refreshes.
        refreshProfile();
    }

    private void loadBudgetList() {
        // The client is authorised with the stored token, not signed. An error is ignored, so
        // budgetList stays null and the next click on the budget field retries.
        ApiService service = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        service.getBudgetList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleBudgetList((BudgetListResp) data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {

                    }

                    private void handleBudgetList(BudgetListResp resp) {
                        budgetList = resp.getData();
                    }
                });
    }

    private void loadIntentionCities() {
        // Same pattern as loadBudgetList: a failure leaves intentionCities null, and a click on
        // the province field triggers another attempt.
        ApiService service = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        service.getIntentionCities().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleCities((IntentionCityResp) data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {

                    }

                    private void handleCities(IntentionCityResp resp) {
                        intentionCities = resp.getData();
                    }
                });
    }

    private void refreshProfile() {
        // Set before the asynchronous signing step, so a swipe made during signing is already
        // ignored.
        loading = true;
        // The request is signed with the token and the current timestamp
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String token) {
                // Millisecond timestamp as a decimal string. The same value is signed here and
                // passed to populateProfile for the request parameters, so both must come from
                // this one variable.
                String ts = System.currentTimeMillis() + "";
                // A GET has no body, so null is signed in place of the body.
                String sign = AuthProvider.sign(null, token, ts);
                populateProfile(sign, ts, token);
            }

            @Override
            public void onFailure() {
                // Clears the flag and the spinner so that another swipe can retry after a signing
                // failure.
                loading = false;
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(CompleteProfileActivity.this,
                        getString(R.string.api_network_error), Gravity.CENTER);
            }
        });
    }

    private void populateProfile(String sign, String timestamp, String token) {
        loading = true;
        // A service is built on every call because the sign, app key, timestamp and token are
        // bound into it, and a signature depends on its own timestamp.
        EstateApi estateApi = ApiClient.createServiceWithParams(EstateApi.class,
                null, sign, AuthProvider.getAppKey(), timestamp, token);
        profileSubscription = estateApi.getUserProfile().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleProfile((BaseV2Response) data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showToast(CompleteProfileActivity.this,
                                getString(R.string.api_network_error), Gravity.CENTER);
                    }

                    private void handleProfile(BaseV2Response resp) {
                        // The flag and spinner are cleared before the null checks, so an empty
                        // reply still ends the refresh.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                        if (resp == null) return;
                        UserV7Profile profile = (UserV7Profile) resp.getData();
                        if (profile == null) return;
                        nameInput.setText(profile.getName());
                        ArrayList provinces = profile.getProvince();
                        // Same label joining as the province picker, but from ProvinceLabelValue
                        // pairs: values become selectedProvinces and labels become the text. For
                        // example, two provinces labelled "A" and "B" show "A, B".
                        if (provinces != null && provinces.size() > 0) {
                            String provinceLabelStr = "";
                            ArrayList cities = new ArrayList();
                            for (int i = 0; i < provinces.size(); i++) {
                                cities.add(((ProvinceLabelValue) provinces.get(i)).getValue());
                                provinceLabelStr += ((ProvinceLabelValue) provinces.get(i)).getLabel() + ", ";
                            }
                            selectedProvinces = cities;
                            provinceLabelStr = provinceLabelStr.substring(0, provinceLabelStr.length() - 2);
                            provinceText.setText(provinceLabelStr);
                        } else {
                            provinceText.setText("");
                            selectedProvinces = new ArrayList();
                        }
                        BudgetLabelValue budget = profile.getBudget();
                        if (budget != null) {
                            budgetText.setText(budget.getLabel());
                            // Concatenation turns the numeric budget value into the string form
                            // that budgetValue and submit expect.
                            budgetValue = budget.getValue() + "";
                        } else {
                            budgetText.setText("");
                            budgetValue = "";
                        }
                        wechatInput.setText(profile.getWechat());
                        lineInput.setText(profile.getLine());
                        emailInput.setText(profile.getEmail());
                        whatsappInput.setText(profile.getWhatsapp());
                        inquiryPhone = profile.getInquiry_phone();
                        nationCode = profile.getNation_code();
                        // A year of 0 or less clears the text and stores "", so submit sends null
                        // rather than 0.
                        if (profile.getBirth_year() > 0) {
                            birthYearText.setText(profile.getBirth_year() + "");
                            birthYear = profile.getBirth_year() + "";
                        } else {
                            birthYearText.setText("");
                            birthYear = "";
                        }
                        if (profile.getGender() == 1) {
                            // performClick runs the checkbox listener, which updates the check
                            // states and backgrounds; gender is then set again here. A value other
                            // than 1 or 2 leaves the earlier UI and gender unchanged.
                            maleCheckBox.performClick();
                            gender = 1;
                        } else if (profile.getGender() == 2) {
                            femaleCheckBox.performClick();
                            gender = 2;
                        }
                    }
                });
    }

    private void submitProfile() {
        // A non-cancellable spinner blocks input until signing fails or the update request ends;
        // each of those paths dismisses it.
        ProgressDialog nDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        nDialog.setMessage("\u63d0\u4ea4\u4e2d");
        nDialog.setCancelable(false);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.show();
        AuthProvider.requestSign(new SignCallback() {
            @Override
            public void onSuccess(String token) {
                // Every text field is trimmed, and an empty result is set as an explicit null
                // instead of an empty string.
                String nickname = nameInput.getText().toString().trim();
                UserProfileUpdateReq req = new UserProfileUpdateReq();
                if (!TextUtils.isEmpty(nickname)) {
                    req.setName(nickname);
                } else {
                    req.setName(null);
                }
                req.setCaptcha(null);
                if (!TextUtils.isEmpty(inquiryPhone)) {
                    req.setInquiry_phone(inquiryPhone);
                } else {
                    req.setInquiry_phone(null);
                }
                if (!TextUtils.isEmpty(nationCode)) {
                    req.setNation_code(nationCode);
                } else {
                    req.setNation_code(null);
                }
                // The picker's value list is passed as is; an empty selection is sent as null.
                if (selectedProvinces != null && selectedProvinces.size() > 0) {
                    req.setProvince(selectedProvinces);
                } else {
                    req.setProvince(null);
                }
                String email = emailInput.getText().toString().trim();
                if (!TextUtils.isEmpty(email)) {
                    req.setEmail(email);
                } else {
                    req.setEmail(null);
                }
                String line = lineInput.getText().toString().trim();
                if (!TextUtils.isEmpty(line)) {
                    req.setLine(line);
                } else {
                    req.setLine(null);
                }
                String wechat = wechatInput.getText().toString().trim();
                if (!TextUtils.isEmpty(wechat)) {
                    req.setWechat(wechat);
                } else {
                    req.setWechat(null);
                }
                String whatsapp = whatsappInput.getText().toString().trim();
                if (!TextUtils.isEmpty(whatsapp)) {
                    req.setWhatsapp(whatsapp);
                } else {
                    req.setWhatsapp(null);
                }
                if (gender > 0) {
                    req.setGender(gender);
                } else {
                    req.setGender(null);
                }
                // If parsing fails, the catch leaves the birth-year setter uncalled. The same
                // holds for the budget below.
                if (!TextUtils.isEmpty(birthYear)) {
                    try {
                        req.setBirth_year(Integer.parseInt(birthYear));
                    } catch (Exception e) {

                    }
                } else {
                    req.setBirth_year(null);
                }
                if (!TextUtils.isEmpty(budgetValue)) {
                    try {
                        req.setBudget(Integer.parseInt(budgetValue));
                    } catch (Exception e) {

                    }
                } else {
                    req.setBudget(null);
                }
                // The request's JSON is what gets signed, together with the token and a fresh
                // timestamp. Any change to req after this line would not be covered by the
                // signature.
                String body = AuthProvider.toJson(req);
                String ts = System.currentTimeMillis() + "";
                String sign = AuthProvider.sign(body, token, ts);
                updateProfile(req, nDialog, sign, ts, token);

            }

            @Override
            public void onFailure() {
                ToastUtil.showToast(CompleteProfileActivity.this,
                        getString(R.string.api_network_error), Gravity.CENTER);
                if (nDialog != null && nDialog.isShowing()) {
                    nDialog.dismiss();
                }
            }
        });
    }

    private void updateProfile(UserProfileUpdateReq req, ProgressDialog nDialog, String sign, String timestamp, String token) {
        // Built per request like in populateProfile, with the body's signature and its timestamp.
        EstateApi estateApi = ApiClient.createServiceWithParams(EstateApi.class, null, sign, AuthProvider.getAppKey(), timestamp, token);
        estateApi.updateUserProfile(req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleUpdate((BaseV2Response) data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // ErrorHandler reports the failure. The activity stays open and the dialog
                        // closes, so the user can submit again.
                        ErrorHandler.handleApiErrorMessage(CompleteProfileActivity.this, ex);

                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                    }

                    private void handleUpdate(BaseV2Response reply) {
                        // The dialog is dismissed first, whatever the reply holds.
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        // Code 0 is success: a message is shown and the screen closes. A null
                        // reply or any other code keeps the screen open and shows a generic error
                        // toast.
                        if (reply != null && reply.getCode() == 0) {
                            CompleteProfileActivity.this.showMessage(getString(R.string.common_actions_successful));
                            finish();
                        } else {
                            ToastUtil.showToast(CompleteProfileActivity.this,
                                    getString(R.string.common_get_data_error), Gravity.CENTER);
                        }
                    }
                });
    }

}
