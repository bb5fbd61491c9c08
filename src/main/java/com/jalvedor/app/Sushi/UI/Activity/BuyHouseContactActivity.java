/*
 * Collects a buyer's contact details and posts them as a sale inquiry for one estate, then hands
 * the server's recommended rooms back to the caller. onCreate builds the form and prefills name,
 * email, region code and phone from PrefsStore. The submit button runs submit(), which checks the
 * phone, builds a HouseInquiryReq and sends it through RoomApi on the io scheduler, handling the
 * result on the main thread. Only a response with code 200 writes the entered values back to
 * PrefsStore for the next form and finishes with RESULT_OK and the "CONSULT_ROOM_DATA" extra.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvedor.app.Sushi.Models.HomeConsultV5Resp;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.HouseInquiryReq;

import app.api.RoomApi;
import app.util.ApiClient;
import app.util.PrefsStore;

import prefs.AppPrefs;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Purchase inquiry form for one house: name, region code, phone, email and a message, sent as a
 * sale inquiry for the "roomId" extra.
 */
public class BuyHouseContactActivity extends BaseActivity {
    /**
     * The spinner's adapter is built from this array in this order, so a spinner position is also
     * an index into it; submit() relies on that to turn the selection back into a code.
     */
    private String[] nationCodes = {"+86", "+852", "+853", "+886", "+81", "+82", "+60", "+65", "+66", "+61", "+1", "+44", "+49", "+33", "+34", "+39"};
    private Spinner nationSpinner;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText messageEdit;
    private Button submitButton;
    private String roomId;
    /**
     * Sent as the request's form value; a non-empty "form" intent extra replaces it in onCreate.
     */
    private String formName = "android_buyinfo_bottom";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_house_contact);
        setTitle(getString(R.string.buy_house_contact_title));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        roomId = getIntent().getStringExtra("roomId");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("form"))) {
            formName = getIntent().getStringExtra("form");
        }

        nationSpinner = findViewById(R.id.spinner_nation_code);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        emailEdit = findViewById(R.id.et_email);
        messageEdit = findViewById(R.id.et_message);
        submitButton = findViewById(R.id.btn_submit);

        nationSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, nationCodes));
        // Prefilled from the last inquiry the user sent.
        nameEdit.setText(PrefsStore.getTempUserName());
        emailEdit.setText(PrefsStore.getTempUserEmail());
        // If the saved code is null or not in nationCodes, no position is selected here and the
        // spinner keeps its default first entry, "+86".
        String savedRegion = PrefsStore.getTempUserRegionCode();
        for (int i = 0; i < nationCodes.length; i++) {
            if (nationCodes[i].equals(savedRegion)) {
                nationSpinner.setSelection(i);
                break;
            }
        }
        phoneEdit.setText(PrefsStore.getTempUserPhone());

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * "+86" needs 11 characters; other regions only need a non-blank phone.
     */
    private boolean isValidPhone(String phone, String nationCode) {
        // Only the length is checked for "+86": 11 characters pass and 10 fail, digits or not. For
        // "+44" any non-blank text passes, even one character.
        return "+86".equals(nationCode) ? phone.length() == 11 : !TextUtils.isEmpty(phone);
    }

    private void submit() {
        // The position indexes nationCodes directly because the adapter was built from that array.
        String nationCode = nationCodes[nationSpinner.getSelectedItemPosition()];
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String message = messageEdit.getText().toString().trim();
        // The blank check comes first so an empty field gets its own message; for "+86"
        // isValidPhone would otherwise report it only as invalid.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.verify_phone_empty));
            return;
        }
        if (!isValidPhone(phone, nationCode)) {
            showToast(getString(R.string.valid_phone));
            return;
        }
        HouseInquiryReq req = new HouseInquiryReq();
        req.setNation_code(nationCode);
        req.setName(name);
        req.setPhone(phone);
        req.setForm(formName);
        req.setIs_grabbing(false);
        req.setEstate_id(roomId);
        req.setScene("sale");
        // Email and message are set only when non-blank, so blank fields are left at the request's
        // own defaults.
        if (!TextUtils.isEmpty(email)) req.setEmail(email);
        if (!TextUtils.isEmpty(message)) req.setMessage(message);

        // The button stays disabled until onNext or onError turns it back on, so a second tap
        // can't send a duplicate inquiry while one is in flight.
        submitButton.setEnabled(false);
        showProgress(getString(R.string.buy_house_contact_submitting));
        ApiClient.createService(RoomApi.class, AppPrefs.getToken(this))
                .storeHouseInquiry(req, "application/json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeConsultV5Resp>() {
                    @Override
                    public void onNext(HomeConsultV5Resp resp) {
                        hideProgress();
                        submitButton.setEnabled(true);
                        // A null response or any code other than 200 shows the server's message
                        // when it has one, else the generic failure text, and keeps the form open.
                        if (resp == null || resp.getCode() != 200) {
                            showToast(resp == null || TextUtils.isEmpty(resp.getMessage()) ? getString(R.string.submit_failed) : resp.getMessage());
                            return;
                        }
                        // Saving happens only after success. A blank email is not saved, so a
                        // previously stored email survives and is prefilled next time.
                        PrefsStore.setTempUserName(name);
                        PrefsStore.setTempUserRegionCode(nationCode);
                        PrefsStore.setTempUserPhone(phone);
                        if (!TextUtils.isEmpty(email)) PrefsStore.setTempUserEmail(email);
                        showToast(getString(R.string.submitted));
                        // The caller shows the rooms recommended after this enquiry.
                        setResult(RESULT_OK, new Intent().putExtra("CONSULT_ROOM_DATA", resp.getData()));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors land here; the form stays open with the
                        // button usable again.
                        hideProgress();
                        submitButton.setEnabled(true);
                        showToast(getString(R.string.submit_failed));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes, with no result set, so the caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
