/*
 * Decodes LZW output in which each char is a code: codes below 256 are single characters, and
 * higher codes index phrases that are added while decoding.
 */
package com.quarador.LEAP.Base.IO;

public class LZW
{
    public static String decompress(String str)
    {
        // Room for the 256 single-character entries plus at most one new phrase per input code.
        String[] dico = new String[str.length() + 256];
        int skipnum = 0;
        int i;
        for (i = 0; i < 256; i++)
        {
            dico[i] = (char) i + "";
        }
        String txt2encode = str;
        int code, nbChar = skipnum;
        String buffer = "", chaine, current;
        String result = "";
        char charcode;

        int length = txt2encode.length();
        nbChar += 256;

        for (i = 0; i < length; i++)
        {
            charcode = txt2encode.charAt(i);
            code = (int) charcode;
            current = dico[code];

            // The first code is output as-is and only primes buffer. Every later code adds one
            // dictionary entry.
            if (buffer == null || buffer.length() == 0)
            {
                buffer = current;
                result += current;
            }
            else
            {
                if (code <= 255)
                {
                    result += current;
                    chaine = buffer + current;
                    dico[nbChar] = chaine;
                    nbChar++;
                    buffer = current;
                }
                else
                {
                    chaine = dico[code];
                    // A code not yet in the dictionary is the one about to be added: the previous
                    // phrase plus its own first character. For example, buffer "ab" yields "aba".
                    if (chaine == null || chaine.length() == 0)
                    {
                        chaine = buffer + buffer.substring(0, 1);
                    }
                    result += chaine;
                    dico[nbChar] = buffer + chaine.substring(0, 1);
                    nbChar++;
                    buffer = chaine;
                }
            }
        }
        return result;
    }

    public static void main(String[] args)
    {
        // Decodes a sample string and prints it before and after.
        String encoded = "ssdd\u0101\u0100\u0102\u0104\u0101\u0103\u0103\u0108\u0107\u0106\u010a\u0102cxzcvxc2123\u0118\u011a\u0119;\"\u010c\u0109\u0105\u0121\u010b\u010e\u0123\u010d\u0122\u0101a";
        String decoded = decompress(encoded);
        System.out.println(encoded);
        System.out.println(decoded);
    }
}
