/*
 * Single click handler for MainActivity's drawer rows and top-bar controls; the index given at
 * construction picks what onClick does. Fragment actions go through MainActivity.openFragment and
 * activity actions start an Intent. Indexes 0 to 14 also close the drawer, 15 toggles it, and 16
 * to 21 leave it as it is. The listener keeps only the index and the activity, so one class serves
 * every control.
 */
package com.torlavel.taraapp.dashbord;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.point.menu.PointMenuFragment;

import mpin.MpinLayoutBinding;

import com.torlavel.taraapp.R;
import com.torlavel.taraapp.HowtoPlyActivity;
import com.torlavel.taraapp.NotificationActivity;
import com.torlavel.taraapp.SplashLayout;
import com.torlavel.taraapp.apppages.SublitIdeaActivity;
import com.torlavel.taraapp.mainproject.TicketsFragment;
import com.torlavel.taraapp.point.PassbookActivity;

import screens.ContactFragment;
import screens.InviteFragment;
import screens.RulesFragment;

import home.HomeFragment;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Indexes 0 to 21 have their own case. Any other value, including the 22 that MainActivity
     * gives the passbook row, takes the default branch.
     */
    public final int index;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int index) {
        super();
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity;
        HomeFragment homeFragment;
        Intent intent;
        switch (this.index) {
        // Cases 0 to 7 act first and then close the drawer, while 8, 9, 11, 12 and 13 close it
        // first. Both orders end with the drawer closed.
        case 0:
            TicketsFragment ticketsFragment = new TicketsFragment();
            mainActivity = this.activity;
            mainActivity.openFragment(ticketsFragment);
            mainActivity.drawerLayout.closeDrawers();
            break;
        case 1:
            MpinLayoutBinding mpinFragment = new MpinLayoutBinding();
            mainActivity = this.activity;
            mainActivity.openFragment(mpinFragment);
            mainActivity.drawerLayout.closeDrawers();
            break;
        case 2:
            intent = new Intent(this.activity, PassbookActivity.class);
            this.activity.startActivity(intent);
            this.activity.drawerLayout.closeDrawers();
            break;
        case 3:
            // refreshData shows its loading dialog, and the drawer closes behind it.
            this.activity.refreshData();
            this.activity.drawerLayout.closeDrawers();
            break;
        case 4:
            PointMenuFragment pointMenuFragment = new PointMenuFragment();
            mainActivity = this.activity;
            mainActivity.openFragment(pointMenuFragment);
            mainActivity.drawerLayout.closeDrawers();
            break;
        case 5:
            intent = new Intent(this.activity, NotificationActivity.class);
            this.activity.startActivity(intent);
            this.activity.drawerLayout.closeDrawers();
            break;
        case 6:
            intent = new Intent(this.activity, HowtoPlyActivity.class);
            this.activity.startActivity(intent);
            this.activity.drawerLayout.closeDrawers();
            break;
        case 7:
            RulesFragment rf = new RulesFragment();
            mainActivity = this.activity;
            mainActivity.openFragment(rf);
            mainActivity.drawerLayout.closeDrawers();
            break;
        case 8:
            this.activity.drawerLayout.closeDrawers();
            AboutFragment aboutFragment = new AboutFragment();
            this.activity.openFragment(aboutFragment);
            break;
        case 9:
            this.activity.drawerLayout.closeDrawers();
            ContactFragment cf = new ContactFragment();
            this.activity.openFragment(cf);
            break;
        case 10:
            // Close row: only closes the drawer and opens nothing.
            this.activity.drawerLayout.closeDrawers();
            break;
        case 11:
            this.activity.drawerLayout.closeDrawers();
            intent = new Intent(this.activity, SublitIdeaActivity.class);
            this.activity.startActivity(intent);
            break;
        case 12:
            this.activity.drawerLayout.closeDrawers();
            InviteFragment inf = new InviteFragment();
            this.activity.openFragment(inf);
            break;
        case 13:
            this.activity.drawerLayout.closeDrawers();
            intent = new Intent();
            // Builds a plain-text ACTION_SEND with a subject and message, wrapped in a chooser
            // whose title comes from resources.
            intent.setAction("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.share_subject));
            // The message body is a fixed literal rather than a resource, so applyLanguage does
            // not change it.
            intent.putExtra("android.intent.extra.TEXT", "I'm loving Star Games App\n\nDownload App now\n\nFrom:-\nhttps://stargames.example");
            intent = Intent.createChooser(intent, this.activity.getString(R.string.share_chooser_title));
            this.activity.startActivity(intent);
            break;
        case 14:
            // Starts SplashLayout and finishes MainActivity, so pressing back on the new screen
            // does not return here. Nothing in this branch clears stored preferences.
            intent = new Intent(this.activity, SplashLayout.class);
            this.activity.startActivity(intent);
            this.activity.drawerLayout.closeDrawers();
            this.activity.finish();
            break;
        case 15:
            // Looks up the drawer attached at gravity 8388611, reusing the view parameter. A
            // missing drawer is treated as closed.
            view = this.activity.drawerLayout.findDrawerWithGravity(8388611);
            boolean isopen = false;
            if (view != null) {
                isopen = this.activity.drawerLayout.isDrawerOpen(view);
            }

            if (isopen) {
                this.activity.drawerLayout.closeDrawers();
            } else {
                // Looked up again before opening. If it is still missing, the
                // IllegalArgumentException ends the click with a message naming that gravity.
                view = this.activity.drawerLayout.findDrawerWithGravity(8388611);
                if (view == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(8388611));
                }

                this.activity.drawerLayout.openDrawer(view);
            }
            break;
        case 16:
            // Top-bar actions from here to 21 open their screen without touching the drawer.
            intent = new Intent(this.activity, NotificationActivity.class);
            this.activity.startActivity(intent);
            break;
        case 17:
            homeFragment = new HomeFragment();
            this.activity.openFragment(homeFragment);
            break;
        case 18:
            PointMenuFragment pointFragment = new PointMenuFragment();
            this.activity.openFragment(pointFragment);
            break;
        case 19:
            TicketsFragment supportTickets = new TicketsFragment();
            this.activity.openFragment(supportTickets);
            break;
        case 20:
            this.activity.refreshData();
            break;
        case 21:
            intent = new Intent(this.activity, PassbookActivity.class);
            this.activity.startActivity(intent);
            break;
        default:
            // Reached by index 22 and any unlisted index; it reopens HomeFragment on the back
            // stack and closes the drawer.
            HomeFragment defaultFragment = new HomeFragment();
            mainActivity = this.activity;
            mainActivity.openFragment(defaultFragment);
            mainActivity.drawerLayout.closeDrawers();
        }

    }
}
