/*
 * Hosts the main screen. It has a drawer whose menu rows live inside the NavigationView header, a
 * top bar of wallet, notification, support, profile and share controls, and the frame R.id.frameL,
 * where openFragment swaps fragments. Every control gets a MenuClickListener whose index selects
 * its action. onCreate loads HomeFragment, fills the header from saved preferences and sends
 * signed contact-info (only when online) and support-data requests. onResume requests the wallet
 * balance each time. All three replies go to ApiResponseCallback, which writes back into
 * preferences, walletText and supportItems.
 */
package com.torlavel.taraapp.dashbord;

import util.BidInputUtils;

import app.callbacks.AppPrefsUtils;
import app.callbacks.DispatchHolder;
import app.callbacks.LoadingDialog;

import request.RequestParams;

import api.ApiClient;

import home.HomeFragment;

import navigation.NavigationHost;

import userstate.UserStateChange;
import userstate.UserStateObserver;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.utils.AppContextHolder;
import com.torlavel.taraapp.utils.BaseActivity;
import com.torlavel.taraapp.utils.RequestSigner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

import retrofit2.Call;

public class MainActivity extends BaseActivity implements NavigationHost {

    public DrawerLayout drawerLayout;
    public ImageView menuIcon;
    public LinearLayout closeMenu, ticketsMenu, chatMenu, videosMenu, refreshMenu, faqMenu, chartMenu, logoutMenu,
            passbookMenu, howToPlayMenu, rulesMenu, aboutMenu, contactMenu, ideaMenu, inviteMenu, shareAppMenu,
            profileMenu, walletMenu, notificationMenu, shareMenu, supportMenu;
    public View navHeader;
    public TextView userName, userMobile, walletText;
    public CardView drawerToggle;

    public static final int defaultIndex = 0;

    /**
     * Filled by ApiResponseCallback index 2 with SupportItem objects built from supportData. Both
     * fields are replaced on each support reply with status "true".
     */
    public final ArrayList supportItems = new ArrayList();
    public JSONArray supportData;

    /**
     * Reads the saved language code, writes it back unchanged and applies it as both the default
     * Locale and the activity's resource configuration, so strings loaded afterwards use that
     * language. It runs in onCreate after setContentView and again on every onResume.
     */
    public final void applyLanguage(Activity activity) {
        String defaultlanguage = AppPrefsUtils.getString(activity, "language");
        AppPrefsUtils.putString(activity, "language", defaultlanguage);
        Locale myLocale = new Locale(defaultlanguage);
        Locale.setDefault(myLocale);
        Resources res = activity.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Pops a fragment only while the back stack holds more than one entry and the fragment in
     * frameL is not a DashboardFragment; otherwise the exit dialog is shown. onCreate already
     * pushes HomeFragment, so a fresh start has one entry and the first back press shows the
     * dialog. After opening TicketsFragment there are two entries, and back returns to
     * HomeFragment.
     */
    @Override
    public final void onBackPressed() {
        // The manager's back-stack list is read directly, and a null list counts as size 0.
        ArrayList arrayList = getSupportFragmentManager().mBackStack;
        if ((arrayList != null ? arrayList.size() : 0) > 1 && !getSupportFragmentManager().
                findFragmentById(R.id.frameL).getClass().getCanonicalName().contains("DashboardFragment")) {
            super.onBackPressed();
        }
        else {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        applyLanguage(this);

        drawerLayout = findViewById(R.id.drawerLayout);
        supportMenu = findViewById(R.id.supportMenu);
        shareMenu = findViewById(R.id.shareMenu);
        walletMenu = findViewById(R.id.walletAmt);
        notificationMenu = findViewById(R.id.notificationImg);
        menuIcon = findViewById(R.id.menuIcon);
        walletText = findViewById(R.id.wallet_amt);
        profileMenu = findViewById(R.id.profileMenu);
        drawerToggle = findViewById(R.id.drawerToggle);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The drawer's menu rows are looked up inside the first child of the navigation header,
        // not the activity layout, so they have to exist in that header view.
        navHeader = navigationView.presenter.headerLayout.getChildAt(0);

        userName = navHeader.findViewById(R.id.userName);
        userMobile = navHeader.findViewById(R.id.userMobile);
        chatMenu = navHeader.findViewById(R.id.chatMenu);
        videosMenu = navHeader.findViewById(R.id.videosMenu);
        refreshMenu = navHeader.findViewById(R.id.refreshMenu);
        faqMenu = navHeader.findViewById(R.id.faqMenu);
        chartMenu = navHeader.findViewById(R.id.chartMenu);
        howToPlayMenu = navHeader.findViewById(R.id.howToPlayMenu);
        rulesMenu = navHeader.findViewById(R.id.rulesMenu);
        aboutMenu = navHeader.findViewById(R.id.aboutMenu);
        contactMenu = navHeader.findViewById(R.id.contactMenu);
        ideaMenu = navHeader.findViewById(R.id.ideaMenu);
        inviteMenu = navHeader.findViewById(R.id.inviteMenu);
        shareAppMenu = navHeader.findViewById(R.id.shareAppMenu);
        logoutMenu = navHeader.findViewById(R.id.logoutMenu);
        passbookMenu = navHeader.findViewById(R.id.passbookMenu);
        ticketsMenu = navHeader.findViewById(R.id.ticketsMenu);
        closeMenu = navHeader.findViewById(R.id.closeMenu);

        // The first fragment goes onto the back stack like any other, which gives the stack its
        // initial single entry.
        openFragment(new HomeFragment());

        // Removing before posting keeps only one pending idleRunnable on handler. It fires after
        // 270000 ms, i.e. 4.5 minutes, unless it is removed again.
        handler.removeCallbacks(idleRunnable);
        handler.postDelayed(idleRunnable, 270000);

        // Name and mobile are read straight from the "TARA567APP" preferences file and default to
        // empty text.
        String name = getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("userName", "");
        userName.setText(name);
        String number = getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("usermobile", "");
        userMobile.setText(number);
        // The numbers passed here and below are MenuClickListener indexes. Each one picks a case
        // in its onClick switch, and 22 falls to the default branch.
        closeMenu.setOnClickListener(new MenuClickListener(this, 10));
        drawerToggle.setOnClickListener(new MenuClickListener(this, 15));
        menuIcon.setOnClickListener(new MenuClickListener(this, 16));
        walletMenu.setOnClickListener(new MenuClickListener(this, 17));
        notificationMenu.setOnClickListener(new MenuClickListener(this, 18));
        supportMenu.setOnClickListener(new MenuClickListener(this, 19));
        profileMenu.setOnClickListener(new MenuClickListener(this, 20));
        shareMenu.setOnClickListener(new MenuClickListener(this, 21));

        AppContextHolder.appContext = getApplicationContext();
        // Only the contact-info request depends on connectivity; the support-data request further
        // down is sent either way.
        if (AppContextHolder.instance.isNetworkAvailable()) {
            RequestParams rp = BidInputUtils.createParams("env_type", "Prod");
            rp.put("app_key", this.getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("appKey", ""));
            String tokenFormation = rp.toString();
            String generateNoofNO = BidInputUtils.generateNonce(1000L);
            String verifyCode = RequestSigner.sign(generateNoofNO, tokenFormation);
            Call<RequestParams> rpcall = ApiClient.getInstance(this).service.getContactInfo(generateNoofNO, verifyCode, rp);
            // Index 0 makes the reply store the contact numbers in preferences.
            rpcall.enqueue(new ApiResponseCallback(this, 0));
        }
        passbookMenu.setOnClickListener(new MenuClickListener(this, 22));
        ticketsMenu.setOnClickListener(new MenuClickListener(this, 0));
        chatMenu.setOnClickListener(new MenuClickListener(this, 1));
        videosMenu.setOnClickListener(new MenuClickListener(this, 2));
        refreshMenu.setOnClickListener(new MenuClickListener(this, 3));
        faqMenu.setOnClickListener(new MenuClickListener(this, 4));
        chartMenu.setOnClickListener(new MenuClickListener(this, 5));
        howToPlayMenu.setOnClickListener(new MenuClickListener(this, 6));
        rulesMenu.setOnClickListener(new MenuClickListener(this, 7));
        aboutMenu.setOnClickListener(new MenuClickListener(this, 8));
        contactMenu.setOnClickListener(new MenuClickListener(this, 9));
        ideaMenu.setOnClickListener(new MenuClickListener(this, 11));
        inviteMenu.setOnClickListener(new MenuClickListener(this, 12));
        shareAppMenu.setOnClickListener(new MenuClickListener(this, 13));
        logoutMenu.setOnClickListener(new MenuClickListener(this, 14));

        // Shows the last stored balance at once. The wallet reply triggered in onResume replaces
        // it when it arrives.
        walletText.setText(this.getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("wallet_amt", ""));

        //Support Detail From Server Api
        RequestParams rp2 = new RequestParams();
        // Built field by field instead of through createParams, but starting with the same entry.
        // The signature still covers the whole serialized set.
        rp2.put("env_type", "Prod");
        rp2.put("app_key", this.getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("appKey", ""));
        rp2.put("unique_token", this.getSharedPreferences("TARA567APP", Context.MODE_PRIVATE).getString("uniqueToken", ""));
        String tokenFormation2 = rp2.toString();
        String generateNoofNO2 = BidInputUtils.generateNonce(1000L);
        String verifyCode2 = RequestSigner.sign(generateNoofNO2, tokenFormation2);
        Call<RequestParams> rpcall2 = ApiClient.getInstance(this).service.getSupportData(generateNoofNO2, verifyCode2, rp2);
        // Index 2 routes the reply to the support branch, which fills supportItems and
        // supportData.
        rpcall2.enqueue(new ApiResponseCallback(this, 2));

        // Sets the OneSignal in-app message trigger "level" to "1" each time the activity is
        // created.
        OneSignal.getInAppMessages().addTrigger("level", "1");
    }

    /**
     * Fetches the wallet balance on every resume, so coming back from another screen refreshes
     * walletText through ApiResponseCallback index 1.
     */
    @Override
    public final void onResume() {
        super.onResume();

        RequestParams rp = BidInputUtils.createParams("env_type", "Prod");
        rp.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        rp.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        String tokenFormation = rp.toString();
        String generateNoofNO = BidInputUtils.generateNonce(1000L);
        String verifyCode = RequestSigner.sign(generateNoofNO, tokenFormation);
        Call<RequestParams> rpcall = ApiClient.getInstance(this).service.getWalletBalance(generateNoofNO, verifyCode, rp);
        rpcall.enqueue(new ApiResponseCallback(this, 1));

        applyLanguage(MainActivity.this);

        // When the push subscription already has an id, it is saved at once; otherwise an observer
        // saves it on the next user state change. Each resume that finds no id registers another
        // observer.
        if (OneSignal.getUser().getPushSubscription().getId() != null) {
            AppPrefsUtils.putString(getApplicationContext(), "",
                    OneSignal.getUser().getPushSubscription().getId());
        }
        else {
            OneSignal.getUser().addObserver(new UserStateObserver() {
                @Override
                public void onUserStateChange(@NonNull UserStateChange args) {
                    AppPrefsUtils.putString(getApplicationContext(), "",
                            OneSignal.getUser().getPushSubscription().getId());
                }
            });
        }
    }

    /**
     * Shows a loading dialog and sends a signed getRefreshedData request, handing the dialog to
     * DispatchHolder with code 16. MenuClickListener indexes 3 and 20 call this.
     */
    public final void refreshData() {
        LoadingDialog loadingDialog = new LoadingDialog(17, false);
        loadingDialog.show(this);

        RequestParams rp = BidInputUtils.createParams("env_type", "Prod");
        rp.put("app_key", AppPrefsUtils.getPrefs(this).getString("appKey", ""));
        rp.put("unique_token", AppPrefsUtils.getPrefs(this).getString("uniqueToken", ""));
        String tokenFormation = rp.toString();
        String generateNoofNO = BidInputUtils.generateNonce(1000L);
        String verifyCode = RequestSigner.sign(generateNoofNO, tokenFormation);
        Call<RequestParams> rpcall = ApiClient.getInstance(this).service.getRefreshedData(generateNoofNO, verifyCode, rp);
        rpcall.enqueue(new DispatchHolder(this, loadingDialog, 16, false));
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The negative button has no listener, so it only dismisses the dialog; the positive one
        // runs ExitConfirmListener with code 2.
        builder.setTitle("Really Exit?").setMessage("Are you sure you want to exit?").setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new ExitConfirmListener(2, this)).create().show();
    }

    /**
     * Builds the transaction by hand: it replaces whatever is in frameL with the given fragment,
     * adds it to the back stack under the package name and commits. Every call therefore grows the
     * back stack that onBackPressed counts.
     */
    public final void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.replace(R.id.frameL, fragment);
        String packageName = getPackageName();
        // Mirrors addToBackStack's own check, which rejects a transaction that forbids the back
        // stack with this exception.
        if (!fragmentTransaction.mAllowAddToBackStack) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        fragmentTransaction.mAddToBackStack = true;
        fragmentTransaction.mName = packageName;
        // commitInternal(false) is the plain commit path, so calling this after the activity's
        // state has been saved throws instead of dropping the change.
        fragmentTransaction.commitInternal(false);
    }
}
