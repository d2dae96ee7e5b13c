// Stand-in for a library-internal type (minified Firebase Auth model); only the members the project files use.
package z3;

import android.os.Parcelable;
import java.util.List;

public class ea_2 {
    public static final Parcelable.Creator<ea_2> CREATOR = null;
    public ProviderInfos l;
    public long o;
    public long p;
    public boolean q;
    public String r;
    public List<Object> s;

    public static class ProviderInfos {
        public List<sa> g;
    }
}
