/*
 * Holds one card-search outcome built by Magcard.searchCard: a response or type code byte and, for
 * contactless cards, the serial bytes. The array is stored and returned as given.
 */
package com.evretec.smartposapi.magcard;

import java.util.Arrays;

public class SearchResult {
	   private byte searchRespCode;
	    private byte[] serialNo;
		public byte getSearchRespCode() {
			return searchRespCode;
		}
		public void setSearchRespCode(byte searchRespCode) {
			this.searchRespCode = searchRespCode;
		}
		public byte[] getSerialNo() {
			return serialNo;
		}
		public void setSerialNo(byte[] serialNo) {
			this.serialNo = serialNo;
		}
		@Override
		public String toString() {
			return "SearchResult [searchRespCode=" + searchRespCode
					+ ", serialNo=" + Arrays.toString(serialNo) + "]";
		}
		   
}
