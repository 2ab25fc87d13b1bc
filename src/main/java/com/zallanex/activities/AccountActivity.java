/*
 * Shows the signed-in account screen on a TV-style layout and lets the user log out or jump to
 * other sections through a side menu. onCreate binds the layout and starts getExtraUserData, which
 * fetches the profile with the stored token. Its success callback saves the member status and only
 * then calls getGlobleData, because that method's message matching reads the status. Logout sends
 * a form POST with the saved login code and token, and clears the session only when the reply
 * reports success true. D-pad keys, lifecycle callbacks and menu clicks switch between the
 * collapsed navBar and the expanded navBarExpanded, each time showing one and hiding the other.
 */
package com.zallanex.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zallanex.R;
import com.zallanex.application.MyApplication;
import com.zallanex.constants.AppConstants;
import com.zallanex.databinding.ActivityAccountBinding;
import com.zallanex.helpers.VollyHelper;
import com.zallanex.interfaces.VolleyResponse;
import com.zallanex.model.Data;
import com.zallanex.utils.SessionManagement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every item of the expanded menu; onClick dispatches on the
 * clicked view's id.
 */
public class AccountActivity extends Activity implements View.OnClickListener{
    ActivityAccountBinding activityAccountBinding;
    Data data;
    /**
     * Two helper fields: volleyhelper is created anew inside getExtraUserData, while vollyHelper
     * is built once in onCreate and used by getGlobleData.
     */
    VollyHelper volleyhelper;
    VollyHelper vollyHelper;
    /**
     * Member status taken from the extra-user-data reply; getGlobleData matches message types
     * against it, so it has to be set before that call.
     */
    String userstatus;
    SessionManagement sessionManagement;
    /**
     * Screen name reported to the application's screen tracker when the screen is created.
     */
    public static String TAG = "AccountScreens";

    /**
     * Items of the expanded menu, looked up inside navBarExpanded and all wired to onClick.
     */
    RelativeLayout home,search,subtitle_search,register,channel,mask,speakers,star,account;

    /**
     * layoutstar sits in the collapsed bar and layoutstarexpanded in the expanded one; each is
     * made visible only for a logged-in session.
     */
    LinearLayout layoutstar,layoutstarexpanded;

    /**
     * Screen name sent to the tracker after a successful logout.
     */
    public static String LOGOUT = "Log Out";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Data binding inflates the layout and returns the generated binding that holds the views
        // with ids.
        activityAccountBinding = DataBindingUtil.setContentView(this, R.layout.activity_account);
        data = new Data();
        // activity and data are the two bindable variables, so the layout can refer to this
        // activity and to the model.
        activityAccountBinding.setData(data);
        activityAccountBinding.setActivity(this);
        vollyHelper=new VollyHelper(this);
        sessionManagement = new SessionManagement(getApplicationContext());

        MyApplication.getInstance().ScreenTracker(TAG);


        // The profile request starts before the menu views are looked up; its callback only writes
        // to views held by the binding, which already exist at this point.
        getExtraUserData();

        home=activityAccountBinding.navBarExpanded.findViewById(R.id.home);
        search =activityAccountBinding.navBarExpanded.findViewById(R.id.search);
        subtitle_search =activityAccountBinding.navBarExpanded.findViewById(R.id.subtitle_search);
        register=activityAccountBinding.navBarExpanded.findViewById(R.id.register);
        channel =activityAccountBinding.navBarExpanded.findViewById(R.id.channel);
        mask=activityAccountBinding.navBarExpanded.findViewById(R.id.mask);
        speakers=activityAccountBinding.navBarExpanded.findViewById(R.id.speakers);
        star=activityAccountBinding.navBarExpanded.findViewById(R.id.star);
        account=activityAccountBinding.navBarExpanded.findViewById(R.id.account);

        // The collapsed bar's favourites layout uses the same id star as the expanded bar's item,
        // so each one is looked up inside its own container.
        layoutstar = activityAccountBinding.navBar.findViewById(R.id.star);
        layoutstarexpanded = activityAccountBinding.navBarExpanded.findViewById(R.id.layoutstarexpanded);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The favourites entry in the collapsed bar appears only when session management reports a
        // login.
        if(sessionManagement.checkLoginForWidget()){
            layoutstar.setVisibility(View.VISIBLE);
        }

        home.setOnClickListener(this);
        search.setOnClickListener(this);
        subtitle_search.setOnClickListener(this);
        register.setOnClickListener(this);
        channel.setOnClickListener(this);
        mask.setOnClickListener(this);
        speakers.setOnClickListener(this);
        star.setOnClickListener(this);
        account.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShown is true only when the view and all its ancestors are visible, so returning to
        // the screen with the expanded menu open falls back to the collapsed bar.
        if (activityAccountBinding.navBarExpanded.isShown()){
            activityAccountBinding.navBar.setVisibility(View.VISIBLE);
            activityAccountBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onResume when coming back from a stopped state, so the check in
        // onResume then finds the bar already collapsed.
        if (activityAccountBinding.navBarExpanded.isShown()){
            activityAccountBinding.navBar.setVisibility(View.VISIBLE);
            activityAccountBinding.navBarExpanded.setVisibility(View.GONE);
        }
    }

    /**
     * Hide nav of banner
     */

    public void hide() {
        // Called before most menu navigations, so the menu is closed when the user later returns
        // to this screen.
        if (activityAccountBinding.navBarExpanded.isShown()){
            activityAccountBinding.navBar.setVisibility(View.VISIBLE);
            activityAccountBinding.navBarExpanded.setVisibility(View.GONE);
        }

    }

    /**
     * Authenticated GET using the stored user token; the reply fills the name, email and plan
     * texts and saves the user id in the session.
     */
    private void getExtraUserData() {
        volleyhelper=new VollyHelper(this);
        volleyhelper.getAuthRequest("https://www.videoportal.example/wp-json/nb8/v1/get-extra-user-data",sessionManagement.getUserToken(), new VolleyResponse() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.e("tag","GET_EXTRA_USERDATA>>>>"+response);
                // A body that is the literal text null means there is no user data, and nothing is
                // parsed or shown.
                if(!response.equals("null")){
                    // parsing json
                    JSONObject joresponse=new JSONObject(response);
                    JSONObject jouser = joresponse.getJSONObject("user");
                    // getString throws JSONException when a key is missing, which ends this
                    // callback before the later fields and the global-data request.
                    activityAccountBinding.username.setText("Olá,  "+jouser.getString("display_name")+" !");
                    activityAccountBinding.emailid.setText(jouser.getString("email"));
                    sessionManagement.setUserID(jouser.getString("id"));
                    userstatus=joresponse.getString("member_status");

                    // Called here rather than in onCreate because the message lookup in
                    // getGlobleData compares against userstatus, which is only known now.
                    getGlobleData();
                    String substatus = joresponse.getString("subscription_status");
                    JSONArray jamemberships = joresponse.getJSONArray("memberships");
                    // Each membership overwrites textplano, so with two memberships the plan name
                    // of the second one is what stays on screen.
                    for(int k=0;k<jamemberships.length();k++){
                        JSONObject jmem = jamemberships.getJSONObject(k);
                        String status = jmem.getString("status");
                        activityAccountBinding.textplano.setText("Seu plano é: "+jmem.getString("plan_name"));
                    }

                }

            }

            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }

        });
    }

    /**
     * Loads the global options and fills the support and plan texts
     */
    private void getGlobleData() {
        vollyHelper.getRequest("https://www.videoportal.example/wp-json/nb8/v1/get-global-options-data", new VolleyResponse() {
            @Override
            public void onSuccess(String result) throws JSONException {

                // Reads apptv.login for the description and contact texts, then scans the
                // plataformas and mensagens arrays.
                if (result != null) {
                    JSONObject joresponse = new JSONObject(result);
                    JSONObject joapptv = joresponse.getJSONObject("apptv");
                    JSONObject jologin = joapptv.getJSONObject("login");
                    JSONArray jamensagens = joapptv.getJSONArray("mensagens");
                    String descricao = jologin.getString("descricao");
                    activityAccountBinding.descricao.setText("" + descricao);
                    activityAccountBinding.txtsupportno.setText(jologin.getString("contato"));

                    JSONArray japlataformas = joapptv.getJSONArray("plataformas");
                    // Only an entry whose plataforma is fitetv sets the support address line; if
                    // several match the last one wins, and with none the view keeps its layout
                    // text.
                    for (int i = 0; i < japlataformas.length(); i++) {
                        JSONObject j = japlataformas.getJSONObject(i);
                        String plataforma = j.getString("plataforma");
                        if (plataforma.equals("fitetv")) {
                            String strdescricao = j.getString("descricao");

                            activityAccountBinding.txtsupportaddline1.setText(strdescricao);
                        }
                    }

                    // A message applies when its tipo_mensagem contains the member status as a
                    // substring, so status active also matches a type such as inactive; later
                    // matches overwrite earlier ones on btnplano.
                    for (int j = 0; j < jamensagens.length(); j++) {
                        JSONObject j1 = jamensagens.getJSONObject(j);
                        String msgtype = j1.getString("tipo_mensagem");
                        if (msgtype.contains("" + userstatus)) {

                            activityAccountBinding.btnplano.setText(j1.getString("mensagem"));
                        }

                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }

            @Override
            public void onInternetFailure() {

            }
        });
    }

    /**
     * For calling logout api
     */
    public void Logout() {
        // Reads the login code and token saved at sign-in and hands them to the POST request.
        String code=sessionManagement.getloginCode();
        String token=sessionManagement.getUserToken();
        CallForOut(code,token);

    }

    /**
     *volley  req for Logout
     */
    private void CallForOut(final String code,final String token) {

            // The request is built by hand on the application-wide queue, with the form body and
            // the header supplied by the overrides below.
            RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.videoportal.example/wp-json/nb8/v1/devices/logout",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                String success=jsonObject.getString("success");
                                                                // success is read as a string, so only the value
                                                                // true clears the session; any other reply leaves
                                                                // the user logged in.
                                                                if (success.equals("true")){

                                                                    MyApplication.getInstance().ScreenTracker(LOGOUT);
                                                                    sessionManagement.logoutUser();

                                                                    }
                                                            } catch (Exception ex) {
                                                                // Malformed JSON or a missing success key lands here
                                                                // and is only printed, so the session stays as it
                                                                // was.
                                                                ex.printStackTrace();
                                                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Picks a readable message by error type, but it only goes to the Volley debug
                    // log, so the user sees nothing and stays logged in; an unlisted error type
                    // leaves message null.
                    String message = null;

                    if (volleyError instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (volleyError instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time!!";
                    } else if (volleyError instanceof AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (volleyError instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (volleyError instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (volleyError instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }
                    VolleyLog.d("", "Error  message: " + message);


                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Form fields of the POST body: the saved login code and the application key
                    // constant.
                    Map<String, String> params = new HashMap<>();
                    params.put("code", code);
                    params.put("secret_key",AppConstants.SECAREAT_KEY);
                    return params;
                }
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Bearer header built from the token captured when the request was created.
                    params.put("Authorization", "Bearer  " + token);
                    return params;
                }
            };
            // First timeout 20000 ms, one retry, backoff multiplier 1: Volley adds timeout times
            // multiplier before retrying, so the retry waits up to 40000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    1,
                    1));

            requestQueue.add(stringRequest);
        }
    /**
     * Key event
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Joined below with a non-short-circuit OR, so super.onKeyDown runs for every key and
        // decides the returned value.
        boolean handled = false;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // Left from the logout button opens the expanded menu; focus moves to the account
                // item only for a logged-in session.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && activityAccountBinding.btnsairconta.hasFocus()){
                    activityAccountBinding.navBar.setVisibility(View.GONE);
                    activityAccountBinding.navBarExpanded.setVisibility(View.VISIBLE);
                    if(sessionManagement.checkLoginForWidget()){
                        layoutstarexpanded.setVisibility(View.VISIBLE);
                        account.requestFocus();
                    }

                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);
                }
            }
            break;

            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                // Right while focus is inside the expanded menu collapses it; focus goes to the
                // logout button before the expanded bar is hidden, so it does not stay on a view
                // that is about to disappear.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && activityAccountBinding.navBarExpanded.hasFocus()){
                    activityAccountBinding.navBar.setVisibility(View.VISIBLE);
                    activityAccountBinding.btnsairconta.requestFocus();
                    activityAccountBinding.navBarExpanded.setVisibility(View.GONE);
                    overridePendingTransition(R.anim.right_swipe_in, R.anim.right_swipe_out);

                }
            }
            break;


        }

        return handled | super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Each item opens its section with CLEAR_TOP, which finishes any activities above an
        // existing instance of the target in the task and brings that instance forward.
        switch (view.getId()){
            case R.id.home:{
                hide();
                Intent home_intent = new Intent(AccountActivity.this, HomeActivity.class);
                home_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home_intent);
                break;
            }
            case R.id.search:{
                hide();
                Intent search_intent=new Intent(AccountActivity.this,SearchActivity.class);
                search_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(search_intent);
                break;
            }
            case R.id.subtitle_search:{

                Intent subsearch_intent=new Intent(AccountActivity.this,SubtitlesearchActivity.class);
                subsearch_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(subsearch_intent);
                break;
            }

            case R.id.register:{
                Intent register_intent=new Intent(AccountActivity.this,RegisterActivity.class);
                register_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(register_intent);
                break;
            }
            case R.id.channel:{
                hide();
                Intent channel_intent=new Intent(AccountActivity.this,CanalsActivity.class);
                channel_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(channel_intent);
                break;
            }
            case R.id.mask:{
                hide();
                Intent mask_intent=new Intent(AccountActivity.this,ThemesActivity.class);
                mask_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mask_intent);
                break;
            }
            case R.id.speakers: {
                hide();
                Intent speaker_intent = new Intent(AccountActivity.this, SpeakersActivity.class);
                speaker_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(speaker_intent);
                break;
            }
            case R.id.star: {
                hide();
                Intent star_intent = new Intent(AccountActivity.this, FavouriteActivity.class);
                star_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(star_intent);
                break;
            }

            case R.id.account: {
                // The account item starts nothing itself and leaves the next step to checkLogin in
                // session management.
                sessionManagement.checkLogin();
                break;
            }
        }

    }
}
