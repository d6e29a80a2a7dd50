// Stand-in for Material NavigationView: a drawer panel whose children (the first is the header) are inflated with it.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    /**
     * The header layout is this view itself, not a separate header container as in Material.
     */
    public final Presenter presenter = new Presenter(this);

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final class Presenter {
        public final ViewGroup headerLayout;

        Presenter(ViewGroup headerLayout) {
            this.headerLayout = headerLayout;
        }
    }
}
