// Stand-in for com.pax.dal.IPicc, part of PAX's NeptuneLite API (a device SDK for PAX terminals,
// not served by any registry), written from the app's calls: PiccTester looks for contactless
// cards through it.
package com.pax.dal;

import com.pax.dal.entity.EDetectMode;
import com.pax.dal.entity.PiccCardInfo;
import com.pax.dal.exceptions.PiccDevException;

/** Contactless (PICC) reader. */
public interface IPicc {

    void open() throws PiccDevException;

    void close() throws PiccDevException;

    /** The card in the field, or null when there is none. */
    PiccCardInfo detect(EDetectMode mode) throws PiccDevException;
}
