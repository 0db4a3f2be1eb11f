/*
 * Computes an MD5 digest of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * hashString resets the chaining state, feeds the bytes through update, which gathers them in a
 * 64-byte buffer and runs transformBlock on each full block, and then finish pads the data,
 * appends the bit length and encodes the state into the 16-byte digest. All working data lives in
 * instance fields these methods share, so encrypt is synchronized and callers of the shared
 * instance take turns. Words are held in longs, but only their low 32 bits reach the output.
 */
package com.quarador.LEAP.Base.Encrypt;

public class MD5
{
    /**
     * Every getInstance caller shares this object's fields, so encrypt's lock orders their calls.
     */
    private static MD5 instance = new MD5();

    public static MD5 getInstance()
    {
        return instance;
    }

    public MD5()
    {
        resetState();
    }

    /**
     * Null gives null; an empty string is still hashed here.
     */
    public synchronized String encrypt(String txt)
    {
        if (txt == null)
            return null;

        return hashString(txt);
    }

    private String hexDigest;

    private String hashString(String buf)
    {
        // Reset first so a bit count, buffered bytes or state left by an earlier call cannot leak
        // into this digest.
        resetState();
        byte[] bytes = buf.getBytes(java.nio.charset.Charset.forName("UTF-8"));
        update(bytes, bytes.length);
        finish();
        hexDigest = "";
        // Each of the 16 digest bytes becomes two hex characters, giving 32 in all.
        for (int i = 0; i < 16; i++)
            hexDigest = hexDigest + byteHEX(digest[i]);

        return hexDigest;
    }

    /**
     * Zeroes the bit counter and loads the four initial chaining words; buffer is not cleared
     * because a zero count makes update start writing at its front.
     */
    private void resetState()
    {
        count[0] = 0L;
        count[1] = 0L;
        state[0] = 1732584193L;
        state[1] = 4023233417L;
        state[2] = 2562383102L;
        state[3] = 271733878L;
    }

    /**
     * Bitwise choice: where x is 1 take the bit of y, otherwise the bit of z.
     */
    private long roundF(long x, long y, long z)
    {
        return x & y | ~x & z;
    }

    private long roundG(long x, long y, long z)
    {
        return x & z | y & ~z;
    }

    private long roundH(long x, long y, long z)
    {
        return x ^ y ^ z;
    }

    private long roundI(long x, long y, long z)
    {
        return (~z | x) ^ y;
    }

    /**
     * Adds a, the round function, message word k and constant i, rotates the low 32 bits left by
     * j, then adds b. The casts to int drop bits above 32, so stray high bits in the longs never
     * reach the low bits. For j = 7 it shifts left 7 and unsigned-right 25 and joins the two.
     */
    private long stepF(long a, long b, long c, long d, long k, long j, long i)
    {
        long l = a + roundF(b, c, d) + k + i;
          return b + (long)((int)l << (int)j | (int)l >>> (int)(32L - j));
    }

    private long stepG(long a, long b, long c, long d, long k, long j, long i)
    {
        long l = a + roundG(b, c, d) + k + i;
        return b + (long)((int)l << (int)j | (int)l >>> (int)(32L - j));
    }

    private long stepH(long a, long b, long c, long d, long k, long j, long i)
    {
        long l = a +  roundH(b, c, d)  + k + i;
        return b + (long)((int)l << (int)j | (int)l >>> (int)(32L - j));
    }

    private long stepI(long a, long b, long c, long d, long k, long j, long i)
    {
        long l = a + roundI(b, c, d) + k + i;
        return b + (long)((int)l << (int)j | (int)l >>> (int)(32L - j));
    }

    /**
     * Appends partLen bytes. lbid is how many bytes already wait in buffer. If the new bytes reach
     * its end, buffer is topped up and transformed, whole 64-byte blocks are then taken straight
     * from bufIn through bufOut, and only the tail is kept at buffer's front. Example: with 10
     * waiting and 150 arriving, ld = 54 fills buffer, the loop handles bytes 54 to 117, and 32
     * bytes remain with lbid 0.
     */
    private void update(byte bufIn[], int partLen)
    {
        byte bufOut[] = new byte[64];
        int lbid = (int) (count[0] >>> 3) & 0x3f;
        // The count is in bits; count[1] collects the part beyond count[0], and finish encodes the
        // low 32 bits of each as the length.
        count[0] += partLen << 3;
        
        if (count[0] < (long)(partLen << 3))
            count[1]++;
        count[1] += (long)(partLen >>> 29);
        int ld = 64 - lbid;
        int idx = 0;
        int dpt = 0;
        if (partLen >= ld)
        {
            copyBytes(buffer, bufIn, lbid, 0, ld);
            transformBlock(buffer);
            for (dpt = ld; dpt + 63 < partLen; dpt += 64)
            {
                copyBytes(bufOut, bufIn, 0, dpt, 64);
                transformBlock(bufOut);
            }

            lbid = 0;
            idx = dpt;
        }
        copyBytes(buffer, bufIn, lbid, idx, partLen - idx);
    }

    /**
     * Pads so the data ends 8 bytes short of a multiple of 64, then appends the 8-byte length. The
     * length bytes are taken from count before padding, so they cover the message only. Example: 3
     * bytes give lbid 3 and p = 53, so 56 + 8 = 64; 60 bytes give p = 60, so 120 + 8 = 128.
     */
    private void finish()
    {
        byte bufo[] = new byte[8];
        encodeWords(bufo, count, 8);
        int lbid = (int) (count[0] >>> 3) & 0x3f;
        int p = lbid < 56 ? 56 - lbid : 120 - lbid;
        update(PADDING, p);
        update(bufo, 8);
        // After the last block, each state word's four low bytes, least significant first, make up
        // the 16-byte digest.
        encodeWords(digest, state, 16);
    }

    /**
     * Copies k bytes from B starting at b into A starting at a.
     */
    private void copyBytes(byte A[], byte B[], int a, int b, int k)
    {
        for (int t = 0; t < k; t++)
            A[a + t] = B[b + t];

    }

    /**
     * Mixes one 64-byte block into state: decodes it into 16 little-endian words, runs four rounds
     * of 16 steps using F, G, H and I, each step with a fixed shift and constant, and adds the
     * result to the previous state.
     */
    private void transformBlock(byte bufi[])
    {
        long a = state[0];
        long b = state[1];
        long c = state[2];
        long d = state[3];
        long p[] = new long[16];
        decodeBytes(p, bufi, 64);
        a = stepF(a, b, c, d, p[0], 7L, 3614090360L); 
        d = stepF(d, a, b, c, p[1], 12L, 3905402710L); 
        c = stepF(c, d, a, b, p[2], 17L, 606105819L);
        b = stepF(b, c, d, a, p[3], 22L, 3250441966L);
        a = stepF(a, b, c, d, p[4], 7L, 4118548399L); 
        d = stepF(d, a, b, c, p[5], 12L, 1200080426L); 
        c = stepF(c, d, a, b, p[6], 17L, 2821735955L);
        b = stepF(b, c, d, a, p[7], 22L, 4249261313L);
        a = stepF(a, b, c, d, p[8], 7L, 1770035416L); 
        d = stepF(d, a, b, c, p[9], 12L, 2336552879L); 
        c = stepF(c, d, a, b, p[10], 17L, 4294925233L);
        b = stepF(b, c, d, a, p[11], 22L, 2304563134L);
        a = stepF(a, b, c, d, p[12], 7L, 1804603682L);
        d = stepF(d, a, b, c, p[13], 12L, 4254626195L);
        c = stepF(c, d, a, b, p[14], 17L, 2792965006L);
        b = stepF(b, c, d, a, p[15], 22L, 1236535329L);
        a = stepG(a, b, c, d, p[1], 5L, 4129170786L);
        d = stepG(d, a, b, c, p[6], 9L, 3225465664L);
        c = stepG(c, d, a, b, p[11], 14L, 643717713L);
        b = stepG(b, c, d, a, p[0], 20L, 3921069994L);
        a = stepG(a, b, c, d, p[5], 5L, 3593408605L);
        d = stepG(d, a, b, c, p[10], 9L, 38016083L);
        c = stepG(c, d, a, b, p[15], 14L, 3634488961L);
        b = stepG(b, c, d, a, p[4], 20L, 3889429448L);
        a = stepG(a, b, c, d, p[9], 5L, 568446438L);
        d = stepG(d, a, b, c, p[14], 9L, 3275163606L);
        c = stepG(c, d, a, b, p[3], 14L, 4107603335L);
        b = stepG(b, c, d, a, p[8], 20L, 1163531501L);
        a = stepG(a, b, c, d, p[13], 5L, 2850285829L);
        d = stepG(d, a, b, c, p[2], 9L, 4243563512L);
        c = stepG(c, d, a, b, p[7], 14L, 1735328473L);
        b = stepG(b, c, d, a, p[12], 20L, 2368359562L);
        a = stepH(a, b, c, d, p[5], 4L, 4294588738L);
        d = stepH(d, a, b, c, p[8], 11L, 2272392833L);
        c = stepH(c, d, a, b, p[11], 16L, 1839030562L);
        b = stepH(b, c, d, a, p[14], 23L, 4259657740L);
        a = stepH(a, b, c, d, p[1], 4L, 2763975236L);
        d = stepH(d, a, b, c, p[4], 11L, 1272893353L);
        c = stepH(c, d, a, b, p[7], 16L, 4139469664L);
        b = stepH(b, c, d, a, p[10], 23L, 3200236656L);
        a = stepH(a, b, c, d, p[13], 4L, 681279174L);
        d = stepH(d, a, b, c, p[0], 11L, 3936430074L);
        c = stepH(c, d, a, b, p[3], 16L, 3572445317L);
        b = stepH(b, c, d, a, p[6], 23L, 76029189L);
        a = stepH(a, b, c, d, p[9], 4L, 3654602809L);
        d = stepH(d, a, b, c, p[12], 11L, 3873151461L);
        c = stepH(c, d, a, b, p[15], 16L, 530742520L);
        b = stepH(b, c, d, a, p[2], 23L, 3299628645L);
        a = stepI(a, b, c, d, p[0], 6L, 4096336452L);
        d = stepI(d, a, b, c, p[7], 10L, 1126891415L);
        c = stepI(c, d, a, b, p[14], 15L, 2878612391L);
        b = stepI(b, c, d, a, p[5], 21L, 4237533241L);
        a = stepI(a, b, c, d, p[12], 6L, 1700485571L);
        d = stepI(d, a, b, c, p[3], 10L, 2399980690L);
        c = stepI(c, d, a, b, p[10], 15L, 4293915773L);
        b = stepI(b, c, d, a, p[1], 21L, 2240044497L);
        a = stepI(a, b, c, d, p[8], 6L, 1873313359L);
        d = stepI(d, a, b, c, p[15], 10L, 4264355552L);
        c = stepI(c, d, a, b, p[6], 15L, 2734768916L);
        b = stepI(b, c, d, a, p[13], 21L, 1309151649L);
        a = stepI(a, b, c, d, p[4], 6L, 4149444226L);
        d = stepI(d, a, b, c, p[11], 10L, 3174756917L);
        c = stepI(c, d, a, b, p[2], 15L, 718787259L);
        b = stepI(b, c, d, a, p[9], 21L, 3951481745L);
        // Adding to the previous state, rather than replacing it, makes each block build on all
        // earlier ones; values past 32 bits are dropped when encoded.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }

    /**
     * Each long gives its low 32 bits as four bytes, least significant first; 0x01020304 becomes
     * 04 03 02 01.
     */
    private void encodeWords(byte bufo[], long bufi[], int len)
    {
        int f = 0;
        for (int b = 0; b < len; b += 4)
        {
            bufo[b] = (byte) (bufi[f] & 255L);
            bufo[b + 1] = (byte) (bufi[f] >>> 8 & 255L);
            bufo[b + 2] = (byte) (bufi[f] >>> 16 & 255L);
            bufo[b + 3] = (byte) (bufi[f] >>> 24 & 255L);
            f++;
        }

    }

    /**
     * Reverse of encodeWords: four bytes, least significant first, form each word; b2iu keeps a
     * byte's sign from setting higher bits.
     */
    private void decodeBytes(long out[], byte in[], int len)
    {
        int i = 0;
        for (int k = 0; k < len; k += 4)
        {
            out[i] = b2iu(in[k]) | b2iu(in[k + 1]) << 8 | b2iu(in[k + 2]) << 16
                    | b2iu(in[k + 3]) << 24;
            i++;
        }

    }

    /**
     * Chaining words carried from block to block.
     */
    private long state[] = new long[4];
    /**
     * Total bits seen, low word and overflow word.
     */
    private long count[] = new long[2];
    /**
     * Bytes waiting until a 64-byte block is full.
     */
    private byte buffer[] = new byte[64];
    public static final byte PADDING[];
    private byte digest[] = new byte[16];

    /**
     * Widens a byte as unsigned, so -1 becomes 255.
     */
    public static long b2iu(byte b)
    {
        int i = b;
        if (i < 0)
            i &= 255;
        return i;
    }

    /**
     * Two lowercase hex characters for one byte. Example: byte -85 widens to 0xFFFFFFAB; >>> 4 and
     * & 0xf give 0xa, & 0xf gives 0xb, so the result is "ab".
     */
    public static String byteHEX(byte ib)
    {
        char Digit[] =
            { '0', '1', '2', '3', '4', '5', '6', '7',
             '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char ob[] = new char[2];
        ob[0] = Digit[ib >>> 4 & 0xf];
        ob[1] = Digit[ib & 0xf];
        String s = new String(ob);
        return s;
    }

    /**
     * A single 1 bit followed by zeros; finish sends between 1 and 64 bytes of it.
     */
    static
    {
        byte[] b = new byte[64];
        b[0] = (byte) 128;
        PADDING = b;
    }
}
