// Stand-in for androidx DataBinderMapper: collectDependencies() lists the mappers this one depends on (none by default).
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBinderMapper {
    public List collectDependencies() {
        return new ArrayList();
    }
}
