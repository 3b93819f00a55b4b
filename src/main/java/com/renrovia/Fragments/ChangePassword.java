/*
 * Lets the user change their password from a form with current, new and confirmation fields. A tap
 * on the change button validates the form. Only a passing form, with mobile data or WiFi
 * connected, sends the request. submitPassword posts all three values and reports the outcome with
 * a toast based on the reply's status field. The bound views are the state shared by validation
 * and the request body, and the body reads them again when it is built.
 */
package com.renrovia.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Fragment {

    @Bind(R.id.old_pass_ti)
    TextInputLayout old_pass_ti;
    @Bind(R.id.new_pass_ti)
    TextInputLayout new_pass_ti;
    @Bind(R.id.confirm_ti)
    TextInputLayout confirm_ti;
    @Bind(R.id.old_pass)
    EditText old_pass;
    @Bind(R.id.new_pass)
    EditText new_pass;
    @Bind(R.id.confirm)
    EditText confirm;
    @Bind(R.id.change)
    Button change;
    private String tag=ChangePassword.class.getSimpleName();

    public ChangePassword() {
        // Required empty public constructor
    }
    public static ChangePassword newInstance(){
        return new ChangePassword();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_change_password, container, false);
        // Binding must come before the listener is set, since change is null until then.
        ButterKnife.bind(this, view);
        Home.getInstance().changetoolbarsize();
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the title is set again whenever the fragment becomes visible.
        Home.getInstance().setTitle("Change Password");
    }

    /**
     * Checks the fields in order and shows only the first failing rule. An empty confirmation, or
     * one that differs from the new password, is rejected before any request. Earlier error
     * messages are cleared first, so a corrected field stops showing its old error.
     */
    private void validateForm() {
        old_pass_ti.setError(null);
        new_pass_ti.setError(null);
        confirm_ti.setError(null);
        // Example: current "abc" with the new and confirmation fields empty marks only the new
        // password field, because the chain stops at the first failure.
        if(old_pass.getText().toString().isEmpty())
        {
            old_pass_ti.setError("Enter your current password");
        }
        else if(new_pass.getText().toString().isEmpty())
        {
            new_pass_ti.setError("Enter new Password");
        }
        else if(confirm.getText().toString().isEmpty() ||
                !confirm.getText().toString().equals(new_pass.getText().toString()))
        {
            // Example: new "abc" with confirmation "abd" fails here, since equals compares every
            // character and their case.
            confirm_ti.setError("Password doesn't matches");
        }
        else{
            // Either connection kind is enough; with neither, nothing is sent and all field errors
            // stay cleared.
            if (Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity())) {
                submitPassword();
            } else {
                Helper.showToast(getActivity(),"No internet available");
            }

        }
    }

    private void submitPassword() {
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Checking Email...");
        // Not cancelable, so the user can't dismiss the dialog; it stays up until the success or
        // error callback hides it.
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.change_password),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.hideDialog(pDialog);
                        Helper.logcat(tag, "checkEmail >> " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String active = jObj.getString("status");
                            // A status of "success", in any letter case, means changed; any other
                            // status is a refused change. A missing key or malformed JSON shows the
                            // server error.
                            if (active.equalsIgnoreCase("success")) {
                                Helper.showToast(getActivity(),
                                        "Password changed successfully");
                            } else {
                                Helper.showToast(getActivity(), "Something went wrong");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Helper.showToast(getActivity(), getString(R.string.server_error));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(pDialog);
                Helper.showToast(getActivity(), "Cannot connect to the server");
                // Reached for network failures, for timeouts once the retry policy gives up, and
                // for replies Volley treats as errors, such as non-2xx status codes.
                Helper.logcat(tag, "doLogin VolleyError >> " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the body, so the text is read from the fields
                // at that moment, not when submitPassword was called; the confirmation is sent
                // along with the new password.
                Map<String, String> params = new HashMap<>();
                params.put("current_password", old_pass.getText().toString());
                params.put("new_password", new_pass.getText().toString());
                params.put("confirm_password", confirm.getText().toString());

                return params;
            }
        };
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // No caching, so a repeated change request always reaches the server.
        request.setShouldCache(false);
        // Queued under the Const.check_email tag on the shared application queue.
        MyApplication.getInstance().addToRequestQueue(request, Const.check_email);
    }
}
