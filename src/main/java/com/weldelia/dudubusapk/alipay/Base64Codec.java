/*
 * Encodes bytes to standard Base64 text using the + and / alphabet and = padding, and decodes such
 * text back; RsaSigner uses it for the key and the signature. A static block fills both lookup
 * tables once. encode works in three-byte groups and pads the last group. decode first strips
 * space, tab, CR and LF in place, then converts four-character groups, and only the last group may
 * be padded. decode returns null for null input, a length not divisible by four, any character
 * outside the alphabet, or padding whose dropped bits are not zero.
 */
package com.weldelia.dudubusapk.alipay;

/**
 * 
 * Base64编码解码公共类
 * 
 */
public final class Base64Codec
{
	// the payload is encoded as 4 sextets per three-byte clump
    private static final int BIT_4 = 4;

    private static final int BIT_8 = 8;

    private static final int BIT_16 = 16;

    private static final int BIT_24 = 24;

    private static final int BIT_64 = 64;

    private static final int BIT_128 = 128;

    /**
     * This is the sign bit of a byte; the shift branches below test it to clear the sign copies
     * that an arithmetic right shift brings in.
     */
    private static final int BIT_NEG_128 = -128;

    private static char PAD_CHAR  = '=';

    // Map BASE64 characters to their 6-bit positions
    private static byte[] DECODE_TABLE = new byte[BIT_128];

    private static char[] ENCODE_TABLE = new char[BIT_64];
    
    /**
     * DECODE_TABLE starts at -1 everywhere, so any ASCII character outside the alphabet is
     * rejected; e.g. 'a' maps to 26, '0' to 52 and '+' to 62.
     */
    static
    {
        int idx;
        int jdx;
        
        for (idx = 0; idx < BIT_128; idx++)
        	DECODE_TABLE[idx] = -1;

        // BASE64 characters to their 6-bit positions
        // upper case letters
        for (idx = 'Z'; idx >= 'A'; idx--)
        	DECODE_TABLE[idx] = (byte) (idx - 'A');

        // lower case letters
        for (idx = 'z'; idx >= 'a'; idx--)
        	DECODE_TABLE[idx] = (byte) (idx - 'a' + 26);

        // digits
        for (idx = '9'; idx >= '0'; idx--)
        	DECODE_TABLE[idx] = (byte) (idx - '0' + 52);

        // '+'
        DECODE_TABLE['+'] = BIT_64 - 2;
        
        // '/'
        DECODE_TABLE['/'] = BIT_64 - 1;

        // 0 to 25 are 'A' to 'Z'
        for (idx = 0; idx <= 25; idx++)
        	ENCODE_TABLE[idx] = (char) ('A' + idx);
   
        // 26 to 51 are 'a' to 'z'
        for (idx = 26, jdx = 0; idx <= 51; idx++, jdx++)
        	ENCODE_TABLE[idx] = (char) ('a' + jdx);   

        // 52 to 61 are '0' to '9'
        for (idx = 52, jdx = 0; idx <= 61; idx++, jdx++)
        	ENCODE_TABLE[idx] = (char) ('0' + jdx);  
    
        // 62 is '+'
        ENCODE_TABLE[62] = '+';
        
        // 63 is '/'
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char octect)
    {
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    private static boolean isPadding(char octect)
    {
        return (octect == PAD_CHAR);
    }

    private static boolean isValidChar(char octect)
    {
         // Characters of 128 and up are rejected before indexing, which keeps table lookups in
         // range; '=' is not valid here, so padding is tested separately.
         return (octect < 128 && DECODE_TABLE[octect] != -1);
    }

    public static String encode(byte[] bString)
    {
        if (bString == null)
        {
            return null;
        }
        
        // With the 24-bit group size, a 5-byte input is 40 bits: one full triplet and a remainder
        // of 16.
        int bits = bString.length * 8;
        
        if (bits == 0)
        {
            // empty input
            return "";
        }

        int triplets = bits / BIT_24;
        int remainder = bits % BIT_24;
        int encBits = triplets + (remainder != 0 ? 1 : 0);
        int dataIdx = 0;
        int encIdx = 0;
        // Four characters per started group, so 5 bytes give 2 groups and 8 characters.
        char[] enc = new char[encBits * BIT_4];
        byte[] fix = new byte[3];
        
        for (int ibyte = 0; ibyte < triplets; ibyte++)
        {
            fix[0] = bString[dataIdx++];
            fix[1] = bString[dataIdx++];
            fix[2] = bString[dataIdx++];

            // The low bits are saved first because fix is overwritten with the shifted values
            // next.
            byte fix3 = (byte) (fix[1] & 0xf);
            byte fst = (byte) (fix[0] & 0x3);
            byte fst3 = (byte) (fix[2] & 0x3f);
            
            // A negative byte sign-extends when shifted; the XOR clears the copied bits, e.g.
            // 0xFF>>2 stays 0xFF and XOR 0xC0 gives 0x3F, which is index 63.
            fix[0] = (fix[0] & BIT_NEG_128)==0 ?
                    (byte)(fix[0]>>2) : (byte)((fix[0]>>2)^0xc0);
     
            fix[1] = (fix[1] & BIT_NEG_128)==0 ? 
                    (byte)(fix[1]>>4) : (byte)((fix[1]>>4)^0xf0);
                    
            fix[2] = (fix[2] & BIT_NEG_128)==0 ?
                    (byte)(fix[2]>>6) : (byte)((fix[2]>>6)^0xfc);

            // fst0 joins the low 2 bits of byte 0 with the high 4 bits of byte 1; fst1 joins the
            // low 4 bits of byte 1 with the high 2 bits of byte 2.
            byte fst0 = (byte) (fst << 4 | fix[1]);
            byte fst1 = (byte) (fix3 << 2 | fix[2]);

            enc[encIdx++] = ENCODE_TABLE[fix[0]];
            enc[encIdx++] = ENCODE_TABLE[fst0];
            enc[encIdx++] = ENCODE_TABLE[fst1];
            enc[encIdx++] = ENCODE_TABLE[fst3];
        }

        // One leftover byte gives two characters plus "==", with its low 2 bits moved into the top
        // of the second sextet.
        if (remainder == BIT_8)
        {
        	fix[0] = bString[dataIdx];
            byte fix2 = (byte) (fix[0] & 0x3);

            fix[0] = (fix[0] & BIT_NEG_128)==0 ?
                    (byte)(fix[0]>>2) : (byte)((fix[0]>>2)^0xc0);
            
            enc[encIdx++] = ENCODE_TABLE[fix[0]];
            enc[encIdx++] = ENCODE_TABLE[fix2 << 4];
            enc[encIdx++] = PAD_CHAR;
            enc[encIdx++] = PAD_CHAR;
        }
        else if (remainder == BIT_16)
        {
            // Two leftover bytes give three characters plus one "=", with the low 4 bits of the
            // second byte in the top of the third sextet.
            fix[0] = bString[dataIdx];
            fix[1] = bString[dataIdx + 1];

            byte fix2 = (byte) (fix[1] & 0xf);
            byte fix3 = (byte) (fix[0] & 0x3);
            
            fix[0] = (fix[0] & BIT_NEG_128)==0 ?
                    (byte)(fix[0]>>2) : (byte)((fix[0]>>2)^0xc0);
            fix[1] = (fix[1] & BIT_NEG_128)==0 ? 
                    (byte)(fix[1]>>4) : (byte)((fix[1]>>4)^0xf0);
             
            enc[encIdx++] = ENCODE_TABLE[fix[0]];
            enc[encIdx++] = ENCODE_TABLE[fix[1] | fix3 << 4];
            enc[encIdx++] = ENCODE_TABLE[fix2 << 2];
            enc[encIdx++] = PAD_CHAR;
        }

        return new String(enc);
    }

    public static byte[] decode(String cString)
    {
        byte[] bString = null;
        
        if (cString != null)
        {
            char[] chars = cString.toCharArray();
            // Whitespace is compacted to the front of chars, and only the first len entries are
            // read after this.
            int len = removeWhitespace(chars);

            if (len % BIT_4 != 0)
            {
                // should be divisible by four
            	return bString;
            }

            int encCount = len / BIT_4;
            
            // Empty or whitespace-only input decodes to an empty array, not null.
            if (encCount == 0)
            {
                bString = new byte[0];
            	return bString;
            }
            
            // Sized for full groups; it is returned as is only when the last group has no padding.
            byte[] temp = new byte[encCount * 3];
            int cidx = 0;
            int bidx = 0;
            int ci0;
            
            // Every group except the last must be four alphabet characters, so an '=' anywhere
            // earlier fails.
            for ( ci0 = 0; ci0 < encCount - 1; ci0++)
            {
                char ch0 = chars[cidx++];
                if (!isValidChar(ch0))
                {
                	return bString;
                }
                
                char ch1 = chars[cidx++];
                if (!isValidChar(ch1))
                {
                    return bString;
                }
                
                char ch2 = chars[cidx++];
                if (!isValidChar(ch2))
                {
                	return bString;
                }
                
                char ch3 = chars[cidx++];
                if (!isValidChar(ch3))
                {
                	return bString;
                }

                byte by0 = DECODE_TABLE[ch0];
                byte by1 = DECODE_TABLE[ch1];
                byte by2 = DECODE_TABLE[ch2];
                byte by3 = DECODE_TABLE[ch3];

                // Rebuilds three bytes from four sextets, e.g. "TWFu" gives 19, 22, 5, 46, which
                // become 77, 97, 110, that is "Man".
                temp[bidx++] = (byte) ((by0 << 2) | (by1 >> 4));
                temp[bidx++] = (byte) (((by1 & 0xf) << 4) | ((by2 >> 2) & 0xf));
                temp[bidx++] = (byte) ((by2 << 6) | by3);
            }

            char ch0 = chars[cidx++];
            
            if (!isValidChar(ch0))
            {
                return bString;
            }
            
            char ch1 = chars[cidx++];
            
            if (!isValidChar(ch1))
            {
            	return bString;
            }
            
            byte by0 = DECODE_TABLE[ch0];
            byte by1 = DECODE_TABLE[ch1];

            char ch2 = chars[cidx++];
            char ch3 = chars[cidx++];

            if (isValidChar(ch2) && isValidChar(ch3))
            {
                byte by2 = DECODE_TABLE[ch2];
                byte by3 = DECODE_TABLE[ch3];
                
                temp[bidx++] = (byte) ((by0 << 2) | (by1 >> 4));
                temp[bidx++] = (byte) (((by1 & 0xf) << 4) | ((by2 >> 2) & 0xf));
                temp[bidx++] = (byte) ((by2 << 6) | by3);
                
                return temp;
            }
            else if (isPadding(ch2) && isPadding(ch3))
            {
                // With "==" only 8 bits are real, so the low 4 bits of the second sextet must be
                // zero.
                if ((by1 & 0xf) != 0)
                {
                	return bString;
                }

                // ci0 now counts the full groups and bidx equals ci0*3, so the single extra byte
                // goes right after the copied bytes.
                bString = new byte[ci0 * 3 + 1];
                System.arraycopy(temp, 0, bString, 0, ci0 * 3);
                bString[bidx] = (byte) ((by0 << 2) | (by1 >> 4));
                return bString;
            }
            else if (!isPadding(ch2) && isPadding(ch3))
            {
                byte by2 = DECODE_TABLE[ch2];
                
                // With one "=" the low 2 bits of the third sextet must be zero, and 16 bits are
                // kept.
                if ((by2 & 0x3) != 0)
                {
                	return bString;
                }
                
                bString = new byte[ci0 * 3 + 2];
                System.arraycopy(temp, 0, bString, 0, ci0 * 3);
                bString[bidx++] = (byte) ((by0 << 2) | (by1 >> 4));
                bString[bidx] = (byte) (((by1 & 0xf) << 4) | ((by2 >> 2) & 0xf));
                return bString;
            }
            else
            {
                // an invalid block
            	return bString;
            }
        }

        return bString;
    }

    /**
     * 去掉空白字符，返回剩余字符数
     */
    private static int removeWhitespace(char[] chars)
    {
        // e.g. "QQ==\n" compacts to four characters and returns 4.
        if (chars == null)
        {
            return 0;
        }

        int cidx = 0;
        int len = chars.length;
        
        for (int ci = 0; ci < len; ci++)
        {
            if (!isWhitespace(chars[ci]))
            {
            	chars[cidx++] = chars[ci];
            }
        }
        
        return cidx;
    }
}
