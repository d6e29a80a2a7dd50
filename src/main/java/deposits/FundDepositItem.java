/*
 * Plain holder for one fund deposit, with every value kept as a string and no behavior.
 */
package deposits;

public final class FundDepositItem {
    public String amount;
    public String txnId;
    public String insertDate;
    public String paymentMethod;
    public String fundStatus;
}
