// Stand-in for com.evretec.command.PacketCodec, part of the evretec device SDK the tree carries
// (not served by any registry; the device is absent). Frames commands for SerialTransferPort and
// unpacks the replies it reads. Frame: STX | LEN (2 BCD bytes, length of the body) | body | ETX |
// LRC, body = sequence | CLA | INS | params for requests and sequence | CLA | INS | response code
// (2 ASCII characters) | params for replies; the LRC is the XOR of the body. This matches what
// SerialTransferPort.receiveResponse() reads (STX, two BCD length bytes, then the body followed by
// ETX at index LEN and one byte after it).
package com.evretec.command;

import com.evretec.utils.LrcUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/** Packs requests and unpacks replies of the K21 serial protocol. */
public class PacketCodec {

    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    /** executeId values, as Transfer and SerialTransferPort read them. */
    private static final int OK = 0;
    private static final int CMD_ERROR = -1;
    private static final int LRC_ERROR = -2;

    public byte[] packRequest(byte sequence, byte[] command, byte[] params) {
        int cmdLen = command == null ? 0 : command.length;
        int paramLen = params == null ? 0 : params.length;
        byte[] body = new byte[1 + cmdLen + paramLen];
        body[0] = sequence;
        if (cmdLen > 0) {
            System.arraycopy(command, 0, body, 1, cmdLen);
        }
        if (paramLen > 0) {
            System.arraycopy(params, 0, body, 1 + cmdLen, paramLen);
        }
        byte[] frame = new byte[body.length + 5];
        frame[0] = STX;
        byte[] len = bcdLength(body.length);
        frame[1] = len[0];
        frame[2] = len[1];
        System.arraycopy(body, 0, frame, 3, body.length);
        frame[3 + body.length] = ETX;
        frame[4 + body.length] = LrcUtil.lrc_check(body);
        return frame;
    }

    /** The same frame; the terminal sends no reply to it. */
    public byte[] packSendOnlyRequest(byte sequence, byte[] command, byte[] params) {
        return packRequest(sequence, command, params);
    }

    /** A reply read without a request (receive-only mode): no command check. */
    public RespResult unpackResponse(byte[] message) {
        return unpack(message, null);
    }

    /** A reply to command: CLA and INS must echo it. */
    public RespResult unpackCommandResponse(byte[] message, byte[] command) {
        return unpack(message, command);
    }

    /** message = body | ETX | LRC, as read after STX and LEN. */
    private RespResult unpack(byte[] message, byte[] command) {
        RespResult result = new RespResult();
        int bodyLen = message.length - 2;
        int cmdLen = command == null ? 2 : command.length;
        if (bodyLen < 1 + cmdLen + 2) {
            return result.setExecuteId(CMD_ERROR);
        }
        byte[] body = Arrays.copyOf(message, bodyLen);
        if (LrcUtil.lrc_check(body) != message[bodyLen + 1]) {
            return result.setExecuteId(LRC_ERROR);
        }
        if (command != null) {
            for (int i = 0; i < cmdLen; i++) {
                if (body[1 + i] != command[i]) {
                    return result.setExecuteId(CMD_ERROR);
                }
            }
        }
        result.setCommand(body[cmdLen]);
        result.setRespCode(new String(body, 1 + cmdLen, 2, StandardCharsets.US_ASCII));
        result.setParams(Arrays.copyOfRange(body, 1 + cmdLen + 2, bodyLen));
        return result.setExecuteId(OK);
    }

    /** Length as four decimal digits in two BCD bytes (123 -> 01 23). */
    private static byte[] bcdLength(int length) {
        String digits = String.format(Locale.US, "%04d", length);
        return new byte[]{
                (byte) (((digits.charAt(0) - '0') << 4) | (digits.charAt(1) - '0')),
                (byte) (((digits.charAt(2) - '0') << 4) | (digits.charAt(3) - '0'))
        };
    }
}
