/*
 * One withdrawal history row; every value, amount and status included, is kept as the server's
 * text.
 */
package withdraw;

public final class WithdrawHistoryItem {
    public String amount;
    public String requestNumber;
    public String bankName;
    public String accountHolder;
    public String accountNumber;
    public String ifscCode;
    public String insertDate;
    public String status;
    public String paymentMethod;
}
