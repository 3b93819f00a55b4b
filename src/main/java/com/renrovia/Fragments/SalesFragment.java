/*
 * Shows a sales screen where the user picks an organisation and a visit type, or fills a form to
 * create a new organisation on the server. initView wires the widgets and, when a connection is
 * present, getDataFromServer fetches the user's organisations. parseData turns the reply into
 * model and the dropdown entries, and picking an entry stores it in newModel. Choosing a visit
 * type then opens the question page, but only once newModel is set. A successful create clears the
 * form and fetches the list again, so the dropdown is rebuilt from the server.
 */
package com.renrovia.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.GsonBuilder;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.renrovia.Models.OrganisationModel;
import com.renrovia.R;
import com.renrovia.Ui.Home;
import com.renrovia.Ui.OrganisationActivity;
import com.renrovia.Ui.QuesPage;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesFragment extends Fragment {
    @Bind(R.id.organisation)
    MaterialBetterSpinner organisation;
    @Bind(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @Bind(R.id.add_parent)
    LinearLayout add_parent;
    @Bind(R.id.name)
    MaterialEditText name;
    @Bind(R.id.Contact_person_name)
    MaterialEditText Contact_person_name;
    @Bind(R.id.designation)
    MaterialEditText designation;
    @Bind(R.id.mobile)
    MaterialEditText mobile;
    @Bind(R.id.email)
    MaterialEditText email;
    @Bind(R.id.create)
    Button create;
    @Bind(R.id.visit_type)
    MaterialBetterSpinner visit_type;

    @Bind(R.id.previous)
    Button previous;
    /**
     * Progress dialog shown while a create request runs; both the success and the error callback
     * hide it.
     */
    private ProgressDialog dialog;
    /**
     * Organisation picked from the dropdown; it stays null until a pick is made, and while it is
     * null, choosing a visit type opens nothing.
     */
    private OrganisationModel.DataBean newModel = null;
    /**
     * Raw text of the last organisation list reply, kept after parsing.
     */
    public String response = null;
    /**
     * Parsed organisation list; null until a successful reply, which the previous button checks
     * before opening the list screen.
     */
    private OrganisationModel model = null;
    public SalesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_sales, container, false);
        // Fields must be bound before initView, which uses every one of them.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        List<String> organisationList = new ArrayList<>();
        // Starts both dropdowns with an empty list so they have an adapter before the server
        // replies; visit_type is given its own list a few lines down.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, organisationList);
        organisation.setAdapter(dataAdapter);
        visit_type.setAdapter(dataAdapter);
        // Without a connection nothing is fetched here, and this class fetches again only after a
        // successful create.
        if(Helper.isDataConnected(getActivity())){
            getDataFromServer();
        }
        // The order of these labels must match the positions handled in sendToQuesPage; position
        // 2, for example, maps to Sales visit.
        List<String> visitType = new ArrayList<>();
        visitType.add("Type 1");
        visitType.add("Visit 2 TES");
        visitType.add("Sales visit");
        visitType.add("Commercial discussion");
        visitType.add("Visit Feedback");
        visitType.add("Market info");
        visitType.add("Payment collection");
        dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, visitType);
        visit_type.setAdapter(dataAdapter);
        visit_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                /*0- Type 1
                  1- Visit 2 TES
                  2- Sales visit
                  3- Commercial discussion
                  4- Visit Feedback
                  5- Market info
                  6- Payment collection
                 */
                sendToQuesPage(position);
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateForm();
            }
        });
        // The extra fields in add_parent are shown only while the box is checked; unchecking it
        // after a create also hides them.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    add_parent.setVisibility(View.VISIBLE);
                }else{
                    add_parent.setVisibility(View.GONE);
                }
            }
        });
       previous.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Opens the organisation list only when a reply has been parsed and holds at least
               // one entry; both other cases show the same toast.
               if(model != null ){
                   if(!model.getData().isEmpty()){
                       Intent intent = new Intent(getActivity(),OrganisationActivity.class);
                       // model travels in the Intent as an extra, which requires OrganisationModel
                       // to be Serializable or Parcelable.
                       intent.putExtra("model",model);
                      startActivity(intent);
                   }else{
                       Helper.showToast(getActivity(),"No organisation found");
                   }

               }else{
                   Helper.showToast(getActivity(),"No organisation found");
               }

           }
       });
    }

    /**
     * Maps a dropdown position to the same label shown in the list; any position outside 0 to 6
     * falls through the switch and does nothing.
     */
    private void sendToQuesPage(int position) {
        /*0- Type 1
                  1- Visit 2 TES
                  2- Sales visit
                  3- Commercial discussion
                  4- Visit Feedback
                  5- Market info
                  6- Payment collection
                 */
        switch (position){
            case 0:
                sendTopage(position,"Type 1");
                break;
            case 1:
                sendTopage(position,"Visit 2 TES");
                break;
            case 2:
                sendTopage(position,"Sales visit");
                break;
            case 3:
                sendTopage(position,"Commercial discussion");
                break;
            case 4:
                sendTopage(position,"Visit Feedback");
                break;
            case 5:
                sendTopage(position,"Market info");
                break;
            case 6:
                sendTopage(position,"Payment collection");
                break;
        }
    }

    /**
     * Opens QuesPage with the position, the title and the chosen organisation's id, but does
     * nothing, without any message, if no organisation has been picked yet.
     */
    private void sendTopage(int position,String title) {
        /*0- Type 1
                  1- Visit 2 TES
                  2- Sales visit
                  3- Commercial discussion
                  4- Visit Feedback
                  5- Market info
                  6- Payment collection
                 */
        if(newModel != null){
            Intent intent = new Intent(getActivity(),QuesPage.class);
            intent.putExtra("position",position);
            intent.putExtra("title",title);
            intent.putExtra("id",newModel.getOrganization_id());
            startActivity(intent);
        }

    }


    /**
     * Accepts the form only when the organisation name, contact name and designation are non-empty
     * and mobile is exactly 10 characters, so a 9-character mobile fails. The email pattern is
     * checked only after those pass, and either failure shows the same toast.
     */
    private void validateForm() {
        if(!name.getText().toString().equalsIgnoreCase("")
                && !Contact_person_name.getText().toString().equalsIgnoreCase("")
                && !mobile.getText().toString().equalsIgnoreCase("")
                &&  mobile.getText().toString().length()==10
                &&  !designation.getText().toString().equalsIgnoreCase("")){

            if (Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                createNewOrganisation();
            }else{
                Toast.makeText(getActivity(), "Form data is incorrect", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getActivity(), "Form data is incorrect", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * function to create new organisation
     */
    private void createNewOrganisation() {
        // The dialog is kept in a field so that either callback can hide it.
        dialog = Helper.showProgress(getActivity(), "Creating Organisation");
        dialog.show();

        // Posted to the URL held in the set_organization string resource, with the form values
        // sent as form parameters from getParams.
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.set_organization), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(dialog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a success status resets the form; any other status, or a reply that is
                    // not valid JSON, leaves the entered values in place.
                    if(jsonObject.getString("status").equalsIgnoreCase("success")){
                        // Unchecking fires the checkbox listener, which hides add_parent.
                        checkbox.setChecked(false);
                        clearFOrm(add_parent);
                        // Fetches again so the dropdown and model are rebuilt from the server's
                        // current list.
                        getDataFromServer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is closed; the user gets no message and the form keeps its
                // values.
                Helper.hideDialog(dialog);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // user_id comes from Utils and is sent with both requests, here and in
                // getDataFromServer.
                params.put("user_id", Utils.getMainUserId(getActivity()));
                params.put("organization",name.getText().toString());
                params.put("name",Contact_person_name.getText().toString());
                params.put("designation",designation.getText().toString());
                params.put("mobile",mobile.getText().toString());
                params.put("email",email.getText().toString());
                return  params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request,"");
    }

    /**
     * function to clear all form data
     * @param viewGroup
     */
    private void clearFOrm(ViewGroup viewGroup) {
        // Only direct children of viewGroup are checked, so a MaterialEditText nested inside an
        // inner layout keeps its text.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof MaterialEditText) {
                ((MaterialEditText) view).setText("");
            }
        }
    }


    /**
     * function to get data from server
     */
    private void getDataFromServer() {

        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.get_organization), new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {
                // The screen may have been left before the reply; it then has no activity.
                if (!isAdded()) {
                    return;
                }
                // The reply is stored before its status is checked, so response holds even a
                // failed reply.
                response = jsonString;
                Helper.logcat("organisation >>  ",""+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status other than success, or malformed JSON, leaves the dropdown and
                    // model as they were.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        parseData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, leaving the previous list in place.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Utils.getMainUserId(getActivity()));
                return params;
            }
        };

        MyApplication.getInstance().addToRequestQueue(request, "");
    }

    /**
     * function to parse data
     * @param string
     */
    private void parseData(String string) {
        List<String> organisationList = new ArrayList<>();
         // The lenient Gson parser accepts relaxed JSON syntax; this parse replaces model even
         // when the new list is shorter.
         model = new GsonBuilder().setLenient().create().fromJson(string, OrganisationModel.class);
        if (model != null) {
            // Names are added in the order of model.getData(), so list position i names data entry
            // i. The adapter is replaced on each pass, and the last one holds every name. With an
            // empty list no adapter is set here and the earlier one stays.
            for (int i = 0; i < model.getData().size(); i++) {
                organisationList.add(model.getData().get(i).getOrganization());
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, organisationList);
                organisation.setAdapter(dataAdapter);
            }
            organisation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes straight into model.getData(), which relies on
                    // the matching order built above.
                    newModel = model.getData().get(position);
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the host screen's title through Home's shared instance each time the fragment comes
        // back to the front.
        Home.getInstance().setTitle("Sales ");
    }
}
