/*
 * A screen where the user reports a sub-task as done or not done, with a camera snapshot and a
 * finish time, and uploads the report as a multipart request. onCreate reads the ids and the date
 * from the intent, then initView wires the radio group, the time picker, the camera image and the
 * submit button. Tapping the image checks permissions, and captureImage starts the camera on a
 * file URI kept in fileUri, which survives recreation through the saved state. onActivityResult
 * turns that URI into filePath, which validateForm requires before updateTask posts the form. The
 * result intent's "status" extra is the received date on success, and "error" on failure or on
 * back.
 */
package com.renrovia.Ui;

import android.Manifest.permission;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrovia.R;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.Utils;
import com.renrovia.api.ApiServices;
import com.renrovia.api.FileUploadService;
import com.renrovia.api.ProgressRequestBody;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskCompletedReasonForm extends AppCompatActivity {

    /**
     * These fields are assigned by the generated binder during ButterKnife.bind in onCreate; none
     * of them may be used before that.
     */
    @Bind(R.id.yes)
    RadioButton yes;
    @Bind(R.id.no)
    RadioButton no;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.time)
    EditText time;
    @Bind(R.id.image_parent)
    LinearLayout image_parent;
    @Bind(R.id.error_parent)
    LinearLayout error_parent;
    @Bind(R.id.quantity)
    EditText quantity;
    @Bind(R.id.reason)
    EditText reason;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.radio_group)
    RadioGroup radio_group;


    /**
     * This is the log tag passed to Helper.logcat throughout the activity.
     */
    private String tag = TaskCompletedReasonForm.class.getSimpleName();
    /**
     * onActivityResult matches this code to recognise the camera result.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Uri fileUri; // file url to store image
    /**
     * Stays null until a capture returns RESULT_OK, so validateForm refuses to submit before a
     * photo exists.
     */
    private String filePath = null;

    private TimePickerDialog timePickerDialog;
    /**
     * date is only passed back as the success status. dateTime is the picker's choice without zero
     * padding, so 9:05 becomes "9:5".
     */
    private String date, dateTime;

    /**
     * Both stay null when the intent has no extras, and they are sent as the dp_id and
     * sub_activity_id parts as read.
     */
    private String dp_id = null, sub_id = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_completed_reason_form);
        // This must follow setContentView so the binder can find the layout's views.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // getStringExtra gives null for any key the intent lacks.
        if (getIntent().getExtras() != null) {
            dp_id = getIntent().getStringExtra("dp_id");
            sub_id = getIntent().getStringExtra("sub_task_id");
            date = getIntent().getStringExtra("date");
        }


        // initView only works after binding, because it touches every bound view.
        initView();
    }

    private void initView() {
        // Both panels stay hidden, and neither radio is checked, until a choice is made; while
        // nothing is checked, validateForm does nothing on submit.
        image_parent.setVisibility(View.GONE);
        error_parent.setVisibility(View.GONE);

        radio_group.clearCheck();
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // yes shows only the image panel, and no also shows error_parent. The -1 that
                // clearCheck reports matches neither branch, so the panels keep their state.
                if (i == R.id.yes) {
                    image_parent.setVisibility(View.VISIBLE);
                    error_parent.setVisibility(View.GONE);
                } else if (i == R.id.no) {
                    image_parent.setVisibility(View.VISIBLE);
                    error_parent.setVisibility(View.VISIBLE);
                }
            }
        });

        // The picker opens on the finger's release (ACTION_UP) only, and that event is consumed;
        // all other events return false and go on to the EditText's own handling.
        time.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    // Current time as the picker's default
                    final Calendar cldr = Calendar.getInstance();
                    // The picker opens at the current hour and minute.
                    int hour = cldr.get(Calendar.HOUR_OF_DAY);
                    int minutes = cldr.get(Calendar.MINUTE);

                    // Time Picker Dialog
                    timePickerDialog = new TimePickerDialog(TaskCompletedReasonForm.this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int sHour, int sMinute) {
                                    Helper.logcat(tag, sHour + " : " + sMinute);
                                    dateTime = String.valueOf(sHour) + ":" + String.valueOf(sMinute);
                                    time.setText(dateTime);
                                }
                            }, hour, minutes, true);
                    timePickerDialog.show();

                    return true;
                }
                return false;
            }
        });

        // A tap only validates; validateForm decides whether updateTask runs.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateForm();

            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture starts at once only if CAMERA, WRITE and READ storage permissions are
                // all held. Otherwise CAMERA and WRITE_EXTERNAL_STORAGE are requested under code
                // 200, and the answer arrives in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplicationContext(), permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplicationContext(), permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Helper.logcat(tag, "permission granted");
                    captureImage();
                } else {
                    ActivityCompat.requestPermissions(TaskCompletedReasonForm.this, new String[]{permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            }
        });
    }

    /**
     * Checks run in order: snapshot, then time, and for "no" also quantity and reason. The first
     * empty one shows its toast and stops. With neither radio checked, a tap has no effect.
     */
    private void validateForm() {
        Helper.logcat(tag, "is yes radio is clicked >>>  " + yes.isChecked());
        if (yes.isChecked()) {
            if (filePath == null) {
                Helper.showToast(TaskCompletedReasonForm.this, "Click SnapShot first");
            }
            else if (time.getText().toString().equalsIgnoreCase("")) {
                Helper.showToast(TaskCompletedReasonForm.this, "Select completed time");
            }
            else{
                updateTask(true);
            }
        } else if (no.isChecked()) {
            if (filePath == null) {
                Helper.showToast(TaskCompletedReasonForm.this, "Click SnapShot first");
            } else if (time.getText().toString().equalsIgnoreCase("")) {
                Helper.showToast(TaskCompletedReasonForm.this, "Select completed time");
            } else if (quantity.getText().toString().equalsIgnoreCase("")) {
                Helper.showToast(TaskCompletedReasonForm.this, "Enter achieved value");
            } else if (reason.getText().toString().equalsIgnoreCase("")) {
                Helper.showToast(TaskCompletedReasonForm.this, "Enter reason for incompletetition");
            }else{
                updateTask(false);
            }
        }
    }

    /**
     * Builds a multipart request from the snapshot file part "snapshot" and the text parts, then
     * sends it asynchronously. finish_time is the clock time at submission, not the text of the
     * time field.
     */
    private void updateTask(boolean is_completed) {
        // The dialog is hidden in both callbacks, whether the call fails or returns a response.
        final ProgressDialog progressDialog = Helper.showProgress(this, "Updating task..");
        progressDialog.show();

        FileUploadService uploadService = ApiServices.createService(FileUploadService.class);

        // The wrapper only logs the upload percentage; its error and finish hooks do nothing, so
        // the Retrofit callbacks below handle the outcome.
        ProgressRequestBody fileBody = new ProgressRequestBody(new File(filePath), new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                Helper.logcat(tag, "percent onProgressUpdate >>  " + percentage);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });


        // The part's file name is the last path element, for example IMG_<timestamp>.jpg.
        MultipartBody.Part parts = MultipartBody.Part.createFormData("snapshot", new File(filePath).getName(), fileBody);


        HashMap<String, RequestBody> stringRequestBodyMap = new HashMap<String, RequestBody>();
        stringRequestBodyMap.put("user_id", Helper.createPartFromString(Utils.getMainUserId(getApplicationContext())));
        stringRequestBodyMap.put("dp_id", Helper.createPartFromString(dp_id));
        stringRequestBodyMap.put("sub_activity_id", Helper.createPartFromString(sub_id));
        stringRequestBodyMap.put("finish_time", Helper.createPartFromString(getCUrrentTime()));
        // "yes" sends empty achieved and reason parts; "no" sends the values the user typed, which
        // validateForm has already checked are not empty.
        if (is_completed) {
            stringRequestBodyMap.put("achieved", Helper.createPartFromString(""));
            stringRequestBodyMap.put("reason", Helper.createPartFromString(""));
            stringRequestBodyMap.put("completed", Helper.createPartFromString("yes"));
        } else {
            stringRequestBodyMap.put("achieved", Helper.createPartFromString(quantity.getText().toString()));
            stringRequestBodyMap.put("reason", Helper.createPartFromString(reason.getText().toString()));
            stringRequestBodyMap.put("completed", Helper.createPartFromString("no"));
        }


        // enqueue returns at once, and Retrofit delivers the callbacks on the Android main thread,
        // which lets them show toasts and finish the activity.
        Call<ResponseBody> call = uploadService.uploadTaskDone(stringRequestBodyMap, parts);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Helper.logcat(tag, "onResponse called");
                try {
                    // A non-2xx response has no body(), so it goes to the catch as an IOException;
                    // only the success path shows the toast and closes.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body, and an IOException it throws lands in the
                    // same catch as a failed status.
                    Helper.logcat("uploadCompletedTask", "onResponse >> " + response.body().string());
                    Helper.showToast(TaskCompletedReasonForm.this, "Activity Updated Successfully.Please go to actvity planner to see the changes.");
                    // The activity finishes one second after the success toast is posted,
                    // returning RESULT_OK with the received date as "status".
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("status", date);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, 1000);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On this path the activity stays open with its inputs, so the user can submit
                    // again.
                    Helper.showToast(TaskCompletedReasonForm.this, getString(R.string.server_error));
                }

                // This runs after either branch, because the catch does not rethrow.
                Helper.hideDialog(progressDialog);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helper.hideDialog(progressDialog);
                Helper.logcat("submitUpdate", "onFailure >> " + t.getMessage());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("status", "error");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, 1000);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED, with "error" as the status.
        Intent intent = new Intent();
        intent.putExtra("status", "error");
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 200 is the code used by the image tap; both CAMERA and WRITE results must be granted,
        // and a dialog dismissed with an empty result array falls to the else branch.
        if (requestCode == 200) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Helper.logcat(tag, "permission granted 2");
                captureImage();
            } else {
                Helper.logcat(tag, "permission granted 3");
                Toast.makeText(getApplicationContext(), "You have not granted Camera Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Capturing Camera Image will lauch camera app request image capture
     */
    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getOutputMediaFile returns null if the directory cannot be created; no file, no photo.
        if (getOutputMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            String newPath = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).getPath();
            File file = new File(newPath);
            fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        // The flag grants the receiving camera activity read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app handles ACTION_IMAGE_CAPTURE, nothing starts and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Here we store the file url so it survives until returning from the camera
     * app
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera app may run long enough for this activity to be destroyed, and fileUri must
        // come back with it or onActivityResult has no path.
        super.onSaveInstanceState(outState);
        Helper.logcat(tag, "onSaveInstanceState called");
        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A saved bundle is handed to onRestoreInstanceState only on recreation, so a first launch
        // never reads "file_uri".
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // get the file url
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
    }


    /**
     * Only MEDIA_TYPE_IMAGE (a JPEG) gives a file; any other type makes getOutputMediaFile return null.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image file
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tricolite/CameraCapture"
        );

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // Only the file name is taken from the URI, which also works for the FileProvider
                // form, and it is joined to the folder getOutputMediaFile made it in. This relies
                // on fileUri being restored after the activity is recreated.
                String newPath = fileUri.getPath();
                // Only the file name survives, for example a path ending
                // "/CameraCapture/IMG_x.jpg" gives "IMG_x.jpg".
                newPath = newPath.substring(newPath.lastIndexOf("/") + 1);
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tricolite/CameraCapture/" + newPath;
                Helper.logcat(tag, "file_path >>  " + filePath);

                // Glide loads the saved photo into the tapped image view as a preview.
                Glide.with(getApplicationContext()).load(new File(filePath)).into(image);

                // After a capture the time field shows the capture time and is disabled; a
                // disabled view no longer calls its touch listener, so the picker cannot reopen.
                time.setText(getCUrrentTime());
                time.setEnabled(false);

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled
                Toast.makeText(getApplicationContext(),
                        "User cancelled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! Failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    /**
     * Uses the default locale's medium date-time style; it fills the time field after a capture
     * and the finish_time part on upload.
     */
    private String getCUrrentTime() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }
}
