// Stand-in for com.dorvovan.oaf.apiv3.device.reader.TypeAInfoEntity, part of the Smart-POS device SDK the tree carries (com.dorvovan; not served by any registry),
// written from the calls of CardReader, CardInfoEntity and CardReaderImpl.
package com.dorvovan.oaf.apiv3.device.reader;

/** ISO 14443 type A card data, filled by CardReader.getRfCardInfo. */
public class TypeAInfoEntity {
    public byte[] uid;
    public byte[] sak;
    public byte[] atqa;
    public byte[] ats;
}
