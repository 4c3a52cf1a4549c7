// Stand-in for com.pax.dal.entity.EPiccType, part of PAX's NeptuneLite API (a device SDK for PAX
// terminals, not served by any registry), written from the app's calls: PaxCardReaderCoroutines
// opens the terminal's internal contactless reader.
package com.pax.dal.entity;

/** Which contactless (PICC) reader. */
public enum EPiccType {
    INTERNAL
}
