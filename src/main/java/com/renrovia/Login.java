/*
 * Signs a user in and hands off to Home. Both the typed credentials and the fingerprint path end
 * in doLogin, which differs only in the fields it posts. parseJson stores the account, the main
 * user id and a login flag on success, then reports login status through Helper.userLoginStatus.
 * Only that call's onLogin callback goes on to getProfile, which fetches and stores the profile
 * and then opens Home and finishes this activity. Every request here uses the Const.login tag, so
 * onStop cancels whichever one is pending.
 */
package com.renrovia;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.FingerprintHandler.FingerprintHandler;
import com.renrovia.Interface.UserLoginLsitner;
import com.renrovia.Interface.authSuccessful;
import com.renrovia.Ui.Home;
import com.renrovia.Ui.Register;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen: email and password, or the fingerprint of the user stored by Register's
 * fingerprint prompt. Both post to the login endpoint and, on success, store the account and the
 * profile (get_user) and open Home.
 */
public class Login extends AppCompatActivity implements authSuccessful {

    private TextInputLayout email_ti;
    private TextInputLayout password_ti;
    private EditText email;
    private EditText password;
    /**
     * This activity itself, set in onCreate and used by the helpers and by the anonymous
     * callbacks.
     */
    private Context context;
    private final String tag = Login.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;

        email_ti = (TextInputLayout) findViewById(R.id.email_ti);
        password_ti = (TextInputLayout) findViewById(R.id.password_ti);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        Button login = (Button) findViewById(R.id.login);
        TextView register_path = (TextView) findViewById(R.id.register_path);

        // Home's remember-me prompt stores the email.
        email.setText(Utils.getEmail(context));

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateUser();
            }
        });
        register_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Login.this, Register.class));
                // Finishing means back from Register does not return to this screen.
                finish();
            }
        });

        // Fingerprint sign-in is offered only when Utils.getuserId is non-empty and the OS is API
        // 23 or later, where FingerprintManager exists. Otherwise only the form is available.
        if (!Utils.getuserId(context).isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startFingerprint();
        }
    }

    /**
     * Listens for a finger only when a sensor exists and at least one finger is enrolled.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void startFingerprint() {
        // getSystemService can return null when the device has no fingerprint service, hence the
        // null check before the hardware and enrolment checks.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints()) {
            findViewById(R.id.fingerprint_hint).setVisibility(View.VISIBLE);
            // Passes this activity as the authSuccessful callback, so the result arrives in
            // onAuthSuccess or onAuthFailure.
            new FingerprintHandler(context, this).doAuth(fingerprintManager, null);
        }
    }

    @Override
    public void onAuthSuccess() {
        // Logs in with the stored Utils.getuserId value instead of an email and password.
        doLogin(Utils.getuserId(context));
    }

    @Override
    public void onAuthFailure() {
        // Only a toast; the email and password form stays usable.
        Helper.showToast(context, "Fingerprint not recognised");
    }

    private void validateUser() {
        email_ti.setError(null);
        password_ti.setError(null);
        // The email is trimmed but the password is not, so spaces in a password count and are sent
        // as typed.
        if (email.getText().toString().trim().isEmpty()) {
            email_ti.setError("Please enter your email");
        } else if (password.getText().toString().isEmpty()) {
            password_ti.setError("Please enter your password");
        } else if (Helper.isWiFiConnection(context) || Helper.isDataConnected(context)) {
            // Null selects the email and password branch in doLogin's getParams.
            doLogin(null);
        } else {
            Helper.showToast(context, getString(R.string.no_internet));
        }
    }

    /**
     * Sends user_id alone when userId is given (fingerprint), else the typed email and password.
     */
    private void doLogin(final String userId) {
        // Hidden in both callbacks before the reply is parsed or the error shown.
        final ProgressDialog progressDialog = Helper.showProgress(context, "Logging in..");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.login), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(progressDialog);
                Helper.logcat(tag, "doLogin onResponse >> " + response);
                parseJson(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(progressDialog);
                Helper.logcat(tag, "doLogin onErrorResponse >> " + error.getMessage());
                Helper.serverError(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> values = new HashMap<>();
                // The branch depends only on the userId captured when doLogin was called, so a
                // fingerprint login never sends the form's text.
                if (userId != null) {
                    values.put("user_id", userId);
                } else {
                    values.put("email", email.getText().toString().trim());
                    values.put("password", password.getText().toString());
                }
                return values;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // Shares the Const.login tag with getProfile, so the single cancel in onStop covers both
        // requests.
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.login);
    }

    private void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // On any non-success status, the server's msg is shown and nothing is stored.
            if (!object.getString("status").equalsIgnoreCase("success")) {
                Helper.showToast(context, object.getString("msg"));
                return;
            }
            // Home, DrawerFragment and DashBoard read name, email and user_role from the account.
            Utils.setAccount(context, object.getJSONObject("data").toString());
            // user_id is read from the top level of the reply, beside data. It is stored as the
            // main user id that getProfile and other screens' requests send.
            Utils.setMainUserId(context, object.getString("user_id"));
            Utils.setlogin(context, "login");
            // The account, id and login flag are already stored before this call. If onFailure
            // runs, they stay stored while the user remains on this screen with an error.
            Helper.userLoginStatus(context, "1", new UserLoginLsitner() {
                @Override
                public void onLogin() {
                    getProfile();
                }

                @Override
                public void onLogout() {
                }

                @Override
                public void onFailure() {
                    Helper.showToast(context, getString(R.string.server_error));
                }
            });
        } catch (JSONException e) {
            // A reply missing status, data or user_id ends here. Anything stored before the
            // failing read stays stored.
            e.printStackTrace();
            Helper.showToast(context, getString(R.string.server_error));
        }
    }

    /**
     * Stores what get_user returns (Profile, the drawer header and Update profile read it), then
     * opens Home; a failed fetch still opens Home.
     */
    private void getProfile() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getString(R.string.get_user), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat(tag, "getProfile onResponse >> " + response);
                // A null result is treated like a failed fetch: nothing is stored, but Home still
                // opens.
                JSONObject object = Helper.getJsonObjcet(response);
                if (object != null && object.optString("status").equalsIgnoreCase("success")) {
                    // Stores the whole reply string, not just its data object.
                    Utils.setProfile(context, response);
                }
                startActivity(new Intent(Login.this, Home.class));
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.logcat(tag, "getProfile onErrorResponse >> " + error.getMessage());
                startActivity(new Intent(Login.this, Home.class));
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> values = new HashMap<>();
                // Reads the id parseJson stored just before, so this must run after parseJson's
                // writes.
                values.put("user_id", Utils.getMainUserId(context));
                return values;
            }
        };
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        MyApplication.getInstance().addToRequestQueue(stringRequest, Const.login);
    }

    @Override
    protected void onStop() {
        // A Volley cancel drops the callback, so if the activity stops while the profile is
        // loading, Home is not opened from here.
        MyApplication.getInstance().cancelPendingRequests(Const.login);
        super.onStop();
    }
}
