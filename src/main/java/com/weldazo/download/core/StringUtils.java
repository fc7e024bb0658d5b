/*
 * Converts between strings and UTF-8 bytes, mapping null to an empty string.
 */
package com.weldazo.download.core;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    static String CHARSET = "utf-8";
    public static String decodeUtf8(byte[] buf)
    {
        String result = "";
        try
        {
            // A null buffer yields "" rather than throwing.
            if(buf == null)
                result = "";
            else
                result= new String(buf, CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            // Every Java platform must support UTF-8, so this branch is not expected. If it is
            // taken, result stays "".
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] encodeUtf8(String str)
    {
        String result = str;
        byte[] buf = null;
        try
        {
            // A null string is encoded as "", giving a zero-length array.
            if(result == null)
                result = "";
            buf = result.getBytes(CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return buf;
    }
    
    
    public static String nullToEmpty(String str)
    {
    	return str == null?"":str;
    }
}
