// Stand-in for androidx.core FontsContractCompat.FontRequestCallback: told the retrieved result or the failure code.
package controllers;

public interface ViewController {
    void onRetrieved(Object data);

    void onFailed(int code);
}
