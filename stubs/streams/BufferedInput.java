// Stand-in for Glide RecyclableBufferedInputStream's state: its buffer and mark limit.
package streams;

public final class BufferedInput {
    public final byte[] buffer;
    public int limit;

    public BufferedInput(int size) {
        this.buffer = new byte[size];
    }
}
