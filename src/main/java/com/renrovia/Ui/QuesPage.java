/*
 * Shows one of seven visit questionnaires, picked by the "position" extra, checks the answers and
 * posts them as JSON shaped {"data":[{ques, ans, how, when, whom}, ...]}. All forms live in one
 * layout and initMainView wires every form at start; pos only chooses the visible panel and is
 * sent as visit_type pos + 1. Radio and dropdown answers sit in string fields that stay null until
 * chosen, and the validators test for that null. Date fields share a static picker dialog and a
 * static listener, routed by pos and whichFeildSelected. The pos 2 form can add a camera or
 * cropped gallery photo, which is sent as a multipart upload.
 */
package com.renrovia.Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.theartofdev.edmodo.cropper.CropImage;
import com.renrovia.R;
import com.renrovia.Utils.Helper;
import com.renrovia.Utils.MyApplication;
import com.renrovia.Utils.Utils;
import com.renrovia.api.ApiServices;
import com.renrovia.api.FileUploadService;
import com.renrovia.api.ProgressRequestBody;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QuesPage extends AppCompatActivity {

    @Bind(R.id.type_1)
    LinearLayout type_1;

    @Bind(R.id.v3_q1_ans)
    MaterialEditText v3_q1_ans;

    @Bind(R.id.v3_q2_ans)
    MaterialEditText v3_q2_ans;

    @Bind(R.id.v3_q4_group)
    RadioGroup v3_q4_group;

    @Bind(R.id.v3_q4_no)
    RadioButton v3_q4_no;

    @Bind(R.id.v3_q4_yes)
    RadioButton v3_q4_yes;

    @Bind(R.id.group_image)
    ImageView group_image;

    /**
     * Dropdown for the Q5 visit kind of the pos 1 form. Its item listener copies the choice into
     * visit_string, and only that field is read at submit, not the view's text.
     */
    @Bind(R.id.visit)
    MaterialBetterSpinner visit;


    /**
     * gift_type and visit_type are the two dropdowns of the pos 2 form's Q3. Both choices must be
     * made before validateFormV3 lets it submit, and both end up joined in a single answer string.
     */
    @Bind(R.id.gift_type)
    MaterialBetterSpinner gift_type;

    @Bind(R.id.visit_type)
    MaterialBetterSpinner visit_type;

    @Bind(R.id.q1_group)
    RadioGroup q1_group;

    @Bind(R.id.q2_group)
    RadioGroup q2_group;

    @Bind(R.id.q3_group)
    RadioGroup q3_group;

    @Bind(R.id.q4_group)
    RadioGroup q4_group;

    @Bind(R.id.q1_no)
    RadioButton q1_no;

    @Bind(R.id.q1_yes)
    RadioButton q1_yes;

    @Bind(R.id.q2_yes)
    RadioButton q2_yes;

    @Bind(R.id.q2_no)
    RadioButton q2_no;

    @Bind(R.id.q3_yes)
    RadioButton q3_yes;

    @Bind(R.id.q3_no)
    RadioButton q3_no;

    @Bind(R.id.q4_yes)
    RadioButton q4_yes;

    @Bind(R.id.q4_no)
    RadioButton q4_no;

    @Bind(R.id.date)
    MaterialEditText date;

    @Bind(R.id.state)
    MaterialEditText state;

    @Bind(R.id.location)
    MaterialEditText location;

    @Bind(R.id.what)
    MaterialEditText what;

    @Bind(R.id.whom)
    MaterialEditText whom;

    @Bind(R.id.whane)
    MaterialEditText whane;

    /**
     * With type_1 and type_3_parent these make up the seven form panels. onCreate makes the one
     * matching pos visible, and v8_parent belongs to pos 0.
     */
    @Bind(R.id.v4_parent)
    LinearLayout v4_parent;

    @Bind(R.id.v5_parent)
    LinearLayout v5_parent;

    @Bind(R.id.v6_parent)
    LinearLayout v6_parent;

    @Bind(R.id.v7_parent)
    LinearLayout v7_parent;

    @Bind(R.id.v8_parent)
    LinearLayout v8_parent;



    @Bind(R.id.type_3_parent)
    LinearLayout type_3_parent;

    @Bind(R.id.v4_q1_group)
    RadioGroup v4_q1_group;

    @Bind(R.id.v4_q2_group)
    RadioGroup v4_q2_group;

    @Bind(R.id.v4_q3_group)
    RadioGroup v4_q3_group;

    @Bind(R.id.v4_q1_yes)
    RadioButton v4_q1_yes;

    @Bind(R.id.v4_q1_no)
    RadioButton v4_q1_no;

    @Bind(R.id.v4_q2_no)
    RadioButton v4_q2_no;

    @Bind(R.id.v4_q2_yes)
    RadioButton v4_q2_yes;

    @Bind(R.id.v4_q3_no)
    RadioButton v4_q3_no;

    @Bind(R.id.v4_q3_yes)
    RadioButton v4_q3_yes;

    /**
     * The su_ fields hold the supply part and the se_ fields the service section of the pos 3
     * form's Q4 payment terms. In the sent answer se_Deliver is labelled RA Bill and se_pbg
     * Commission, and validateFormV4 requires all six to be non-empty.
     */
    @Bind(R.id.su_advance)
    MaterialEditText su_advance;

    @Bind(R.id.su_Deliver)
    MaterialEditText su_Deliver;

    @Bind(R.id.su_pbg)
    MaterialEditText su_pbg;

    @Bind(R.id.se_Deliver)
    MaterialEditText se_Deliver;

    @Bind(R.id.se_pbg)
    MaterialEditText se_pbg;

    @Bind(R.id.se_advance)
    MaterialEditText se_advance;

    @Bind(R.id.v4_q5_ans)
    MaterialEditText v4_q5_ans;

    @Bind(R.id.v4_q6_ans)
    MaterialEditText v4_q6_ans;

    @Bind(R.id.v4_q7_ans)
    MaterialEditText v4_q7_ans;

    @Bind(R.id.v4_q8_ans)
    MaterialEditText v4_q8_ans;

    @Bind(R.id.v4_q9_ans)
    MaterialEditText v4_q9_ans;

    @Bind(R.id.v5_q1_ans)
    MaterialEditText v5_q1_ans;

    @Bind(R.id.v5_q2_group)
    RadioGroup v5_q2_group;

    @Bind(R.id.v5_q2_no)
    RadioButton v5_q2_no;

    @Bind(R.id.v5_q2_yes)
    RadioButton v5_q2_yes;

    @Bind(R.id.v5_q3_ans)
    MaterialEditText v5_q3_ans;

    @Bind(R.id.v5_what)
    MaterialEditText v5_what;

    @Bind(R.id.v5_who)
    MaterialEditText v5_who;

    @Bind(R.id.v5_When)
    MaterialEditText v5_When;

    @Bind(R.id.v5_how)
    MaterialEditText v5_how;

    @Bind(R.id.v6_feedback)
    MaterialEditText v6_feedback;

    @Bind(R.id.v7_q1_no)
    RadioButton v7_q1_no;

    @Bind(R.id.v7_q1_yes)
    RadioButton v7_q1_yes;

    @Bind(R.id.v7_q1_group)
    RadioGroup v7_q1_group;

    @Bind(R.id.v7_q2_ans)
    MaterialEditText v7_q2_ans;

    @Bind(R.id.v7_q3_ans)
    MaterialEditText v7_q3_ans;

    @Bind(R.id.v7_q4_ans)
    MaterialEditText v7_q4_ans;

    @Bind(R.id.v7_q5_ans)
    MaterialEditText v7_q5_ans;

    @Bind(R.id.v7_q6_ans)
    MaterialEditText v7_q6_ans;

    @Bind(R.id.v7_q7_ans)
    MaterialEditText v7_q7_ans;

    @Bind(R.id.v7_q8_ans)
    MaterialEditText v7_q8_ans;

    @Bind(R.id.v7_q9_mail)
    RadioButton v7_q9_mail;

    @Bind(R.id.v7_q9_phone)
    RadioButton v7_q9_phone;

    @Bind(R.id.v7_q9_visit)
    RadioButton v7_q9_visit;

    @Bind(R.id.v7_q9_legal)
    RadioButton v7_q9_legal;

    @Bind(R.id.v7_q9_group)
    RadioGroup v7_q9_group;

    @Bind(R.id.v8_q1_ans)
    MaterialEditText v8_q1_ans;

    @Bind(R.id.v8_q2_ans)
    MaterialEditText v8_q2_ans;

    @Bind(R.id.v8_q3_ans)
    MaterialEditText v8_q3_ans;

    @Bind(R.id.v8_q4_ans)
    MaterialEditText v8_q4_ans;

    @Bind(R.id.v8_q5_ans)
    MaterialEditText v8_q5_ans;

    @Bind(R.id.v8_q6_ans)
    MaterialEditText v8_q6_ans;

    @Bind(R.id.v8_q7_ans)
    MaterialEditText v8_q7_ans;

    @Bind(R.id.v8_q8_ans)
    MaterialEditText v8_q8_ans;

    @Bind(R.id.v8_q9_ans)
    MaterialEditText v8_q9_ans;

    @Bind(R.id.v8_q10_ans)
    MaterialEditText v8_q10_ans;

    @Bind(R.id.v8_q11_ans)
    MaterialEditText v8_q11_ans;

    /**
     * This is a dropdown, not a text field. Its choice is kept in question_12 and sent as the
     * "whom" of the pos 0 form's Q9.
     */
    @Bind(R.id.v8_q12_ans)
    MaterialBetterSpinner v8_q12_ans;

    @Bind(R.id.v8_q13_ans)
    MaterialEditText v8_q13_ans;


    /**
     * submit_1 sends the pos 1 form. v3_submit to v7_submit send the pos 2 to 6 forms, and
     * submit_2 sends the pos 0 form.
     */
    @Bind(R.id.submit_1)
    Button submit_1;

    @Bind(R.id.v3_submit)
    Button v3_submit;

    @Bind(R.id.v4_submit)
    Button v4_submit;

    @Bind(R.id.v5_submit)
    Button v5_submit;

    @Bind(R.id.v6_submit)
    Button v6_submit;

    @Bind(R.id.v7_submit)
    Button v7_submit;


    @Bind(R.id.submit_2)
    Button submit_2;




    /**
     * Radio and dropdown listeners set these answer fields. null means the question was never
     * answered, which is what the validators check. A value stays set for the life of the screen.
     */
    private String visit_string=null;
    private String q1_yes_string=null,q2_yes_string=null,q3_yes_string=null,q4_yes_string=null;
    /**
     * Organization id from the "id" extra, sent as organization_id by both submit paths. It stays
     * null when the activity starts without extras.
     */
    private String id=null;
    /**
     * Absolute path of the group photo. It is set after a camera shot, then again after a gallery
     * pick and its crop. validateFormV3 requires it when Q4 is yes, and the multipart upload reads
     * the file from it.
     */
    private String filePath=null;
    private String dp_id=null;
    private String sub_id=null;
    private String tag=QuesPage.class.getSimpleName();
    /**
     * Progress dialog of the Volley submit. Both the response listener and the error listener hide
     * it.
     */
    private ProgressDialog dialog=null;
    private String gift_type_string=null;
    private String visit_type_string=null;
    private String v3_q4_string=null;
    private String v4_q1_string=null;
    private String v4_q2_string=null;
    private String v4_q3_string=null;
    private String v5_q2_string=null;
    private String v7_q1_string=null;
    private String v7_q9_string=null;
    private String question_12=null;
    /**
     * Scratch object reused by every JSON builder. Each entry is put into the array before the
     * field points at a new JSONObject, so earlier entries are not overwritten.
     */
    private JSONObject innerObject;
    /**
     * Form selector from the "position" extra, 0 when absent. Panels: 1 type_1, 2 type_3_parent, 3
     * v4_parent, 4 v5_parent, 5 v6_parent, 6 v7_parent, 0 v8_parent. Any other value makes none of
     * them visible here. The date listener also reads it to route picked dates.
     */
    private int pos;


    /**
     * Title extra. It is shown in the toolbar and sent as visit_title.
     */
    private String title=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ques_page);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Without extras, pos stays 0 and id and title stay null, so the pos 0 form is shown with
        // no toolbar title. If extras exist but lack "position", getIntExtra also gives 0.
        if (getIntent().getExtras()!=null){
            pos=getIntent().getIntExtra("position",0);
            // getSupportActionBar returns the toolbar installed by setSupportActionBar just above,
            // so this must come after that call.
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
            id=getIntent().getStringExtra("id");
            title=getIntent().getStringExtra("title");
        }
        // Wiring runs before the panel is chosen and covers all forms. initType1 also installs the
        // static date listener that every form's date fields rely on.
        initMainView();
        if (pos==1){
            type_1.setVisibility(View.VISIBLE);
        }  else if (pos ==2){
            type_3_parent.setVisibility(View.VISIBLE);
        } else if (pos==3){
            v4_parent.setVisibility(View.VISIBLE);
        } else if (pos==4){
            v5_parent.setVisibility(View.VISIBLE);
        } else if (pos==5){
            v6_parent.setVisibility(View.VISIBLE);
        }else if (pos==6){
            v7_parent.setVisibility(View.VISIBLE);
        }else if (pos==0){
            v8_parent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The init methods attach adapters and listeners only. pos is read later inside callbacks, not
     * while wiring, so hidden panels are fully set up as well.
     */
    private void initMainView() {
        initType1();
        initType3();
        initType4();
        initType5();
        initType6();
        initType7();
        initType8();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initType1(){
        // visit_string changes only when an item of this list is picked. The adapter position maps
        // back into the same list, for example position 1 gives "Installed site visit".
        final List<String> visit_list= new ArrayList<>();
        visit_list.add("Factory visit");visit_list.add("Installed site visit");

        ArrayAdapter<String> adapter =new ArrayAdapter<String>(QuesPage.this,android.R.layout.simple_dropdown_item_1line,visit_list);
        visit.setAdapter(adapter);
        visit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    visit_string=visit_list.get(position);
            }
        });

        // Each of the four groups writes "yes" or "no" into its own field. A checked id that
        // matches neither button, such as -1 when a group is cleared, leaves the previous value in
        // place.
        q1_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.q1_yes){
                    q1_yes_string="yes";
                } else if (checkedId==R.id.q1_no){
                    q1_yes_string="no";
                }
            }
        });

        q2_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.q2_yes){
                    q2_yes_string="yes";
                } else if (checkedId==R.id.q2_no){
                    q2_yes_string="no";
                }
            }
        });

        q3_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.q3_yes){
                    q3_yes_string="yes";
                } else if (checkedId==R.id.q3_no){
                    q3_yes_string="no";
                }

            }
        });

        q4_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.q4_yes){
                    q4_yes_string="yes";
                } else if (checkedId==R.id.q4_no){
                    q4_yes_string="no";
                }

            }
        });

        // The picker opens on ACTION_UP and the touch is reported as handled. Other actions return
        // false and reach the field's own handling. This field does not set whichFeildSelected, so
        // it stays at 0 and the listener's pos 1 else branch writes into date.
        date.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        // Target 1 makes the pos 1 branch of the listener write the picked date into whane instead
        // of into date.
        whane.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=1;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });


        // One listener serves all forms. It chooses the target field from the current pos and from
        // fromorto, the whichFeildSelected value the dialog passes in. For example, pos 3 with
        // fromorto 2 fills v4_q7_ans. pos 2 and pos 5 have no branch, and a fromorto with no match
        // writes nothing.
        listner = new SetDateListner() {
            @Override
            public void onDateSelected(String date, int fromorto) {
                // For pos 1, target 1 fills whane and any other value, including 0, fills date.
                if (pos==1){
                    if (fromorto==1){
                        whane.setText(date);
                    } else {
                        QuesPage.this.date.setText(date);
                    }
                } else if (pos==3){
                    if (fromorto==1){
                        v4_q6_ans.setText(date);
                    } else if (fromorto==2){
                        v4_q7_ans.setText(date);
                    } else if (fromorto==3){
                        v4_q8_ans.setText(date);
                    } else if (fromorto==4){
                        v4_q9_ans.setText(date);
                    }
                } else if (pos==4){
                    if (fromorto==1){
                        v5_When.setText(date);
                    }
                } else if (pos==6){
                    if (fromorto==1){
                        v7_q3_ans.setText(date);
                    } else if (fromorto==2){
                        v7_q6_ans.setText(date);
                    } else if (fromorto==3){
                        v7_q8_ans.setText(date);
                    }
                } else if (pos==0){
                    if (fromorto==1){
                        v8_q11_ans.setText(date);
                    }
                }

                // The target is reset after each pick, so a field that sets no target cannot
                // inherit the previous field's number.
                whichFeildSelected=0;
            }

            @Override
            public void nonFormatedDate(int year, int month, int day) {
                Helper.logcat(tag,"listner called");
            }

            @Override
            public void nonFormatedDateWIthPosition(int year, int month, int day, int position) {

            }
        };

        submit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }



    /**
     * The four yes/no groups must have been touched, a visit kind chosen, and date, state and
     * location must not be empty. The what, whom and whane fields are optional and are sent as
     * "". There is no connection check for this form.
     */
    private void validateForm() {
        // Emptiness is tested by comparing the text with "". A field holding only spaces passes.
        if (q1_yes_string==null ||q2_yes_string==null ||q3_yes_string==null ||q4_yes_string==null ||visit_string==null ||date.getText().toString().equalsIgnoreCase("")||state.getText().toString().equalsIgnoreCase("")||location.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getApplicationContext(),"Each field is mandatory",Toast.LENGTH_LONG).show();
        } else {
            makeJsonAndSUbmit();
        }
    }

    /**
     * The pending date target is also dropped when the screen pauses. So a field touched before
     * leaving, whose date was never picked, does not steer a later picker.
     */
    @Override
    protected void onPause() {
        super.onPause();
        whichFeildSelected=0;
    }

    /**
     * Builds six entries for the pos 1 form. Q1 to Q4 carry the lowercase "yes"/"no" strings from
     * the radio listeners.
     */
    private void makeJsonAndSUbmit() {
        JSONObject dataobject= new JSONObject();
        JSONArray dataArray=new JSONArray();
        try {

            innerObject=new JSONObject();
            innerObject.put("ques","Q 1. TES advantage presentation made?");
            innerObject.put("ans",q1_yes_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 2. Makes of equipments discussed?");
            innerObject.put("ans",q2_yes_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 3. Service organisation discussed?");
            innerObject.put("ans",q3_yes_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 4. Escalation matrix discussed?");
            innerObject.put("ans",q4_yes_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            // The Q5 question text itself carries the visit type, location, state and date.
            innerObject.put("ques","Q 5. Fixed " + visit_string + " at " + location.getText().toString() +" (" + state.getText().toString() +") at " + date.getText().toString() );
            // Q5's own answer is the date alone, the same text already embedded in its question.
            innerObject.put("ans",date.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            // Q6 maps what to ans, whane to when and whom to whom. It is the only pos 1 entry that
            // fills the extra keys.
            innerObject=new JSONObject();
            innerObject.put("ques","Q 6. Feedback/Remarks for further actions?");
            innerObject.put("ans",what.getText().toString());
            innerObject.put("how","");
            innerObject.put("when",whane.getText().toString());
            innerObject.put("whom",whom.getText().toString());
            dataArray.put(innerObject);



            // The list is nested under "data", and the whole object travels as one string in the
            // question_list form parameter. For this form visit_type goes out as "2".
            dataobject.put("data",dataArray);
            Helper.logcat("tester","object data >> " + dataobject.toString());
            sendDataToServer(dataobject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Shared by the forms that send no photo. It shows a progress dialog, then queues a Volley
     * POST to the URL in the set_visits string resource. The answers go as the question_list form
     * field rather than as a JSON body.
     */
    private void sendDataToServer(final String jsonobjcet) {
        dialog=Helper.showProgress(QuesPage.this,"Submitting form");
        dialog.show();
        // Volley delivers both listeners on the main thread, so they can show toasts, hide the
        // dialog and finish the activity directly.
        StringRequest request=new StringRequest(Request.Method.POST, getString(R.string.set_visits), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Helper.hideDialog(dialog);
                try {
                    // A body that is not JSON, or has no status key, ends up in the catch and
                    // shows the error toast.
                    JSONObject object = new JSONObject(response);
                    // The match ignores case, so "SUCCESS" also closes the screen. Any other
                    // status keeps the form filled so it can be sent again.
                    if (object.getString("status").equalsIgnoreCase("success")){
                        Toast.makeText(getApplicationContext(),"Form submitted successfully",Toast.LENGTH_LONG).show();
                        QuesPage.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(),"Error submitting form",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Error submitting form",Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley routes connection failures and HTTP error statuses here, and both get the
                // same toast.
                Helper.hideDialog(dialog);
                Toast.makeText(getApplicationContext(),"Error submitting form",Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map= new HashMap<>();
                Helper.logcat(tag,"id and position >>>>   " +id + "          " + (pos+1));
                map.put("user_id", Utils.getMainUserId(getApplicationContext()));
                map.put("organization_id",id);
                map.put("visit_type",String.valueOf((pos+1)));
                map.put("group_pic","");
                map.put("visit_title",title);
                map.put("question_list",jsonobjcet);
                return map;
            }
        };
        MyApplication.getInstance().addToRequestQueue(request, "");
    }

    /**
     * Wires the pos 2 form: two dropdowns for Q3, a yes/no Q4 that also shows or hides the photo
     * view, and the photo chooser behind that view.
     */
    private void initType3() {
        final List<String> gift_type_list = new ArrayList<>();
        gift_type_list.add("Organic gift hamper"); gift_type_list.add("Calender/diary");
        ArrayAdapter<String> adapter= new ArrayAdapter<String>(QuesPage.this,android.R.layout.simple_dropdown_item_1line,gift_type_list);
        gift_type.setAdapter(adapter);
        final List<String> visit_type_list = new ArrayList<>();
        visit_type_list.add("Factory");visit_type_list.add("Site");
        ArrayAdapter<String> adapter1= new ArrayAdapter<String>(QuesPage.this,android.R.layout.simple_dropdown_item_1line,visit_type_list);
        visit_type.setAdapter(adapter1);

        gift_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    gift_type_string=gift_type_list.get(position);
            }
        });

        visit_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    visit_type_string=visit_type_list.get(position);
            }
        });

        // Any checked id other than the yes button counts as "no" and hides the photo view. A
        // filePath picked earlier is kept.
        v3_q4_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.v3_q4_yes){
                    v3_q4_string="yes";
                    group_image.setVisibility(View.VISIBLE);
                } else {
                    v3_q4_string="no";
                    group_image.setVisibility(View.GONE);
                }
            }
        });

        // The photo view opens the Camera/Gallery chooser only when camera, write storage and read
        // storage are all granted. Otherwise it requests camera and write storage with request
        // code 200.
        group_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showcompleteOption();

                } else {
                    ActivityCompat.requestPermissions(QuesPage.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
            }
        });

        v3_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFormV3();
            }
        });

    }

    /**
     * Opens a gallery pick of any image type with request code 1. onActivityResult treats that
     * code as a gallery result and sends the picked image to the cropper.
     */
    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    /**
     * Checks stop at the first failure with its own toast. Q1 and Q2 must be 1 to 250 characters,
     * both dropdowns must be chosen, Q4 answered, and a photo is required only when Q4 is yes.
     * The network is checked last.
     */
    private void validateFormV3() {
        if (v3_q1_ans.getText().toString().equalsIgnoreCase("")||v3_q1_ans.getText().toString().length()>250){
            Toast.makeText(getApplicationContext(),"Q 1 ans is incorrect",Toast.LENGTH_LONG).show();
        } else if (v3_q2_ans.getText().toString().equalsIgnoreCase("")||v3_q2_ans.getText().toString().length()>250){
            Toast.makeText(getApplicationContext(),"Q 2 ans is incorrect",Toast.LENGTH_LONG).show();
        } else if (gift_type_string==null||visit_type_string==null){
            Toast.makeText(getApplicationContext(),"Q 3 ans is incorrect",Toast.LENGTH_LONG).show();
        } else if (v3_q4_string==null){
            Toast.makeText(getApplicationContext(),"Q 4 ans is incorrect",Toast.LENGTH_LONG).show();
        } else if (v3_q4_yes.isChecked() && filePath==null){
            Toast.makeText(getApplicationContext(),"Please select image",Toast.LENGTH_LONG).show();
        } else {
            if (Helper.isDataConnected(getApplicationContext())){
                makeJson();
            } else {
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Builds four entries for the pos 2 form. Q3's answer joins both dropdown choices into one
     * sentence, for example "gift type : Calender/diary  and visit type was Site".
     */
    private void makeJson() {
        JSONObject object= new JSONObject();
        JSONArray dataArray=new JSONArray();
        innerObject=new JSONObject();
        try {

            innerObject.put("ques","Q 1. Visitor book feedback/remarks?");
            innerObject.put("ans",v3_q1_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 2. Informal feedback on site visit?");
            innerObject.put("ans",v3_q2_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 3. Is gift given to all the end of visit? What was the gift type and visit type");
            innerObject.put("ans","gift type : "  + gift_type_string +"  and visit type was " + visit_type_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 4. Was group image clicked?");
            innerObject.put("ans",v3_q4_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            object.put("data",dataArray);


            // With a photo, the form goes through Retrofit so the file can travel as a multipart
            // part. Without one, the Volley post is used and group_pic is sent empty.
            if (v3_q4_yes.isChecked()){
                submitDataToServerWithImage(object.toString());
            } else {
                sendDataToServer(object.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Multipart path: the text fields become RequestBody parts and the photo file becomes the
     * "group_pic" part. The progress callbacks do nothing, so the dialog is the only feedback. It
     * is hidden after onResponse has handled any outcome, or in onFailure.
     */
    private void submitDataToServerWithImage(String object) {
        final ProgressDialog nDialog=Helper.showProgress(QuesPage.this, "Updating Form..");
        nDialog.show();

        FileUploadService service = ApiServices.createService(FileUploadService.class);
        ProgressRequestBody fileBody = new ProgressRequestBody(new File(filePath),
                new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(int percentage) {
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

        // The part's file name is the last segment of filePath, such as the IMG_ timestamp name of
        // a camera shot.
        MultipartBody.Part file = MultipartBody.Part.createFormData("group_pic", new File(filePath).getName(), fileBody);
        // Same keys as the Volley post, except group_pic, which the file part carries instead.
        HashMap<String, RequestBody> info_parms=new HashMap<>();
        info_parms.put("user_id", Helper.createPartFromString(Utils.getMainUserId(QuesPage.this)));
        info_parms.put("organization_id",Helper.createPartFromString(id));
        info_parms.put("visit_type",Helper.createPartFromString(String.valueOf(pos+1)));
        info_parms.put("question_list" , Helper.createPartFromString(object));
        info_parms.put("visit_title" ,Helper.createPartFromString(title));

        Call<ResponseBody> call = service.uploadGroupImage( info_parms,file);
        // On Android, Retrofit runs the call off the main thread and hands these callbacks back on
        // the main thread, where the toasts and finish are made.
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // An HTTP error status has no body(); it is a failed submission.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // the body can be read only once
                    String body = response.body().string();
                    Helper.logcat("uploadCompletedTask", "onResponse >> " + body);
                    // Only a "success" status shows the success toast and closes the screen; any
                    // other outcome keeps the form so it can be sent again.
                    JSONObject object=new JSONObject(body);
                    if (object.getString("status").equalsIgnoreCase("success")){
                        Helper.showToast(QuesPage.this,"Form submitted successfully");
                        QuesPage.this.finish();
                    } else {
                        Helper.showToast(QuesPage.this,"Error submitting the form");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Helper.showToast(QuesPage.this,"Error submitting the form");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Helper.showToast(QuesPage.this,"Error submitting the form");
                }

                // Reached after every branch above, including the two caught exceptions, so the
                // dialog does not stay up on a bad reply.
                Helper.hideDialog(nDialog);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers calls that got no HTTP response at all, such as a lost
                // connection or a file that could not be read.
                Helper.hideDialog(nDialog);
                Helper.logcat("submitUpdate", "onFailure >> " + t.getMessage());
                Helper.showToast(QuesPage.this,"Error updating activity");
            }
        });
    }


    /**
     * Uri of the current photo: the output target handed to the camera, or the gallery image
     * handed to the cropper. onSaveInstanceState keeps it across recreation.
     */
    private Uri fileUri;


    /**
     * Callbacks for the shared date picker. onDateSelected gets the zero-padded year-month-day
     * text and the target number. The other two receive plain numbers with the 1-based month, the
     * last one also getting date_key.
     */
    public static interface SetDateListner {
        public void onDateSelected(String date, int fromorto);

        void nonFormatedDate(int selectedYear, int selectedMonth, int selectedDay);

        void nonFormatedDateWIthPosition(int selectedYear, int selectedMonth, int selectedDay,int position);
    }

    /**
     * Static, so the date picker reaches it. Each new QuesPage replaces it with a listener bound to
     * that instance's views, and onDestroy clears it.
     */
    private static SetDateListner listner;

    @Override
    protected void onDestroy() {
        listner = null;
        super.onDestroy();
    }

    /**
     * Static, so the fragment manager can recreate it without an outer activity instance. It
     * reaches the form only through the static listner and target fields, and it opens at today's
     * date.
     */
    public static class ToDatePickerDialogClassnew extends DialogFragment
            implements DatePickerDialog.OnDateSetListener{
        private String todate;
        private int position;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The "data" argument, when one is supplied, is kept in position.
            if (getArguments() != null)
                position = getArguments().getInt("data");

            return new DatePickerDialog(getActivity(),android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month, day);
        }

        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            // DatePicker months start at 0, hence the +1. Zero padding follows. For example, month
            // index 2 and day 5 become year + "-03-05", and month index 11 with day 25 become year
            // + "-12-25".
            month = month + 1;
            if (month < 10) {
                if (day < 10) {
                    todate = year + "-0"+ month + "-0" + day;
                } else {
                    todate = year + "-0"+  month + "-" + day;
                }
            } else {
                if (day < 10) {
                    todate = year + "-" + month + "-0" + day;
                } else {
                    todate = year + "-" + month + "-" + day;
                }
            }
            // The dialog does not know which field opened it. The static whichFeildSelected read
            // here decides, and onDateSelected then resets it to 0.
            listner.onDateSelected(todate,whichFeildSelected);
            listner.nonFormatedDate(year, month, day);
            // date_key is set only by the pos 3 date fields (6 to 9) and by v5_When (8), and it is
            // never reset. This activity's handler for it is empty.
            listner.nonFormatedDateWIthPosition(year,month,day,date_key);

        }
    }

    /**
     * These are static so the static dialog class can read them. whichFeildSelected 0 means no
     * explicit target, and 1 to 4 pick a field within the current form.
     */
    private static int date_key=0;
    private static int whichFeildSelected=0;



    /**
     * Takes the group photo with the camera app. The result comes back under
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE.
     */
    public void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getOutputMediaFile returns null if the folder cannot be made; no file, no photo.
        if (getOutputMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Below API 24 a plain file Uri is passed to the camera. From API 24 on, exposing a file
        // Uri to another app throws, so a FileProvider content Uri with authority packageName +
        // ".provider" is used. Each getOutputMediaFile call builds a fresh timestamp, so the
        // checked name and the used name can differ.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        } else {
            // The file Uri's path is the absolute file path, turned back into a File so
            // FileProvider can map it.
            File newFile = new File(getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE).getPath());
            fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()+".provider", newFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    fileUri);
        }

        // If no app handles the capture intent, resolveActivity returns null and no camera opens,
        // with no message shown.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }

    }




    /**
     * Request code of the camera intent, matched by the first branch of onActivityResult.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    /**
     * Wraps a fresh output file in a file Uri. captureImage checks first that the folder exists.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns a new timestamped IMG_yyyyMMdd_HHmmss.jpg file under VisitForms/GroupImage on
     * external storage. It returns null when the folder cannot be created or type is not MEDIA_TYPE_IMAGE. Two
     * shots in the same second get the same name.
     */
    private static File getOutputMediaFile(int type) {
        // This folder under the external storage root is also where onActivityResult rebuilds the
        // camera file's path.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/VisitForms/GroupImage");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs also creates the missing VisitForms parent.
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // captureImage passes MEDIA_TYPE_IMAGE on each call, so this branch is the one used.
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * The camera writes to fileUri outside this activity. Saving it covers the case where the
     * activity is recreated while the camera is open.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Helper.logcat(tag, "onSaveInstanceState called");
        outState.putParcelable("file_uri", fileUri);
    }

    /**
     * Restores the Uri saved above, so a camera result that arrives after recreation can still
     * find its file name.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");

        }
    }

    /**
     * The chooser cannot be dismissed by back or by an outside tap, so one of the three items must
     * be picked. Inside onClick, dialog is this chooser, not the progress dialog field.
     */
    private void showcompleteOption() {
        final CharSequence[] items = {"Camera", "Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(QuesPage.this);
        builder.setTitle("Choose upload type");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:

                        // The camera option needs write storage and then camera, asked one at a
                        // time with codes 11 and 15. After such a request no action follows from
                        // here, so the photo view has to be tapped again.
                        if (ContextCompat.checkSelfPermission(QuesPage.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(QuesPage.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                        } else if (ContextCompat.checkSelfPermission(QuesPage.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(QuesPage.this,
                                    new String[]{Manifest.permission.CAMERA}, 15);
                        } else {
                            captureImage();
                        }
                        dialog.dismiss();
                        break;
                    case 1:
                        // The gallery option needs only write storage before the picker opens.
                        if (ContextCompat.checkSelfPermission(QuesPage.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(QuesPage.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                        } else {
                            openFilePicker();
                        }
                        dialog.dismiss();
                        break;
                    case 2:
                        dialog.dismiss();
                        break;

                }
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Three independent checks run in order: camera shot, gallery pick, crop result. A gallery
     * pick first sets filePath to the original file, then the crop result replaces it with the
     * cropped file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The path is rebuilt from the file name under the external storage folder,
                // because on API 24 and up fileUri is a FileProvider content Uri and its path is
                // not a file path. fileUri must still be set here, which is why it is saved in
                // onSaveInstanceState.
                String path=fileUri.getPath();
                // For a path ending in /IMG_x.jpg only IMG_x.jpg is kept and placed under the
                // GroupImage folder.
                String filename = path.substring(path.lastIndexOf("/") + 1);
                filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/VisitForms/GroupImage/"
                        + filename;

                Helper.logcat(tag,"file_path >>  " + filePath);
                // Camera shots are shown as taken, without the cropping step.
                Glide.with(getApplicationContext()).load(new File(filePath)).into(group_image);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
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
        // For a gallery result, the document lookup is tried first. Any RuntimeException, such as
        // a Uri that is not a document, an id without a colon or a null cursor, switches to
        // copying the image into MediaStore and cropping that Uri instead.
        if (requestCode == 1&&resultCode== Activity.RESULT_OK){
            try {
                filePath=getRealPathFromURI_API19(this,data.getData());
                fileUri= Uri.fromFile(new File(filePath));
            } catch (RuntimeException e){
                fileUri=getImageUrlWithAuthority(getApplicationContext(),data.getData());
            }

            // The cropper works on fileUri, so fileUri must be set by one of the two branches
            // above before this call.
            ImageCropFunction(requestCode);
        }

        // result of the crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // getActivityResult reads the crop outcome from data. On success its Uri's path is
            // taken directly as the new filePath and shown in the photo view.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                String path=resultUri.getPath();
                String filename = path.substring(path.lastIndexOf("/") + 1);
                filePath=resultUri.getPath();
                Helper.logcat(tag,"after cropping image code >>  " + filePath);
                Glide.with(getApplicationContext()).load(new File(filePath)).into(group_image);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    /**
     * Starts the cropper on fileUri with flipping and rotation turned off and output capped at
     * 2048 x 2048. Its result returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void ImageCropFunction(int requestCode) {
        CropImage.activity(fileUri)
                .setAllowFlipping(false)
                .setActivityMenuIconColor(getResources().getColor(R.color.colorAccent))
                .setAllowRotation(false)
                .setActivityTitle("Crop")
                .setMaxCropResultSize(2048, 2048)
                .start(QuesPage.this);

    }

    /**
     * Copies the image behind a content Uri into MediaStore and returns the new Uri. Returns null
     * when the Uri has no authority, the stream cannot be opened or the image cannot be stored.
     * The stream is always closed in finally.
     */
    public static Uri getImageUrlWithAuthority(Context context, Uri uri) {
        InputStream is = null;
        // A Uri without an authority skips straight to the null return.
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                // decodeStream returns null for data that is not an image.
                // writeToTempImageAndGetPathUri then returns null.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                return writeToTempImageAndGetPathUri(context, bmp);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The image goes into the shared MediaStore gallery with the title "Title". Returns null for a
     * null bitmap (an image that could not be decoded) or when insertImage fails.
     */
    public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        if (inImage == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 20, bytes);
        // insertImage stores the bitmap in MediaStore and returns its content Uri as a string, or
        // null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }


    /**
     * Maps a document Uri to a file path through the MediaStore DATA column. For example, document
     * id "image:42" gives id "42", queried as _ID = 42. No matching row returns "". Errors are not
     * caught here, and onActivityResult relies on them to choose its fallback.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri){
        String filePath = "";
        String wholeID = DocumentsContract.getDocumentId(uri);

        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];

        String[] column = { MediaStore.Images.Media.DATA };

        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{ id }, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        // The cursor is closed before returning; the path has already been copied out of it.
        cursor.close();
        return filePath;
    }


    /**
     * Only request code 100 is examined. It needs the first two results both granted to go
     * straight to the camera; otherwise a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                captureImage();
            } else {
                Toast.makeText(getApplicationContext(), "You have not granted Camera Permission",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Wires the pos 3 form: three yes/no groups and four date fields. The date fields use targets
     * 1 to 4 (v4_q6_ans to v4_q9_ans) and set date_key 6 to 9.
     */
    private void initType4() {
        v4_q1_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any id other than the yes button, including -1 from a cleared group, records
                // "no".
                if (checkedId==R.id.v4_q1_yes){
                    v4_q1_string="yes";
                } else {
                    v4_q1_string="no";
                }
            }
        });

        v4_q2_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.v4_q2_yes){
                    v4_q2_string="yes";
                } else {
                    v4_q2_string="no";
                }
            }
        });

        v4_q3_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.v4_q3_yes){
                    v4_q3_string="yes";
                } else {
                    v4_q3_string="no";
                }
            }
        });

        v4_q6_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=1;
                    date_key=6;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v4_q7_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=2;
                    date_key=7;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v4_q8_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    date_key=8;
                    whichFeildSelected=3;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v4_q9_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=4;
                    date_key=9;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v4_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFormV4();
            }
        });
    }

    /**
     * Checks run in three stages, each with its own toast: the three yes/no answers, the six
     * payment fields, then the four dates. Q5 (v4_q5_ans) is optional.
     */
    private void validateFormV4() {
        if (v4_q3_string==null || v4_q1_string==null || v4_q2_string==null) {
            Toast.makeText(getApplicationContext(),"First 3 ques are mandatory",Toast.LENGTH_LONG).show();
        } else if (su_advance.getText().toString().equalsIgnoreCase("") || su_Deliver.getText().toString().equalsIgnoreCase("") || su_pbg.getText().toString().equalsIgnoreCase("") || se_advance.getText().toString().equalsIgnoreCase("") || se_Deliver.getText().toString().equalsIgnoreCase("") || se_pbg.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getApplicationContext(),"Ques 4 is not completed",Toast.LENGTH_LONG).show();
        } else if (v4_q6_ans.getText().toString().equalsIgnoreCase("") || v4_q7_ans.getText().toString().equalsIgnoreCase("") || v4_q8_ans.getText().toString().equalsIgnoreCase("") || v4_q9_ans.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getApplicationContext(),"Last 4 ques are mandatory",Toast.LENGTH_LONG).show();
        } else {
            makeJsonv4();
        }
    }

    private void makeJsonv4() {
        JSONObject object= new JSONObject();
        JSONArray dataArray=new JSONArray();
        try {

            innerObject=new JSONObject();
            innerObject.put("ques","Q 1. Final BOQ/Quantities confirmed?");
            innerObject.put("ans",v4_q1_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 2. Delivery dates confirmed and mutually accepted?");
            innerObject.put("ans",v4_q2_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 3. PVC beyond delivery dates mutually accepted?");
            innerObject.put("ans",v4_q3_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 4. Payment term agreed? (in %)");
            // Example: supply 10, 80, 10 and service 20, 70, 10 give "Supply part :  Advance-10 BY
            // Delivery-80 PBG-10   Service section :  Advance-20 RA Bill-70 Commission-10".
            innerObject.put("ans","Supply part :  Advance-" +su_advance.getText().toString() +" BY Delivery-" +su_Deliver.getText().toString() +" PBG-" +su_pbg.getText().toString() +"   Service section :  Advance-" +se_advance.getText().toString() +" RA Bill-" +se_Deliver.getText().toString() +" Commission-" +se_pbg.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 5. Special points if any?");
            innerObject.put("ans",v4_q5_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 6. Expected date of LOI?");
            innerObject.put("ans",v4_q6_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 7. Expected date of Po?");
            innerObject.put("ans",v4_q7_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 8. Expected date of Advance?");
            innerObject.put("ans",v4_q8_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);


            innerObject=new JSONObject();
            innerObject.put("ques","Q 9. Expected date of mobilization?");
            innerObject.put("ans",v4_q9_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            object.put("data",dataArray);
            Helper.logcat("tester","v4 json type >>>  " + object.toString());
            // This form checks for a connection before sending and shows its own toast when
            // offline. visit_type is "4".
            if (Helper.isDataConnected(getApplicationContext())){
                sendDataToServer(object.toString());
            } else {
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the pos 4 form. The yes button records "Won" and anything else records "Lost". v5_When
     * uses target 1 and date_key 8.
     */
    private void initType5() {
        v5_q2_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.v5_q2_yes){
                    v5_q2_string="Won";
                } else {
                    v5_q2_string="Lost";
                }
            }
        });

        v5_When.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    date_key=8;
                    whichFeildSelected=1;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v5_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFormV5();
            }
        });

    }

    /**
     * Only Q1, Q2 and Q3 are required. The four Q4 fields may be empty and are sent as "".
     */
    private void validateFormV5() {
        if (v5_q1_ans.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getApplicationContext(),"Fill  Q 1 ",Toast.LENGTH_LONG).show();
        } else if (v5_q2_string==null){
            Toast.makeText(getApplicationContext(),"Is the order won or lost",Toast.LENGTH_LONG).show();
        } else if (v5_q3_ans.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getApplicationContext(),"Fill  Q 3",Toast.LENGTH_LONG).show();
        } else {
            makeJsonv5();
        }
    }

    private void makeJsonv5() {
        JSONObject object= new JSONObject();
        JSONArray dataArray=new JSONArray();
        try {

            innerObject=new JSONObject();
            innerObject.put("ques","Q 1. Senior accompanying representative from Tes?");
            innerObject.put("ans",v5_q1_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 2. Order was ?");
            innerObject.put("ans",v5_q2_string);
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 3. If won gratitude was expressed by?");
            innerObject.put("ans",v5_q3_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            // Q4 is the one entry that fills every key: v5_what as ans, then v5_how, v5_When and
            // v5_who.
            innerObject=new JSONObject();
            innerObject.put("ques","Q 4. If lost feedback was heard and management commitment was reinforced through drafting an action plan for next order?");
            innerObject.put("ans",v5_what.getText().toString());
            innerObject.put("how",v5_how.getText().toString());
            innerObject.put("when",v5_When.getText().toString());
            innerObject.put("whom",v5_who.getText().toString());
            dataArray.put(innerObject);

            object.put("data",dataArray);
            Helper.logcat("tester","v5 json type >>>  " + object.toString());
            if (Helper.isDataConnected(getApplicationContext())){
                sendDataToServer(object.toString());
            } else {
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initType6() {
        v6_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFormV6();
            }
        });
    }

    /**
     * No answer is checked. The single feedback entry is sent even when empty, after the
     * connection test; visit_type is "6".
     */
    private void validateFormV6() {
        JSONObject object= new JSONObject();
        JSONArray dataArray=new JSONArray();
        try {
            innerObject=new JSONObject();
            innerObject.put("ques","Q 1. Feedback Gathered?");
            innerObject.put("ans",v6_feedback.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);



            object.put("data",dataArray);
            Helper.logcat("tester","v6 json type >>>  " + object.toString());
            if (Helper.isDataConnected(getApplicationContext())){
                sendDataToServer(object.toString());
            } else {
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the pos 6 form. Targets 1 to 3 send dates to v7_q3_ans, v7_q6_ans and v7_q8_ans.
     * Answers here are capitalised ("Yes", "Mail"), unlike the lowercase ones of pos 1.
     */
    private void initType7() {
        v7_q1_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.v7_q1_yes){
                    v7_q1_string="Yes";
                } else {
                    v7_q1_string="No";
                }
            }
        });

        v7_q3_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=1;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v7_q6_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=2;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        v7_q8_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    whichFeildSelected=3;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        // A checked id that matches none of the four buttons leaves the previous mode in place.
        v7_q9_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId==R.id.v7_q9_mail){
                    v7_q9_string="Mail";
                } else if (checkedId==R.id.v7_q9_phone){
                    v7_q9_string="Phone";
                } else if (checkedId==R.id.v7_q9_visit){
                    v7_q9_string="Visit";
                } else if (checkedId==R.id.v7_q9_legal){
                    v7_q9_string="Legal";
                }
            }
        });

        v7_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeJsonv7();
            }
        });
    }

    /**
     * Validates and builds in one step. Only Q1 and Q9 are required, and the seven text answers
     * may be empty.
     */
    private void makeJsonv7() {
        if (v7_q1_string==null ||v7_q9_string==null ){
            Toast.makeText(getApplicationContext(),"First and last ques cant be empty",Toast.LENGTH_LONG).show();
        } else {
            JSONObject object= new JSONObject();
            JSONArray dataArray=new JSONArray();
            try {
                innerObject=new JSONObject();
                innerObject.put("ques","Q 1. Invoices showing in customer books/portal as per our book?");
                innerObject.put("ans",v7_q1_string);
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 2. Reconciliation?");
                innerObject.put("ans",v7_q2_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 3. Due date for release?");
                innerObject.put("ans",v7_q3_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 4. Number of days overdue as in date?");
                innerObject.put("ans",v7_q4_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 5.Interest cost to bank as on date at 18% p.a?");
                innerObject.put("ans",v7_q5_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 6. Expected date of release?");
                innerObject.put("ans",v7_q6_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 7. Expected amount of release?");
                innerObject.put("ans",v7_q7_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 8. Next follow up on?");
                innerObject.put("ans",v7_q8_ans.getText().toString());
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);

                innerObject=new JSONObject();
                innerObject.put("ques","Q 9. Next follow up mode?");
                innerObject.put("ans",v7_q9_string);
                innerObject.put("how","");
                innerObject.put("when","");
                innerObject.put("whom","");
                dataArray.put(innerObject);


                object.put("data",dataArray);
                Helper.logcat("tester","v4 json type >>>  " + object.toString());
                if (Helper.isDataConnected(getApplicationContext())){
                    sendDataToServer(object.toString());
                } else {
                    Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Wires the pos 0 form: a Customer/Company dropdown for Q12 and a single date field,
     * v8_q11_ans, using target 1.
     */
    public void initType8(){
        final List<String> list = new ArrayList<>();
        list.add("Customer");
        list.add("Company");
        ArrayAdapter<String> adapter =new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_list_item_1,list){
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // getView forces black text on each row. The adapter is built on the application
                // context.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.black));
                return v;
            }
        };
        v8_q12_ans.setAdapter(adapter);
        v8_q12_ans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                question_12=list.get(position);
            }
        });

        v8_q11_ans.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()== MotionEvent.ACTION_UP){
                    // Target 1 is the only date target of this form; the pos 0 branch of the
                    // listener maps it to this field.
                    whichFeildSelected=1;
                    DialogFragment newFragment = new ToDatePickerDialogClassnew();
                    newFragment.show(getSupportFragmentManager(), "Date Picker Dialog");
                    return true;
                }
                return false;
            }
        });

        submit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateV8form();
            }
        });

    }

    /**
     * Stops at the first empty answer with the same toast. Every text answer is required, and then
     * the dropdown choice in question_12.
     */
    private void validateV8form() {
      if (TextUtils.isEmpty(v8_q1_ans.getText().toString())){
        Helper.showToast(getApplicationContext(),"All fields are mandatory");
        return;
      }
      if (TextUtils.isEmpty(v8_q2_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q3_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q4_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q5_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q6_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q7_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q8_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q9_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q10_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q11_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (TextUtils.isEmpty(v8_q13_ans.getText().toString())){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        }
      if (question_12==null){
            Helper.showToast(getApplicationContext(),"All fields are mandatory");
            return;
        } else {
          makeJSonv8();
      }
    }

    /**
     * Builds ten entries from thirteen inputs. Q8 carries v8_q9_ans as how, and Q9 carries the
     * v8_q11_ans date as when and question_12 as whom. As with pos 1, no connection check happens
     * before sending.
     */
    private void makeJSonv8() {
        JSONObject dataobject= new JSONObject();
        JSONArray dataArray=new JSONArray();
        try {
            innerObject=new JSONObject();
            innerObject.put("ques","Q 1. Up coming project name ?");
            innerObject.put("ans",v8_q1_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 2. Up coming project Loaction ?");
            innerObject.put("ans",v8_q2_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 3. Up coming project value ?");
            innerObject.put("ans",v8_q3_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 4. Up coming project Scope?");
            innerObject.put("ans",v8_q4_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 5. Key concerns from earlier similar project executed?");
            innerObject.put("ans",v8_q5_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 6. Completion this time?");
            innerObject.put("ans",v8_q6_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 7. Last order was bagged by?");
            innerObject.put("ans",v8_q7_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 8. Possible avenue for adding value to customer?");
            innerObject.put("ans",v8_q8_ans.getText().toString());
            innerObject.put("how",v8_q9_ans.getText().toString());
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 9. What will be needed to be done next?");
            innerObject.put("ans",v8_q10_ans.getText().toString());
            innerObject.put("how","");
            // The date is kept as the picker's year-month-day text.
            innerObject.put("when",v8_q11_ans.getText().toString());
            innerObject.put("whom",question_12);
            dataArray.put(innerObject);

            innerObject=new JSONObject();
            innerObject.put("ques","Q 10. Face Time?");
            innerObject.put("ans",v8_q13_ans.getText().toString());
            innerObject.put("how","");
            innerObject.put("when","");
            innerObject.put("whom","");
            dataArray.put(innerObject);

            dataobject.put("data",dataArray);
            Helper.logcat(tag,"type 1 array >>  " +dataobject.toString());
            // visit_type for this form is "1", since pos is 0.
            sendDataToServer(dataobject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
