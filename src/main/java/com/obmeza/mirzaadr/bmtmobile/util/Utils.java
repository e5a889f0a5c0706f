/*
 * Static helpers that copy one stream into another in 1024-byte chunks and give a Volley string
 * request a fixed timeout with no retries.
 */
package com.obmeza.mirzaadr.bmtmobile.util;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class Utils {
    public static void CopyStream(InputStream is, OutputStream os)
    {
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                // read returns -1 at end of stream, and only the count bytes actually read are
                // written; neither stream is closed here.
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }

    public static StringRequest changeReqPolicy(StringRequest req){
        // 10 000 ms timeout, 0 retries and backoff multiplier 1, which has no effect with zero
        // retries; the same request is returned for chaining.
        req.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(10),
                0,
                1));

        return req;
    }
}
