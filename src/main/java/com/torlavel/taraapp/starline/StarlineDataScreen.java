/*
 * Shows one starline game. It reads the StarlineObject passed under the "stralineobject" extra and
 * puts its name in the title. When the device is online, it sends two signed requests, game
 * details for that game's id and general app info, each answered by a StarlineDataCallback with
 * its own code. The eight icons get StarlineDataClickListener instances that share the same object
 * and carry indexes 0 to 7. The back card gets its ClickListener whether the device is online or
 * not.
 */
package com.torlavel.taraapp.starline;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;

import api.ApiClient;

import request.RequestParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import listeners.ClickListener;

import handlers.StarlineDataCallback;
import handlers.StarlineDataClickListener;
import handlers.StarlineObject;

public class StarlineDataScreen extends BaseActivity {

    public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon, seventhIcon, eighthIcon;
    public TextView amountText, titleText;
    public CardView backCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.starline_data_screen);

        backCard = findViewById(R.id.backCard);
        titleText = findViewById(R.id.titleText);
        amountText = findViewById(R.id.walletText);

        firstIcon = findViewById(R.id.firstIcon);
        secondIcon = findViewById(R.id.secondIcon);
        thirdIcon = findViewById(R.id.thirdIcon);
        fourthIcon = findViewById(R.id.fourthIcon);
        fifthIcon = findViewById(R.id.fifthIcon);
        sixthIcon = findViewById(R.id.sixthIcon);
        seventhIcon = findViewById(R.id.seventhIcon);
        eighthIcon = findViewById(R.id.eighthIcon);

        Intent intent = getIntent();
        // The key must match the one the sender used. If the extra is absent, object is null and
        // the title line throws.
        StarlineObject object = (StarlineObject) intent.getSerializableExtra("stralineobject");
        titleText.setText(object.gameName.toString() + " " + getString(R.string.game));
        AppContextHolder.context = getApplicationContext();
        // Offline, no request is sent and the icons get no listeners, so only the back card
        // responds.
        if(AppContextHolder.instance.isOnline()) {
            RequestParams params = BidInputUtils.createParams("env_type", "Prod");
            // The game id is the only field this payload has beyond the shared three.
            params.put("game_id", object.gameId);
            params.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
            params.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
            String payload = params.toString();
            String timestamp = BidInputUtils.generateNonce(1000L);
            String signature = RequestSigner.sign(timestamp, payload);
            // Code 1 marks this callback as the game-details response; the app-info request below
            // uses code 0.
            ApiClient.getInstance(this).service.getGameDetails(timestamp, signature, params)
                    .enqueue(new StarlineDataCallback(this, 1));

            // This uses its own params, nonce and signature, because each signature must match
            // exactly the payload it accompanies. Reusing params would also carry game_id.
            RequestParams params2 = new RequestParams();
            params2.put("env_type", "Prod");
            params2.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
            params2.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
            String payload2 = params2.toString();
            String timestamp2 = BidInputUtils.generateNonce(1000L);
            String signature2 = RequestSigner.sign(timestamp2, payload2);
            ApiClient.getInstance(this).service.getAppInfo(timestamp2, signature2, params2)
                    .enqueue(new StarlineDataCallback(this, 0));

            // The index tells each listener which of the eight icons was tapped.
            firstIcon.setOnClickListener(new StarlineDataClickListener(this, object, 0));
            secondIcon.setOnClickListener(new StarlineDataClickListener(this, object, 1));
            thirdIcon.setOnClickListener(new StarlineDataClickListener(this, object, 2));
            fourthIcon.setOnClickListener(new StarlineDataClickListener(this, object, 3));
            fifthIcon.setOnClickListener(new StarlineDataClickListener(this, object, 4));
            sixthIcon.setOnClickListener(new StarlineDataClickListener(this, object, 5));
            seventhIcon.setOnClickListener(new StarlineDataClickListener(this, object, 6));
            eighthIcon.setOnClickListener(new StarlineDataClickListener(this, object, 7));
        }
        backCard.setOnClickListener(new ClickListener(26, this));
    }

}
