/*
 * Shows the logged-in user's profile from a JSON string that Utils.getprofile returns, so no
 * network request is made here. onCreateView binds the views, resizes the toolbar, sets the title
 * and wires the update button to Home. onStart fills the views each time the fragment starts, so a
 * newer stored profile is shown when the fragment starts again. The ButterKnife bindings are
 * released in onDestroyView.
 */
package com.renrovia.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Fragment {

    private final String tag = Profile.class.getSimpleName();


    @Bind(R.id.profile)
    CircularImageView profile;

    @Bind(R.id.user_name)
    TextView user_name;

    @Bind(R.id.user_department)
    TextView user_department;

    @Bind(R.id.user_Designation)
    TextView user_Designation;

    @Bind(R.id.user_email)
    TextView user_email;

    @Bind(R.id.user_mobile)
    TextView user_mobile;

    @Bind(R.id.update_profile)
    RelativeLayout update_profile;


    public Profile() {

    }

    public static Profile newInstance() {

        Profile fragment = new Profile();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        Home.getInstance().changetoolbarsize();
        Home.getInstance().setTitle("User Profile");

        initViews();


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so none of them may be used after this until the view is
        // created again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Helper.logcat(tag, " onStart  >> ");

        // This runs after onCreateView, so the bound views are already set when displayProfile
        // writes to them.
        displayProfile();
    }

    private void initViews() {


        update_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home.getInstance().updateProfile();
            }
        });
    }


    private void displayProfile() {

        // A null result skips the whole display, and the views keep the text from the layout.
        JSONObject jsonObject = Helper.getJsonObjcet(Utils.getprofile(getActivity()));


        if(jsonObject != null) {


            try {


                JSONArray user_detail = jsonObject.getJSONArray("user_detail");


                // If there are several entries, each one overwrites the same views, so the last
                // entry is the one shown.
                for (int i = 0; i < user_detail.length(); i++) {


                    JSONObject user = user_detail.getJSONObject(i);

                    user_name.setText(user.getString("emp_name"));
                    user_mobile.setText(user.getString("emp_mobile"));
                    user_email.setText(user.getString("emp_email"));

                    // A value read as the text "null" in any letter case is shown as "---"
                    // instead.
                    if (user.getString("department_name").equalsIgnoreCase("null")) {
                        user_department.setText("---");
                    } else {
                        user_department.setText(user.getString("department_name"));
                    }
                }


                JSONArray profile_detail = jsonObject.getJSONArray("profile_detail");


                for (int i = 0; i < profile_detail.length(); i++) {

                    JSONObject details = profile_detail.getJSONObject(i);

                    if (details.getString("designation_title").equalsIgnoreCase("null")) {
                        user_Designation.setText("---");
                    } else {
                        user_Designation.setText(details.getString("designation_title"));
                    }


                    Helper.logcat(tag, "details.getString(\"emp_image\") " + details.getString("emp_image"));


                    // When there is no image, the bundled user_image drawable is resized to
                    // 130x130 and center-cropped. Otherwise Glide loads the stored string as the
                    // image source.
                    if (details.getString("emp_image").equalsIgnoreCase("null")) {

                        Picasso.with(getActivity()).load(R.drawable.user_image).resize(130, 130).centerCrop().into(profile);

                    } else {

                        Glide
                                .with(getActivity()).load(details.getString("emp_image")).into(profile);

                    }
                }


            } catch (JSONException e) {
                // Any missing key stops the rest of the filling, and the views set before it keep
                // their new values.
                e.printStackTrace();

            }
        }


    }


}
