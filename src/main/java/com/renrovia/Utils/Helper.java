/*
 * Static helpers for network checks through ConnectivityManager, centred toasts, error-level
 * logging, progress dialogs, lenient JSON parsing, random Material colours and OkHttp multipart
 * parts, plus one Volley POST reporting login status. prepareFilePart falls back to the image URI
 * that Utils stores. userLoginStatus sends the main user id from Utils and answers through a
 * UserLoginLsitner callback. That request goes through the queue held by MyApplication, so its
 * result arrives later, not as a return value.
 */
package com.renrovia.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.renrovia.Interface.UserLoginLsitner;
import com.renrovia.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {

    /**
     * Returns false when no network is active; a network that is still connecting already counts
     * as true.
     */
    public static boolean isDataConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ((ni != null) && (ni.isConnectedOrConnecting()));
    }

    /**
     * True only when the active network is of Wi-Fi type; connection state is not checked, and no
     * active network gives false.
     */
    public static boolean isWiFiConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ((ni != null) && (ni.getType() == ConnectivityManager.TYPE_WIFI));
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Every message goes out at error level, whatever its severity.
     */
    public static void logcat(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Does nothing for null or for a dialog that is not showing, so it can be called more than
     * once.
     */
    public static void hideDialog(ProgressDialog pDialog) {
        if ((pDialog != null) && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Returns null instead of throwing when str is not valid JSON, so each caller must null-check
     * the result.
     */
    public static JSONObject getJsonObjcet(String str) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        return jsonObject;


    }

    /**
     * Each call draws from the MATERIAL palette, so successive calls may repeat a colour.
     */
    public static int getRandomColor() {
        ColorGenerator generator = ColorGenerator.MATERIAL;
        return generator.getRandomColor();
    }


    /**
     * With a null fileUri it falls back to the stored last image. If none is stored it shows a
     * toast and returns null. Otherwise the path comes from FileUtils, the media type from the
     * content resolver, and the part is named partName with the file's own name.
     */
    public static MultipartBody.Part prepareFilePart(Context context, String partName, Uri fileUri) {

        if (fileUri == null) {
            // getLastImage yields an empty string when nothing is stored, which is what this test
            // checks.
            if (!Utils.getLastImage(context).equalsIgnoreCase("")) {
                fileUri = Uri.parse(Utils.getLastImage(context));
            } else {
                Helper.showToast(context, "Please Upload the image first time");
            }
        }
        // Checked again because the fallback above may have filled fileUri.
        if (fileUri != null) {

            // use the FileUtils to get the actual file by uri
            File file = new File(FileUtils.getPath(context, fileUri));

            // create RequestBody instance from file
            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse(context.getContentResolver().getType(fileUri)),
                            file
                    );

            // MultipartBody.Part is used to send also the actual file name
            return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
        } else {
            // Reached only when neither the argument nor storage supplied a URI.
            return null;
        }


    }

    // Create RequestBody instance from string
    public static RequestBody createPartFromString(String descriptionString) {
        // Uses the multipart form media type so the text can travel beside file parts in one
        // multipart body.
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }

    /**
     * Builds the dialog but does not show it; the caller must call show() and later pass it to
     * hideDialog. It cannot be cancelled, so the back key will not dismiss it.
     */
    public static ProgressDialog showProgress(Context context, String message) {

        ProgressDialog pDialog = new ProgressDialog(context, 0);
        pDialog.setCancelable(false);
        pDialog.setMessage(message);
        return pDialog;


    }

    public static void serverError(Context context) {

        showToast(context, "Cannot connect to the server");
    }


    /**
     * Posts the login status for the stored main user id, and calls onLogin only when status is
     * "1"; any other status calls onLogout. onFailure runs when the server does not confirm.
     */
    public static void userLoginStatus(final Context context, final String status, final UserLoginLsitner listener) {
        logcat("helper", "logout proceesing 2");
        // The endpoint comes from the update_login_status string resource, not from Const.baseUrl.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, context.getString(R.string.update_login_status), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.logcat("devlog ", " userLoginStatus >  " + response);

                try {
                    // A response without a status key also ends in the catch below, since
                    // getString throws JSONException.
                    JSONObject jsonObject = new JSONObject(response);

                    // A non-success status, a malformed response or a network error calls
                    // onFailure.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The branch follows the caller's status argument, not any field in the
                        // response.
                        if (status.equalsIgnoreCase("1"))
                            listener.onLogin();
                        else
                            listener.onLogout();
                    } else {
                        listener.onFailure();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                listener.onFailure();
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields. user_id is read from preferences when Volley builds the
                // body, so an empty string goes out if no main id is stored.
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(context));
                params.put("login_status", status);
                return params;

            }


        };
        // Returns before any response; the listener is called later from one of the callbacks
        // above.
        MyApplication.getInstance().addToRequestQueue(stringRequest, "");

    }

}
