/*
 * Runs an attendance screen where a user punches in and out, posting time, date, coordinates,
 * device id, a note and a geocoded address to a server. On creation it binds views, queries the
 * server for the current attendance state to set which button is active, requests location and
 * phone permissions, builds a NewLocation and geocodes an address, then wires the buttons. Each
 * click checks the network and the location setting and requires some cached system fix before
 * sending; the coordinates posted come from newLocation, not from that fix. Server replies flip
 * the two buttons' enabled state and backgrounds, post a Pusher event and store "in" or "out".
 * Requests are queued under tags so onStop can cancel them.
 */
package com.renrovia.Fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.renrovia.Models.Pusher;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Const;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;
import com.renrovia.constant.NewLocation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DashBoard extends Fragment {

    /**
     * Used as the log tag for Helper.logcat output.
     */
    private String tag = DashBoard.class.getName();

    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.late_details_ti)
    TextInputLayout late_details_ti;
    @Bind(R.id.late_details)
    EditText late_details;
    @Bind(R.id.punch_in)
    Button punch_in;
    @Bind(R.id.punch_out)
    Button punch_out;
    @Bind(R.id.error)
    TextView error;

    boolean isInternetAvailable;

    /**
     * Set on each click from getLastKnownLocation and used only to decide whether a punch is sent.
     */
    private Location locationfound = null;

    /**
     * Overwritten with ANDROID_ID on every getDeviceKey call.
     */
    private String unique_id = "";

    private boolean ispunchin = false;
    /**
     * Stays empty when geocoding fails or finds nothing, and is then sent as an empty address.
     */
    String Location_Address = "";
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Supplies the latitude and longitude both for geocoding and for the posted parameters, so it
     * must exist before findAddress runs.
     */
    NewLocation newLocation;
    String longitude, latitude;

    /**
     * Takes no arguments, so the fragment needs no bundle to start.
     */
    public static DashBoard newInstance() {
        DashBoard timeSheet = new DashBoard();
        return timeSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);
        // Binding has to come before initView and before any response callback, because both write
        // to the bound views.
        ButterKnife.bind(this, view);
        Home.getInstance().changetoolbarsize();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        // Computed once here; the click handlers check connectivity again themselves when pressed.
        isInternetAvailable = Helper.isDataConnected(getActivity()) || Helper.isWiFiConnection(getActivity());

        // Only queues the request; the buttons change later, when the response arrives.
        checkAttendance();
        requestRequiredPermission();

        // Created before findAddress on the next line, which reads its coordinates.
        newLocation = new NewLocation(getActivity());
        findAddress();
        initView();
        return view;
    }

    /**
     * Reverse-geocodes the current position into Location_Address; run on open and again before
     * each punch, so a fix that arrives after the screen opened still gives an address.
     */
    private void findAddress() {
        Geocoder gcd = new Geocoder(getActivity());

        try {
            // Asks for at most one match for the current coordinates.
            List<Address> addresses = gcd.getFromLocation(newLocation.getLatitude(), newLocation.getLongitude(), 1);
            // When nothing is found, the field keeps whatever an earlier successful lookup stored.
            if (addresses != null && addresses.size() > 0) {
                // Joins three address parts with commas; a missing part appears as the text
                // "null", for example "Main St,null,District".
                Location_Address = addresses.get(0).getFeatureName() + ","
                        + addresses.get(0).getSubLocality() + ","
                        + addresses.get(0).getSubAdminArea();
            }
            // Logs an empty text when no address is found.
            Log.i("Location_Address", Location_Address);
        } catch (Exception e) {
            e.printStackTrace(); // getFromLocation() may sometimes fail
        }
    }

    /**
     * Returns true when at least one of the three permissions is granted, and false only when all
     * three are denied.
     */
    private boolean isLocationPermissionGranted() {

        if (
                (
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                ) || (
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) || (
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                )
           )
            return true;


        return false;
    }

    private String getDeviceKey() {

        // Reads the secure ANDROID_ID setting and also caches it in unique_id.
        unique_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return unique_id;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the time is refreshed on resume; the date keeps the value set in initView.
        time.setText(getTime());
    }

    private void initView() {


        // Date and time are filled once here; the clock text does not tick while the screen is
        // shown.
        date.setText(getDate());
        time.setText(getTime());


        punch_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Punch in needs Wi-Fi or mobile data, the location setting on, and a cached fix,
                // checked in that order.
                if (Helper.isWiFiConnection(getActivity())
                        || Helper.isDataConnected(getActivity())) {

                    if (!isLocationEnabled(getActivity())) {
                        Helper.showToast(getActivity(), "Please enable location service to get your loaction");
                        return;
                    }
                    locationfound = getLastKnownLocation();

                    if (locationfound != null) {
                        punchInUser();
                        // punch_out is shown as soon as the request is queued, before the server
                        // replies; enabling it waits for a successful response.
                        punch_out.setVisibility(View.VISIBLE);
                        punch_out.setBackgroundResource(R.drawable.button_primary_action_ripple);
                    } else {

                        Helper.showToast(getActivity(), "Cannot find your location, please try again");
                    }

                }
                else {
                    Helper.showToast(getActivity(), "No Internet Connection");
                }
            }
        });
        // Reads the stored account JSON to check the user's role.
        JSONObject object = Helper.getJsonObjcet(Utils.getAccount(getActivity()));
        try {
            // A role of "0" or an empty role shows the error text; if the key is missing,
            // getString throws, the catch runs and the error stays hidden.
            if (object.getString("user_role")
                    .equalsIgnoreCase("0") || TextUtils.isEmpty(object.getString("user_role"))) {
                error.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        punch_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Punch out follows the same checks as punch in before sending.
                if (Helper.isWiFiConnection(getActivity())
                        || Helper.isDataConnected(getActivity())) {



                    if (!isLocationEnabled(getActivity())) {
                        Helper.showToast(getActivity(), "Please enable location service to get your loaction");
                        return;
                    }

                    locationfound = getLastKnownLocation();

                    if (locationfound != null) {
                        punchOutUser();
                        // punch_in is made visible once the request is queued; its enabled state
                        // changes only on a successful reply.
                        punch_in.setVisibility(View.VISIBLE);

                    } else {
                        Helper.showToast(getActivity(), "Cannot find your location, please try again");
                        // With no fix, punch_out gets the active background back so the user can
                        // try again.
                        punch_out.setBackgroundResource(R.drawable.button_primary_action_ripple);
                    }

                }
                else {
                    Helper.showToast(getActivity(), "No Internet Connection");
                }

            }
        });


    }


    private void requestRequiredPermission() {
        int coarse_location = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fine_location = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int read_phone_state = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);


        // Each check returns 0 when granted and -1 when denied, so the sum is 0 only when all
        // three are granted; one denial gives -1 and triggers the request.
        if (coarse_location + fine_location + read_phone_state != PackageManager.PERMISSION_GRANTED) {
            // Request code 1111 is matched again in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1111);
        }


    }

    private void punchInUser() {
        // Re-geocodes first, so in_address reflects the current position rather than the one from
        // when the screen opened.
        findAddress();
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Marking your in time.");
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST,
                getString(R.string.emp_in), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("uhbuyuhkbhu", response);
                Helper.logcat(tag, " punchInUser >> " + response);
                Helper.hideDialog(dialog);
                dialog.dismiss();
                try {

                    JSONObject object = new JSONObject(response);
                    // Success means status equals "success", ignoring case; any other status shows
                    // the server's msg, and a missing field throws into the catch, leaving only
                    // the closed dialog.
                    if (object.getString("status").equalsIgnoreCase("success")) {

                        Helper.showToast(getActivity(), "Punched in successfully");
                        punch_in.setBackgroundResource(R.color.colorAccent);
                        punch_out.setBackgroundResource(R.drawable.button_primary_action_ripple);

                        // After a successful punch in, only punch out can be pressed, until punch
                        // out succeeds or the attendance check says otherwise.
                        punch_in.setEnabled(false);
                        punch_out.setEnabled(true);

                        late_details.setText("");
                        // Tells other screens listening on the default EventBus that the user is
                        // now in.
                        EventBus.getDefault().post(new Pusher("login"));
                        // Stores the "in" state for later use outside this fragment.
                        Utils.setIn(getActivity(), "in");

                    } else {

                        Helper.showToast(getActivity(),  new JSONObject(response).getString("msg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.hideDialog(dialog);
                Log.i("uhbuyuhkbhu", error.toString());
                Helper.showToast(getActivity(), "Unable to connect to the server, please try again later.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                Helper.logcat(tag, "time >>  " + getTime() + "   " + getDate() + "   " + getDeviceKey() + "   " + late_details.getText().toString() + "   " + Utils.getMainUserId(getActivity()));

                map.put("user_id", Utils.getMainUserId(getActivity()));
                map.put("in_time", getTime());
                map.put("in_date", getDate());
                map.put("in_lat", String.valueOf(newLocation.getLatitude()));
                map.put("in_long", String.valueOf(newLocation.getLongitude()));
                // The zone is sent as fixed text, while getTime formats in the device's default
                // zone.
                map.put("in_time_zone", "GMT+5:30");
                map.put("in_device_key", getDeviceKey());
                // The in note is trimmed; the out note below is sent untrimmed.
                map.put("in_note", late_details.getText().toString().trim());
                map.put("in_address", Location_Address);

                Log.i("uhbuyuhkbhu",""+ newLocation.getLatitude()+ newLocation.getLongitude());
                Log.i("Location_Address",""+ Location_Address);

                return map;
            }
        };
        // Caching is off so each punch is sent again, and the tag lets onStop cancel it.
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        request.setShouldCache(false);
        MyApplication.getInstance().addToRequestQueue(request, Const.emp_in);
    }

    private void punchOutUser() {
        // Refreshes the address so out_address uses the position at punch out.
        findAddress();
        final ProgressDialog dialog = Helper.showProgress(getActivity(), "Marking your out time.");
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST,
                getString(R.string.emp_out),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.logcat(tag, "punchOutUser  onResponse >> " + response);

                        Log.v("attendance_debug", response);

                        Helper.hideDialog(dialog);
                        dialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            // Same success rule as punch in: any other status shows the server's
                            // msg.
                            if (object.getString("status").equalsIgnoreCase("success")) {

                                Helper.showToast(getActivity(), "Punched out successfully");

                                punch_out.setBackgroundResource(R.color.colorAccent);
                                punch_in.setBackgroundResource(R.drawable.button_primary_action_ripple);


                                // Reverses the punch-in state, so only punch in is pressable
                                // again.
                                punch_in.setEnabled(true);
                                punch_out.setEnabled(false);

                                EventBus.getDefault().post(new Pusher("logout"));
                                late_details.setText("");
                                Utils.setIn(getActivity(), "out");
                                // Asks the server for the attendance state again so the buttons
                                // follow its answer.
                                checkAttendance();
                            } else {

                                Helper.showToast(getActivity(),  new JSONObject(response).getString("msg"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.logcat(tag, "punchOutUser  onErrorResponse >> " + error.getMessage());
                        Helper.hideDialog(dialog);
                        // Errors here go to Helper.serverError, unlike punch in, which shows its
                        // own toast.
                        Helper.serverError(getActivity());

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                map.put("user_id", Utils.getMainUserId(getActivity()));
                map.put("out_time", getTime());
                map.put("out_date", getDate());
                map.put("out_lat", String.valueOf(newLocation.getLatitude()));
                map.put("out_long", String.valueOf(newLocation.getLongitude()));
                map.put("out_time_zone", "GMT+5:30");
                map.put("out_device_key", getDeviceKey());
                map.put("out_note", late_details.getText().toString());
                map.put("out_address", Location_Address);
                return map;
            }
        };

        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        request.setShouldCache(false);
        // Queued under the Const.emp_in tag, so onStop's cancel of that tag also covers this
        // request.
        MyApplication.getInstance().addToRequestQueue(request, Const.emp_in);
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate() {
        // Formats the current day as four-digit year, month and day joined by hyphens.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    private String getTime() {
        // Formats as 24-hour time, for example 2:05:09 PM becomes "14:05:09".
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        return dateFormat.format(date.getTime());
    }

    private void checkAttendance() {
        StringRequest request = new StringRequest(Request.Method.POST,
                getString(R.string.check_attendance),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Helper.logcat(tag, "checkAttendance >> onResponse  >> " + response);
                        Log.d("attendance_debug", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A status of "0" means not punched in: punch in shown and active,
                            // punch out disabled. Any other value is treated as punched in.
                            if (jsonObject.getString("status").equalsIgnoreCase("0")) {
                                punch_in.setVisibility(View.VISIBLE);
                                punch_out.setEnabled(false);
                                punch_in.setBackgroundResource(R.drawable.button_primary_action_ripple);
                                punch_out.setBackgroundResource(R.color.colorAccent);

                            } else {
                                // In the punched-in case, punch out is shown and punch in is
                                // disabled; punch out's enabled flag is left as it was.
                                punch_out.setBackgroundResource(R.drawable.button_primary_action_ripple);
                                punch_in.setBackgroundResource(R.color.colorAccent);

                                punch_in.setEnabled(false);

                                punch_out.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.showToast(getActivity(), "Cannot get your current attendance at the moment");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", Utils.getMainUserId(getActivity()));
                return map;
            }
        };
        request.setShouldCache(false);
        request.setRetryPolicy(MyApplication.getDefaultRetryPolice());
        // Queued under its own tag, which onStop cancels.
        MyApplication.getInstance().addToRequestQueue(request, Const.check_attendane);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the host's title each time the fragment becomes visible.
        Home.getInstance().setTitle("Attendance");
    }

    @Override
    public void onStop() {
        // Cancelling by tag stops Volley from delivering responses that would update views after
        // the fragment stops; this runs before super.onStop.
        MyApplication.getInstance().cancelPendingRequests(Const.check_attendane);
        MyApplication.getInstance().cancelPendingRequests(Const.emp_in);
        MyApplication.getInstance().cancelPendingRequests(Const.emp_out);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1111) {
            // Uses the same sum rule as the request step: any -1 makes the total nonzero and shows
            // the denial message.
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] + grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Helper.showToast(getActivity(), "Permission granted ,Now you can mark your attendance ");
            } else {
                Helper.showToast(getActivity(), "Please grant permission to mark your attendance");
            }
        }
    }


    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE);
        // Only enabled providers are asked, and only for cached fixes; no new fix is requested
        // here.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                // Logs each provider that has no cached fix, then skips it.
                Log.v("provider", provider);
                continue;
            }
            // keep the most accurate fix among all enabled providers
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }

    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // On API 19 and above, location is on unless the mode is OFF; a missing setting
                // counts as off.
                int mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return (mode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Below API 19, location counts as on when the allowed-providers list is not empty.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
