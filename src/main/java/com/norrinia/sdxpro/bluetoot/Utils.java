/*
 * Static byte helpers with no state. parseData walks BLE advertising data as length-type-value
 * structures and keeps the flags byte and the manufacturer-specific bytes. The other methods
 * format bytes as hex and convert ints to and from short byte arrays in fixed byte orders.
 */
package com.norrinia.sdxpro.bluetoot;

import com.norrinia.sdxpro.bluetoot.bean.ParsedAd;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Utils {

    // Parses BLE advertising data into its flags and manufacturer specific data
    public static ParsedAd parseData(byte[] advData ){
        ParsedAd parsedAd = new ParsedAd();
        // Every read below takes a single byte, so the byte order set here has no effect.
        ByteBuffer buffer = ByteBuffer.wrap(advData).order(ByteOrder.LITTLE_ENDIAN);
        // Each structure starts with a length byte that covers the type byte and the data. The
        // loop stops at a zero length, at a length larger than what remains, or when two bytes or
        // fewer are left.
        while (buffer.remaining() > 2) {
            int length = buffer.get() & 0xff;
            if (length == 0) break;
            if (length > buffer.remaining()) break;

            byte type = buffer.get();
            length -= 1;

            switch (type) {
                case 0x01: // Flags
                    parsedAd.flags = buffer.get();
                    length--;
                    break;
                case (byte) 0xFF: // Manufacturer specific data
                    // The array takes everything after the type byte; for example, a length byte
                    // of 19 gives an 18-byte array, the size BluetoothLUtils checks for. A later
                    // 0xFF structure replaces an earlier one.
                    byte[] manufacturer = new byte[length];
                    buffer.get(manufacturer,0,length);
                    length = 0;
                    parsedAd.manufacturer = manufacturer;
                    break;
                default: // we ignore ones we do not know about
                    break;
            }
            // skip the remaining bytes of this ad (in case of some extra data or something)
            int next = buffer.position() + length;
            if (length > 0 && next <= buffer.limit()) ((Buffer) buffer).position(next);
        }
        return parsedAd;
    }

    public static String ByteArrToHex(byte[] bytes) {
        StringBuilder strBuilder = new StringBuilder();
        // Each byte becomes two upper-case hex digits and a space, including after the last byte;
        // for example, {0x0A, 0xFF} gives "0A FF ".
        for (byte aByte : bytes) {
            strBuilder.append(ByteToHex(aByte));
            strBuilder.append(" ");
        }
        return strBuilder.toString();
    }

    public static String ByteToHex(Byte inByte) {
        // The Formatter treats a negative Byte as unsigned, so -1 prints as "FF".
        return String.format("%02x", inByte).toUpperCase();
    }

    public static boolean isEmpty(byte[] bytes){
        return bytes == null || bytes.length == 0;
    }

    /**
     * Little-endian: one byte up to 255 and two above that. For example, 300 gives {0x2C, 0x01}.
     */
    public static byte[] intToBytes(int value){
        byte[] src;
        if(value>255){
            src = new byte[2];
            src[1] = (byte) ((value>>8)&0xff);
            src[0] = (byte) (value&0xff);
        }else {
            src = new byte[1];
            src[0] = (byte) (value&0xff);
        }
        return src;
    }

    /**
     * Same sizes as intToBytes but big-endian: 300 gives {0x01, 0x2C}.
     */
    public static byte[] intToBytes2(int value) {
        byte[] src;
        if (value > 255) {
            src = new byte[2];
            src[0] = (byte) ((value >> 8) & 0xff);
            src[1] = (byte) (value & 0xff);
        }else {
            src = new byte[1];
            src[0] = (byte) (value & 0xff);
        }
        return src;
    }

    /**
     * Always two bytes, big-endian; for example, 5 gives {0x00, 0x05}.
     */
    public static byte[] intToBytes3(int value) {
        byte[] src;
        if (value > 255) {
            src = new byte[2];
            src[0] = (byte) ((value >> 8) & 0xff);
            src[1] = (byte) (value & 0xff);
        }else {
            src = new byte[2];
            src[0] = 0x00;
            src[1] = (byte) (value & 0xff);
        }
        return src;
    }

    /**
     * Always four bytes, big-endian, with the first byte 0; for example, 70000 gives {0x00, 0x01,
     * 0x11, 0x70}.
     */
    public static byte[] intToBytes4(int value) {
        byte[] src;
        if(value>65535){
            src = new byte[4];
            src[0] = 0x00;
            src[1] = (byte) ((value >> 16) & 0xff);
            src[2] = (byte) ((value >> 8) & 0xff);
            src[3] = (byte) (value & 0xff);
        }else if(value>255){
            src = new byte[4];
            src[0] = 0x00;
            src[1] = 0x00;
            src[2] = (byte) ((value >> 8) & 0xff);
            src[3] = (byte) (value & 0xff);
        }else {
            src = new byte[4];
            src[0] = 0x00;
            src[1] = 0x00;
            src[2] = 0x00;
            src[3] = (byte) (value & 0xff);
        }
        return src;
    }

    /**
     * Reads src[0..3] as little-endian, so it needs at least four bytes.
     */
    public static int bytesToInt(byte[] src) {
        int value;
        value = ((src[0] & 0xFF)
                | ((src[1] & 0xFF)<<8)
                | ((src[2] & 0xFF)<<16)
                | ((src[3] & 0xFF)<<24));
        return value;
    }

    /**
     * Reads src[0..1] as big-endian; for example, {0x01, 0x2C} gives 300.
     */
    public static int bytesToInt2(byte[] src) {
        int value;
        value = (((src[0] & 0xFF)<<8)
                | (src[1] & 0xFF));
        return value;
    }

}
