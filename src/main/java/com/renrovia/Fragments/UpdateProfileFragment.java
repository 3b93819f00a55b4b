/*
 * Shows and edits the signed-in user's profile inside the Home activity. onCreateView fills the
 * form from the profile JSON stored through Utils, and it starts two Volley requests that fill the
 * designation and department pick lists. Touching the designation, department or gender field
 * opens a list dialog, which writes the text and, for the first two, the matching id. Tapping the
 * photo runs permission checks, then a camera or gallery intent, and onActivityResult keeps the
 * chosen image in imageUri. Submitting validates the form, posts it through Retrofit as multipart
 * with or without the image, then refetches the profile, stores it and refills the form.
 */
package com.renrovia.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.FileUtils;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;
import com.renrovia.api.ApiServices;
import com.renrovia.api.FileUploadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The view fields stay null until ButterKnife.bind runs in onCreateView, and the binder's unbind
 * nulls them again.
 */
public class UpdateProfileFragment extends Fragment {
    @Bind(R.id.profile)
    CircularImageView profile;
    @Bind(R.id.name_ti)
    TextInputLayout name_ti;
    @Bind(R.id.email_ti)
    TextInputLayout email_ti;
    @Bind(R.id.mobile_ti)
    TextInputLayout mobile_ti;
    @Bind(R.id.emp_id_ti)
    TextInputLayout emp_id_ti;
    @Bind(R.id.department_name_ti)
    TextInputLayout department_name_ti;
    @Bind(R.id.gender_ti)
    TextInputLayout gender_ti;
    @Bind(R.id.address_ti)
    TextInputLayout address_ti;
    @Bind(R.id.designamtion_ti)
    TextInputLayout designamtion_ti;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.emp_id)
    EditText emp_id;
    @Bind(R.id.department_name)
    EditText department_name;
    @Bind(R.id.gender)
    EditText gender;
    @Bind(R.id.address)
    EditText address;
    @Bind(R.id.designamtion)
    EditText designamtion;
    @Bind(R.id.submit_update)
    RelativeLayout submit_update;
    private String dpartmet_id = null;
    @Bind(R.id.progress)
    ProgressBar progress;
    /**
     * Used both as the request code for the camera capture intent and, in cameraIntent, for the
     * camera-only permission request. onActivityResult matches it to read the captured thumbnail.
     */
    private final int REQUEST_CAMERA = 12;
    /**
     * Request code for the gallery chooser, matched in onActivityResult to take the picked image's
     * URI.
     */
    private int SELECT_FILE = 13;
    private String tag = UpdateProfileFragment.class.getSimpleName();
    /**
     * designationlist and des_id are parallel lists filled together, so index i of one matches
     * index i of the other. Both stay empty until the designation request answers.
     */
    private List<String> designationlist = new ArrayList<>();
    private List<String> des_id = new ArrayList<>();
    /**
     * Sent as the designation_id part, and as an empty string while it is null. It is set from the
     * stored profile in getDetails or from a pick in showDesignation.
     */
    private String designation_id=null;
    private String userChoosenTask;
    /**
     * File part built from imageUri; it is rebuilt on every submit that carries an image.
     */
    private MultipartBody.Part body;
    /**
     * Set only in onActivityResult. Its being null or not decides whether submit sends a file
     * part.
     */
    private Uri imageUri=null;
    /**
     * Sent as department_id. getDetails sets it from the stored profile, or clears it when the
     * department name is the string "null", and showdepartment sets it from the picked row.
     */
    private String depaertment_id=null;

    public UpdateProfileFragment() {
        // Required empty public constructor
    }


    public static UpdateProfileFragment newInstance() {
        UpdateProfileFragment fragment = new UpdateProfileFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_update_profile, container, false);
        // Must come before getDetails and initView, which write to and attach listeners on the
        // bound views.
        ButterKnife.bind(this,view);
        Home.getInstance().changetoolbarsize();
        Home.getInstance().setTitle("Edit Profile");
        // Both pick lists load asynchronously. Tapping designation or department before its
        // response arrives shows an empty list.
        getDesignation();
        // Runs synchronously from the stored profile, so the form shows current values before
        // either list request answers.
        getDetails();
        getDepartment();
        initView();

        return view;
    }

    private void getDesignation() {
        // Posts the user id as a form parameter. The listener hands the raw body to
        // prepareDesignationList, which expects a top-level JSON array.
        StringRequest request=new StringRequest(Request.Method.POST, getString(R.string.get_designation), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(tag,"getDesignation >> "+response);
                prepareDesignationList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs, so the designation lists keep whatever they held; on first load that
                // means empty.
                Log.e(tag,"getDesignation  onErrorResponse   >> "+error.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };

        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        request.setShouldCache(false);
        // Queued under the Const.get_designation tag in the shared application queue.
        MyApplication.getInstance().addToRequestQueue(request, Const.get_designation);
    }

    private void prepareDesignationList(String response) {
        // Fresh lists are built on every response, so a repeated answer replaces the old entries
        // instead of appending to them.
        designationlist=new ArrayList<>();
        des_id=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){
                // Each element must have both keys. A missing key raises JSONException, which ends
                // the loop and keeps the entries added before it.
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                designationlist.add(jsonObject.getString("designation_title"));
                des_id.add(jsonObject.getString("designation_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        submit_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, showing a single toast.
                // Mobile is never checked.
                if(Helper.isDataConnected(getActivity())){
                    // This is the same as an empty check. The text is not trimmed, so a name of
                    // only spaces passes.
                    if(name.getText().toString().equalsIgnoreCase("")){
                        Helper.showToast(getActivity(),"Please enter valid name");
                    }else if(!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()){
                        Helper.showToast(getActivity(),"Please enter valid email");
                    }else if(emp_id.getText().toString().isEmpty()){
                        Helper.showToast(getActivity(),"Please enter valid emp id");
                    }else if(department_name.getText().toString().isEmpty()){
                        Helper.showToast(getActivity(),"Please enter valid department name");
                    }else if(gender.getText().toString().isEmpty()){
                        Helper.showToast(getActivity(),"Please enter valid gender");
                    }else if(address.getText().toString().isEmpty()){
                        Helper.showToast(getActivity(),"Please enter valid address");
                    }else if(designamtion.getText().toString().isEmpty() ){
                        Helper.showToast(getActivity(),"Please enter valid designation");
                    }else if(imageUri==null){
                        submitUpdate();

                    }else {
                        submitUpdateWithIMage();
                    }

                }else {
                    Helper.showToast(getActivity(),"Please check your internet");
                }
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForPermission();
            }
        });
        designamtion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the dialog and is consumed. Earlier events of the gesture
                // return false, so they still reach the EditText's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Perform the action for the touch here
                    showDesignation();
                    return true;
                }
                return false;
            }
        });

        department_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Perform the action for the touch here
                    showdepartment(dlist,department_code_list);
                    return true;
                }
                return false;
            }
        });

        gender.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Perform the action for the touch here
                    showgender();
                    return true;
                }
                return false;
            }
        });
    }

    private void submitUpdateWithIMage() {

        // The dialog cannot be cancelled by the user. It is closed here on an early return, in
        // onFailure, or by getUserProfile after a successful call.
        final ProgressDialog dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Updating Profile...");
        dialog.setCancelable(false);
        dialog.show();

        FileUploadService service= ApiServices.createService(FileUploadService.class);
        if(imageUri!=null) {
            // A null part means Helper could not build the upload from the URI, so the submit
            // stops before any request is made.
            body = Helper.prepareFilePart(getActivity(),"emp_img", imageUri);
            if(body==null){
                dialog.dismiss();
                Helper.showToast(getActivity(),"Can't update profile with no file selected");
                return;
            }
        }else {
            body = Helper.prepareFilePart(getActivity(),"emp_img",null);
            if(body==null){
                dialog.dismiss();
                Helper.showToast(getActivity(),"Can't update profile with no file selected");
                return;
            }
        }

        // Text fields are sent as form parts keyed by the server's field names, and the image goes
        // as a separate part.
        HashMap<String,RequestBody> partmap=new HashMap<>();
        partmap.put("user_id",Helper.createPartFromString(Utils.getMainUserId(getActivity())));
        partmap.put("gender",Helper.createPartFromString(gender.getText().toString()));
        partmap.put("address",Helper.createPartFromString(address.getText().toString()));
        // The dob part is the same fixed string on every submit; no form field supplies it.
        partmap.put("dob",Helper.createPartFromString("1993/04/19"));
        if(designation_id==null){
            partmap.put("designation_id",Helper.createPartFromString(""));
        }else {
            partmap.put("designation_id",Helper.createPartFromString(designation_id));
        }
        partmap.put("emp_name",Helper.createPartFromString(name.getText().toString()));
        partmap.put("emp_mobile",Helper.createPartFromString(mobile.getText().toString()));
        partmap.put("emp_email",Helper.createPartFromString(email.getText().toString()));
        // depaertment_id is passed as is, with no null check like the one for designation_id.
        partmap.put("department_id",Helper.createPartFromString(depaertment_id));

        // Retrofit on Android runs these callbacks on the main thread, so they can touch views and
        // dialogs directly.
        Call<ResponseBody> call = service.uploadFileWithPartMap(partmap,body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // A non-2xx reply has no body() and is a failed update.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                try {
                    // body() is read once here.
                    Helper.logcat("submitUpdate", "onResponse >> " + response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The progress dialog is handed on, and getUserProfile dismisses it when the
                // profile refetch answers.
                getUserProfile(dialog);
                // Stores the image as a URI string through Utils; with no new image it writes back
                // the value already stored.
                if(imageUri==null){
                    Utils.setLastImage(getActivity(),Utils.getLastImage(getActivity()));
                }else {
                    Utils.setLastImage(getActivity(),imageUri.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any transport error or non-2xx status ends here: the dialog closes if it is
                // still open and a generic error toast is shown.
                Helper.logcat("submitUpdate", "onFailure >> " + t.getMessage());
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                Helper.showToast(getActivity(),getString(R.string.update_profile_error));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the title again on each start, since it was also set in onCreateView but may have
        // been changed while the fragment was not visible.
        Home.getInstance().setTitle("Edit Profile");
    }

    private void submitUpdate() {
        final ProgressDialog dialog=new ProgressDialog(getActivity());
        dialog.setMessage("Updating Profile...");
        dialog.setCancelable(false);
        dialog.show();

        FileUploadService service=ApiServices.createService(FileUploadService.class);

        HashMap<String,RequestBody> partmap=new HashMap<>();
        partmap.put("user_id",Helper.createPartFromString(Utils.getMainUserId(getActivity())));
        partmap.put("gender",Helper.createPartFromString(gender.getText().toString()));
        partmap.put("address",Helper.createPartFromString(address.getText().toString()));
        partmap.put("dob",Helper.createPartFromString("1993/04/19"));
        if(designation_id==null){
            partmap.put("designation_id",Helper.createPartFromString(""));
        }else {
            partmap.put("designation_id",Helper.createPartFromString(designation_id));
        }
        partmap.put("emp_name",Helper.createPartFromString(name.getText().toString()));
        partmap.put("emp_mobile",Helper.createPartFromString(mobile.getText().toString()));
        partmap.put("emp_email",Helper.createPartFromString(email.getText().toString()));
        partmap.put("department_id",Helper.createPartFromString(depaertment_id));

        // Same parts as the image upload but through the overload without a file part.
        Call<ResponseBody> call = service.uploadFileWithPartMap(partmap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                try {
                    // A JSON body is only logged; success is decided by the HTTP status, and then
                    // by the refetched profile's status.
                    Helper.logcat("submitUpdate", "onResponse >> " + response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getUserProfile(dialog);
                if(imageUri==null){
                    Utils.setLastImage(getActivity(),Utils.getLastImage(getActivity()));
                }else {
                    Utils.setLastImage(getActivity(),imageUri.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helper.logcat("submitUpdate",  "onFailure >> "+t.getMessage());
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                Helper.showToast(getActivity(),getString(R.string.update_profile_error));
            }
        });
    }

    private void showDesignation() {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(true).setTitle("Choose Designation");
        View view=getActivity().getLayoutInflater().inflate(R.layout.designation_alert,null);
        builder.setView(view);
        ListView listView=(ListView)view.findViewById(R.id.list);
        // The adapter wraps the designation list that exists when the dialog opens. If the request
        // has not answered yet, the dialog is empty.
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,designationlist));
        final android.support.v7.app.AlertDialog dialog=builder.create();
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes both parallel lists, so the title shown and the id sent
                // stay paired.
                designation_id=des_id.get(position);
                designamtion.setText(designationlist.get(position));
                dialog.dismiss();
            }
        });
    }

    private void checkForPermission() {
        // Permissions are requested only when all three are denied. If any one is granted, the
        // chooser opens straight away, and the later branches check camera and storage again.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            // Code 1011 is the one request code onRequestPermissionsResult acts on, reopening the
            // chooser once permission is granted.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1011);
        }else {
            selectImage();
        }
    }

    private void selectImage() {
        final CharSequence[] items = { "Take Photo", "Gallery","Cancel" };
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Rows are matched by their label text, so renaming an item in the array must be
                // mirrored here.
                if (items[item].equals("Take Photo")) {
                    userChoosenTask ="Take Photo";
                    // Requests only when storage write and camera are both denied. Code 11 has no
                    // branch in onRequestPermissionsResult, so granting does not go on to the
                    // camera by itself.
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 11);
                    }else{
                        // cameraIntent checks the camera permission once more, since only one of
                        // the two may have been granted.
                        cameraIntent();
                    }

                } else if (items[item].equals("Gallery")) {
                    userChoosenTask ="Choose from Library";
                    // The gallery path checks only storage write; the camera state does not matter
                    // here.
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED ){
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 11);
                    }else{
                        galleryIntent();
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        }).setCancelable(false);
        builder.create().show();
    }

    private void galleryIntent()
    {
        Intent intent = new Intent();
        // Any image type is accepted through ACTION_GET_CONTENT, wrapped in a chooser so the user
        // picks the providing app.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
    }

    private void cameraIntent()
    {
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            // This request uses REQUEST_CAMERA as its code, which onRequestPermissionsResult
            // ignores, so the user must tap again after granting.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA);
        }else {
            // Without an output URI extra, the camera app returns only a small Bitmap under the
            // "data" extra, which onActivityResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request from checkForPermission is handled. The codes 11 and 12 used elsewhere
        // fall through with no action.
        if(requestCode==1011){
            // Results follow the order requested in checkForPermission, so indexes 0 and 1 are
            // storage write and read; the camera result at index 2 is not consulted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                selectImage();
            } else {
                Helper.showToast(getActivity(), "Permission denied.");
            }
        }
    }

    private void getDetails() {

        // The stored profile is the raw response saved by getUserProfile. A null parse result
        // leaves the form unchanged.
        JSONObject jsonObject= Helper.getJsonObjcet(Utils.getprofile(getActivity()));
        if(jsonObject!=null){
            Helper.logcat(tag,"getDetails >> "+jsonObject.toString());
            try {
                JSONArray jsonArray_profile=jsonObject.getJSONArray("user_detail");
                // Every element overwrites the same fields, so with several entries the last one
                // wins.
                for(int i=0;i<jsonArray_profile.length();i++){
                    JSONObject object=jsonArray_profile.getJSONObject(i);
                    name.setText(object.getString("emp_name"));
                    mobile.setText(object.getString("emp_mobile"));
                    email.setText(object.getString("emp_email"));
                    // org.json returns a JSON null as the string "null". That case shows "---" and
                    // clears the department id, so the submit sends no stale id.
                    if(object.getString("department_name").equalsIgnoreCase("null")){
                        department_name.setText("---");
                        depaertment_id=null;
                    }else {
                        department_name.setText(object.getString("department_name"));
                        depaertment_id=object.getString("department_id");
                    }
                    emp_id.setText(object.getString("employee_id"));
                    dpartmet_id=object.getString("department_id");
                }

                JSONArray jsonArray=jsonObject.getJSONArray("profile_detail");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    // A "null" designation shows "---" but leaves designation_id as it was, unlike
                    // the department branch.
                    if(object.getString("designation_title").equalsIgnoreCase("null")){
                        designamtion.setText("---");
                    }else {
                        designation_id=object.getString("designation_id");
                        designamtion.setText(object.getString("designation_title"));
                    }
                    if(object.getString("emp_image").equalsIgnoreCase("null")){

                        Helper.logcat(tag,"emp_image >>  "+object.getString("emp_image"));
                    }else {
                        // Removes every backslash left in the stored value before Picasso loads it
                        // into the round image view.
                        String url= object.getString("emp_image").replace("\\","");
                        Picasso.with(getActivity()).load(url).into(profile);
                    }
                    gender.setText(object.getString("emp_gender"));
                    address.setText(object.getString("emp_address"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onStop() {
        // Cancels queued Volley requests carrying the Const.update_profile tag before the fragment
        // stops.
        MyApplication.getInstance().cancelPendingRequests(Const.update_profile);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing, so imageUri and the preview keep their
        // previous values.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==SELECT_FILE){
                // Shows the preview from a resolved file path first, then keeps the content URI
                // used for the upload.
                onSelectFromGalleryResult(data);
                imageUri=data.getData();
            }else if(requestCode==REQUEST_CAMERA){
                // The camera result carries only the thumbnail Bitmap, which is saved to the media
                // store to get a URI that can be uploaded.
                Bitmap bitmap=(Bitmap) data.getExtras().get("data");
                Uri selectedImageUri = getImageUri(getActivity().getApplicationContext(), bitmap);
                // getRealPathFromURI is run twice, once for the log and once for the Picasso file
                // load, each with its own query.
                Helper.logcat(tag,"path >>> "+getRealPathFromURI(selectedImageUri ));
                imageUri=selectedImageUri;
                Picasso.with(getActivity()).load(new File(getRealPathFromURI(selectedImageUri))).fit().into(profile);
            }

        }
    }
    /**
     * MediaStore.Images.Media.insertImage writes the bitmap as a new media store image titled
     * "Title" and returns its content URI as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Reads the DATA column of the first row, then closes the cursor. A null cursor or empty
     * result throws.
     */
    public String  getRealPathFromURI (Uri contentUri) {
        String path = null;
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        // getColumnIndex returns -1 when the provider has no DATA column.
        int column_index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        path = cursor.getString(column_index);
        cursor.close();

        return path;
    }
    /**
     * Only updates the preview. The caller stores the picked URI in imageUri after this returns.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImageUri = data.getData();
        String cameraPath = FileUtils.getPath(getActivity(), selectedImageUri);
        File imgFile=new File(cameraPath);
        Picasso.with(getActivity()).load(imgFile).into(profile);
    }
    /**
     * Parallel lists filled by populatSpinner: display text and the department id at the same
     * index.
     */
    private List<String> dlist=new ArrayList<>();
    private List<String> department_code_list=new ArrayList<>();

    private void getDepartment() {
        // Blocks the screen with a themed dialog that cannot be cancelled, until the department
        // request answers or fails.
        final ProgressDialog dialog=new ProgressDialog(getActivity(), R.style.ProgressTheme);
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        dialog.show();
        // Unlike getDesignation, this request overrides no getParams, so it posts no form
        // parameters.
        StringRequest request=new StringRequest(Request.Method.POST, getString(R.string.get_department), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(dialog);
                Helper.logcat(tag,"getDepartment onResponse >> "+response);
                populatSpinner(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(dialog);
                Helper.logcat(tag,"getDepartment onErrorResponse >> "+error.getMessage());
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // Queued under the literal tag "get_department".
        MyApplication.getInstance().addToRequestQueue(request,"get_department");
    }

    private void populatSpinner(String response) {
        dlist=new ArrayList<>();
        department_code_list=new ArrayList<>();
        try {
            JSONArray jsonArray=new JSONArray(response);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                // Display text joins the name and code, so name "Sales" with code "S01" shows as
                // "Sales (S01)", while department_id goes to the parallel list.
                dlist.add(jsonObject.getString("department_name")+" ("+jsonObject.getString("department_code")+")");
                department_code_list.add(jsonObject.getString("department_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the dialog and its click handler use
     * the lists passed at tap time.
     */
    private void showdepartment(final List<String> dlist, final List<String> department_code_list) {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(true).setTitle("Choose Department");
        View view=getActivity().getLayoutInflater().inflate(R.layout.designation_alert,null);
        builder.setView(view);
        ListView listView=(ListView)view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,dlist));
        final android.support.v7.app.AlertDialog dialog=builder.create();
        dialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                department_name.setText(dlist.get(position));
                // Keeps the picked id for the next submit; the text set above is display only.
                depaertment_id=department_code_list.get(position);
                dialog.dismiss();
            }
        });

    }

    private void getUserProfile(final ProgressDialog pDialog) {

        // Refetches the full profile after a successful update, posting the user id.
        StringRequest request=new StringRequest(Request.Method.POST, getString(R.string.get_user), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getUserProfile",response);
                pDialog.dismiss();
                if(pDialog.isShowing()){
                    pDialog.dismiss();
                }

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only a "success" status stores the response as the saved profile and moves
                    // Home to the profile screen.
                    if(jsonObject.getString("status").equalsIgnoreCase("success")){
                        Utils.setProfile(getActivity(),response);
                        Home.getInstance().takeToProfile();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These run whatever the status, even after a parse error: the form is refilled
                // from the stored profile, which is unchanged if the status was not "success", and
                // the success toast is shown.
                getDetails();
                Helper.showToast(getActivity(),"Profile updated successfully");
                Home.getInstance().updateDrawer();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed refetch closes the dialog and reports a connection problem, although
                // the update call itself had already succeeded.
                if(pDialog.isShowing()){
                    pDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Cannot connect to the server", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("user_id",Utils.getMainUserId(getActivity()));
                return params;
            }
        };

        // Uses the shared application queue under the default tag, so onStop cancellation does
        // not reach this request.
        MyApplication.getInstance().addToRequestQueue(request, "");
    }

    private void showgender() {
        // A fixed list of three options. A pick sets only the field text, which is sent as the
        // gender part.
        final List<String> list=new ArrayList<>();
        list.add("Male");list.add("Female");list.add("Other");
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setCancelable(true).setTitle("Choose Gender");
        View view=getActivity().getLayoutInflater().inflate(R.layout.designation_alert,null);
        builder.setView(view);
        ListView listView=(ListView)view.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,list));
        final android.support.v7.app.AlertDialog dialog=builder.create();
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gender.setText(list.get(position));
                dialog.dismiss();
            }
        });
    }
}
