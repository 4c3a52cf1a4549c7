// Stand-in for com.dorvovan.oaf.apiv3.device.reader.ReaderTypeEnum, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of CardReader, CardInfoEntity and CardReaderImpl.
package com.dorvovan.oaf.apiv3.device.reader;

/** Which contactless reader searches: the built-in one or an outer (external) one. */
public enum ReaderTypeEnum {
    INNER, OUTER
}
