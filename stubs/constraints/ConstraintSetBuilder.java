// Stand-in for ConstraintLayout's ConstraintSet: the constraints parsed from XML, keyed by view id.
package constraints;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintSetBuilder {
    public final HashMap<Integer, ConstraintHolder> constraints = new HashMap<>();

    // A Constraint (or ConstraintOverride) element carries the view id and its layout attributes.
    public static ConstraintHolder fromAttributes(Context context, AttributeSet attrs, boolean override) {
        ConstraintHolder holder = new ConstraintHolder();
        holder.id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
        // Fills only layout and ignores override; ConstraintSet fills every section.
        holder.layout.load(context, attrs);
        return holder;
    }
}
