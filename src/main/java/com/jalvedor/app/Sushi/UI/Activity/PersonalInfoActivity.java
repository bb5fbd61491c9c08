/*
 * An Android screen where a signed-in user edits a profile: name, gender, birth year, country,
 * profession, contact handles, and three money bands (personal, family, invest), each tied to a
 * currency. onCreate binds the views, starts background fetches for the code lists and the stored
 * profile, and wires each field to a popup picker. Results land on the main thread and are cached
 * in fields that the pickers read on later taps. Picker callbacks record the chosen ids and
 * currency keys in fields, and saveInfo builds a SaveInfoReq from those fields plus the text
 * inputs. Most pickers are built once and reused, while the money-band pickers are rebuilt and
 * their options refetched on every tap.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import rx.android.schedulers.AndroidSchedulers;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.CurrencyResponse;
import com.jalvedor.app.Sushi.RequestEntity.JobCodeResponse;
import com.jalvedor.app.Sushi.RequestEntity.NationCodeResponse;
import com.jalvedor.app.Sushi.RequestEntity.SaveInfoReq;
import com.jalvedor.app.Sushi.RequestEntity.UserInfoRep;
import com.jalvedor.app.Sushi.response.BaseV2Response;
import com.jalvedor.app.view.CurrencyChoicePopup;
import com.jalvedor.app.view.EditTextWithDel;
import com.jalvedor.app.view.NationChoicePopup;
import com.jalvedor.app.view.YearSelectPopup;

import app.api.ApiService;

import app.util.ApiClient;
import app.util.ErrorHandler;
import app.util.ToastUtil;

import prefs.AppPrefs;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

import rx.Subscriber;

public class PersonalInfoActivity extends BaseActivity {

    /**
     * Built on the first tap of the birth-year label and reused for later taps.
     */
    private YearSelectPopup yearPicker;
    /**
     * The code-list and currency pickers are created on first tap and kept. The three money
     * pickers are set back to null on each amount tap and rebuilt in loadMoneyOptions.
     */
    private NationChoicePopup nationPicker = null;
    private NationChoicePopup professionPicker = null;
    private CurrencyChoicePopup incomePicker = null;
    private CurrencyChoicePopup familyPicker = null;
    private CurrencyChoicePopup investPicker = null;
    private NationChoicePopup personalMoneyPicker = null;
    private NationChoicePopup familyMoneyPicker = null;
    private NationChoicePopup investMoneyPicker = null;

    /**
     * Selected ids and currency keys; null means nothing chosen. They are written by picker
     * callbacks and by loadUserInfo from the server keys, and saveInfo reads them instead of the
     * labels.
     */
    private Integer nationCodeId;
    private Integer professionId;
    private Integer personalMoneyId;
    private Integer familyMoneyId;
    private Integer investMoneyId;
    /**
     * Each list stays null until its load call's onNext runs. While it is null, the field's tap
     * handler reloads the list instead of opening a picker.
     */
    private ArrayList nationCodes;
    private ArrayList jobCodes;
    private ArrayList currencyCodes;

    /**
     * Money-band option lists for the three sections. loadMoneyOptions fills them from the
     * currency-specific key.
     */
    private ArrayList personalMoneyOptions;
    private ArrayList familyMoneyOptions;
    private ArrayList investMoneyOptions;
    /**
     * The currencies start as "CNY", so loadAllMoneyOptions, which runs in onCreate before the
     * profile arrives, has a key to switch on. A currency becomes null when the user clears it in
     * its picker.
     */
    private String personalCurrency = "CNY";
    private String familyCurrency = "CNY";
    private String investCurrency = "CNY";

    /**
     * Holds null until a gender tab's click listener runs. The posted selectDefaultGender clicks
     * male, so saveInfo normally finds 1 or 2 here.
     */
    private Integer genderType;
    private String birthYearValue = "";

    private TextView maleText, femaleText,
            birthYearText, countryText, professionText,
            personalText, personalMoneyText, familyText, familyMoneyText, investText, investMoneyText;
    private EditTextWithDel nameInput, wechatInput, lineInput, whatsappInput, emailInput;
    private ImageView backButton;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // The action bar is hidden. The layout's own back button, wired below, closes the screen.
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        maleText = findViewById(R.id.male_text);
        countryText = findViewById(R.id.country_text);
        professionText = findViewById(R.id.profession_text);
        femaleText = findViewById(R.id.female_text);
        backButton = findViewById(R.id.back_button);
        nameInput = findViewById(R.id.name_input);
        wechatInput = findViewById(R.id.wechat_input);
        lineInput = findViewById(R.id.line_input);
        whatsappInput = findViewById(R.id.whatsapp_input);
        emailInput = findViewById(R.id.email_input);
        saveButton = findViewById(R.id.save_btn);
        birthYearText = findViewById(R.id.birth_year_text);

        personalText = findViewById(R.id.personal_text);
        personalMoneyText = findViewById(R.id.personal_money_text);
        familyText = findViewById(R.id.family_text);
        familyMoneyText = findViewById(R.id.family_money_text);
        investText = findViewById(R.id.invest_text);
        investMoneyText = findViewById(R.id.invest_money_text);

        backButton.setOnClickListener(v -> finish());

        // Prefetches the three code lists so their pickers can usually open on the first tap.
        // Failures are swallowed, leaving the list null until a tap retries.
        loadNationCodes();
        loadJobCodes();
        loadIncomeCodes();

        birthYearText.setOnClickListener(v -> {
            if (yearPicker == null) {
                yearPicker = new YearSelectPopup(this);
                yearPicker.setCallback((index, item) -> {
                    // Index 0 is the not-disclosed entry. The label then shows non-numeric text,
                    // so saveInfo's digit check fails and no birth year is sent.
                    if (index == 0) {
                        birthYearText.setText(getString(R.string.birth_year_not_disclosed));
                        birthYearValue = "0";
                    } else {
                        birthYearText.setText(item);
                        birthYearValue = item;
                    }
                });
            }
            yearPicker.show();
        });

        // 国家,
        countryText.setOnClickListener(v -> {
            if (nationCodes == null) {// 无数据就去初始化。
                // This tap only restarts the fetch. The user has to tap again after it completes
                // to see the picker.
                loadNationCodes();
            } else {
                if (nationPicker == null) {
                    nationPicker = new NationChoicePopup(this, nationCodes, 1);
                    nationPicker.setCallback((ids, names) -> {
                        if (names != null && names.size() > 0) {
                            // Only the first id is kept as the selection, though every returned
                            // name is joined into the label.
                            nationCodeId = (Integer) ids.get(0);

                            // Each name is joined with ", " and the last two characters are cut
                            // off. For example, ["Japan"] gives "Japan, " and then "Japan". The
                            // size check above guarantees at least one name, so the substring
                            // never goes negative.
                            String ename = "";
                            for (int i = 0; i < names.size(); i++) {
                                ename = ename + names.get(i) + ", ";
                            }
                            ename = ename.substring(0, ename.length() - 2);
                            countryText.setText(ename);
                        } else {
                            nationCodeId = null;
                            countryText.setText("");
                        }
                    });
                }
                nationPicker.show();
                // Marks the current selection after showing. A null id is passed through when
                // nothing is chosen yet.
                nationPicker.selectItem(nationCodeId);
            }
        });

        // 职业,
        professionText.setOnClickListener(v -> {
            if (jobCodes == null) {// 无数据就去初始化。
                // Same retry rule as the country field: the job list is fetched and a later tap
                // opens the picker.
                loadJobCodes();
            } else {
                if (professionPicker == null) {
                    professionPicker = new NationChoicePopup(this, jobCodes, 1);
                    professionPicker.setCallback((ids, names) -> {
                        if (names != null && names.size() > 0) {
                            // The profession picker shares the same popup class and joining logic
                            // as the country picker. Only the first id becomes professionId, which
                            // saveInfo sends as the profession.
                            professionId = (Integer) ids.get(0);

                            String ename = "";
                            for (int i = 0; i < names.size(); i++) {
                                ename = ename + names.get(i) + ", ";
                            }
                            ename = ename.substring(0, ename.length() - 2);
                            professionText.setText(ename);
                        } else {
                            professionId = null;
                            professionText.setText("");
                        }
                    });
                }
                professionPicker.show();
                professionPicker.selectItem(professionId);
            }
        });

        // 个人收入,
        personalText.setOnClickListener(v -> {
            if (currencyCodes == null) {// 无数据就去初始化。
                loadIncomeCodes();
            } else {
                if (incomePicker == null) {
                    // The currency popup returns currency key strings as ids, unlike the Integer
                    // ids of the NationChoicePopup lists.
                    incomePicker = new CurrencyChoicePopup(this, currencyCodes, 1);
                    incomePicker.setCallback((ids, names) -> {
                        String value = "";
                        if (names != null && names.size() > 0) {

                            // The first selected key becomes the personal currency and decides
                            // which band list loads below.
                            personalCurrency = (String) ids.get(0);
                            for (int i = 0; i < names.size(); i++) {
                                value = value + names.get(i) + ", ";
                            }
                            value = value.substring(0, value.length() - 2);
                            personalText.setText(value);
                            // Bands belong to a currency, so any earlier amount text and id are
                            // dropped when the currency changes.
                            personalMoneyText.setText(null);
                            personalMoneyId = null;

                            //  修改了币种要重新加载对应的金额选项。
                            switch (personalCurrency) {
                                // Keys are built as section dot currency, and only these four
                                // currencies trigger a fetch. With show false the options are only
                                // cached and no popup opens.
                                case "CNY":
                                    loadMoneyOptions("personal.CNY", 1, false);
                                    break;
                                case "TWD":
                                    loadMoneyOptions("personal.TWD", 1, false);
                                    break;
                                case "HKD":
                                    loadMoneyOptions("personal.HKD", 1, false);
                                    break;
                                case "JPY":
                                    loadMoneyOptions("personal.JPY", 1, false);
                                    break;
                            }
                        } else {
                            // Clearing the currency leaves personalCurrency null. The amount tap
                            // handler then skips its fetch, so no band picker can open until a
                            // currency is chosen again.
                            personalCurrency = null;
                            personalText.setText(value);
                            personalMoneyText.setText(null);
                        }
                    });
                }
                incomePicker.show();
                incomePicker.selectItem(personalCurrency);//排他每次选择的时候先设置选择哪个。
            }
        });

        // 个人货币
        personalMoneyText.setOnClickListener(v -> {
            // The cached options and picker are discarded on every tap. The check below therefore
            // depends only on the currency, and each tap refetches the list for whatever currency
            // is current.
            personalMoneyOptions = null;
            personalMoneyPicker = null;
            if (personalMoneyOptions == null && personalCurrency != null) {// 无数据就去初始化。
                switch (personalCurrency) {
                    case "CNY":
                        // With show true, loadMoneyOptions builds a fresh picker and opens it once
                        // the response arrives, preselecting personalMoneyId.
                        loadMoneyOptions("personal.CNY", 1, true);
                        break;
                    case "TWD":
                        loadMoneyOptions("personal.TWD", 1, true);
                        break;
                    case "HKD":
                        loadMoneyOptions("personal.HKD", 1, true);
                        break;
                    case "JPY":
                        loadMoneyOptions("personal.JPY", 1, true);
                        break;
                }
            }
        });
        // 家庭货币。
        familyMoneyText.setOnClickListener(v -> {
            // The family amount follows the same pattern: reset, then refetch under the "family."
            // key with moneyType 2 and open the picker when data arrives.
            familyMoneyOptions = null;
            familyMoneyPicker = null;
            if (familyMoneyOptions == null && familyCurrency != null) {// 无数据就去初始化。
                switch (familyCurrency) {
                    case "CNY":
                        loadMoneyOptions("family.CNY", 2, true);
                        break;
                    case "TWD":
                        loadMoneyOptions("family.TWD", 2, true);
                        break;
                    case "HKD":
                        loadMoneyOptions("family.HKD", 2, true);
                        break;
                    case "JPY":
                        loadMoneyOptions("family.JPY", 2, true);
                        break;
                }
            }
        });
        // 个人资产
        investMoneyText.setOnClickListener(v -> {
            // The invest amount uses the "invest." keys and moneyType 3. A null investCurrency
            // means nothing is fetched or shown.
            investMoneyOptions = null;
            investMoneyPicker = null;
            if (investMoneyOptions == null && investCurrency != null) {// 无数据就去初始化。
                switch (investCurrency) {
                    case "CNY":
                        loadMoneyOptions("invest.CNY", 3, true);
                        break;
                    case "TWD":
                        loadMoneyOptions("invest.TWD", 3, true);
                        break;
                    case "HKD":
                        loadMoneyOptions("invest.HKD", 3, true);
                        break;
                    case "JPY":
                        loadMoneyOptions("invest.JPY", 3, true);
                        break;
                }
            }
        });
        // 家庭收入
        familyText.setOnClickListener(v -> {
            // Family currency shares the cached currencyCodes list with the personal and invest
            // pickers, and uses its own popup instance.
            if (currencyCodes == null) {// 无数据就去初始化。
                loadIncomeCodes();
            } else {
                if (familyPicker == null) {
                    familyPicker = new CurrencyChoicePopup(this, currencyCodes, 1);
                    familyPicker.setCallback((ids, names) -> {
                        String value = "";
                        if (names != null && names.size() > 0) {
                            // The chosen key is stored as familyCurrency, which the amount tap
                            // uses to build a "family.<key>" request.
                            familyCurrency = (String) ids.get(0);
                            for (int i = 0; i < names.size(); i++) {
                                value = value + names.get(i) + ", ";
                            }
                            value = value.substring(0, value.length() - 2);
                            familyText.setText(value);
                            // The family amount is cleared but nothing is refetched here. The
                            // next tap on the amount field refetches for the new currency anyway.
                            familyMoneyText.setText(null);
                            familyMoneyId = null;

                        } else {
                            familyCurrency = null;
                            familyText.setText(value);
                            familyMoneyText.setText(null);
                        }
                    });
                }
                familyPicker.show();
                familyPicker.selectItem(familyCurrency);
            }
        });

        // 个人资产 ,
        investText.setOnClickListener(v -> {
            // Same retry rule: with no currency list yet, the tap only refetches it.
            if (currencyCodes == null) {// 无数据就去初始化。
                loadIncomeCodes();
            } else {
                if (investPicker == null) {
                    investPicker = new CurrencyChoicePopup(this, currencyCodes, 1);
                    investPicker.setCallback((ids, names) -> {
                        String value = "";
                        if (names != null && names.size() > 0) {
                            // The chosen key is stored as investCurrency and later sent by
                            // saveInfo as the invest value.
                            investCurrency = (String) ids.get(0);
                            for (int i = 0; i < names.size(); i++) {
                                value = value + names.get(i) + ", ";
                            }
                            value = value.substring(0, value.length() - 2);
                            investText.setText(value);
                            // As with family, only the amount is cleared, and the amount
                            // field refetches on its next tap.
                            investMoneyText.setText(null);
                            investMoneyId = null;

                        } else {
                            investCurrency = null;
                            investText.setText(value);
                            investMoneyText.setText(null);
                        }
                    });
                }
                investPicker.show();
                investPicker.selectItem(investCurrency);
            }
        });

        // 男女的选择, 男这里是1，女是2
        maleText.setOnClickListener(v -> {
            // Sets the value that saveInfo sends and swaps bold type and selected backgrounds
            // between the two tabs. loadUserInfo reuses this listener through performClick.
            genderType = 1;
            maleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            femaleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            maleText.setBackground(ContextCompat.getDrawable(PersonalInfoActivity.this, R.drawable.bg_gender_left_selected));
            femaleText.setBackground(ContextCompat.getDrawable(PersonalInfoActivity.this, R.drawable.bg_gender_right_normal));
        });

        femaleText.setOnClickListener(v -> {
            // Mirror of the male listener: value 2, female tab bold with the selected right
            // background.
            genderType = 2;
            maleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            femaleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            maleText.setBackground(ContextCompat.getDrawable(PersonalInfoActivity.this, R.drawable.bg_gender_left_normal));
            femaleText.setBackground(ContextCompat.getDrawable(PersonalInfoActivity.this, R.drawable.bg_gender_right_selected));
        });

        // Posting runs the default click on the main looper after onCreate returns. If
        // loadUserInfo's onNext clicks a tab later, that later click decides the gender.
        maleText.post(() -> selectDefaultGender());

        // Runs while the currencies still hold their "CNY" defaults, because loadUserInfo below
        // has not returned yet. The options are cached without showing any popup.
        loadAllMoneyOptions(); // 直接初始化，初始化有回调。
        // On success this fills the form and overwrites the currency keys and selected ids. On
        // failure it closes the screen.
        loadUserInfo();// 加载用户信息
        saveButton.setOnClickListener(v -> saveInfo());
    }

    /**
     * Fetches the currency list under the "income" key. onNext casts the payload to
     * CurrencyResponse and stores its getNation_code list in currencyCodes. Errors are ignored, so
     * currencyCodes stays null and the next currency tap retries.
     */
    private void loadIncomeCodes() {
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getCurrencyCodes("income").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object result) {
                        BaseV2Response res = (BaseV2Response) result;
                        currencyCodes = (ArrayList) ((CurrencyResponse) res.getData()).getNation_code();
                    }
                });
    }

    /**
     * type is a section dot currency key such as "family.HKD", and moneyType 1, 2 or 3 picks which
     * option list and picker to fill. show decides whether a popup opens. Tracing ("family.HKD",
     * 2, true) from a tap: familyMoneyOptions takes the payload, familyMoneyPicker was nulled by
     * the tap and is rebuilt, then it is shown with familyMoneyId preselected.
     */
    private void loadMoneyOptions(String type, Integer moneyType, boolean show) {
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getMoneyOptions(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object result) {
                        // The payload is cast straight to ArrayList, unlike the code lists, which
                        // come wrapped in response objects.
                        BaseV2Response res = (BaseV2Response) result;

                        // The Integer is unboxed for each comparison. Values other than 1, 2 or 3
                        // store nothing.
                        if (moneyType == 1) {
                            personalMoneyOptions = (ArrayList) res.getData();
                            if (show) {  // 初始化的时候不显示
                                // On the tap path this picker is always null here, because the tap
                                // handler cleared it. The callback below is therefore attached to
                                // a new popup for each tap.
                                if (personalMoneyPicker == null) {
                                    personalMoneyPicker = new NationChoicePopup(PersonalInfoActivity.this, personalMoneyOptions, 1);
                                    personalMoneyPicker.setCallback((ids, names) -> {
                                        if (names != null && names.size() > 0) {
                                            // Only the first id is kept, and the label shows all
                                            // returned names joined with ", ".
                                            personalMoneyId = (Integer) ids.get(0);
                                            String ename = "";
                                            for (int i = 0; i < names.size(); i++) {
                                                ename = ename + names.get(i) + ", ";
                                            }
                                            ename = ename.substring(0, ename.length() - 2);
                                            personalMoneyText.setText(ename);
                                        } else {
                                            personalMoneyId = null;
                                            personalMoneyText.setText("");
                                        }
                                    });
                                }
                                personalMoneyPicker.show();
                                personalMoneyPicker.selectItem(personalMoneyId);
                            }
                        } else if (moneyType == 2) {
                            // Family bands: the same flow as personal, writing familyMoneyOptions
                            // and familyMoneyId.
                            familyMoneyOptions = (ArrayList) res.getData();
                            if (show) {  // 初始化的时候不显示
                                if (familyMoneyPicker == null) {
                                    familyMoneyPicker = new NationChoicePopup(PersonalInfoActivity.this, familyMoneyOptions, 1);
                                    familyMoneyPicker.setCallback((ids, names) -> {
                                        if (names != null && names.size() > 0) {
                                            familyMoneyId = (Integer) ids.get(0);
                                            Log.d("选择", "onSelected: " + familyMoneyId);
                                            String ename = "";
                                            for (int i = 0; i < names.size(); i++) {
                                                ename = ename + names.get(i) + ", ";
                                            }
                                            ename = ename.substring(0, ename.length() - 2);
                                            familyMoneyText.setText(ename);
                                        } else {
                                            familyMoneyId = null;
                                            familyMoneyText.setText("");
                                        }
                                    });
                                }
                                familyMoneyPicker.show();
                                familyMoneyPicker.selectItem(familyMoneyId);
                            }
                        } else if (moneyType == 3) {
                            // Invest bands: the same flow, writing investMoneyOptions and
                            // investMoneyId.
                            investMoneyOptions = (ArrayList) res.getData();
                            if (show) {  // 初始化的时候不显示
                                if (investMoneyPicker == null) {
                                    investMoneyPicker = new NationChoicePopup(PersonalInfoActivity.this, investMoneyOptions, 1);
                                    investMoneyPicker.setCallback((ids, names) -> {
                                        if (names != null && names.size() > 0) {
                                            investMoneyId = (Integer) ids.get(0);
                                            String ename = "";
                                            for (int i = 0; i < names.size(); i++) {
                                                ename = ename + names.get(i) + ", ";
                                            }
                                            ename = ename.substring(0, ename.length() - 2);
                                            investMoneyText.setText(ename);
                                        } else {
                                            investMoneyId = null;
                                            investMoneyText.setText("");
                                        }
                                    });
                                }
                                investMoneyPicker.show();
                                investMoneyPicker.selectItem(investMoneyId);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the profession list under the "job" key and stores it in jobCodes from the
     * JobCodeResponse payload. Failures leave jobCodes null so the next profession tap retries.
     */
    private void loadJobCodes() {
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getJobCodes("job").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object result) {
                        BaseV2Response res = (BaseV2Response) result;
                        jobCodes = (ArrayList) ((JobCodeResponse) res.getData()).getNation_code();
                    }
                });
    }

    /**
     * Fetches the country list under the "nation_code" key into nationCodes. Errors are ignored
     * and a later country tap refetches.
     */
    private void loadNationCodes() {
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getNationCodes("nation_code").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object result) {
                        BaseV2Response res = (BaseV2Response) result;
                        nationCodes = (ArrayList) ((NationCodeResponse) res.getData()).getNation_code();
                    }
                });
    }

    /**
     * Loads the stored profile into the views and the selection fields. Any error shows the API
     * message through ErrorHandler and closes the screen.
     */
    private void loadUserInfo() {
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleApiErrorMessage(PersonalInfoActivity.this, e);
                        finish();
                    }

                    @Override
                    public void onNext(Object result) {
                        BaseV2Response res = (BaseV2Response) result;
                        UserInfoRep data = (UserInfoRep) res.getData();

                        nameInput.setText(data.getName());
                        // 1 selects male, and every other value selects female. Going through
                        // performClick keeps genderType and the tab styling in step.
                        if (data.getGender() == 1L) {
                            maleText.performClick();
                        } else {
                            femaleText.performClick();
                        }

                        // A year of 0 leaves the label unchanged. A nonzero year such as 1990
                        // becomes the text "1990", which saveInfo parses back to 1990.
                        if (data.getBirthYear() != 0) {
                            birthYearText.setText(data.getBirthYear().toString());
                        }

                        // Only the country label is filled here, and nationCodeId keeps its value.
                        // saveInfo sends the label text as the country.
                        countryText.setText(data.getCountry());
                        professionText.setText(data.getProfession());
                        // Server keys arrive as Long and are narrowed to int ids, so a later save
                        // can resend the profession without reopening the picker.
                        if (data.getProfessionKey() != null) professionId = data.getProfessionKey().intValue();
                        emailInput.setText(data.getEmail());
                        lineInput.setText(data.getLine());
                        wechatInput.setText(data.getWechat());
                        whatsappInput.setText(data.getWhatsapp());

                        personalText.setText(data.getPersonal());
                        // These keys replace the "CNY" defaults. The bands cached at start were
                        // fetched for the defaults, and each amount tap refetches using these
                        // keys.
                        personalCurrency = data.getPersonal_key();
                        familyText.setText(data.getFamily());
                        familyCurrency = data.getFamily_key();
                        investText.setText(data.getInvest());
                        investCurrency = data.getInvest_key();

                        // Amount labels and ids come from the server, so saving without touching
                        // an amount resends the stored band.
                        personalMoneyText.setText(data.getPersonal_money());
                        if (data.getPersonal_money_key() != null) personalMoneyId = data.getPersonal_money_key().intValue();
                        familyMoneyText.setText(data.getFamily_money());
                        if (data.getFamily_money_key() != null) familyMoneyId = data.getFamily_money_key().intValue();
                        investMoneyText.setText(data.getInvest_money());
                        if (data.getInvest_money_key() != null) investMoneyId = data.getInvest_money_key().intValue();

                    }
                });
    }

    /**
     * Fetches and caches the band lists for the current three currencies without showing pickers.
     * Each switch only handles CNY, TWD, HKD and JPY, and any other key loads nothing for that
     * section.
     */
    private void loadAllMoneyOptions() {
        switch (personalCurrency) { //个人
            case "CNY":
                loadMoneyOptions("personal.CNY", 1, false);
                break;
            case "TWD":
                loadMoneyOptions("personal.TWD", 1, false);
                break;
            case "HKD":
                loadMoneyOptions("personal.HKD", 1, false);
                break;
            case "JPY":
                loadMoneyOptions("personal.JPY", 1, false);
                break;
        }

        switch (familyCurrency) { //家庭
            case "CNY":
                loadMoneyOptions("family.CNY", 2, false);
                break;
            case "TWD":
                loadMoneyOptions("family.TWD", 2, false);
                break;
            case "HKD":
                loadMoneyOptions("family.HKD", 2, false);
                break;
            case "JPY":
                loadMoneyOptions("family.JPY", 2, false);
                break;
        }

        switch (investCurrency) { //投资
            case "CNY":
                loadMoneyOptions("invest.CNY", 3, false);
                break;
            case "TWD":
                loadMoneyOptions("invest.TWD", 3, false);
                break;
            case "HKD":
                loadMoneyOptions("invest.HKD", 3, false);
                break;
            case "JPY":
                loadMoneyOptions("invest.JPY", 3, false);
                break;
        }
    }


    /**
     * Clicking male applies the same state and styling as a user tap, and sets genderType to 1.
     */
    private void selectDefaultGender() {

        maleText.performClick();
    }

    /**
     * Shows a modal progress dialog that cannot be cancelled, then builds the request from the
     * inputs and the selection fields and posts it. The dialog is dismissed on both the success
     * and error paths. A response code of 0 shows the success message and closes the screen, and
     * any other result leaves the form open with a failure toast.
     */
    private void saveInfo() {
        ProgressDialog bar = new ProgressDialog(this, 0);
        bar.setMessage("保存中");
        bar.setCancelable(false);
        bar.setCanceledOnTouchOutside(false);
        bar.show();

        SaveInfoReq infoReq = new SaveInfoReq();
        infoReq.setName(nameInput.getText().toString().trim());
        // The year is read from the label, not from the picker state, so a year shown by
        // loadUserInfo is also resent.
        String birthYear = birthYearText.getText().toString().trim();

        // Only an all-digit label is sent. For example, "1990" becomes 1990L, while an empty label
        // or the not-disclosed text leaves the year null.
        if (!TextUtils.isEmpty(birthYear) && birthYear.matches("\\d+")) {
            infoReq.setBirthYear(Long.parseLong(birthYear));
        } else {
            infoReq.setBirthYear(null);  // 不是数字就不传出生年份
        }


        infoReq.setCountry(countryText.getText().toString().trim());
        // Profession and the three amounts are set only when an id exists. The currency keys are
        // set as they are, even when null.
        if (professionId != null) infoReq.setProfession(professionId.longValue());
        // Unboxes the gender chosen through the tabs, 1 or 2.
        infoReq.setGender(genderType.longValue());
        infoReq.setEmail(emailInput.getText().toString().trim());
        infoReq.setWechat(wechatInput.getText().toString().trim());
        infoReq.setLine(lineInput.getText().toString().trim());
        infoReq.setWhatsapp(whatsappInput.getText().toString().trim());

        infoReq.setPersonal(personalCurrency);
        if (personalMoneyId != null) infoReq.setPersonalMoney(personalMoneyId.longValue());

        infoReq.setFamily(familyCurrency);
        if (familyMoneyId != null) infoReq.setFamilyMoney(familyMoneyId.longValue());

        infoReq.setInvest(investCurrency);
        if (investMoneyId != null) infoReq.setInvestMoney(investMoneyId.longValue());

        // A new service is created per request with the token stored in AppPrefs, as in the load
        // methods.
        ApiService api = ApiClient.createService(ApiService.class, AppPrefs.getToken(this));
        api.saveUserInfo(infoReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleApiErrorMessage(PersonalInfoActivity.this, e);
                        if (bar != null && bar.isShowing()) {
                            bar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object result) {
                        BaseV2Response res = (BaseV2Response) result;
                        if (bar != null && bar.isShowing()) {
                            bar.dismiss();
                        }
                        // Success requires a non-null response with code 0. Any other code keeps
                        // the screen open so the user can retry.
                        if (res != null && res.getCode() == 0) {
                            showMessage(getString(R.string.profile_save_succeeded));
                            finish();
                        } else {
                            ToastUtil.showToast(PersonalInfoActivity.this, getString(R.string.profile_save_failed), Gravity.CENTER);
                        }
                    }
                });
    }
}
