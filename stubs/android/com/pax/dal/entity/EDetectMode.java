// Stand-in for com.pax.dal.entity.EDetectMode, part of PAX's NeptuneLite API (a device SDK for
// PAX terminals, not served by any registry), written from the app's calls: PiccTester looks for
// ISO 14443 type A and B cards.
package com.pax.dal.entity;

/** Which kinds of contactless card a detection looks for. */
public enum EDetectMode {
    ISO14443_AB
}
