/*
 * A marker interface with no members, which BidRemoveClickListener casts an adapter's listener to.
 */
package com.torlavel.taraapp.mainproject;

public interface BidPlayHost {
}
