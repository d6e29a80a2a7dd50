/*
 * Shows one jackpot game screen for the GameInfo passed in the launching intent. It sends two
 * signed requests at once, one for the wallet and one for the game's options with its game_id, and
 * JackpotDataCallback handles them in modes 0 and 1. The four option buttons each get a
 * JackpotOptionClickListener carrying the game and an index from 0 to 3, but only when the network
 * is available. The back button is wired in every case.
 */
package com.torlavel.taraapp.kingjackpot;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;

import jackpot.GameInfo;
import app.jackpot.JackpotDataCallback;
import app.jackpot.JackpotOptionClickListener;

import request.RequestParams;

import listeners.ClickListener;

import api.ApiClient;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import retrofit2.Call;

public class JackpotDataScreen extends BaseActivity {

    public TextView titleText;




    /**
     * Public so the callbacks and listeners that are given this activity can reach them.
     */
    public ImageView backButton,optionOneButton,optionTwoButton,optionThreeButton,optionFourButton;
    public TextView walletText;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.jackpot_data_screen);

        backButton = findViewById(R.id.backButton);



        titleText = findViewById(R.id.titleText);

        walletText = findViewById(R.id.walletText);

        optionOneButton = findViewById(R.id.optionOneButton);
        optionTwoButton = findViewById(R.id.optionTwoButton);
        optionThreeButton = findViewById(R.id.optionThreeButton);
        optionFourButton = findViewById(R.id.optionFourButton);


        // The launching intent must carry this extra; without it the value is null and the next
        // line throws.
        GameInfo gameInfo = (GameInfo) getIntent().getSerializableExtra("kingjackpotobject");


        titleText.setText(gameInfo.title);


        RequestParams internalObject = new RequestParams();

        internalObject.put("env_type", "Prod");
        // A missing preference yields an empty string, and the request is still sent with it.
        internalObject.put("app_key", AppPrefsUtils.getPrefs(JackpotDataScreen.this).getString("appKey", ""));
        internalObject.put("unique_token", AppPrefsUtils.getPrefs(JackpotDataScreen.this).getString("uniqueToken", ""));

        String encData = internalObject.toString();
        String nonce = BidInputUtils.generateNonce(1000);
        // The signature covers only encData, so all keys must be in place before toString() is
        // taken.
        String signatur = RequestSigner.sign(nonce, encData);

        Call<RequestParams> call = ApiClient.getInstance(JackpotDataScreen.this).service.getWallet(nonce, signatur, internalObject);

        call.enqueue(new JackpotDataCallback(this, 0));


        RequestParams internalObject1 = new RequestParams();

        internalObject1.put("env_type", "Prod");
        // Only this request names the game; the wallet request above carries just the shared keys.
        internalObject1.put("game_id",gameInfo.game_id);
        internalObject1.put("app_key", AppPrefsUtils.getPrefs(JackpotDataScreen.this).getString("appKey", ""));
        internalObject1.put("unique_token", AppPrefsUtils.getPrefs(JackpotDataScreen.this).getString("uniqueToken", ""));

        String encData1 = internalObject1.toString();
        String nonce1 = BidInputUtils.generateNonce(1000);
        String signatur1 = RequestSigner.sign(nonce1, encData1);

        Call<RequestParams> call2 = ApiClient.getInstance(JackpotDataScreen.this).service.getJackpotOptions(nonce1, signatur1, internalObject1);

        call2.enqueue(new JackpotDataCallback(this, 1));

        // Set after both requests are already enqueued, so the availability check below gates only
        // the option buttons and not the network calls.
        AppContextHolder.appContext = getApplicationContext();

        if (AppContextHolder.INSTANCE.isAvailable()) {
            optionOneButton.setOnClickListener(new JackpotOptionClickListener(this, gameInfo, 0));
            optionTwoButton.setOnClickListener(new JackpotOptionClickListener(this, gameInfo, 1));
            optionThreeButton.setOnClickListener(new JackpotOptionClickListener(this, gameInfo, 2));
            optionFourButton.setOnClickListener(new JackpotOptionClickListener(this, gameInfo, 3));
        }

        // Outside the availability check, so the screen can always be left.
        backButton.setOnClickListener(new ClickListener(13, this));

    }

}
