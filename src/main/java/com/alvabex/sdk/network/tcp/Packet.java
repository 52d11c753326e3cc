package com.alvabex.sdk.network.tcp;

import com.alvabex.sdk.util.Logger;
import java.nio.ByteBuffer;

public class Packet {

    public static class Header {
        /**
         * Header.PacketType is the Enum for packet header type
         */
        public static enum PacketType {
            /**
             * Ordinals go straight into the header byte, so reordering or inserting constants
             * changes the values sent.
             */
            CONNECT,
            CONNACK,
            REQUEST,
            RESPONSE,
            PUBLISH,
            PUBACK,
            PING,
            PINGACK
        };

        /**
         * Header.QosLevel is the Enum for packet send QOS value
         */
        public static enum QosLevel {
            /**
             * Ordinals 0-3 fill the low header bits; decodeQos maps any larger value to
             * QOS_UNKNOW.
             */
            NO_QOS,
            QOS_ONCE,
            QOS_ONCE_ONLY,
            QOS_UNKNOW
        };

        public PacketType type;
        public QosLevel flag;

        public boolean dup; // duplicate indicator
        public byte stat; // stat code
        public int msgId;

        public String toString() {
            return "Header [type=" + type + ", flag=" + flag + ", dup=" + dup
                    + ", stat=" + stat + ", msgid=" + msgId + "]";//$NON-NLS-5$ //$NON-NLS-6$
        }

    }

    /**
     * build the login packet
     */
    public static Packet loginPacket(String userId, String token) {
        Packet ret = new Packet();
        ret.header = new Header();
        ret.header.type = Header.PacketType.CONNECT;
        ret.header.flag = Header.QosLevel.QOS_ONCE;
        // The request id is the current time in milliseconds, as a decimal string.
        String id = System.currentTimeMillis() + "";
        StringBuffer sb = new StringBuffer();
        sb.append("{");//$NON-NLS-1$
        sb.append("\"id\": \"").append(id).append("\",");//$NON-NLS-1$ //$NON-NLS-2$
        sb.append("\"ns\": \"iq:auth\",");//$NON-NLS-1$
        sb.append("\"op\": \"auth\",");//$NON-NLS-1$
        sb.append("\"auth\": {");//$NON-NLS-1$
        sb.append("\"uid\": \"").append(userId).append("\",");//$NON-NLS-1$ //$NON-NLS-2$
        sb.append("\"authtoken\": \"").append(token).append("\"");//$NON-NLS-1$ //$NON-NLS-2$
        sb.append("}").append("}");//$NON-NLS-1$ //$NON-NLS-2$
        try {
            ret.bytes = sb.toString().getBytes("utf-8");//$NON-NLS-1$
            ret.length = ret.bytes.length;
        }
        catch (Exception e) {
            // If encoding fails, bytes stays null and length stays 0.
            Logger.error("Encrypt login error.", e);//$NON-NLS-1$
        }
        return ret;
    }

    /**
     * build the request packet
     */
    public static Packet requestPacket(String body) {
        Packet ret = new Packet();
        ret.header = new Header();
        ret.header.type = Header.PacketType.REQUEST;
        ret.header.flag = Header.QosLevel.NO_QOS;
        try {
            ret.bytes = body.getBytes("utf-8");//$NON-NLS-1$
            ret.length = ret.bytes.length;
        }
        catch (Exception e) {
            // If encoding fails, bytes stays null and length stays 0.
            Logger.error("Encrypt data error.", e);//$NON-NLS-1$
        }
        return ret;
    }

    /**
     * build the puback packet for recieve packet
     * 
     * @param pubpack
     *            the received packet to acknowledge
     */
    public static Packet pubackFor(Packet pubpack) {
        Packet ret = new Packet();
        ret.header = new Header();
        ret.header.type = Header.PacketType.PUBACK;
        ret.header.flag = pubpack.header.flag;
        ret.header.msgId = pubpack.header.msgId;
        // The ack sets no bytes; only the length is fixed at 4.
        ret.length = 4;
        return ret;
    }

    /**
     * build the ping packet
     */
    public static Packet pingPacket(int state) {
        Packet ret = new Packet();
        ret.header = new Header();
        ret.header.type = Header.PacketType.PING;
        ret.header.flag = Header.QosLevel.NO_QOS;
        // The state value travels in the length field; no body bytes are set.
        ret.length = state;
        return ret;
    }

    /**
     * Helper for encoding remaining_length values into Multi Byte Integer.
     * 
     * @param value
     *            - integer value to encode
     * @return encoded bytes as byte[], where byte[0] is the LSB, or null if
     *         the value is out of range
     */
    public static byte[] encodeLength(int value) {
        // Four 7-bit groups hold at most 28 bits; negative or larger values return null.
        if (value < 0 || value > (128 * 128 * 128 * 128 - 1)) { // 268435455
            return null;
        }
        byte[] tmp = new byte[4];
        tmp[0] = (byte) (value & 0x7F);
        tmp[1] = (byte) ((value >> 7) & 0x7F);
        tmp[2] = (byte) ((value >> 14) & 0x7F);
        tmp[3] = (byte) ((value >> 21) & 0x7F);

        // A group gets the continuation bit whenever a higher group is nonzero. This makes every
        // lower group nonzero, so zero groups can only sit at the top.
        if (tmp[3] != 0) {
            tmp[2] = (byte) (tmp[2] | 0x80);
        }
        if (tmp[2] != 0) {
            tmp[1] = (byte) (tmp[1] | 0x80);
        }
        if (tmp[1] != 0) {
            tmp[0] = (byte) (tmp[0] | 0x80);
        }
        // Drops the zero top groups but always keeps one byte. For example, 200 gives [0xC8, 0x01]
        // and 0 gives [0x00].
        int len = 4;
        for (int i = 4; i > 1; i--) {
            if (tmp[i - 1] == 0) {
                len--;
            }
        }
        byte[] lengths = new byte[len];
        for (int i = 0; i < len; i++) {
            lengths[i] = tmp[i];
        }
        return lengths;
    }

    /**
     * Helper for decoding encoded_integer byte[] values into int.
     * 
     * @param bytes
     *            - byte array to decode
     * 
     * @return decoded value as int
     */
    public static int decodeLength(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            byte digit = bytes[i];
            // Each byte read is zeroed in the caller's array, so the array cannot be decoded a
            // second time.
            bytes[i] = 0x00;
            // A zero byte ends the value. For example, [0xC8, 0x01] decodes to 72 + (1 << 7) =
            // 200.
            if (digit == 0) {
                break;
            }
            value |= (digit & 0x7F) << 7 * i;
            // A positive byte has its high bit clear, so it is the last group.
            if (digit > 0) {
                break;
            }
        }
        return value;
    }

    public static int readLength(ByteBuffer in) {
        return readLength(in, 1, 0);
    }

    /**
     * mu is the place value (1, 128, 16384, and so on) and re is the running sum. Each call
     * consumes one byte from the buffer's position.
     */
    private static int readLength(ByteBuffer in, int mu, int re) {
        byte digit = in.get();
        re += (digit & 0x7F) * mu;
        // Bytes are signed, so a negative value means the continuation bit is set.
        if (digit < 0) {
            mu <<= 7;
            return readLength(in, mu, re);
        }
        return re;
    }

    /**
     * check if packet has dup flag.
     * 
     * @param header
     *            header byte
     * @return true if DUP flag is set
     */
    public static boolean hasDupFlag(byte header) {
        return ((header & 0x08) == 0x08);
    }

    /**
     * build Fixed Header
     */
    public static byte encodeHeader(Header.PacketType type, Header.QosLevel flag) {
        // The type goes in the upper nibble and the QoS in the low bits. For example, PUBLISH with
        // QOS_ONCE gives 0x41.
        byte buildHeader = (byte) ((type.ordinal() & 0x0F) << 4);
        buildHeader |= flag.ordinal();
        return buildHeader;
    }

    /**
     * help to identify the packet type.
     * 
     * @param header
     *            header byte
     * @return Enumeration value of packet type.
     */
    public static Header.PacketType decodeType(byte header) {
        // The 0x70 mask keeps three type bits (values 0-7) and ignores the 0x08 dup bit. For
        // example, 0x41 gives PUBLISH.
        byte type_val = (byte) ((header & 0x70) >>> 4);
        return Header.PacketType.values()[type_val];
    }

    /**
     * help to identify the packet QOS level.
     * 
     * @param header
     *            header byte
     * @return Enumeration value of QOS level.
     */
    public static Header.QosLevel decodeQos(byte header) {
        // The mask leaves 0-7, and anything above 3 becomes QOS_UNKNOW.
        byte flag = (byte) (header & 0x07);
        if (flag < 0 || flag > 3) {
            flag = 3;
        }
        Header.QosLevel result = Header.QosLevel.values()[flag];
        return result;
    }

    public Header header;

    public int length;

    public int index;

    public byte[] bytes;

    public String payload;

    public static String bodyToString(Packet pack) {
        String ret = "{}";//$NON-NLS-1$
        // A packet without bytes reads as "{}".
        if (null != pack.bytes) {
            try {
                ret = new String(pack.bytes, "utf-8");//$NON-NLS-1$
            }
            catch (Exception e) {
                // Falls back to the platform default charset.
                ret = new String(pack.bytes);
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{pack:{header:");//$NON-NLS-1$
        // Requires header, type and flag to be non-null.
        sb.append("type=").append(this.header.type.name());//$NON-NLS-1$
        sb.append(", flag=").append(this.header.flag.name()).append("}");//$NON-NLS-1$ //$NON-NLS-2$
        sb.append(", length=").append(this.length);//$NON-NLS-1$
        sb.append(", stat=").append(this.header.stat);//$NON-NLS-1$
        sb.append(", msgid=").append(this.header.msgId);//$NON-NLS-1$
        sb.append(", dup=").append(this.header.dup);//$NON-NLS-1$
        sb.append(", data=");//$NON-NLS-1$
        sb.append(payload);
        sb.append("}");//$NON-NLS-1$
        return sb.toString();
    }
}
