// Stand-in for ConstraintAttribute.parse: stores a CustomAttribute/CustomMethod element's name and its custom value.
package constraints;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;

public final class CustomAttributeParser {
    public static void parse(Context context, XmlPullParser parser, Object customAttributes) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if (attribute.equals("attributeName") || attribute.equals("methodName")) {
                name = parser.getAttributeValue(i);
            } else if (attribute.startsWith("custom")) {
                value = parser.getAttributeValue(i);
            }
        }
        // Keeps the custom value as a raw string, unlike ConstraintAttribute.parse, which builds a
        // typed ConstraintAttribute.
        if (name != null) {
            ((Map<String, String>) customAttributes).put(name, value);
        }
    }
}
