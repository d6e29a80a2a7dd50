/*
 * Game screen for the one game passed in the launching intent. It shows the game title and the
 * saved wallet amount. When the network is up, it also requests the game's status and gives each
 * of the 36 tiles a click handler. Seven tiles use GmesClickListener with modes 0 to 6; the back
 * button and the other 29 tiles use WorkSpecRecord, whose codes 0 to 29 each appear exactly once.
 * onResume requests a fresh wallet value each time the screen comes to the front, with no network
 * check.
 */
package com.torlavel.taraapp.mainproject;

import listeners.RefreshListener;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import util.BidInputUtils;
import api.ApiClient;
import models.GameData;
import request.RequestParams;
import app.callbacks.AppPrefsUtils;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

public class GmesActivity extends BaseActivity {

    public ImageView tileOne, tileTwo, tileThree, tileFour, tileFive, tileSix, tileSeven, tileEight, tileNine, tileTen, tileEleven, tileTwelve, tileThirteen, tileFourteen, tileFifteen, tileSixteen, tileSeventeen, tileEighteen, tileNineteen, tileTwenty, tileTwentyOne, tileTwentyTwo, backButton,
            tileTwentyThree, tileTwentyFour, tileTwentyFive, tileTwentySix, tileTwentySeven, tileTwentyEight, tileTwentyNine, tileThirty, tileThirtyOne, tileThirtyTwo, tileThirtyThree, tileThirtyFour, tileThirtyFive, tileThirtySix;

    public ScrollView panelLeft, panelRight;
    public TextView walletText, titleText;

    /**
     * The game this screen serves; the title and game_id come from it.
     */
    public GameData gameData;

    public String selectedNumbers = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(1024, 1024);

        setContentView(R.layout.activity_single_digit);

        // A missing extra leaves gameData null, and onCreate then fails at setText; an extra of
        // another type fails this cast.
        gameData = (GameData) getIntent().getSerializableExtra("mDatagm");

        backButton = findViewById(R.id.back_card);
        titleText = findViewById(R.id.title_text_view);
        walletText = findViewById(R.id.walletMin);

        panelLeft = findViewById(R.id.left_panel);
        panelRight = findViewById(R.id.right_panel);

        titleText.setSelected(true);

        titleText.setText(gameData.title);

        // The cached amount is shown at once, or an empty string if none is saved; onResume sends
        // the request for a fresh value.
        String walletAmt = AppPrefsUtils
                .getPrefs(this)
                .getString("wallet_amt", "");

        walletText.setText(walletAmt);

        // Set before the network check, so the back button works even when no tile does; 10 is the
        // one WorkSpecRecord code that no tile uses.
        backButton.setOnClickListener(new WorkSpecRecord(this,10));

        tileOne = findViewById(R.id.Onetile);
        tileTwo = findViewById(R.id.Twotile);
        tileThree = findViewById(R.id.Threetile);
        tileFour = findViewById(R.id.Fourtile);
        tileFive = findViewById(R.id.Fivetile);
        tileSix = findViewById(R.id.Sixtile);
        tileSeven = findViewById(R.id.Seventile);
        tileEight = findViewById(R.id.Eighttile);
        tileNine = findViewById(R.id.Ninetile);
        tileTen = findViewById(R.id.Tentile);
        tileEleven = findViewById(R.id.Eleventile);
        tileTwelve = findViewById(R.id.Twelvetile);
        tileThirteen = findViewById(R.id.Thirteentile);
        tileFourteen = findViewById(R.id.Fourteentile);
        tileFifteen = findViewById(R.id.Fiftteentile);
        tileSixteen = findViewById(R.id.sixteentile);
        tileSeventeen = findViewById(R.id.seventeentile);
        tileEighteen = findViewById(R.id.eightteentile);
        tileNineteen = findViewById(R.id.nineteentile);
        tileTwenty = findViewById(R.id.twentytile);
        tileTwentyOne = findViewById(R.id.twentyonetile);
        tileTwentyTwo = findViewById(R.id.twentytwoTile);
        tileTwentyThree = findViewById(R.id.twentythreeTile);
        tileTwentyFour = findViewById(R.id.twentyfourtile);
        tileTwentyFive = findViewById(R.id.twentyfivetile);
        tileTwentySix = findViewById(R.id.twentysixtile);
        tileTwentySeven = findViewById(R.id.twentyseventile);
        tileTwentyEight = findViewById(R.id.twentyeighttile);
        tileTwentyNine = findViewById(R.id.twentyninetile);
        tileThirty = findViewById(R.id.thirtytile);
        tileThirtyOne = findViewById(R.id.thirtyonetile);
        tileThirtyTwo = findViewById(R.id.thirtytwotile);
        tileThirtyThree = findViewById(R.id.thirtythreetile);
        tileThirtyFour = findViewById(R.id.thirtyfourtile);
        tileThirtyFive = findViewById(R.id.thirtyfivetile);
        tileThirtySix = findViewById(R.id.thirtysixtile);

        // The static context is assigned before the network check goes through
        // AppContextHolder.instance.
        AppContextHolder.context = getApplicationContext();

        // Every tile listener is set inside this branch: with no network at create time, no tile
        // responds to taps for the life of this activity.
        if (AppContextHolder.instance.isNetworkAvailable()) {

            LoadingDialog progressDialog = new LoadingDialog(17, false);
            progressDialog.show(this);

            RequestParams rp = BidInputUtils.createParams("env_type", "Prod");

            rp.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
            rp.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken",""));
            // game_id is the only field that ties this status request to the selected game.
            rp.put("game_id", gameData.gameId);

            Log.e("gamestatus","game_id=" + gameData.gameId);

            // The body is serialized after every put, since the signature covers this exact string
            // together with encTime.
            String body = rp.toString();
            String encTime = BidInputUtils.getTimestamp(1000L);
            String sign = RequestSigner.sign(encTime,body);

            // The progress dialog shown above goes to the DispatchHolder callback together with
            // this activity.
            ApiClient.getInstance(GmesActivity.this).service.fetchGameStatus(encTime,
                    sign,
                    rp).enqueue(new DispatchHolder(this,progressDialog,17,false));


            // Tile number and code follow no single offset: tileOne takes 21, tiles Seven to Ten
            // take 0 to 3, and tiles TwentyFive to Thirty take 4 to 9. Check this table before
            // renumbering.
            tileOne.setOnClickListener(new WorkSpecRecord(GmesActivity.this,21));

            // GmesClickListener modes 0 to 6 go to tiles Two, TwentyThree, TwentyFour, then Three
            // to Six, in that order.
            tileTwo.setOnClickListener(new GmesClickListener(GmesActivity.this,0));

            tileTwentyThree.setOnClickListener(new GmesClickListener(GmesActivity.this,1));

            tileTwentyFour.setOnClickListener(new GmesClickListener(GmesActivity.this,2));

            tileThree.setOnClickListener(new GmesClickListener(GmesActivity.this,3));

            tileFour.setOnClickListener(new GmesClickListener(GmesActivity.this,4));

            tileFive.setOnClickListener(new GmesClickListener(GmesActivity.this,5));

            tileSix.setOnClickListener(new GmesClickListener(GmesActivity.this,6));

            tileSeven.setOnClickListener(new WorkSpecRecord(GmesActivity.this,0));

            tileEight.setOnClickListener(new WorkSpecRecord(GmesActivity.this,1));

            tileNine.setOnClickListener(new WorkSpecRecord(GmesActivity.this,2));

            tileTen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,3));

            tileTwentyFive.setOnClickListener(new WorkSpecRecord(GmesActivity.this,4));

            tileTwentySix.setOnClickListener(new WorkSpecRecord(GmesActivity.this,5));

            tileTwentySeven.setOnClickListener(new WorkSpecRecord(GmesActivity.this,6));

            tileTwentyEight.setOnClickListener(new WorkSpecRecord(GmesActivity.this,7));

            tileTwentyNine.setOnClickListener(new WorkSpecRecord(GmesActivity.this,8));

            tileThirty.setOnClickListener(new WorkSpecRecord(GmesActivity.this,9));

            // Codes 11 to 15 match tiles Eleven to Fifteen; 16 to 19 go to tiles ThirtyOne to
            // ThirtyFour, and 20 goes to tileSixteen.
            tileEleven.setOnClickListener(new WorkSpecRecord(GmesActivity.this,11));

            tileTwelve.setOnClickListener(new WorkSpecRecord(GmesActivity.this,12));

            tileThirteen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,13));

            tileFourteen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,14));

            tileFifteen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,15));

            tileThirtyOne.setOnClickListener(new WorkSpecRecord(GmesActivity.this,16));

            tileThirtyTwo.setOnClickListener(new WorkSpecRecord(GmesActivity.this,17));

            tileThirtyThree.setOnClickListener(new WorkSpecRecord(GmesActivity.this,18));

            tileThirtyFour.setOnClickListener(new WorkSpecRecord(GmesActivity.this,19));

            tileSixteen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,20));

            // 22 to 24 go to tiles Seventeen to Nineteen, 25 and 26 to ThirtyFive and ThirtySix,
            // and 27 to 29 to tiles Twenty to TwentyTwo.
            tileSeventeen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,22));

            tileEighteen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,23));


            tileNineteen.setOnClickListener(new WorkSpecRecord(GmesActivity.this,24));

            tileThirtyFive.setOnClickListener(new WorkSpecRecord(GmesActivity.this,25));

            tileThirtySix.setOnClickListener(new WorkSpecRecord(GmesActivity.this,26));

            tileTwenty.setOnClickListener(new WorkSpecRecord(GmesActivity.this,27));

            tileTwentyOne.setOnClickListener(new WorkSpecRecord(GmesActivity.this,28));

            tileTwentyTwo.setOnClickListener(new WorkSpecRecord(GmesActivity.this,29));
        }
    }

    @Override
    public final void onResume() {
        // Runs right after onCreate on the first open too, so that open sends both the status and
        // the wallet request; later returns to the screen send only this one.
        super.onResume();

        RequestParams rp = BidInputUtils.createParams("env_type", "Prod");

        rp.put("app_key", AppPrefsUtils.getPrefs(GmesActivity.this).getString("appKey", ""));
        rp.put("unique_token", AppPrefsUtils.getPrefs(GmesActivity.this).getString("uniqueToken", ""));

        String body = rp.toString();
        String encTime = BidInputUtils.getTimestamp(1000L);
        String sign = RequestSigner.sign(encTime,body);

        ApiClient.getInstance(GmesActivity.this).service.fetchWallet(encTime,
                sign,rp).enqueue(new RefreshListener(27, this));
    }
}
