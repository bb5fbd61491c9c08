/*
 * Shows an editable form prefilled from a CompleteProfile passed in the launching intent, and
 * sends the edited values back to the server. onCreate binds the fields, then keeps the gender and
 * birthYear fields current through a radio-group listener and a year picker built on first use.
 * The save request reads these two strings, not the widgets. Saving needs a logged-in user and a
 * non-blank name, and posts an UpdateCompleteProfileReq on an IO thread. On a 200 reply it copies
 * the returned profile into PrefsStore and closes the screen.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.CompleteProfile;
import com.jalvedor.app.Sushi.Models.UserCompleteProfileResp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.UpdateCompleteProfileReq;
import com.jalvedor.app.view.YearSelectPopup;

import app.api.ApiService;
import prefs.AppPrefs;
import app.util.ApiClient;
import app.util.ErrorHandler;
import app.util.PrefsStore;

import rx.Subscriber;

public class ModifyProfileActivity extends BaseActivity {
    private CompleteProfile profile = null;
    private EditText nameEdit = null;
    private EditText emailEdit = null;
    private EditText wechatEdit = null;
    private EditText phoneEdit = null;
    private RadioGroup genderGroup = null;
    private RadioButton maleRadio = null;
    private RadioButton femaleRadio = null;
    /**
     * Holds "0" when the birth year is not disclosed; the picker's first row and a stored "0" both
     * map to this value and to the not_disclose label.
     */
    private String birthYear = "0";
    /**
     * Sent as the gender code: "1" matches male_radio and "2" female_radio, as the listener below
     * sets them; it starts at "1" so that any profile not marked "2" saves as male.
     */
    private String gender = "1";
    private YearSelectPopup yearPicker = null;
    private TextView birthYearText = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_profile);

        setTitle(getString(R.string.user_profile));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent data = getIntent();
        if (data != null) {
            profile = (CompleteProfile)data.getParcelableExtra("DATA_FILE");
        }

        // Without a profile the method returns before any view is bound or listener attached, so
        // the form stays empty and the buttons do nothing.
        if (profile == null) {
            return;
        }

        nameEdit = findViewById(R.id.name_edit);
        emailEdit = findViewById(R.id.email_edit);
        phoneEdit = findViewById(R.id.phone_edit);
        wechatEdit = findViewById(R.id.wechat_edit);
        nameEdit.setText(profile.getName());
        emailEdit.setText(profile.getEmail());
        phoneEdit.setText(profile.getPhone());
        wechatEdit.setText(profile.getWechat());
        maleRadio = findViewById(R.id.male_radio);
        femaleRadio = findViewById(R.id.female_radio);

        // Any value other than "2", null included, shows male; only the "2" branch needs to change
        // gender, because the field already defaults to "1".
        if ("2".equals(profile.getGender())) {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
            gender = "2";
        } else {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        }

        genderGroup = findViewById(R.id.gender_group);
        // The listener is attached after the initial setChecked calls, so those calls don't fire
        // it; that is why the female branch above sets gender by hand.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.male_radio:
                        gender = "1";
                        break;
                    case R.id.female_radio:
                        gender = "2";
                        break;
                }
            }
        });

        birthYearText = findViewById(R.id.birth_year_text);
        birthYearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap only and reused afterwards, so its callback
                // is registered once.
                if (yearPicker == null) {
                    yearPicker = new YearSelectPopup(ModifyProfileActivity.this);
                    yearPicker.setCallback(new YearSelectPopup.YearSelectListener() {
                        @Override
                        public void onYearSelected(int position, String year) {
                            // Row 0 is treated as not disclosed whatever year string it carries,
                            // and it stores "0" rather than that text.
                            if (position == 0) {
                                birthYearText.setText(getString(R.string.not_disclose));
                                birthYear = "0";
                            } else {
                                birthYearText.setText(year);
                                birthYear = year;
                            }
                        }
                    });
                }

                yearPicker.show();
            }
        });

        // Mirrors the picker: "0" shows the not_disclose label, while any other value is shown and
        // sent back unchanged unless the user picks again.
        if("0".equals(profile.getBirth_year())) {
            birthYear = "0";
            birthYearText.setText(getString(R.string.not_disclose));
        } else {
            birthYear = profile.getBirth_year();
            birthYearText.setText(birthYear);
        }

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A session that ended while the form was open closes the screen without sending
                // anything.
                if (!AppPrefs.isLoggedIn(ModifyProfileActivity.this)) {
                    finish();
                    return;
                }

                // Only the name is required, and it is trimmed first, so "  " counts as empty and
                // shows the prompt; email, phone and WeChat may be sent as empty strings.
                String name = nameEdit.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.type_your_name));
                    return;
                }

                String email = emailEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String wechat = wechatEdit.getText().toString().trim();

                // The service is built with the stored token on each save; the request runs on an
                // IO thread and its result arrives on the main thread, where the toast and finish
                // calls have to run.
                ApiService apiService = ApiClient.createService(ApiService.class, AppPrefs.getToken(ModifyProfileActivity.this));
                apiService.updateCompleteProfile(new UpdateCompleteProfileReq(
                        name, gender, wechat, phone, email, birthYear
                )).subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            public void onResponse(UserCompleteProfileResp response) {
                                // Replies with any other code leave the screen open with no
                                // message; only failures of the call itself reach onError.
                                if (response.getCode() == 200) {
                                    showToast(getString(R.string.profile_updated));

                                    // This local shadows the field and holds the server's copy;
                                    // fields the form does not edit, such as line and region code,
                                    // are also written to PrefsStore from it.
                                    CompleteProfile profile = response.getData();
                                    if (profile != null) {
                                        PrefsStore.setName(profile.getName());
                                        PrefsStore.setEmail(profile.getEmail());
                                        PrefsStore.setLine(profile.getLine());
                                        PrefsStore.setWeChat(profile.getWechat());
                                        PrefsStore.setRegionCode(profile.getRegion_code());
                                        PrefsStore.setPhone(profile.getPhone());
                                    }

                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ErrorHandler.handleError(ModifyProfileActivity.this, e);
                            }

                            @Override
                            public void onNext(Object o) {
                                // Each emitted item is cast to UserCompleteProfileResp before it
                                // is handled.
                                onResponse((UserCompleteProfileResp) o);
                            }

                            @Override
                            public void onCompleted() {}
                        });
            }
        });
    }
}
