// Stand-in for a RecyclerView span-lookup entry: the adapter position it belongs to.
package lookup;

public class IndexedEntry {
    public int index;
}
