/*
 * Registers a new user. Each time the screen resumes with a network connection, the department
 * list is fetched and loaded into the spinner, and picking a row stores its id in department_id.
 * The register button checks the form fields in a fixed order. Once all of them pass and a
 * connection exists, it posts them with the device id. The server reply either shows its error
 * message or leads to the login screen, first offering fingerprint sign-in when the device is
 * ready for it. Both requests share one progress dialog field, and onStop cancels them by tag.
 */
package com.renrovia.Ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Patterns;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Login;
import com.renrovia.R;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

    @Bind(R.id.container)
    CardView container;
    @Bind(R.id.name_ti)
    TextInputLayout name_ti;
    @Bind(R.id.email_ti)
    TextInputLayout email_ti;
    @Bind(R.id.mobile_ti)
    TextInputLayout mobile_ti;
    @Bind(R.id.secret_pass_ti)
    TextInputLayout secret_pass_ti;
    @Bind(R.id.confirm_pass_ti)
    TextInputLayout confirm_pass_ti;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.secret_pass)
    EditText secret_pass;
    @Bind(R.id.confirm_pass)
    EditText confirm_pass;
    @Bind(R.id.register)
    CardView register;
    @Bind(R.id.login_path)
    TextView login_path;
    @Bind(R.id.android_material_design_spinner)
    MaterialBetterSpinner android_material_design_spinner;
    private Context context;
    /**
     * Prefix for Helper.logcat lines: the class's simple name, "Register".
     */
    private final String tag = Register.class.getSimpleName();
    /**
     * Stays null until a spinner row is picked. validateUser refuses to submit while it is null,
     * and getParams sends it as department_id.
     */
    private String department_id = null;

    /**
     * Assigned only inside checkFingerHardware, on API 23 and later.
     */
    private FingerprintManager fingerprintManager;

    /** The dialog of the request in flight; onStop cancels the request and closes it. */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Binding must come before animateScreen and initView, which use the bound views; called
        // earlier, those views would still be null.
        ButterKnife.bind(this);

        context = this;
        animateScreen();
        initView();

    }

    private void initView() {
        // The click only validates; validateUser sends the request once every check passes.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateUser();
            }
        });
        login_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Register.this, Login.class));
                // finish removes this screen from the back stack, so Back from Login does not
                // return to the form.
                finish();
            }
        });
    }

    /**
     * Checks run top to bottom and stop at the first failure, so one tap flags only one field. For
     * example, an empty name together with a bad email marks only the name.
     */
    private void validateUser() {
        if (name.getText().toString().isEmpty()) {
            name_ti.setError("Please enter your name");
        } else if (email.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email_ti.setError("Please enter valid email");
        } else if (mobile.getText().toString().isEmpty() || mobile.getText().toString().length() != 10) {
            mobile_ti.setError("Please enter valid mobile");
        } else if (secret_pass.getText().toString().isEmpty()) {
            secret_pass_ti.setError("Please enter your desired password");
        } else if (confirm_pass.getText().toString().isEmpty() || !confirm_pass.getText().toString().equals(secret_pass.getText().toString())) {
            confirm_pass_ti.setError("Password doesn't account");
        } else if (department_id == null) {
            android_material_design_spinner.setError("Please select department");
        } else {
            // Either Wi-Fi or mobile data is enough. With neither, no request is made and a toast
            // explains why.
            if (Helper.isWiFiConnection(context) || Helper.isDataConnected(context)) {
                registerUser();
            } else
                Helper.showToast(context, getString(R.string.no_internet));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Departments reload on every resume, including after onStop cancelled an earlier load.
        // When offline, the spinner keeps whatever adapter it already had.
        if (Helper.isWiFiConnection(context) || Helper.isDataConnected(context)) {
            getDepartment();
        }
    }

    private void registerUser() {
        // The dialog cannot be cancelled by the user, so it stays until a callback or onStop hides
        // it.
        progressDialog = new ProgressDialog(this, R.style.ProgressTheme);
        progressDialog.setMessage("Registering " + name.getText().toString());
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.register_user), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(progressDialog);
                Helper.logcat(tag, "registerUser onResponse >> " + response);
                // The dialog is hidden before parsing, so it is gone whether parsing succeeds,
                // fails or opens the fingerprint prompt.
                parseJson(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(progressDialog);
                Helper.logcat(tag, "registerUser onErrorResponse >> " + error.getMessage());
                // Network, timeout and HTTP errors all end here with one generic toast, and the
                // form keeps its input for another try.
                Helper.showToast(context, getString(R.string.server_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> values = new HashMap<>();
                values.put("name", name.getText().toString());
                values.put("mobile", mobile.getText().toString());
                values.put("email", email.getText().toString());
                values.put("password", secret_pass.getText().toString());
                values.put("department_id", department_id);
                // The ANDROID_ID from getAndroidId identifies the device to the server alongside
                // the account details.
                values.put("device_id", getAndroidId());
                return values;
            }
        };
        // Registration replies must come from the server, never from Volley's cache.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // The tag Const.registration lets onStop cancel this request.
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.registration);
    }

    /**
     * The suppression silences the lint warning about reading a hardware id for this read of
     * Settings.Secure.ANDROID_ID.
     */
    @SuppressLint("HardwareIds")
    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Any status other than "error" counts as success. A reply that is not JSON, or that lacks
     * status or msg, throws a JSONException; it is only printed, so the user sees no message.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void parseJson(String json) {
        try {
            final JSONObject objct = new JSONObject(json);
            if (objct.getString("status").equals("error")) {
                Helper.showToast(context, objct.getString("msg"));
            } else {
                Helper.showToast(context, "User registered successfully");
                // Fingerprint sign-in is offered only when checkFingerHardware returns true;
                // otherwise Login opens at once.
                if (checkFingerHardware()) {
                    // The dialog cannot be dismissed without a choice: the user must press Yes or
                    // No, and both open Login.
                    new AlertDialog.Builder(this)
                            .setTitle("Note!!").setCancelable(false)
                            .setMessage(R.string.fingerprint_auth)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Yes saves the server's user_id through Utils before
                                        // Login opens. A missing user_id is only printed, and
                                        // Login still opens.
                                        Utils.setUserId(getApplicationContext(), objct.getString("user_id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(new Intent(Register.this, Login.class));
                                    dialog.dismiss();
                                }

                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // No opens Login without storing the user id.
                                    startActivity(new Intent(Register.this, Login.class));
                                    dialog.dismiss();
                                }

                            }).show();

                } else {
                    startActivity(new Intent(Register.this, Login.class));
                    finish();
                }

            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares progressDialog with registerUser, replacing whatever dialog the field held.
     */
    private void getDepartment() {
        progressDialog = new ProgressDialog(this, R.style.ProgressTheme);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Sent as a POST with no parameters; the department_id picked earlier is not involved.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_department), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(progressDialog);
                Helper.logcat(tag, "getDepartment onResponse >> " + response);
                populatSpinner(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(progressDialog);
                Helper.showToast(context, getString(R.string.server_error));
                Helper.logcat(tag, "getDepartment onErrorResponse >> " + error.getMessage());

                // On failure the spinner gets an empty adapter, so no row can be picked until a
                // later resume reloads the list. A department_id picked earlier is kept.
                List<String> list = new ArrayList<String>();

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Register.this,
                        android.R.layout.simple_dropdown_item_1line, list);
                android_material_design_spinner.setAdapter(dataAdapter);
            }
        });
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(stringRequest, "get_department");
    }

    /**
     * Keeps two parallel lists: display labels and department ids, at matching indexes. A picked
     * position maps to its id. Example: row 2 shows "name (code)" and sets department_id to
     * department_id_list.get(2).
     */
    private void populatSpinner(String json) {
        List<String> list = new ArrayList<String>();
        final List<String> department_id_list = new ArrayList<>();
        try {
            // Expects a top-level array of objects with department_name, department_code and
            // department_id; a name of Sales with code S1 shows as "Sales (S1)". A parse error
            // stops the loop, and rows added before it stay in the lists.
            JSONArray jsonresp = new JSONArray(json);
            for (int i = 0; i < jsonresp.length(); i++) {
                JSONObject objct = jsonresp.getJSONObject(i);
                list.add(objct.getString("department_name") + " (" + objct.getString("department_code") + ")");
                department_id_list.add(objct.getString("department_id"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, list);
        // Each load replaces the previous adapter with a new one.
        android_material_design_spinner.setAdapter(dataAdapter);

        android_material_design_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the id list built in this call, which the listener captures as
                // final.
                department_id = department_id_list.get(position);
                Helper.logcat(tag, "department id == " + department_id);
            }
        });

    }


    private void animateScreen() {
        // On large screens the login link moves up 10 pixels, on others 30. Both moves start 1.5 s
        // in and last 300 ms.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ViewCompat.animate(login_path).translationY(-10)
                    .setStartDelay(1500).setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(1.2f)).start();
        } else {
            ViewCompat.animate(login_path).translationY(-30)
                    .setStartDelay(1500).setDuration(300)
                    .setInterpolator(new DecelerateInterpolator(1.2f)).start();
        }
        // The container and the button animate to scale 1. The container starts at 0.5 s and the
        // button at 1 s, each over 2 s, so the button finishes last, at 3 s.
        ViewCompat.animate(container).scaleY(1f).scaleX(1f)
                .setStartDelay(500).setDuration(2000)
                .setInterpolator(new DecelerateInterpolator(1.2f)).start();
        ViewCompat.animate(register).scaleY(1f).scaleX(1f)
                .setStartDelay(1000).setDuration(2000)
                .setInterpolator(new DecelerateInterpolator(1.2f)).start();
    }

    /**
     * Returns false at the first missing requirement: API below 23, no fingerprint sensor, no
     * enrolled fingerprint, or no secure lock screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean checkFingerHardware() {
        // A runtime guard, because the annotation only informs lint and does not stop calls on
        // older releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else {
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                if (!fingerprintManager.isHardwareDetected()) {
                    return false;
                } else {
                    if (!fingerprintManager.hasEnrolledFingerprints()) {
                        return false;
                    } else {
                        if (!keyguardManager.isKeyguardSecure()) {
                            return false;
                        }
                    }
                }
            } catch (SecurityException se) {
                se.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Cancels both tagged requests so their callbacks do not touch dialogs or views after the
     * screen stops, and closes the dialog they would have hidden. onResume loads the departments
     * again.
     */
    @Override
    protected void onStop() {
        MyApplication.getInstance().cancelPendingRequests(Const.registration);
        MyApplication.getInstance().cancelPendingRequests("get_department");
        Helper.hideDialog(progressDialog);
        super.onStop();
    }
}
