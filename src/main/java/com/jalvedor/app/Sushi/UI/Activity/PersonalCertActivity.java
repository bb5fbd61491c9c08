/*
 * Lets the user attach two verification photos, one in the real-name slot (image type 2) and one
 * in the income slot (image type 1), taken with the camera or chosen from the photo picker, and
 * save their server paths to the user's profile. Tapping a slot opens a source dialog, and the
 * chosen launcher's result is copied into a cache file by copyToCacheFile and sent by uploadImage.
 * uploadImage stores the returned path in realName or income. Submitting passes both fields to
 * saveUserImage, which finishes the screen on success. On creation loadUserImages fetches the
 * saved paths and shows the remote images, and each clear button nulls one field and re-saves it
 * quietly before reloading.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;

import rx.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.RequestEntity.UserImage;
import com.jalvedor.app.Sushi.RequestEntity.UserImageRep;
import com.jalvedor.app.Sushi.RequestEntity.UserImageReq;
import com.jalvedor.app.Sushi.response.BaseV2Response;

import app.api.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.ApiClient;
import app.util.ToastUtil;
import app.util.ErrorHandler;
import app.util.AppUtils;

import rx.schedulers.Schedulers;

import dialog.ImageSourceDialog;
import dialog.ConfirmDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import rx.Subscriber;

public class PersonalCertActivity extends BaseActivity {

    private ImageView backButton, incomeImage, realNameImage;
    private LinearLayout realNameLayout, incomeLayout;
    private Button submitButton;

    private Group realNameGroup, incomeGroup;

    private ImageView clearRealNameButton, clearIncomeButton;

    /**
     * Camera launchers for the two slots. Like the picker launchers below, they are registered in
     * onCreate, since AndroidX only accepts registrations before the activity is started.
     */
    private ActivityResultLauncher<Uri> realNamePhotoLauncher;
    private ActivityResultLauncher<Uri> incomePhotoLauncher;

    /**
     * The TakePicture callback only receives a success flag, so the Uri handed to the camera is
     * kept here for the callback to read the written photo back.
     */
    private Uri realNamePhotoUri;
    private Uri incomePhotoUri;

    /**
     * Server-side paths of the two images, filled by loadUserImages or uploadImage and set to null
     * by the clear buttons; submit sends whatever they hold at that moment.
     */
    private String realName, income;

    /**
     * Builds a millisecond-stamped jpg path in the app's external files directory and wraps it in
     * a content Uri through FileProvider with the authority package name plus ".fileprovider",
     * which the camera app can write to; any exception, such as an undeclared authority or an
     * uncovered path, ends in a null return that callers check before launching.
     */
    private Uri createPhotoUri() {
        try {
            // 作成するフォトファイル名
            String fileName = "photo_" + System.currentTimeMillis() + ".jpg";
            // 保存するアプリ専用のディレクトリ
            File photoFile = new File(getExternalFilesDir(null), fileName);
            // FileProviderを使用して、Uriに変換
            // fileProvider対応
            return FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    photoFile
            );
        } catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when the try block threw.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_cert);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        backButton = findViewById(R.id.back_button);
        realNameLayout = findViewById(R.id.real_name_layout);
        incomeLayout = findViewById(R.id.income_layout);
        incomeImage = findViewById(R.id.real_income_image);
        realNameImage = findViewById(R.id.real_name_image);
        submitButton = findViewById(R.id.submit_button);
        realNameGroup = findViewById(R.id.real_name_group);
        incomeGroup = findViewById(R.id.income_image_group);
        clearRealNameButton = findViewById(R.id.clear_real_name_image_button);
        clearIncomeButton = findViewById(R.id.clear_income_image_button);

        // On success the photo already sits at realNamePhotoUri, so it is copied to a cache file
        // and uploaded as type 2, the real-name slot; a cancelled capture only logs.
        realNamePhotoLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                isSuccess -> {
                    if (isSuccess) {
                        Log.d("TakePhoto", "Photo saved to: " + realNamePhotoUri);
                        uploadImage(copyToCacheFile(realNamePhotoUri), "personal.certification", 2);
                    } else {
                        Log.d("TakePhoto", "Photo capture cancelled");
                    }
                }
        );
        // Same flow for the income slot: the photo at incomePhotoUri is uploaded as type 1.
        incomePhotoLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                isSuccess -> {
                    if (isSuccess) {
                        Log.d("TakePhoto", "Photo saved to: " + incomePhotoUri);
                        uploadImage(copyToCacheFile(incomePhotoUri), "personal.certification", 1);
                    } else {
                        Log.d("TakePhoto", "Photo capture cancelled");
                    }
                }
        );
        // Picker for the real-name slot (type 2); the null Uri case covers the user closing the
        // picker without choosing.
        ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        uploadImage(copyToCacheFile(uri), "personal.certification", 2);
                        Log.d("PhotoPicker", "Selected URI: " + uri);
                    } else {
                        Log.d("PhotoPicker", "No media selected");
                    }
                });
        // Picker for the income slot (type 1).
        ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher2 = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                uploadImage(copyToCacheFile(uri), "personal.certification", 1);
                Log.d("PhotoPicker", "Selected URI: " + uri);
            } else {
                Log.d("PhotoPicker", "No media selected");
            }
        });
        backButton.setOnClickListener(v -> {
            finish();
        });
        // Sends a null domain with the current paths and clear=false, so a zero response code
        // shows the success toast and closes the screen.
        submitButton.setOnClickListener(v -> {
            saveUserImage(null, income, realName, false);
        });


        // After confirmation the field is nulled first, so the save below sends null for the
        // real-name image while keeping the income path; clear=true skips the progress dialog and
        // toasts and reloads from the server on success.
        clearRealNameButton.setOnClickListener(view -> {
            ConfirmDialog.show(PersonalCertActivity.this, new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    realName = null;
                    saveUserImage(null, income, realName, true);
                }

                @Override
                public void onCancel() {

                }
            });
        });

        // Mirror of the real-name clear: nulls income and re-saves with realName unchanged.
        clearIncomeButton.setOnClickListener(view -> {
            ConfirmDialog.show(PersonalCertActivity.this, new ConfirmDialog.Listener() {
                @Override
                public void onConfirm() {
                    income = null;
                    saveUserImage(null, income, realName, true);
                }

                @Override
                public void onCancel() {

                }
            });
        });

        // Fetch only, without re-saving; the response arrives later on the main thread, so
        // realName and income stay null until then.
        loadUserImages(false);

        // The empty-state layout and the thumbnail of each slot open the same source dialog, so an
        // image can be picked in the first place or replaced later.
        realNameLayout.setOnClickListener(v -> {
            ImageSourceDialog.show(PersonalCertActivity.this, new ImageSourceDialog.Callback() {
                @Override
                public void onGallery() {
                    photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }

                @Override
                public void onCamera() {
                    // The Uri is stored before launch because the result callback reads it from
                    // this field.
                    realNamePhotoUri = createPhotoUri();
                    if (realNamePhotoUri != null)
                        realNamePhotoLauncher.launch(realNamePhotoUri);
                    else
                        Log.e("TakePhoto", "Failed to create photo Uri");
                }
            });
        });

        incomeLayout.setOnClickListener(v -> {
            ImageSourceDialog.show(PersonalCertActivity.this, new ImageSourceDialog.Callback() {
                @Override
                public void onGallery() {
                    photoPickerLauncher2.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }

                @Override
                public void onCamera() {
                    incomePhotoUri = createPhotoUri();
                    if (incomePhotoUri != null)
                        incomePhotoLauncher.launch(incomePhotoUri);
                    else
                        Log.e("TakePhoto", "Failed to create photo Uri");
                }
            });
        });

        realNameImage.setOnClickListener(v -> {
            ImageSourceDialog.show(PersonalCertActivity.this, new ImageSourceDialog.Callback() {
                @Override
                public void onGallery() {
                    photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }

                @Override
                public void onCamera() {
                    realNamePhotoUri = createPhotoUri();
                    if (realNamePhotoUri != null)
                        realNamePhotoLauncher.launch(realNamePhotoUri);
                    else
                        Log.e("TakePhoto", "Failed to create photo Uri");
                }
            });
        });
        incomeImage.setOnClickListener(v -> {
            ImageSourceDialog.show(PersonalCertActivity.this, new ImageSourceDialog.Callback() {
                @Override
                public void onGallery() {
                    photoPickerLauncher2.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                }

                @Override
                public void onCamera() {
                    incomePhotoUri = createPhotoUri();
                    if (incomePhotoUri != null)
                        incomePhotoLauncher.launch(incomePhotoUri);
                    else
                        Log.e("TakePhoto", "Failed to create photo Uri");
                }
            });
        });

    }

    /**
     * Fetches the saved paths, sets the two fields and group visibilities, and loads both remote
     * images. With clear set it first re-saves the fetched domain, income and real-name values
     * with clear=false, which shows a progress dialog and closes the screen on success; every call
     * in this class passes false.
     */
    private void loadUserImages(boolean clear) {
        ApiClient.createService(ApiService.class).fetchUserImage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // Plain helper rather than an override, reached from onNext; it assumes the
                    // response data is a UserImage and casts it on each access.
                    public void handleResponse(BaseV2Response response) {
                        if (clear) {
                            saveUserImage(((UserImage) response.getData()).getDomain(), ((UserImage) response.getData()).getIncome(), ((UserImage) response.getData()).getReal_name(), false);
                        }
                        realName = ((UserImage) response.getData()).getReal_name();
                        income = ((UserImage) response.getData()).getIncome();
                        // A slot's group is shown only for a non-empty path: a null or ""
                        // real-name path hides the real-name group.
                        if (!TextUtils.isEmpty(realName))
                            realNameGroup.setVisibility(View.VISIBLE);
                        else
                            realNameGroup.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(income))
                            incomeGroup.setVisibility(View.VISIBLE);
                        else
                            incomeGroup.setVisibility(View.GONE);
                        // The image address is the domain, a slash and the stored path, so domain
                        // d with path p loads "d/p"; Glide is asked to load even when the matching
                        // group is hidden.
                        Glide.with(PersonalCertActivity.this)
                                .load(((UserImage) response.getData()).getDomain() + "/" + ((UserImage) response.getData()).getIncome())
                                .transform(new RoundedCorners(8))
                                .into(incomeImage);
                        Glide.with(PersonalCertActivity.this)
                                .load(((UserImage) response.getData()).getDomain() + "/" + ((UserImage) response.getData()).getReal_name())
                                .transform(new RoundedCorners(8))
                                .into(realNameImage);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears; the fields and groups keep their
                        // earlier state.
                        AppUtils.showToast(PersonalCertActivity.this, getString(R.string.app_dialog_network_error_retry_later));

                    }

                    @Override
                    public void onNext(Object baseV2Response) {
                        handleResponse((BaseV2Response) baseV2Response);
                    }
                });
    }

    /**
     * Copies the content behind a Uri into a millisecond-stamped jpg in the cache directory,
     * because the upload body is built from a File and cannot read a content Uri directly. On
     * IOException, including FileNotFoundException from openInputStream, the result is null if the
     * file was never created, or the partly written file if the copy failed midway.
     */
    private File copyToCacheFile(Uri uri) {
        File tempFile = null;
        // URIからInputStreamを取得
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {

            // キャッシュディレクトリに作成されるファイルを作成
            String fileName = "upload_" + System.currentTimeMillis() + ".jpg";
            tempFile = new File(getCacheDir(), fileName);

            // 出力ファイルストリームを作成してデータをコピー
            try (FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // read returns -1 at end of stream; writing only bytesRead bytes keeps the last
                // short chunk exact, e.g. a 2500-byte image is written as 1024, 1024 and 452.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            // コピーされたファイルを返す
            return tempFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException.
        return tempFile;
    }

    /**
     * Posts a multipart request with a plain-text group part and the file under the form field
     * "file", behind a non-cancelable progress dialog that is dismissed on response or error.
     * imageType 2 fills the real-name slot and any other value the income slot; this class passes
     * 1 or 2.
     */
    private void uploadImage(File file, String group, Integer imageType) {
        if (file == null) {
            Log.e("UploadImage", "No file to upload");
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this,
                0);
        progressDialog.setMessage(getString(R.string.personal_cert_upload_image_warning));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        RequestBody realGroup = RequestBody.create(
                MediaType.parse("text/plain"), group);
        // The file is sent as generic binary; the server receives the cache file's generated name
        // as its filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Part files = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiClient.createService(ApiService.class).uploadFile(realGroup, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // imageType is an Integer, so this comparison unboxes it; a null value
                        // would throw NullPointerException.
                        if (imageType == 2) {
                            realNameGroup.setVisibility(View.VISIBLE);
                            // The server's returned path is kept for the later save, while the
                            // thumbnail shows the local cache file so no download is needed;
                            // nothing is stored in the profile until saveUserImage runs.
                            realName = ((UserImageRep) response.getData()).getUri();
                            Glide.with(PersonalCertActivity.this)
                                    .load(file)
                                    .transform(new RoundedCorners(8))
                                    .into(realNameImage);
                        } else {
                            incomeGroup.setVisibility(View.VISIBLE);
                            income = ((UserImageRep) response.getData()).getUri();
                            Glide.with(PersonalCertActivity.this)
                                    .load(file)
                                    .transform(new RoundedCorners(8))
                                    .into(incomeImage);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload leaves realName and income unchanged, so a later submit
                        // sends the previous paths.
                        AppUtils.showToast(PersonalCertActivity.this, getString(R.string.app_dialog_network_error_retry_later));
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object baseV2Response) {
                        handleResponse((BaseV2Response) baseV2Response);
                    }
                });

    }

    /**
     * Sends the three values to the profile update endpoint. With clear false it shows a blocking
     * dialog, closes the screen on response code 0 and toasts a failure otherwise; with clear true
     * the dialog is built but never shown, success reloads the images and any other response is
     * ignored. Errors in both modes go to ErrorHandler.
     */
    private void saveUserImage(String domain, String income, String realName, boolean clear) {
        // Created in both modes; the isShowing checks below leave the unshown dialog of clear mode
        // untouched.
        ProgressDialog progressDialog = new ProgressDialog(this,
                0);
        if (!clear) {
            progressDialog.setMessage("保存中");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        UserImageReq savePhotoRequest = new UserImageReq();
        savePhotoRequest.setDomain(domain);
        savePhotoRequest.setIncome(income);
        savePhotoRequest.setRealName(realName);
        ApiClient.createService(ApiService.class).updateUserImage(savePhotoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void handleResponse(BaseV2Response response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (!clear) {
                            // Code 0 is taken as success; a null response or any other code counts
                            // as a failed save.
                            if (response != null && response.getCode() == 0) {
                                showToast(getString(R.string.save_success));
                                finish();
                            } else {
                                ToastUtil.showToast(PersonalCertActivity.this, getString(R.string.save_fail_try_again), Gravity.CENTER);
                            }
                        } else if (response != null && response.getCode() == 0) {
                            loadUserImages(false);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error text is left to ErrorHandler; the dialog is dismissed afterwards
                        // so it does not stay on screen.
                        ErrorHandler.handleApiErrorMessage(PersonalCertActivity.this, e);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onNext(Object baseV2Response) {
                        handleResponse((BaseV2Response) baseV2Response);
                    }
                });

    }
}
