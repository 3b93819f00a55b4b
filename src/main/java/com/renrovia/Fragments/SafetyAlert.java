/*
 * Files a safety alert: the form loads client, employee and subcontractor lists from the server,
 * lets the user pick one of each plus an optional site and a photo, and posts everything as one
 * multipart upload. Creating the view starts a Volley POST for the drop-down data. Once that
 * answer parses as success, tapping the client, employee or subcontractor field opens a searchable
 * picker dialog. Picking a client fetches that client's site codes, and the site field then opens
 * its own picker built from that answer. Each picker stores the chosen id in a field that submit
 * later reads, while the EditTexts only show names.
 */
package com.renrovia.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.renrovia.Adapters.SafetyAdapter;
import com.renrovia.Adapters.SafetyCordinatorAdapter;
import com.renrovia.Adapters.SafetyEmpAdapter;
import com.renrovia.Adapters.SafetySiteAdapter;
import com.renrovia.Models.SafetyBean;
import com.renrovia.Models.SiteCodeModel;
import com.renrovia.R;
import com.renrovia.Ui.Home;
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
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class SafetyAlert extends Fragment {


    /**
     * Log tag passed to every Helper.logcat call in this fragment except the two "submitUpdate"
     * lines in submit.
     */
    String tag = SafetyAlert.class.getSimpleName();
    private Bundle savedInstanceState;
    /**
     * These fields show only display names. The ids that are actually sent live in client, emp,
     * sub and site, so writing text into a field does not change what is submitted.
     */
    EditText client_name, emp_name, subcont, description,site_name;
    ImageView group_image;
    RelativeLayout submit;
    /**
     * The image to upload. It is set by onActivityResult, written to the bundle under "file_uri"
     * in onSaveInstanceState, read back in onCreate, and handed to Helper.prepareFilePart by
     * submit.
     */
    private Uri fileUri;
    /**
     * The multipart "snapshot" part, rebuilt by each submit before the request is queued.
     */
    private MultipartBody.Part body;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery result.
     */
    private final int REQUEST_CAMERA = 12;
    private int SELECT_FILE = 13;
    /**
     * The picker dialogs fill these ids, and they stay null until a pick is made. Picking a new
     * client resets site to null, and clearForm resets site as well.
     */
    private String client = null;
    private String emp = null;
    private String sub = null;
    private String site;
    private String decrip;
    /**
     * These lists start empty and are replaced by parseResponse with the server lists. The pickers
     * show whatever these fields hold when a dialog opens.
     */
    List<SafetyBean.clients> list = new ArrayList<>();
    List<SafetyBean.subcontractors> subcontractors = new ArrayList<>();
    List<SafetyBean.employees> employees = new ArrayList<>();
    /**
     * Adapters are kept as fields so the search TextWatcher in showPickerDialog can reach the
     * adapter of the dialog that is open and filter it.
     */
    SafetyAdapter adapter;
    SafetyCordinatorAdapter cordinatorAdapter;
    SafetyEmpAdapter safetyEmpAdapter;
    SafetySiteAdapter siteAdapter;
    /**
     * The site picker's data. It is cleared and refilled from the site-code answer on each tap of
     * the site field.
     */
    List<SiteCodeModel> siteCodeModels = new ArrayList<>();

    public static SafetyAlert newInstance() {
        return new SafetyAlert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is kept as a field, and the chosen image Uri is restored from it.
        this.savedInstanceState = savedInstanceState;
        // The bundle is null on first creation, so fileUri stays null until an image is picked.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.saftey_alert, container, false);
        // The views must be bound before the drop-down request is queued, because parseResponse
        // and showClientID attach listeners to these same EditTexts when the answer arrives.
        intitView(view);

        getSpinnerFromServer();

        return view;
    }

    /**
     * Binds the form views and wires the image and submit buttons. The pickers are wired later,
     * only once server data has arrived.
     */
    private void intitView(View view) {

        client_name = (EditText) view.findViewById(R.id.safety_client_name);
        emp_name = (EditText) view.findViewById(R.id.safety_emp_name);
        subcont = (EditText) view.findViewById(R.id.safety_cordinators_name);
        group_image = (ImageView) view.findViewById(R.id.group_image);
        site_name = (EditText) view.findViewById(R.id.safety_site_name);
        description = (EditText) view.findViewById(R.id.safety_desc);
        submit = (RelativeLayout) view.findViewById(R.id.safety_submit);



        group_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser opens only when camera, write-storage and read-storage are all
                // granted. Otherwise camera and write storage are requested under code 200, and
                // the user must tap the image again afterwards.
                if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showcompleteOption();
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless isValidate passes. The site and the image are not checked
                // there.
                if(isValidate()){
                    submit();
                }
            }
        });

    }

    /**
     * Checks client, employee, subcontractor and description in that order, marks only the first
     * empty one with an error and returns false. Text made only of spaces counts as empty after
     * trim. For example, a filled client with a blank employee sets the error on emp_name and
     * returns false without looking at subcont.
     */
    public boolean isValidate() {

        if (!(client_name.getText().toString().trim().length() > 0)) {
            client_name.setError("Field is Empty");
            return false;
        } else if (!(emp_name.getText().toString().trim().length() > 0)) {
            emp_name.setError("Field is Empty");
            return false;
        } else if (!(subcont.getText().toString().trim().length() > 0)) {
            subcont.setError("Field is Empty");
            return false;
        } else if (!(description.getText().toString().trim().length() > 0)) {
            description.setError("Field is Empty");
            return false;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Helper.logcat(tag, "onSaveInstanceState called");
        // Keeps the picked image across recreation so that onCreate can restore it.
        outState.putParcelable("file_uri", fileUri);
    }

    private void showcompleteOption() {
        // The item index picks the action: 0 opens the camera, 1 opens the gallery, 2 cancels. The
        // dialog cannot be cancelled, so the user has to choose one of the three.
        CharSequence[] items = {"Camera", "Gallery", "Cancel"};

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Choose upload type");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        // The camera path first asks for write storage (code 11), then for camera
                        // (code 15), and launches capture only when both are already granted. A
                        // request does not start the camera by itself, and the list dialog is
                        // dismissed in every case.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 15);
                        } else {
                            captureImage();
                        }
                        dialogInterface.dismiss();
                        break;
                    case 1:
                        // The gallery path needs only write storage before the picker opens.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                        } else {
                            openFilePicker();
                        }
                        dialogInterface.dismiss();
                        break;
                    case 2:
                        dialogInterface.dismiss();
                }
            }
        }).setCancelable(false).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed activity result leaves fileUri and the preview as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                // For a gallery pick, the preview is loaded from the resolved file path, while the
                // content Uri itself is what gets uploaded.
                onSelectFromGalleryResult(data.getData());
                fileUri = data.getData();
            } else if (requestCode == REQUEST_CAMERA) {
                // The camera returns a thumbnail bitmap; store it in the gallery to get a Uri for upload
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // The bitmap is saved to the media store to get a Uri, which becomes the upload
                // source.
                Uri tempUri = getImageUri(getActivity().getApplicationContext(), photo);
                Helper.logcat(tag, "path >>> " + getRealPathFromURI(tempUri));

                fileUri = tempUri;

                // The preview loads from the file path behind the new media store entry. fit()
                // scales the image to the ImageView's size.
                Picasso.with(getActivity()).load(new File(getRealPathFromURI(tempUri))).fit().into(group_image);
            }
        }
    }

    /**
     * Queries the content resolver for the Uri's row, moves to the first row and reads the
     * MediaStore DATA column as a file path. The cursor is closed before the path is returned.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap under the title "Title" and returns
     * the new entry's content Uri as a string, which is parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves the content Uri to a file path through FileUtils.getPath and shows that file in
     * group_image as the preview.
     */
    private void onSelectFromGalleryResult(Uri data) {

        String filePath = FileUtils.getPath(getActivity(), data);
        File originalFile = new File(filePath);
        Picasso.with(getActivity()).load(originalFile).into(group_image);
    }


    public void openFilePicker() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), SELECT_FILE);
    }

    public void captureImage() {
        // No output Uri is given, so the camera app returns a small bitmap in the "data" extra,
        // which onActivityResult reads.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is handled here. The camera starts when both of the first two
        // results are granted, and a toast is shown otherwise.
        if (requestCode == 100) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                captureImage();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "You have not granted Camera Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the host activity's title on each start, including a return from the camera or
        // gallery.
        Home.getInstance().setTitle("Safety Alert");
    }

    /**
     * Sends user_id as a POST form parameter. A failed request is reported to the user and leaves
     * the pickers inactive.
     */
    private void getSpinnerFromServer() {
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.get_safety_dropDwon), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "dropdown response >>>  " + response);
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.serverError(getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };
        // The request goes to the shared queue in MyApplication with the app's default retry
        // policy and an empty tag.
        request.setShouldCache(true);
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(request, "");
    }

    /**
     * The lenient Gson parser accepts loosely formed JSON. The status is compared ignoring case,
     * and the lists are replaced and the pickers enabled only when the status is success and
     * clients is non-null. For example, {"status":"failed"} leaves the lists empty and the fields
     * with no picker.
     */
    private void parseResponse(String response) {
        Gson gson = new GsonBuilder().setLenient().create();

        SafetyBean bean = gson.fromJson(response, SafetyBean.class);
        if (bean.getStatus().equalsIgnoreCase("success")) {
            if (bean.getclients() != null) {
                list = bean.getclients();
                subcontractors = bean.getsubcontractors();
                employees = bean.getemployees();
                showClientID();
            }
        }
    }

    /**
     * Each listener opens its picker on ACTION_UP and returns true to consume that event. It
     * returns false for down and move events so the EditText still receives them. The key string
     * passed in selects the list and adapter in showPickerDialog.
     */
    private void showClientID() {
        client_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPickerDialog("client");
                    return true;
                }
                return false;
            }
        });

        emp_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPickerDialog("emp");
                    return true;
                }
                return false;
            }
        });

        subcont.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    showPickerDialog("subcontractors");
                    return true;
                }
                return false;
            }
        });


    }

    /**
     * One dialog layout serves all four lists. The key, matched ignoring case, chooses which list
     * and adapter to show and which id field a click fills. The dialog takes the full window and
     * closes on back or on an outside touch.
     */
    private void showPickerDialog(final String text) {
        final Dialog dialogg = new Dialog(getActivity());
        dialogg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogg.setCancelable(true);
        dialogg.setCanceledOnTouchOutside(true);
        dialogg.setContentView(R.layout.safety_dialog);
        EditText searchSafety;
        Objects.requireNonNull(dialogg.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchSafety = (EditText) dialogg.findViewById(R.id.search_safety);
        RecyclerView rec_safety = (RecyclerView) dialogg.findViewById(R.id.safety_recy);
        rec_safety.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rec_safety.setHasFixedSize(true);
        if (text.equalsIgnoreCase("client")) {
            adapter = new SafetyAdapter(getActivity(), list, new SafetyAdapter.OnItemClick() {
                @Override
                public void onClick(List<SafetyBean.clients> list, int pos) {
                    // Starts loading the site codes for the chosen client id. The answer later
                    // enables the site field.
                    getsiteName(list.get(pos).getClient_id());

                    // Appending "" turns the id into a String for the multipart field. A site code
                    // picked for another client is dropped.
                    client = list.get(pos).getClient_id() + "";
                    site = null;
                    site_name.setText("");
                    Log.d("checkID", client);
                    client_name.setText(list.get(pos).getClient_name());
                    dialogg.dismiss();
                }
            });
            rec_safety.setAdapter(adapter);

        } else if (text.equalsIgnoreCase("subcontractors")) {
            cordinatorAdapter = new SafetyCordinatorAdapter(getActivity(), subcontractors, new SafetyCordinatorAdapter.OnItemClick() {
                @Override
                public void onClick(List<SafetyBean.subcontractors> list, int pos) {
                    // Stores the subcontractor id for submit and shows the name in the field.
                    sub = list.get(pos).getId();
                    subcont.setText(list.get(pos).getName());
                    dialogg.dismiss();
                }
            });
            rec_safety.setAdapter(cordinatorAdapter);
        } else if (text.equalsIgnoreCase("emp")) {
            safetyEmpAdapter = new SafetyEmpAdapter(getActivity(), employees, new SafetyEmpAdapter.OnItemClick() {
                @Override
                public void onClick(List<SafetyBean.employees> list, int pos) {
                    // Stores the employee's emp_id for submit and shows the name in the field.
                    emp = list.get(pos).getEmp_id();
                    emp_name.setText(list.get(pos).getName());
                    dialogg.dismiss();
                }
            });
            rec_safety.setAdapter(safetyEmpAdapter);
        }else if(text.equalsIgnoreCase("site")){
            siteAdapter = new SafetySiteAdapter(getActivity(), siteCodeModels, new SafetySiteAdapter.OnItemClick() {
                @Override
                public void onClick(List<SiteCodeModel> list, int pos) {
                    // Stores the site_code_id for submit. The visible site_code is only for
                    // display.
                    site = list.get(pos).getSite_code_id();
                    site_name.setText(list.get(pos).getSite_code());
                    dialogg.dismiss();
                }
            });
            rec_safety.setAdapter(siteAdapter);
        }

        // Each keystroke in the search box filters the adapter built above for the same key, so
        // the adapter field it uses is the one that was just assigned.
        searchSafety.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                if (text.equalsIgnoreCase("client")) {
                    adapter.getFilter().filter(s.toString());
                }else if(text.equalsIgnoreCase("subcontractors")) {
                    cordinatorAdapter.getFilter().filter(s.toString());
                }else if(text.equalsIgnoreCase("emp")) {
                    safetyEmpAdapter.getFilter().filter(s.toString());
                }else if(text.equalsIgnoreCase("site")) {
                    siteAdapter.getFilter().filter(s.toString());
                }

            }
        });
        dialogg.show();
    }

    /**
     * Posts the user id and sends the chosen client id under the "site_id" parameter. A failed
     * request is ignored without any message, so the site field keeps whatever listener it had
     * before.
     */
    private void getsiteName(final String client_id) {
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.get_site_codes), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "dropdown response >>>  " + response);
                parseSiteCOde(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("site_id", client_id);
                return params;
            }
        };
        request.setShouldCache(true);
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(request, "");
    }

    /**
     * The answer is not parsed right away. A touch listener holding the raw response is installed,
     * and each tap clears siteCodeModels, refills it from a JSON array of objects with
     * site_code_id and site_code, then opens the site picker. On a JSON error the stack trace is
     * printed, no dialog opens and the tap is still consumed. Picking another client later
     * replaces this listener with one holding the new response.
     */
    private void parseSiteCOde(final String response) {
        site_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    JSONArray sites;
                    try {
                        sites = new JSONArray(response);
                        siteCodeModels.clear();
                        for (int i = 0; i < sites.length(); i++) {
                            JSONObject siteObj = sites.getJSONObject(i);
                            siteCodeModels.add(new SiteCodeModel(siteObj.getString("site_code_id"), siteObj.getString("site_code")));
                        }
                        showPickerDialog("site");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

    }



    /**
     * Steps run in this order: show the progress dialog, copy the description, build the file
     * part, build the text parts, then queue the upload. The dialog stays up until the callback or
     * an early return dismisses it.
     */
    private void submit() {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        // The form is cleared by clearForm only once the server has taken the alert.
        decrip = description.getText().toString();
        FileUploadService service = ApiServices.createService(FileUploadService.class);

        // Both branches pass the current fileUri (null in the else branch) to prepareFilePart. A
        // null part aborts the submit before any request is sent, and the form keeps its entries.
        if (fileUri != null) {
            body = Helper.prepareFilePart(getActivity(), "snapshot", fileUri);
            if (body == null) {
                dialog.dismiss();
                Helper.showToast(getActivity(), " file not selected");
                return;
            }
        } else {
            body = Helper.prepareFilePart(getActivity(), "snapshot", null);
            if (body == null) {
                dialog.dismiss();
                Helper.showToast(getActivity(), "file not selected");
                return;
            }
        }

        // The map keys are the form field names of the upload. Each value is turned into a text
        // part by Helper.createPartFromString.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_id", Helper.createPartFromString(Utils.getMainUserId(getActivity())));
        map.put("client_id", Helper.createPartFromString(client));
        map.put("employee_id", Helper.createPartFromString(emp));
        map.put("subcontractor_id", Helper.createPartFromString(sub));
        map.put("description", Helper.createPartFromString(decrip));
        // When no site was picked, the literal text "null" is sent as site_id.
        if (site == null) {
            map.put("site_id", Helper.createPartFromString("null"));
        } else {
            map.put("site_id", Helper.createPartFromString(site));
        }

        Log.e("checkresponce", "client_id" + client
                + "employee_id" + emp + "subcontractor_id" + sub
                + "site_id" + site + "description" + decrip);

        // Retrofit runs the request asynchronously. Only a success status goes on to clearForm,
        // and every other outcome in onResponse falls through to the server-error toast.
        service.uploadSafetyAlert(map, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Helper.logcat("submitUpdate", "onFailure >> " + response.message());
                try {
                    // A non-2xx answer has no body() and counts as an error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read once as a string and parsed as JSON. The "status" value is
                    // compared ignoring case.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Helper.showToast(getActivity(), "Successfully updated");
                        clearForm(dialog);
                        return;
                    }
                } catch (JSONException | IOException em) {
                    em.printStackTrace();
                }
                // Reached for a non-2xx code, an unreadable or non-JSON body, or a status other
                // than success. The form keeps its entries.
                Helper.showToast(getActivity(), getString(R.string.server_error));
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Helper.logcat("submitUpdate", "onFailure >> " + t.getMessage());
                // The form keeps its entries for another try.
                Helper.showToast(getActivity(), getString(R.string.server_error));
                dialog.dismiss();
            }
        });
    }

    // Dismisses the progress dialog after a short delay and clears the form fields
    private void clearForm(final ProgressDialog dialog) {
            // The dismissal is posted 2000 ms ahead while the fields below are cleared at once, so
            // the cleared form stays behind the progress dialog for that time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 2000);

        // Only the visible text and the optional site are reset. fileUri, the image preview and
        // the other selected ids keep their values for the next submit.
        site = null;
        client_name.setText("");
        description.setText("");
        site_name.setText("");
        emp_name.setText("");
        subcont.setText("");
    }
}
