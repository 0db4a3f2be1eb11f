/*
 * Encodes and decodes raw bytes for a stream protocol: integers are packed big-endian, strings
 * travel as UTF-8, and reads either fill an exact byte count or scan up to a delimiter. readByte,
 * readInt and readString all go through read(in, length). The delimiter scan pulls one byte at a
 * time through read(in, data, length). The write overloads mirror the readers, so write(out, int)
 * produces the four bytes readInt expects.
 */
package com.quarador.LEAP.Base.Remote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class Utils {

    /**
     * 按高位在前的顺序将4个字节组合为整型
     */
    public static int makeInt(byte b1, byte b2, byte b3, byte b4) {
        // Masking with 0xff stops a negative byte from sign-extending over the higher bits: bytes
        // 0x01, 0x02, 0x03, 0xFF give 0x010203FF rather than -1.
        return (((b1 & 0xff) << 24) | ((b2 & 0xff) << 16) |
                ((b3 & 0xff) << 8) | ((b4 & 0xff) << 0));
    }

    /**
     * 按高位在前的顺序将8个字节组合为长整型
     */
    public static long makeLong(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7, byte b8) {
        // The 0xffL masks widen each byte to long before shifting; an int shift by 56 would use
        // only the low five bits of the distance and land at bit 24.
        return (((b1 & 0xffL) << 56) | ((b2 & 0xffL) << 48) | ((b3 & 0xffL) << 40) | ((b4 & 0xffL) << 32) |
                ((b5 & 0xffL) << 24) | ((b6 & 0xffL) << 16) | ((b7 & 0xffL) << 8) | ((b8 & 0xffL) << 0));
    }

    /**
     * 整型转换为4个字节，高位在前
     */
    public static byte[] int2bytes(int num) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Index 0 takes the top byte, so 0x01020304 becomes {1, 2, 3, 4}, the order makeInt
            // reads back.
            b[i] = (byte) (num >>> (24 - i * 8));
        }
        return b;
    }

    /**
     * 长整型转换字节 byte
     * 
     * @param number
     * @return
     */
    public static byte[] longToByte(long number) {
        long temp = number;
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            // Unlike int2bytes, the low byte goes first: 0x0102 becomes {2, 1, 0, 0, 0, 0, 0, 0}.
            b[i] = new Long(temp & 0xff).byteValue();// 将最低位保存在最低位
            temp = temp >> 8;
        }
        return b;
    }

    public static byte readByte(InputStream in) throws IOException {
        return read(in, 1)[0];
    }

    public static int readInt(InputStream in) throws IOException {
        byte[] b = read(in, 4);
        return makeInt(b[0], b[1], b[2], b[3]);
    }

    /**
     * 读取字符串
     * 
     * @param in
     * @param length
     * @return
     * @throws IOException
     */
    public static String readString(InputStream in, int length) throws IOException {
        // If the stream ends early the tail of the array stays zero and decodes as NUL characters.
        byte[] b = read(in, length);
        return new String(b, "UTF-8");
    }

    /**
     * 逐字节读取，直到读到分隔标记为止，返回分隔标记之前的字节
     * 
     * @param in
     * @param splitFlag
     * @return
     */
    public static byte[] read(InputStream in, byte[] splitFlag) {

        // stack is a sliding window of the last sl bytes; a byte reaches outputStream only when a
        // full window pushes it out, so delimiter bytes are never written.
        int sl = splitFlag.length;
        byte end = splitFlag[sl - 1];
        byte[] buffer = new byte[1];
        ByteArrayOutputStream outputStream = null;
        LinkedList<Byte> stack = new LinkedList<Byte>();
        boolean temp = false;
        byte d;
        int count;
        int retCount = 0;
        try {

            do {

                // count is 0 only at end of stream, since the helper blocks until a byte arrives.
                count = Utils.read(in, buffer, 1);
                if (count <= 0) {
                    break;
                }
                if (count != 1) {
                    break;
                }
                if (stack.size() == sl) {
                    if (outputStream == null) {
                        outputStream = new ByteArrayOutputStream(sl);
                    }
                    d = stack.poll();
                    outputStream.write(d);
                }
                stack.add(buffer[0]);
                retCount++;
                // With delimiter CR LF and input a, b, CR, LF, the bytes a and b are pushed out as
                // the window fills, the window ends as CR, LF, and a, b is returned.
                if (buffer[0] == end) {
                    if (sl > 1 && retCount >= sl) {
                        // temp is set only when index sl-2 also matches, meaning all sl-1 leading
                        // bytes agree with the delimiter.
                        for (int i = 0; i < sl - 1; i++) {
                            if (stack.get(i) != splitFlag[i]) {
                                break;
                            } else {
                                if (i == sl - 2) {
                                    temp = true;
                                }
                            }
                        }
                    } else {
                        // With a one-byte delimiter, matching end alone ends the scan.
                        temp = true;
                    }
                }

            } while (!temp);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Null means the stream ended before any byte was read, or reading failed; an empty array means bytes were
        // read but none came before the delimiter. If the stream ends without a delimiter, up to
        // sl trailing bytes still in the window are dropped.
        return retCount > 0 ? (outputStream != null ? outputStream.toByteArray() : new byte[0]) : null;
    }

    /**
     * 读取所有字节
     * 
     * @param in
     * @return
     * @throws IOException
     */
    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Loops until read returns -1, so this blocks until the peer closes the stream.
        while ((len = in.read(buffer, 0, 1024)) > -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
        return out.toByteArray();
    }

    public static byte[] readByte(InputStream in, int length) throws IOException {
        return read(in, length);
    }

    /**
     * Fills data from index 0 and returns the byte count, which is below length only when the
     * stream ends first; data must hold at least length bytes.
     */
    public static int read(InputStream in, byte[] data, int length) throws IOException {
        int count = 0;
        int sy = length;
        int readSize = 1024;
        // readSize never exceeds the bytes still wanted; for length 3000 with full reads the
        // requests are 1024, 1024, then 952.
        if (readSize > sy) {
            readSize = sy;
        }
        int len;
        while (true) {
            int off = count;
            len = in.read(data, off, readSize);
            if (len <= -1) {
                break;
            }
            // A zero return makes no progress, so one blocking read() forces either a byte or end
            // of stream.
            if (len == 0) {
                int b = in.read();
                if (b != -1) {
                    len = 1;
                    data[off] = (byte) b;
                } else {
                    break;
                }
            }
            count += len;
            if (count == length) {
                break;
            }
            sy = length - count;
            if (sy < readSize) {
                readSize = sy;
            }
        }
        return count;
    }

    public static byte[] read(InputStream in, int length) throws IOException {

        // Allocated at full length, so the returned array is always length bytes long, with
        // unfilled bytes left zero.
        ByteBuffer out = ByteBuffer.allocate(length);
        byte[] buffer = new byte[1024];
        int count = 0;
        int readSize = buffer.length;
        if (readSize > length) {
            readSize = length;
        }
        int len;
        while (true) {
            len = in.read(buffer, 0, readSize);
            if (len <= -1) {
                break;
            }
            if (len == 0) {
                int b = in.read();
                if (b != -1) {
                    len = 1;
                    buffer[0] = (byte) b;
                } else {
                    break;
                }
            }
            out.put(buffer, 0, len);
            count += len;
            if (count == length) {
                break;
            }
            int sy = length - count;
            if (sy < readSize) {
                readSize = sy;
            }
        }
        ((Buffer) out).position(0);
        ((Buffer) out).limit(length);
        return out.array();
    }

    public static void write(OutputStream out, byte b) throws IOException {
        out.write(b);
    }

    public static void write(OutputStream out, String b) throws IOException {
        // No length prefix is written, so the reader must learn the byte count before calling
        // readString.
        byte[] _b = b.getBytes("UTF-8");
        out.write(_b);
    }

    public static void write(OutputStream out, int i) throws IOException {
        byte[] b = int2bytes(i);
        out.write(b);
    }

    public static void write(OutputStream out, byte[] data) throws IOException {
        out.write(data);
    }

}
