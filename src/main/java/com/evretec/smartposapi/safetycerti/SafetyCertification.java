/*
 * Talks to the K21 certificate commands through the CertCommand singleton to create, read, use and
 * delete asymmetric keys and to access certificates. It turns the raw byte responses into result
 * objects or key specs. Most responses start with a status byte where 0 means success, followed by
 * fields that each carry two length bytes decoded by LengthUtil.llvar2Len and are read with a
 * running offset. Responses that are null or no longer than three bytes yield an empty result
 * object or null rather than an exception. RSA CRT components travel as unsigned magnitudes:
 * loadRsaPrivateCrtKey removes the sign byte that BigInteger.toByteArray can add, and
 * getRsaPrivateCrtKey puts a zero byte back before building each BigInteger.
 */
package com.evretec.smartposapi.safetycerti;

import com.evretec.command.security.CertCommand;
import com.evretec.exception.SDKException;
import com.evretec.smartposapi.terminal.AccessResult;
import com.evretec.smartposapi.terminal.OperationResult;
import com.evretec.smartposapi.terminal.PbpvKeyPair;
import com.evretec.utils.ByteUtil;
import com.evretec.utils.LengthUtil;
import com.evretec.utils.Log;
import com.evretec.utils.StringUtil;

import java.math.BigInteger;
import java.security.spec.RSAPrivateCrtKeySpec;

/**
 * 安全认证模块<br>
 * exchange data with K21
 *
 */
public class SafetyCertification {

    /**
     * 算法标识为SM2算法
     */
    public final static byte ALGORITHM_IDENTIFIER_SM2 = 0x01;
    /**
     * 算法标识为RSA算法
     */
    public final static byte ALGORITHM_IDENTIFIER_RSA = 0x02;

    /**
     * SET
     */
    public final static byte ACCESSMODE_SET = 0x00;
    /**
     * GET
     */
    public final static byte ACCESSMODE_GET = 0x01;

    /**
     * CRT（用CRT参数计算）
     */
    public final static byte CALCULATIONMODE_CRT = 0x00;
    /**
     * STD（用标准模式 D 参数计算）
     */
    public final static byte CALCULATIONMODE_STD = 0x01;

    /**
     * Set once under the class lock; the outer null check skips locking after the first creation.
     */
    private static SafetyCertification self = null;

    private SafetyCertification() {}

    /**
     * 获取安全认证的单例对象
     */
    public static SafetyCertification getInstance() {
        if (null == self) {
            synchronized (SafetyCertification.class) {

                if (null == self) {

                    self = new SafetyCertification();
                }
            }
        }
        return self;
    }

    /**
     * 生成密钥对指令<br>
     * 根据密钥编号和非对称密钥算法标识，通知K21产生相应算法的密钥对
     * @param i_algoId 非对称密钥算法标识 <br>
     *                      详见 {@link #ALGORITHM_IDENTIFIER_SM2}、{@link #ALGORITHM_IDENTIFIER_RSA}
     * @param i_secpub  密钥长度
     * @param i_privkeyid    密钥编号
     * @return  成功返回 true
     * @throws SDKException 错误上抛
     */
    public boolean createKeyPair(byte i_algoId, int i_secpub, byte[] i_privkeyid) throws SDKException {
        boolean m_result = false;

        // The key length is cast to short before conversion, so values beyond the short range
        // wrap. For example, 70000 becomes 4464.
        byte[] tSecpublen = StringUtil.shortToByteArrayTwo((short) i_secpub);

        byte[] m_bs = CertCommand.getInstance()
                .createKeyPair(i_algoId, tSecpublen, i_privkeyid);
        // Success requires a non-empty response whose first byte is 0. Any other status, or an
        // empty or null response, gives false.
        if (null != m_bs && m_bs.length > 0) {
            if (m_bs[0] == 0) {
                m_result = true;
            }
        }
        return m_result;
    }

    /**
     * 删除私钥指令<br>
     * 根据密钥编号删除一对非对称密钥
     * @param i_privKeyId 密钥编号
     * @return true/false
     */
    public boolean deletePrivateKey(byte[] i_privKeyId) throws SDKException {
        return CertCommand.getInstance().deletePrivateKey(i_privKeyId);
    }

    /**
     * 获取公钥指令<br>
     * 根据密钥编号和算法标识，读取K21中相应算法的公钥
     * @param i_algoId  算法标识
     *                  详见 {@link #ALGORITHM_IDENTIFIER_SM2}、{@link #ALGORITHM_IDENTIFIER_RSA}
     * @param i_privKeyId 密钥编号
     * @return 公钥对象
     * @throws SDKException 错误上抛
     */
    public PbpvKeyPair getKeyPair(byte i_algoId, byte[] i_privKeyId)
            throws SDKException {
        byte[] m_public_Key_Model = CertCommand.getInstance().getKeyPair(i_algoId,
                i_privKeyId);
        // A PbpvKeyPair is returned on every path, never null, so callers have to inspect its
        // status and fields.
        PbpvKeyPair keyPair = new PbpvKeyPair();
        int offset = 0;
        if (!(null == m_public_Key_Model || m_public_Key_Model.length <= 3)) {
            // A nonzero status is stored and the key pair is returned with no key data. On success
            // the status is not set at all.
            if (m_public_Key_Model[offset] != 0) {
                keyPair.setStatus(m_public_Key_Model[offset++]);
                return keyPair;
            } else {
                offset++;
                // After the 0 status come three bytes of public exponent, then a length-prefixed
                // modulus length written as text, then a length-prefixed public key. For example:
                // status 0, three exponent bytes, two length bytes giving 4, the characters
                // "2048", two more length bytes, then the key.
                byte[] tLongEpmty = new byte[3];
                System.arraycopy(m_public_Key_Model, offset, tLongEpmty, 0, tLongEpmty.length);
                keyPair.setPublicKeyExponent(tLongEpmty);
                offset += tLongEpmty.length;

                int tNmodelLen = LengthUtil.llvar2Len(m_public_Key_Model[offset], m_public_Key_Model[offset+1]);
                offset += 2;
                if (tNmodelLen > 0) {
                    byte[] tNmodel = new byte[tNmodelLen];
                    System.arraycopy(m_public_Key_Model, offset, tNmodel, 0, tNmodel.length);
                    offset += tNmodel.length;
                    // The modulus length arrives as characters decoded as GBK and parsed with
                    // Integer.valueOf, so non-digit content throws NumberFormatException. A zero
                    // length prefix leaves it unset.
                    keyPair.setPublicKeyModelLength(Integer.valueOf(StringUtil.byteToGBK(tNmodel)));
                }

                // A zero length leaves the public key unset. The offset is not advanced afterwards
                // because nothing else is read.
                int longtlvlen = LengthUtil.llvar2Len(m_public_Key_Model[offset], m_public_Key_Model[offset+1]);
                offset += 2;
                if (longtlvlen > 0) {
                    byte[] longptlv = new byte[longtlvlen];
                    System.arraycopy(m_public_Key_Model,offset, longptlv, 0, longptlv.length);
                    keyPair.setPublicKey(longptlv);
                }
            }
        }
        return keyPair;
    }


    /**
     * 私钥运算指令<br>
     * 根据密钥编号和算法标识，将输入传递给K21，使用相应算法的私钥进行解密/签名运算；
     * @param i_keyType 算法标识 <br>
     *                  详见 {@link #ALGORITHM_IDENTIFIER_SM2}、{@link #ALGORITHM_IDENTIFIER_RSA}
     * @param i_calcuMode 密钥运算模式 <br>
     *                          详见 {@link #CALCULATIONMODE_CRT}、{@link #CALCULATIONMODE_STD}
     * @param keyId 密钥编号
     * @param data 签名或解密所需数据
     * @return 操作返回对象
     * @throws SDKException 错误上抛
     */
    public OperationResult privateKeyOperation(byte i_keyType,
                                               byte i_calcuMode, byte[] keyId, byte[] data) throws SDKException {
        byte[] b = CertCommand.getInstance().privateKeyOperation(i_keyType,
                i_calcuMode, keyId, data);

        OperationResult result = new OperationResult();
        // The layout is a status byte, two length bytes, then data from index 3. The status is
        // stored even when nonzero, and the data is copied regardless. A declared length larger
        // than the bytes that follow makes arraycopy throw IndexOutOfBoundsException.
        if (!(null == b || b.length <= 3)) {
            result.setStatus(b[0]);
            int tLen = LengthUtil.llvar2Len(b[1], b[2]);
            byte[] date = new byte[tLen];
            System.arraycopy(b, 3, date, 0, date.length);
            result.setData(date);
        }
        return result;
    }

    /**
     * 证书访问指令<br>
     * 通过指令改写或读取K21中证书颁发机构公钥信息，或改写和读取发行证书；
     * @param i_accessMode 安全证书访问模式   <br>
     *                      详见{@link #ACCESSMODE_SET} {@link #ACCESSMODE_GET}
     * @param i_algoId 算法标识    <br>
     *                      详见 {@link #ALGORITHM_IDENTIFIER_SM2}、{@link #ALGORITHM_IDENTIFIER_RSA}
     * @param i_privKeyId 密钥编号
     * @return 证书访问返回实体类对象
     * @throws SDKException 错误上抛
     */
    public AccessResult certificateAccess(byte i_accessMode, byte[] i_algoId,
                                          byte[] i_privKeyId) throws SDKException {
        byte[] b = CertCommand.getInstance().certificateAccess(i_accessMode,
                i_algoId, i_privKeyId);
        AccessResult result = new AccessResult();
        // Parsed the same way as privateKeyOperation: b[0] is the status, b[1] and b[2] give the
        // length, and that many bytes from index 3 become the data.
        if (!(null == b || b.length <= 3)) {
            result.setStatus(b[0]);
            int tLen = LengthUtil.llvar2Len(b[1], b[2]);
            byte[] date = new byte[tLen];
            System.arraycopy(b, 3, date, 0, date.length);
            result.setData(date);
        }
        return result;
    }

    /**
     * 获取密钥模长
     * @param i_privKeyId 密钥编号
     * @return 密钥模长
     * @throws SDKException 错误上抛
     */
    public int getPrivateKeyModelLength(byte[] i_privKeyId)
            throws SDKException {

        // Answered directly by CertCommand; no status byte is parsed here.
        return CertCommand.getInstance().getPrivateKeyModelLength(i_privKeyId);
    }

    /**
     * 获取RSA CRT私钥 <p>
     * <font color="red"># 必须确保已经生成非对称密钥（包括写入一对Rsa的CRT串） </font><p>
     *
     *
     * @param i_privKeyId 私钥编码
     * @return  RSA私钥 <p>
     * @throws SDKException 错误上抛
     */
    public RSAPrivateCrtKeySpec getRsaPrivateCrtKey(byte[] i_privKeyId)
            throws SDKException {
        byte[] m_data = CertCommand.getInstance().readRsaPrivateKey(ALGORITHM_IDENTIFIER_RSA,
                i_privKeyId);
        BigInteger m_publicExponent;
        BigInteger m_modulus;
        BigInteger m_privateExponent;
        BigInteger m_primeP;
        BigInteger m_primeQ;
        BigInteger m_primeExponentP;
        BigInteger m_primeExponentQ;
        BigInteger m_crtCoefficient;
        if (null != m_data && m_data.length > 3) {

            // A nonzero status is logged and null returned, just as for a missing or short
            // response.
            if (m_data[0] != 0) {
                Log.d(SafetyCertification.class.getSimpleName(),
                        "getStdRsaPrivateKey fail code:" + m_data[0]);
                return null;
            }

            // offset starts right after the status byte. Each field is two length bytes followed
            // by that many bytes.
            int offset = 1;

            int tExponentZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            // Each field is copied one byte to the right into an array with a leading zero, so
            // BigInteger, which reads two's complement, always sees a non-negative value. For
            // example, the bytes 80 01 alone give -32767, but with the zero in front they give
            // 32769.
            byte[] tPrivateExponent = new byte[tExponentZipLen + 1];
            System.arraycopy(m_data, offset, tPrivateExponent, 1, tExponentZipLen);
            offset += tExponentZipLen;

            // 此字段不参与私钥构造，仅跳过
            int tSkippedZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tSkipped = new byte[tSkippedZipLen];
            System.arraycopy(m_data, offset, tSkipped, 0, tSkipped.length);
            offset += tSkippedZipLen;

            // After the private exponent and the skipped field, the order read is modulus, public
            // exponent, P, Q, the two CRT exponents and the coefficient. The constructor below
            // receives them in its own argument order.
            int tModelZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tModelTLV = new byte[tModelZipLen + 1];
            System.arraycopy(m_data, offset, tModelTLV, 1, tModelZipLen);
            offset += tModelZipLen;

            int tPublicZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tPublic = new byte[tPublicZipLen + 1];
            System.arraycopy(m_data, offset, tPublic, 1, tPublicZipLen);
            offset += tPublicZipLen;

            int tPrimeZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tPrimeP = new byte[tPrimeZipLen + 1];
            System.arraycopy(m_data, offset, tPrimeP, 1, tPrimeZipLen);
            offset += tPrimeZipLen;

            int tPrimeQZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tPrimeQ = new byte[tPrimeQZipLen + 1];
            System.arraycopy(m_data, offset, tPrimeQ, 1, tPrimeQZipLen);
            offset += tPrimeQZipLen;

            int tExponentPZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tExponentP = new byte[tExponentPZipLen + 1];
            System.arraycopy(m_data, offset, tExponentP, 1, tExponentPZipLen);
            offset += tExponentPZipLen;

            int tExponentQZipLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tExponentQ = new byte[tExponentQZipLen + 1];
            System.arraycopy(m_data, offset, tExponentQ, 1, tExponentQZipLen);
            offset += tExponentQZipLen;

            // The last field is read without advancing the offset, since nothing follows it.
            int tCrtLen = LengthUtil.llvar2Len(m_data[offset], m_data[offset + 1]);
            offset += 2;
            byte[] tCrtTlv = new byte[tCrtLen + 1];
            System.arraycopy(m_data, offset, tCrtTlv, 1, tCrtLen);

            m_modulus = new BigInteger(tModelTLV);
            m_publicExponent = new BigInteger(tPublic);
            m_privateExponent = new BigInteger(tPrivateExponent);
            m_primeP = new BigInteger(tPrimeP);
            m_primeQ = new BigInteger(tPrimeQ);
            m_primeExponentP = new BigInteger(tExponentP);
            m_primeExponentQ = new BigInteger(tExponentQ);
            m_crtCoefficient = new BigInteger(tCrtTlv);


            // RSAPrivateCrtKeySpec only stores the values. An inconsistent response still yields a
            // spec, and the problem shows up only when the key is used.
            return new RSAPrivateCrtKeySpec(m_modulus,
                    m_publicExponent, m_privateExponent, m_primeP, m_primeQ,
                    m_primeExponentP, m_primeExponentQ, m_crtCoefficient);
        }
        return null;

    }

    /**
     * 写入RSA私钥
     * 私钥运算以CRT模式
     *
     * @param keyId
     *            私钥编码
     * @param i_rsaPrivateKeySpec  RSA私钥 <p />
     *                              <font color="red"># RSA运算模式必须CRT模式，否则解签名 验签名和解密会出错</font><p/>
     * @return  写入结果
     * @throws SDKException 错误上抛
     */
    public int loadRsaPrivateCrtKey(byte[] keyId,
                                    RSAPrivateCrtKeySpec i_rsaPrivateKeySpec) throws SDKException {

        // Each component comes from toByteArray, which is two's complement and gains a leading 0
        // byte when the top bit of the magnitude is set.
        byte[] privateExponentByte = i_rsaPrivateKeySpec.getPrivateExponent()
                .toByteArray();
        byte[] modulusByte = i_rsaPrivateKeySpec.getModulus().toByteArray();

        byte[] publicExponentByte = i_rsaPrivateKeySpec.getPublicExponent()
                .toByteArray();

        byte[] primePByte = i_rsaPrivateKeySpec.getPrimeP().toByteArray();
        byte[] primeQByte = i_rsaPrivateKeySpec.getPrimeQ().toByteArray();

        byte[] primeExponentPByte = i_rsaPrivateKeySpec.getPrimeExponentP()
                .toByteArray();
        byte[] primeExponentQByte = i_rsaPrivateKeySpec.getPrimeExponentQ()
                .toByteArray();
        byte[] CrtCoeffieientByte = i_rsaPrivateKeySpec.getCrtCoefficient()
                .toByteArray();

        CertCommand commandInstance = CertCommand.getInstance();

        // When the first byte is 0, subBytes is called from index 1 with one byte fewer, so K21
        // gets the bare magnitude. For example, 32769 serializes as 00 80 01 and is sent as 80 01,
        // while 127 serializes as 7F and is sent unchanged. The same rule is applied to all eight
        // components.
        privateExponentByte = ByteUtil.subBytes(privateExponentByte,
                privateExponentByte[0] == 0 ? 1 : 0,
                privateExponentByte[0] == 0 ? privateExponentByte.length - 1
                        : privateExponentByte.length);

        modulusByte = ByteUtil.subBytes(modulusByte, modulusByte[0] == 0 ? 1
                        : 0,
                modulusByte[0] == 0 ? modulusByte.length - 1 : modulusByte.length);

        publicExponentByte = ByteUtil.subBytes(publicExponentByte,
                publicExponentByte[0] == 0 ? 1 : 0,
                publicExponentByte[0] == 0 ? publicExponentByte.length - 1
                        : publicExponentByte.length);

        primePByte = ByteUtil
                .subBytes(primePByte, primePByte[0] == 0 ? 1 : 0, primePByte[0] == 0 ? primePByte.length - 1
                        : primePByte.length);

        primeQByte = ByteUtil
                .subBytes(primeQByte, primeQByte[0] == 0 ? 1 : 0, primeQByte[0] == 0 ? primeQByte.length - 1
                        : primeQByte.length);

        primeExponentPByte = ByteUtil
                .subBytes(primeExponentPByte, primeExponentPByte[0] == 0 ? 1 : 0,
                        primeExponentPByte[0] == 0 ? primeExponentPByte.length - 1
                                : primeExponentPByte.length);

        primeExponentQByte = ByteUtil
                .subBytes(primeExponentQByte, primeExponentQByte[0] == 0 ? 1 : 0,
                        primeExponentQByte[0] == 0 ? primeExponentQByte.length - 1
                                : primeExponentQByte.length);

        CrtCoeffieientByte = ByteUtil
                .subBytes(CrtCoeffieientByte, CrtCoeffieientByte[0] == 0 ? 1 : 0,
                        CrtCoeffieientByte[0] == 0 ? CrtCoeffieientByte.length - 1
                                : CrtCoeffieientByte.length);

        // The fields go out in the order private exponent, modulus, public exponent, P, Q, the two
        // CRT exponents and the coefficient, always tagged as RSA. The int result from CertCommand
        // is returned unchanged.
        return commandInstance.writeRsaPrivateCrtKey(ALGORITHM_IDENTIFIER_RSA,
                keyId, privateExponentByte,
                modulusByte, publicExponentByte,
                primePByte, primeQByte,
                primeExponentPByte,
                primeExponentQByte,
                CrtCoeffieientByte);
    }

}
