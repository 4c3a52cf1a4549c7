// Stand-in for com.evretec.smartposapi.card.IcCardSearchCallback, part of the evretec device SDK the tree carries (not served by any registry; the device is absent).
// Listener CardReader calls with the outcome of a card search (its SUCCESS / FAIL / OVERTIME codes).
package com.evretec.smartposapi.card;

/** Receives the result code of a card search. */
public interface IcCardSearchCallback {

    void onSearchResult(int retCode);
}
