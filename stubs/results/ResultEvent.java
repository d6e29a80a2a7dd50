// Stand-in for androidx.core FontRequestWorker.TypefaceResult: a result code (0 = success) with its data.
package results;

public final class ResultEvent {
    public final int code;
    public final Object data;

    public ResultEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
