package com.dalmelix.trinitykollam.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalmelix.trinitykollam.R;
import com.dalmelix.trinitykollam.utils.Constants;
import com.dalmelix.trinitykollam.utils.PreferenceHelper;
import com.dalmelix.trinitykollam.utils.Utils;

public class UpdateActivity extends AppCompatActivity implements View.OnClickListener{

    private Activity activity = this;

    private Context context = this;

    private String UpdateMsg = "";

    private TextView tv_update_message,tv_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // Loads the saved user id and password into the shared Constants fields; a missing
        // preference gives an empty string.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");

        //get intent data
        UpdateMsg = getIntent().getStringExtra("PARAM1");

        //views initialisation
        funcInitialise();

    }

    private void funcInitialise(){
        
        tv_update_message = findViewById(R.id.tv_update_message);
        // The intent message replaces the layout's text only when Utils.isEmpty reports it as
        // non-empty; otherwise the text from the layout stays.
        if(!Utils.isEmpty(UpdateMsg)){
            tv_update_message.setText(UpdateMsg);
        }
        
        tv_update = findViewById(R.id.tv_update);

        //listener initialisation
        tv_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            //update
            case R.id.tv_update:
                // No store link is opened without a network; the user gets an alert instead.
                if(Utils.isNetworkAvailable(activity)){
                    final String appPackageName = getPackageName(); // package name of the app
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    Utils.funcShowAlert(context, "Please check your internet connection!");
                }
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the shared credentials from preferences each time the screen returns to the
        // foreground.
        Constants.USER_ID = PreferenceHelper.getFromPreference(context, "SCHOOL_USERID", "");
        Constants.USER_PASSWORD = PreferenceHelper.getFromPreference(context, "SCHOOL_PSWD", "");
    }

}
