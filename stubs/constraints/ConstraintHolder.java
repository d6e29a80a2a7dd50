// Stand-in for ConstraintSet.Constraint: one view's id and its Layout, PropertySet, Transform, Motion and custom attributes.
package constraints;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public class ConstraintHolder {
    public int id;
    public final Section layout = new Section();
    public final Section propertySet = new Section();
    public final Section transform = new Section();
    public final Section motion = new Section();
    public final HashMap<String, String> customAttributes = new HashMap<>();

    public static final class Section {
        public boolean guideline;
        public int orientation = -1;
        public final HashMap<String, String> values = new HashMap<>();

        /**
         * Stores raw strings and parses only orientation; ConstraintSet reads each known attribute
         * into typed fields.
         */
        public void load(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                values.put(name, attrs.getAttributeValue(i));
                if (name.equals("orientation")) {
                    orientation = attrs.getAttributeIntValue(i, orientation);
                }
            }
        }
    }
}
