// Stand-in for RecyclerView ViewBoundsCheck: tests child bounds against parent bounds by flag bits.
package layout;

public class ViewBoundsChecker {
    // Each 4-bit group compares one pair (bit 1 greater, bit 2 equal, bit 4 less): group 0 childStart vs parentStart,
    // 1 childStart vs parentEnd, 2 childEnd vs parentStart, 3 childEnd vs parentEnd. 24579 = inside the parent.
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int first, int second) {
        return first > second ? 1 : first == second ? 2 : 4;
    }

    private boolean accepts(int shift, int first, int second) {
        int group = (flags >> shift) & 7;
        return group == 0 || (group & compare(first, second)) != 0;
    }

    public boolean matches() {
        return accepts(0, childStart, parentStart) && accepts(4, childStart, parentEnd)
                && accepts(8, childEnd, parentStart) && accepts(12, childEnd, parentEnd);
    }
}
