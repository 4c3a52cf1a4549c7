// Stand-in for com.dorvovan.oaf.apiv3.device.reader.TypeBInfoEntity, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of CardReader, CardInfoEntity and CardReaderImpl.
package com.dorvovan.oaf.apiv3.device.reader;

/** ISO 14443 type B card data, filled by CardReader.getRfCardInfo. */
public class TypeBInfoEntity {
    public byte[] atqb;
    public byte[] attrResp;
}
