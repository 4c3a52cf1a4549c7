// Stand-in for com.dorvovan.oaf.apiv3.device.reader.RfCardTypeEnum, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of CardReader, CardInfoEntity and CardReaderImpl.
package com.dorvovan.oaf.apiv3.device.reader;

/** Contactless card types. */
public enum RfCardTypeEnum {
    TYPE_A_CPU, TYPE_B_CPU, S50, S50_PRO, S70, S70_PRO, ULTRALIGHT, FELICA, MEMORY_OTHER
}
