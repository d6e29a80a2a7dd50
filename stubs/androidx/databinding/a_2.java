// Stand-in for androidx DataBinderMapper: a() lists the mappers this one depends on (none by default).
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 {
    public List a() {
        return new ArrayList();
    }
}
