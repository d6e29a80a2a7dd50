// Stand-in for the data-binding base adapters' mapper: binds no layouts and depends on no other mapper.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.a_2;

public class DataBinderMapperImpl extends a_2 {
}
