/*
 * Plain holder for one past bid. Every value is kept as a string, and the class has no behavior,
 * so callers fill and read the fields directly.
 */
package com.torlavel.taraapp.mainproject;

public final class BidHistoryItem {
    public String resultDate;
    public String gameName;
    public String pana;
    public String session;
    public String digits;
    public String closeDigits;
    public String points;
    public String payStatus;
    public String bidDate;
    public String insertDate;
    public String bidId;
    public String openDeclareStatus;
}
