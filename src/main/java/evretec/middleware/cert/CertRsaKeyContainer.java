/*
 * Adapts a certificate that the terminal's certification module stores by name to the
 * RSAKeyContainer interface. Private-key operations and certificate reads are sent to
 * SafetyCertification under that name. The public modulus, exponent and key size are fetched
 * together by one key-pair request the first time any of them is needed, then cached in fields.
 * Random bytes come from the PED in 64-byte batches and are handed out in slices. SDK and encoding
 * failures are printed and turn into a null result rather than an exception.
 */
package evretec.middleware.cert;

import com.evretec.exception.SDKException;
import com.evretec.smartposapi.ped.Ped;
import com.evretec.smartposapi.safetycerti.SafetyCertification;
import com.evretec.smartposapi.terminal.AccessResult;
import com.evretec.smartposapi.terminal.OperationResult;
import com.evretec.smartposapi.terminal.PbpvKeyPair;
import com.evretec.utils.Log;
import com.evretec.utils.StringUtil;

import java.io.UnsupportedEncodingException;

import evretec.middleware.ssl.RSAKeyContainer;

public class CertRsaKeyContainer extends RSAKeyContainer
{
	private byte []modulus = null;
	private String certName;
	private byte []exponent = null;
	/**
	 * -1 marks "not loaded yet"; while the key-pair request keeps failing it stays -1, and every
	 * getKeySize call tries the load again.
	 */
	private int keySize = -1;
	private byte [] randomBuffer = null;
	/**
	 * Count of unread bytes at the tail of randomBuffer; slices are taken from the front of that
	 * unread tail.
	 */
	private int randomAvailable = 0;
	public CertRsaKeyContainer(String certName)
	{
		this.certName = certName;
	}
	
	@Override
	public byte[] privateCalculate(byte[] value)
	{
		OperationResult result = null;

		try
		{
			Log.d("K21PrivateKeyContainer", "privateKeyOperation: " + StringUtil.byte2HexStr(value));
			// The name is sent GBK-encoded. An SDK or encoding exception leaves result null, so
			// the caller gets null rather than a partial signature.
			result = SafetyCertification.getInstance().privateKeyOperation((byte)0x02,
					(byte)0x01, certName.getBytes("GBK"), value);
		}
		catch (SDKException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		if (result == null)
		{
			return null;
		}
		else
		{
			return result.getData();
		}
	}

	@Override
	public int getKeySize()
	{
		// The same lazy load also fills modulus and exponent, so whichever getter runs first pays
		// for the request.
		if(keySize == -1)
		{
			loadKeyPair();
		}
		return this.keySize;
	}

	@Override
	public byte[] getCertData()
	{
		AccessResult result = null;	
		try {
			result = SafetyCertification.getInstance().certificateAccess((byte)0x01,certName.getBytes("GBK"), null);		
		} catch (SDKException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if(result != null)
		{
			return result.getData();
		}
		else
		{
			return null;
		}
	}

	private void loadKeyPair()
	{
		try
		{
			// The certificate name is encoded as UTF-8 here, while privateCalculate and
			// getCertData send it as GBK.
			PbpvKeyPair keyPair = SafetyCertification.getInstance().getKeyPair((byte)0x02,
					certName.getBytes("UTF-8"));
			
			// All three fields are set from the same key pair. A null pair leaves every field
			// unset, so the next getter call repeats the request.
			if(keyPair != null)
			{
				exponent = keyPair.getPublicKeyExponent();
				modulus = keyPair.getPublicKey();
				keySize = (int)keyPair.getPublicKeyModelLength();
			}
		}
		catch (SDKException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
	}

	@Override
	public byte[] getN()
	{
		if(modulus == null)
		{
			loadKeyPair();
		}
		return this.modulus;
	}

	@Override
	public byte[] getE()
	{
		if(exponent == null)
		{
			loadKeyPair();
		}
		return this.exponent;
	}

	@Override
	public byte[] getRandom(int length)
	{
		try
		{
			// refill the buffer with fresh random bytes when too few are left
			if(this.randomAvailable < length)
			{
				// Leftover bytes in the old buffer are dropped, not merged. For example, with 10
				// left and 20 requested, a fresh 64-byte batch replaces them.
				randomBuffer = Ped.getInstance().getRandom((byte) 64);
				
				if(randomBuffer != null)
				{
					this.randomAvailable = randomBuffer.length;
				}
			}

			// Fails with null when the refill returned null, or when length is larger than the
			// batch the PED returned, for example a request for 100 bytes.
			if(this.randomAvailable >= length)
			{
				byte []value = new byte[length];
				for(int i = 0; i < length; i++)
				{
					// The unread bytes start at length minus available. With a 64-byte buffer and
					// 40 available, the copy starts at index 24.
					value[i] = randomBuffer[randomBuffer.length - randomAvailable + i];
				}
				this.randomAvailable -= length;
				return value;
			}
		}
		catch (SDKException e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
