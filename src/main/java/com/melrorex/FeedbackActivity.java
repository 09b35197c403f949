/*
 * Runs a feedback screen where the user picks a type with radio buttons, writes a description and
 * may attach one image from the camera or the gallery. The attachment's local path is kept in
 * pathUri, which drives the preview through setImage and showHideAttachmentImage and decides at
 * submit time whether an upload comes first. With an image, uploadImage posts the file as
 * multipart and, on success, copies the returned file value into the request data before calling
 * sendFeedback; without one, sendFeedback is called directly. While the loading view is shown,
 * touches and key presses are consumed so the form cannot be resubmitted or left mid-request.
 */
package com.melrorex;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.DialogAdapter;
import com.melrorex.model.FeedbackResponseModel;
import com.melrorex.model.UploadImageResponseModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.PermissionManager;
import com.melrorex.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edTxtIssueDescription;
    TextView txtSubmit, txtAddImage, txtFeedbackText, txtFeedback, txtTitle;
    RadioButton issues, suggestion, feedback;
    LinearLayout addImageContainer;
    RadioGroup radioButtonGroup;
    ImageView ivThumbNail, ivClose;
    RelativeLayout attachmentLayout;

    /**
     * Screen size in pixels, filled in onCreate from the default display metrics.
     */
    int height, width;
    Uri imageUri;
    /**
     * pathUri holds the local file path of the current attachment; empty means no attachment, and
     * both resets (close button, successful send) set it back to empty. clickedAppName keeps the
     * chosen dialog option so it can be replayed after a permission grant.
     */
    String clickedAppName, pathUri="", fileType = "", issueDescription;
    Bitmap myBitmap;
    /**
     * PNG bytes of the camera thumbnail, set only on the thumbnail branch of
     * handleAttachmentResult just before they are written to Utils.fileName.
     */
    public byte[] bytesArray = new byte[0];
    Context mContext;
    /**
     * Glide defaults built in onCreate: the app logo serves as both placeholder and error image.
     */
    RequestOptions requestOptions;
    /**
     * loading is the busy indicator; while it is shown, dispatchTouchEvent and onKeyDown swallow
     * input.
     */
    private ImageView ivBack, loading, ivAddImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Utils.setSelectedLanguage(this);

        mContext = this;
        // The order matters: setFonts and setListeners dereference the view fields that initViews
        // assigns, so calling them first would throw.
        initViews();
        setFonts();
        setListeners();

        Utils.initLoading(mContext, loading);

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.Feedback));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);


        // The back arrow gets its listener here rather than in setListeners; onClick handles its
        // id like the other views.
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);


        // requestOptions must exist before setImage runs below, because setImage hands it to Glide
        // whenever a path is set.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.applogo);
        requestOptions.error(R.drawable.applogo);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // With pathUri still empty this only hides the attachment row and restores the add-image
        // control; no image is loaded.
        setImage(pathUri);
    }

    /**
     * Refreshes the attachment controls from the field pathUri and, for a non-empty argument,
     * loads that file into the thumbnail with a fitCenter transform. Visibility follows the field,
     * not the argument, so callers assign pathUri before calling.
     */
    private void setImage(String fileUri){
        showHideAttachmentImage();
        if(!TextUtils.isEmpty(fileUri)){
            Glide.with(FeedbackActivity.this).setDefaultRequestOptions(requestOptions).load(fileUri).apply(RequestOptions.fitCenterTransform()).into(ivThumbNail);
        }
    }

    private void initViews() {

        loading = findViewById(R.id.loading);
        txtFeedbackText = findViewById(R.id.txtFeedbackText);
        edTxtIssueDescription = findViewById(R.id.edTxtIssueDescription);
        txtSubmit = findViewById(R.id.txtSubmit);
        txtAddImage = findViewById(R.id.txtAddImage);

        feedback = findViewById(R.id.feedback);
        issues = findViewById(R.id.issues);
        suggestion = findViewById(R.id.suggestion);

        ivClose = findViewById(R.id.ivClose);
        ivThumbNail = findViewById(R.id.ivThumbNail);
        txtFeedback = findViewById(R.id.txtFeedback);
        addImageContainer = findViewById(R.id.addImageContainer);

        radioButtonGroup = findViewById(R.id.radioButtonGroup);
        attachmentLayout = findViewById(R.id.attachmentLayout);
        // Hidden at start; showHideAttachmentImage toggles it later, and its visibility is what
        // onClick checks to allow only one attachment.
        attachmentLayout.setVisibility(View.GONE);
        ivAddImage = findViewById(R.id.ivAddImage);
    }

    /**
     * The action-bar home button behaves like the back key; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                this.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void setFonts() {
        txtFeedbackText.setTypeface(CriczarApplication.fontTypeFace);
        feedback.setTypeface(CriczarApplication.fontTypeFace);
        edTxtIssueDescription.setTypeface(CriczarApplication.fontTypeFace);
        issues.setTypeface(CriczarApplication.fontTypeFace);
        suggestion.setTypeface(CriczarApplication.fontTypeFace);
        txtFeedback.setTypeface(CriczarApplication.fontTypeFace);
        txtSubmit.setTypeface(CriczarApplication.fontTypeFace);
        txtAddImage.setTypeface(CriczarApplication.fontTypeFace);
    }

    private void setListeners() {
        txtSubmit.setOnClickListener(this);
        addImageContainer.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        feedback.setOnClickListener(this);
        issues.setOnClickListener(this);
        suggestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.onBackPressed();
                break;

            case R.id.feedback:
            case R.id.issues:
            case R.id.suggestion:

                // The checked id is turned back into a button through findViewById, indexOfChild
                // and getChildAt, which lands on the same checked button. This relies on one radio
                // button being checked.
                int selectedId = radioButtonGroup.getCheckedRadioButtonId();
                RadioButton radioButton = radioButtonGroup.findViewById(selectedId);
                int selected = radioButtonGroup.indexOfChild(radioButton);

                RadioButton btn = (RadioButton) radioButtonGroup.getChildAt(selected);
                // Swaps the description hint so it matches the selected type.
                if(btn.getId() == R.id.feedback){
                    edTxtIssueDescription.setHint(getResources().getString(R.string.FeedbackDescription));
                }
                else if(btn.getId() == R.id.issues){
                    edTxtIssueDescription.setHint(getResources().getString(R.string.IssueDescription));
                }
                else if(btn.getId() == R.id.suggestion){
                    edTxtIssueDescription.setHint(getResources().getString(R.string.SuggestionDescription));
                }

                break;

            case R.id.addImageContainer:

                // isShown is true only while the attachment row is visible, which happens when
                // pathUri is non-empty, so a second image is refused with a toast instead of
                // opening the picker.
                if(attachmentLayout.isShown()) {
                    Toast.makeText(this, getResources().getString(R.string.AddImageLimitInFeedback), Toast.LENGTH_LONG).show();
                }
                else{
                    showSelectImageDialog();
                }

                break;

            case R.id.ivClose:
                // Clears every piece of attachment state so the next submit sends no image and the
                // picker is allowed again.
                pathUri = "";
                myBitmap = null;
                imageUri = null;
                fileType = "";
                showHideAttachmentImage();
                break;

            case R.id.txtSubmit:
                // The network check runs before validation, so an offline user sees the connection
                // alert even with an empty description.
                if (!CheckNet.IsInternet(FeedbackActivity.this)) {
                    Utils.alertDialog(FeedbackActivity.this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
                    return;
                }
                // Trimmed so a description of only spaces counts as empty.
                issueDescription = edTxtIssueDescription.getText().toString().trim();
                if(TextUtils.isEmpty(issueDescription)){
                    int selectedId_1 = radioButtonGroup.getCheckedRadioButtonId();
                    RadioButton radioButton_1 = radioButtonGroup.findViewById(selectedId_1);
                    int selected_1 = radioButtonGroup.indexOfChild(radioButton_1);
                    RadioButton btn_1 = (RadioButton) radioButtonGroup.getChildAt(selected_1);
                    // Stays empty if the selected id matches none of the three known buttons.
                    String descriptionMessage = "";
                    if(btn_1.getId() == R.id.feedback){
                        descriptionMessage = Utils.actionBarTitle(getString(R.string.EnterFeedbackDescription)).toString();
                    }
                    else if(btn_1.getId() == R.id.issues){
                        descriptionMessage = Utils.actionBarTitle(getString(R.string.EnterIssueDescription)).toString();
                    }
                    else if(btn_1.getId() == R.id.suggestion){
                        descriptionMessage = Utils.actionBarTitle(getString(R.string.EnterSuggestion)).toString();
                    }


                    Utils.alertDialog(this, "", descriptionMessage);
                }
                else{
                    int selectedId_1 = radioButtonGroup.getCheckedRadioButtonId();
                    RadioButton radioButton_1 = radioButtonGroup.findViewById(selectedId_1);
                    int selected_1 = radioButtonGroup.indexOfChild(radioButton_1);
                    RadioButton btn_1 = (RadioButton) radioButtonGroup.getChildAt(selected_1);

                    // The button's displayed text, not its id, is what gets sent as the feedback
                    // type.
                    String feedbackType = btn_1.getText().toString();

                    FeedbackResponseModel feedbackResponseModel = new FeedbackResponseModel();
                    // Data is an inner class, so it has to be created through an outer model
                    // instance.
                    FeedbackResponseModel.Data data = feedbackResponseModel.new Data();
                    data.setDescription(issueDescription);
                    data.setFeedback_type(feedbackType);

                    // A non-empty pathUri means an attachment is ready; uploadImage shows the
                    // loader itself and chains into sendFeedback, while the plain branch shows the
                    // loader here before sending.
                    if(!TextUtils.isEmpty(pathUri)){
                        //Send Image First
                        uploadImage(pathUri, data);
                    }
                    else{
                        Utils.showLoading(mContext, loading);
                        sendFeedback(data);
                    }
                }
                break;
        }
    }

    /**
     * Derives the add-image controls from pathUri alone: empty gives a full-opacity icon, a black
     * label and a hidden row; otherwise the icon dims to 0.2 alpha, the label turns light grey and
     * the preview row appears.
     */
    private void showHideAttachmentImage(){
        if(TextUtils.isEmpty(pathUri)){
            ivAddImage.setAlpha(1f);
            attachmentLayout.setVisibility(View.GONE);
            txtAddImage.setTextColor(getResources().getColor(R.color.blackColor));
        }
        else {
            ivAddImage.setAlpha((float)0.2);
            attachmentLayout.setVisibility(View.VISIBLE);
            txtAddImage.setTextColor(getResources().getColor(R.color.lightGrey));
        }
    }

    /**
     * Opens a two-item sheet (take photo, choose photo) through Utils.openDialogSheet. Tapping an
     * item stores its text in clickedAppName, dismisses the shared Utils.alertDialog and passes
     * the label, not the position, to Utils.selectOption.
     */
    public void showSelectImageDialog() {

        AdapterView.OnItemClickListener osListViewListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.text_view);
                textView.setTypeface(CriczarApplication.fontTypeFace);
                clickedAppName = textView.getText().toString();
                Utils.alertDialog.dismiss();
                Utils.selectOption(FeedbackActivity.this, clickedAppName);
            }
        };

        View.OnClickListener cancelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.alertDialog.dismiss();

            }
        };

        // Cancelling the sheet needs no extra work, so this listener is empty.
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

            }
        };

        List<String> mainTitleArrayListMob = new ArrayList<>();
        mainTitleArrayListMob.add(getResources().getString(R.string.CommonTakePhotoMob));
        mainTitleArrayListMob.add(getResources().getString(R.string.CommonChoosePhoto));

        DialogAdapter osListViewAdapter = new DialogAdapter(this, mainTitleArrayListMob);
        Utils.openDialogSheet(this, osListViewAdapter, osListViewListener, onCancelListener, cancelListener);

    }

    /**
     * Treats a null intent, or one whose action is ACTION_IMAGE_CAPTURE, as a camera result and
     * returns the fixed cache file URI; otherwise it returns the intent's data URI. Example: a
     * gallery intent with no action gives isCamera false and yields data.getData().
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    /**
     * A grant under code 130 chains a READ_EXTERNAL_STORAGE request under code 128; a grant under
     * 128 replays the saved dialog choice once and clears it, so a later grant with no new choice
     * does nothing. An empty grantResults array, as from an interrupted request, is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 128:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(clickedAppName)) {
                    Utils.selectOption(this, clickedAppName);
                    clickedAppName = "";
                }
                break;

            case 130:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionManager.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 128);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 0: photo taken into Utils.fileName, 1: picked from gallery or camera thumbnail
        if (requestCode == 0 || requestCode == 1) {
            handleAttachmentResult(data, requestCode);
        }
    }

    /**
     * Points imageUri and pathUri at Utils.fileName and rotates myBitmap by the file's orientation
     * through Utils.rotateImageIfRequired. The finally block still sets pathUri and refreshes the
     * preview when rotation throws, so the attachment shows with the bitmap as it was before
     * rotation.
     */
    private void setImageCaptureData() {
        try {
            imageUri = Uri.fromFile(new File(Utils.fileName));
            pathUri = imageUri.getPath();
            myBitmap = Utils.rotateImageIfRequired(myBitmap, imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            pathUri = imageUri.getPath();
            setImage(pathUri);
        }
    }

    /**
     * Request code 0 reads the full-size photo back from Utils.fileName; any other code reads the
     * intent, preferring its data URI and falling back to the bitmap in its extras.
     */
    public void handleAttachmentResult(Intent data, int requestCode) {
        if (requestCode == 0) {

            try {
                myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(Utils.fileName)));
                if (myBitmap != null){
                    setImageCaptureData();
                }
                else{

                    // Second attempt decodes the raw stream; a null result means the file is not a
                    // decodable image, so the user is told and only myBitmap changes.
                    InputStream inputStream = getContentResolver().openInputStream(Uri.fromFile(new File(Utils.fileName)));

                    myBitmap = BitmapFactory.decodeStream(inputStream);

                    inputStream.close();

                    if(myBitmap == null){
                        Toast.makeText(this, "only image allowed", Toast.LENGTH_LONG).show();
                    } else {
                        setImageCaptureData();
                    }

                }
            } catch (IOException e) {
                // An IOException, for example when the file is missing, is only logged, leaving
                // the earlier attachment state in place.
                e.printStackTrace();

            }


        }else {
            if (data != null) {
                if (data.getData() != null) {
                    imageUri = data.getData();
                    // Asks the content provider for the file-system path column; if the cursor,
                    // its first row or the column is missing, pathUri keeps its earlier value.
                    String[] projection = { MediaStore.Images.Media.DATA };

                    Cursor cursor = getContentResolver().query(imageUri, projection, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(projection[0]);
                                if (columnIndex >= 0) {
                                    pathUri = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            // Closing in finally releases the cursor even if reading the row
                            // throws.
                            cursor.close();
                        }
                    }
                    setImage(pathUri);
                }
                else{
                    // With no data URI, the camera's small preview bitmap in the "data" extra is
                    // used: scaled by Utils.getResizedBitmap against 300, encoded as lossless PNG
                    // (the quality value 100 has no effect for PNG) and written to Utils.fileName
                    // so it can be uploaded as a file.
                    myBitmap = (Bitmap) data.getExtras().get("data");
                    myBitmap = Utils.getResizedBitmap(myBitmap, 300);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bytesArray = bos.toByteArray();
                    fileType = "1";
                    //Create a file to write bitmap data

                    imageUri = null;
                    copyImageLocalFolder(bytesArray);
                    // imageUri here is whatever copyImageLocalFolder left. If the write failed, it
                    // is null and no attachment is set.
                    if (imageUri != null) {
                        pathUri = imageUri.getPath();
                        setImage(pathUri);
                    }
                }
            }
        }
    }

    /**
     * Overwrites Utils.fileName with the given bytes and sets imageUri to that file only after the
     * write and close succeed; on IOException imageUri keeps whatever the caller left in it.
     */
    public void copyImageLocalFolder(byte[] data) {
        try {
            File f = new File(Utils.fileName);
            FileOutputStream output = new FileOutputStream(f);
            try {
                output.write(data);
            } finally {
                output.close();
            }

            imageUri = Uri.fromFile(f);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a URI for profile.png in the app's external cache directory; it returns null when
     * that directory is unavailable, such as when shared storage is not mounted.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File getImage = getExternalCacheDir();
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), "profile.png"));
        }
        return outputFileUri;
    }


    private void uploadImage(String urlPath, FeedbackResponseModel.Data data){

        // The network check is repeated here because this method starts the image branch of a
        // submit.
        if (!CheckNet.IsInternet(FeedbackActivity.this)) {
            Utils.alertDialog(FeedbackActivity.this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        Utils.showLoading(mContext, loading);

        File file = new File(urlPath);

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ApiInterfaceClass.callApiInterface(mContext).uploadImage(body).enqueue(new Callback<UploadImageResponseModel>() {
            @Override
            public void onResponse(Call<UploadImageResponseModel> call, Response<UploadImageResponseModel> response) {
                // Success needs HTTP 200 and a success string equal to "true" ignoring case; the
                // returned file value is copied into data's image field and sendFeedback is then
                // enqueued.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    UploadImageResponseModel uploadImageResponseModel = response.body();

                    data.setImage(uploadImageResponseModel.getData().getFile());

                    sendFeedback(data);
                }
                else if(response.body() != null || response.code() == 500){
                    if(response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")){
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    }
                    else if(response.code() == 500){
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    }
                    else{
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                }
                else {
                    // No body and no 500, such as a 404 with an empty body, falls back to a
                    // generic toast.
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<UploadImageResponseModel> call, Throwable t) {
                // Transport failures such as no connection or a timeout hide the loader and go to
                // Utils.handleNetworkError.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Posts the data and, on success, toasts the server message and resets both the attachment
     * state and the description so the form is ready for a new entry. Error handling mirrors
     * uploadImage; this method does not show the loader, so callers do that first.
     */
    private void sendFeedback(FeedbackResponseModel.Data data){
        ApiInterfaceClass.callApiInterface(mContext).sendFeedback(data).enqueue(new Callback<FeedbackResponseModel>() {
            @Override
            public void onResponse(Call<FeedbackResponseModel> call, Response<FeedbackResponseModel> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    FeedbackResponseModel feedbackResponseModel = response.body();

                    Toast.makeText(FeedbackActivity.this, feedbackResponseModel.getMessage(), Toast.LENGTH_LONG).show();
                    pathUri= "";
                    myBitmap = null;
                    imageUri = null;
                    fileType = "";
                    showHideAttachmentImage();
                    edTxtIssueDescription.setText("");
                    Utils.hideLoading(mContext, loading);
                }
                else if(response.body() != null || response.code() == 500){
                    if(response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")){
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    }
                    else if(response.code() == 500){
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    }
                    else{
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                }
                else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<FeedbackResponseModel> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every touch while the loader is visible,
        // blocking taps on submit or the image picker during a request.
        if (loading != null && loading.isShown())
            return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same gate for keys, so back cannot close the screen mid-request.
        if (loading != null && loading.isShown())
            return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty override; changes in pointer capture need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
