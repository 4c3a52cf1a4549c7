package sibs.pedsdkandroidlib.framework.helpers.modifiers;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

/**
 * The TLVHelper provides specific functions of TLV or BER-TLV
 * definitions.
 */
public final class TLVHelper {

    /**
     * Bit 8 of a byte. In a length byte it marks the long form; in a tag byte after the first, it
     * means another tag byte follows.
     */
    private static final int HIGHEST_BIT = 128;
    private static final int NOT_HIGHEST_BIT = 127;
    /**
     * A first tag byte whose low four bits are all set starts a tag of two or more bytes.
     */
    private static final int LOW_NIBBLE = 15;

    private TLVHelper() {
    }

    /**
     * Recursively searches for the 1st occurrence of a TLV within the byte array.
     *
     * @param tlvString The tag of the TLV object to search for
     * @param tlvByte   The byte array to search within
     * @param offset    The initial offset where to start the search
     * @return The offset at which the TLV object was found; -1 if it was not found
     * @see #findTLVs(long, byte[], int)
     */
    public static int findTLV(long tlvString, byte[] tlvByte, int offset) {
        // Bytes left from offset. An offset at or past the end ends the search with -1.
        int index = tlvByte.length - offset;
        // Count the numbers of bytes remaining to be searched and check its range
        if (index > 0) {
            // Read the tag
            long tag = TLVHelper.readTag(tlvByte, offset);
            // Determine wether the tag has the content we are looking for
            if (tag == tlvString) {
                // We have a match so we return the offset at which this was found
                return offset;
            } else {
                // We didn't found a match so we jump to the next TLV and search again
                index = offset + TLVHelper.getTotalLength(tlvByte, offset);
                // Steps over the whole TLV, value included, so only TLVs at the level of offset
                // are compared and tags nested inside a value are never reached. Each skipped TLV
                // adds one stack frame.
                return findTLV(tlvString, tlvByte, index);
            }
        }
        // If all the bytes have been processed and we didn't find a match then the TLV is not present
        return -1;
    }

    /**
     * Search for all occurrence of a TLV within a byte array.
     *
     * @param tlvString The tag of the TLV object to search for
     * @param tlvByte   The byte array to search within
     * @param offset    The initial offset where to start the search
     * @return The offset list for which the TLV object was found; it can be empty if the TLV is not present
     */
    public static List<Integer> findTLVs(long tlvString, byte[] tlvByte, int offset) {
        // A negative starting offset gives an empty list.
        List<Integer> list = new ArrayList<>();
        while (offset >= 0) {
            offset = findTLV(tlvString, tlvByte, offset);
            if (offset >= 0) {
                list.add(offset);
                // Resumes after the matched TLV, so a match is never reported twice and
                // occurrences nested inside it are skipped.
                offset += getTotalLength(tlvByte, offset);
            }
        }
        return list;
    }

    /**
     * Retrieves the data length of the TLV object within the byte array at
     * the given position.
     *
     * @param b      Reference to the byte array
     * @param offset The offset to the start of the TLV object
     * @return The size, in bytes, of the the data
     */
    public static int getDataLength(byte[] b, int offset) {
        // The length field starts right after the tag.
        int tagOffset = offset + getTagLength(b, offset);
        return readLength(b, tagOffset);
    }

    /**
     * Calculates the length in bytes of the encoded length field within a TLV object
     * for the given data length.
     *
     * @param length The data length of a TLV object
     * @return The encoded length in bytes
     */
    public static int getLengthOfLength(int length) {
        // Lengths from 128 on need additional bytes after the first one
        int result = 0;
        // Below 128 the length fits in the single short-form byte, so 100 gives 1. From 128 on,
        // the result is one prefix byte plus the count ByteHelper.getLengthInByteFormat gives for
        // the value.
        if (length >= HIGHEST_BIT) {
            result = ByteHelper.getLengthInByteFormat(length);
        }
        return result + 1;
    }

    /**
     * Retrieves the length in bytes of the encoded length field within a TLV object
     * at the given position.
     *
     * @param b      Refernece to the byte array
     * @param offset The offset to the start of the length field
     * @return The encoded length in bytes
     */
    public static int getLengthOfLength(byte[] b, int offset) {
        // Check for leading bit set to 1 which indicates that more than 1 byte is used
        if ((b[offset] & HIGHEST_BIT) == HIGHEST_BIT) {
            // Long form: the low seven bits count the bytes after the prefix. Example: 0x82 gives
            // 2 + 1 = 3, while 0x7F gives 1.
            return (b[offset] & NOT_HIGHEST_BIT) + 1;
        }
        return 1;
    }

    /**
     * Get the TLV offsets of the byte array.
     *
     * @param b      Reference to the byte array
     * @param offset The initial offset where to start the search
     * @return A map from each tag found to the offset of its TLV object
     */
    public static ConcurrentMap<Long, Integer> getTLVOffsets(byte[] b, int offset) {
        // initialize the dictionary
        ConcurrentMap<Long, Integer> tlvc = new ConcurrentHashMap<>();
        // set default index
        int index = 0;
        // Do this until max index is equal to the length of the given byte array
        while ((b.length - offset) > index) {
            // Retrieve the tag of the first TLV at the given offset
            long tag = readTag(b, offset + index);
            // Now add the tag and the offset of its TLV object
            tlvc.put(tag, offset + index);
            // Increase the offset by the total length of the TLV object we just read
            index += getTotalLength(b, offset + index);
        }
        // Return the map of tags to offsets
        return tlvc;
    }

    /**
     * Calculates the length in bytes of the encoded tag field within a TLV object.
     *
     * @param tag The tag of a TLV object
     * @return The encoded tag length in bytes
     */
    public static int getTagLength(long tag) {
        return ByteHelper.getLengthInByteFormat(tag);
    }

    /**
     * Retrieves the length in bytes of the encoded tag field within a TLV object
     * at the given position.
     *
     * @param b      Reference to the byte array
     * @param offset The offset to the start of the TLV object
     * @return The encoded tag length in bytes
     */
    public static int getTagLength(byte[] b, int offset) {
        // Check for special case where the tag is a multipart-tag.
        // A "multipart-tag" ist defined to have the four least significant bits of the first byte of the tag, equal to 1 1 1 1b
        // The "Tag field" is, in this case, consists of the first byte and all following bytes with bit 8 set in the byte to 1.
        if ((b[offset] & LOW_NIBBLE) == LOW_NIBBLE) {
            // Starts at two because the first byte and the next one always belong to the tag.
            // Example: DF 81 01 gives 3, since 81 has bit 8 set and 01 does not; 9F 02 gives 2.
            // Running past the end of b throws ArrayIndexOutOfBoundsException.
            int result = 1 + 1;
            // Iterate over bytes
            while ((b[offset + result - 1] & HIGHEST_BIT) == HIGHEST_BIT) {
                result++;
            }
            return result;
        }
        return 1;
    }

    /**
     * Retrieves the total length in bytes within a TLV object at the given position.
     *
     * @param b      Reference to the byte array
     * @param offset The offset to the start of the TLV object
     * @return The total length in bytes
     */
    public static int getTotalLength(byte[] b, int offset) {
        // Example: 9F 02 06 followed by six value bytes gives 2 + 1 + 6 = 9.
        int tagLength = TLVHelper.getTagLength(b, offset);
        int lengthLength = TLVHelper.getLengthOfLength(b, offset + tagLength);
        int dataLength = TLVHelper.getDataLength(b, offset);
        return tagLength + lengthLength + dataLength;
    }

    /**
     * Reads the length field of a TLV object at the given offset.
     *
     * @param b      The source byte array
     * @param offset The offset where the length field starts
     * @return The value of the length field
     */
    public static int readLength(byte[] b, int offset) {
        int lengthValueFieldLength = 0;
        // Get the length of the value field
        lengthValueFieldLength = TLVHelper.getLengthOfLength(b, offset);
        int lengthValueFieldOffset = offset;
        // In long form the prefix byte only holds the count, so the value starts one byte later
        // and is one byte shorter. For 82 01 2C, the bytes 01 2C go to NumericHelper.toInt. In
        // short form the single byte is the length itself.
        if (lengthValueFieldLength > 1) {
            // According to the TLV specification we have to remove the "number of
            // additional bytes"-bit from the length
            lengthValueFieldOffset = lengthValueFieldOffset + 1;
            lengthValueFieldLength = lengthValueFieldLength - 1;
        }
        // Now convert those bytes into an integer to get the real value of the length field
        return NumericHelper.toInt(b, lengthValueFieldOffset, lengthValueFieldLength);
    }

    /**
     * Reads the TAG of a TLV object at the given offset.
     *
     * @param b      Reference to the byte array
     * @param offset The offset where the TLV object starts
     * @return The value of the tag field
     */
    public static long readTag(byte[] b, int offset) {
        // The tag is compared as a number built from its raw bytes, so findTLV callers must pass
        // the tag in that same form.
        return NumericHelper.toLong(b, offset, TLVHelper.getTagLength(b, offset));
    }

    /**
     * Writes the length field of a TLV object with the given length into the given
     * byte array at the given offset.
     *
     * @param length The actual length of the TLV data field
     * @param b      The destination byte array
     * @param offset The position within the given byte array where the length field starts
     * @return The number of bytes used to encode the length field within the TLV object
     */
    public static int writeLength(int length, byte[] b, int offset) {
        // Check if this is on one byte
        int lengthLengthFieldLength = 0;
        // From 128 on, a prefix byte holding bit 8 and the byte count is written first.
        // bet.length, not the count, decides where the value bytes start.
        if (length > NOT_HIGHEST_BIT) {
            lengthLengthFieldLength = ByteHelper.getLengthInByteFormat(length);
            byte[] bet = ByteHelper.toBytes(HIGHEST_BIT | lengthLengthFieldLength);
            System.arraycopy(bet, 0, b, offset, bet.length);
            lengthLengthFieldLength = bet.length;
        }
        // Convert the base data type length into an appropriate byte array and put it into the given byte array
        return lengthLengthFieldLength + ByteHelper.toBytes(length, b, offset + lengthLengthFieldLength);
    }
}
