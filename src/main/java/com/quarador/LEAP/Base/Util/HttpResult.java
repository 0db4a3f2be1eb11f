/*
 * Wraps one HttpURLConnection response: the status code and response stream are fetched on first
 * use and cached, the body can be drained into bytes or decoded with a configurable charset (UTF-8
 * unless set), and close releases the stream and disconnects. Headers, status and body must be
 * read before close, since close clears the connection. Errors while reading the body are logged
 * and become null results.
 */
package com.quarador.LEAP.Base.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpResult implements Closeable {

    public static final int STATUS_SUCESS = 200;

    private String charset = "UTF-8";
    private int status = -1;
    private HttpURLConnection connection;
    private InputStream inputStream;

    public HttpResult(HttpURLConnection connection) {
        this.connection = connection;
    }

    public String getHeader(String name) {
        return connection.getHeaderField(name);
    }

    public String getCharSet() {
        return this.charset;
    }

    public void setCharSet(String charSet) {
        this.charset = charSet;
    }

    public int getStatus() throws IOException {
        // -1 marks the status as not yet fetched, so getResponseCode runs once and later calls
        // reuse it.
        if (status == -1) {
            status = connection.getResponseCode();
        }
        return status;
    }

    public InputStream getStream() throws IOException {
        if (connection == null) {

            return null;
        }

        if (inputStream == null) {

            // HttpURLConnection throws from getInputStream for error statuses such as 404, so body
            // reads then return null.
            inputStream = connection.getInputStream();
        }

        return inputStream;
    }

    public String getResultAsString() {
        return getResultAsString(charset);
    }

    public String getResultAsString(String charSet) {

        byte[] data = getResultAsByteArray();

        if (data != null) {

            try {

                // An unknown charset name prints the stack trace and falls through to null.
                return new String(data, charSet);

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }

        return null;
    }

    public byte[] getResultAsByteArray() {

        InputStream input = null;
        OutputStream output = null;

        try {
            // The stream is closed in finally, so the body can be read only once per instance;
            // after close, getStream gives null and this method returns null.
            input = new BufferedInputStream(getStream());
            ByteArrayOutputStream tmpBytes = new ByteArrayOutputStream();
            output = new BufferedOutputStream(tmpBytes);

            int count;
            byte[] buffer = new byte[1024];
            while ((count = input.read(buffer)) >= 0) {
                output.write(buffer, 0, count);
            }

            output.flush();
            output.close();
            // Clearing output after a successful close keeps the finally block from flushing and
            // closing it again.
            output = null;

            return tmpBytes.toByteArray();

        } catch (Exception e) {

            Logger.getAnonymousLogger().log(Level.INFO, "a", e);

            return null;

        } finally {

            if (input != null) {

                try {

                    input.close();

                } catch (IOException e) {

                    Logger.getAnonymousLogger().log(Level.INFO, "a", e);
                }
            }

            if (output != null) {

                try {

                    output.flush();

                } catch (IOException e) {

                    Logger.getAnonymousLogger().log(Level.INFO, "a", e);
                }

                try {

                    output.close();

                } catch (IOException e) {

                    Logger.getAnonymousLogger().log(Level.INFO, "a", e);
                }
            }
        }
    }

    public String getContentType() {
        return getHeader("Content-Type");
    }

    @Override
    public void close() {
        // The stream is closed before disconnecting, and both fields are nulled so a second close,
        // as from finalize, does nothing.
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException ex) {
                Logger.getAnonymousLogger().log(Level.INFO, "a", ex);
            }
        }
        this.inputStream = null;
        if (this.connection != null) {
            this.connection.disconnect();
        }
        this.connection = null;
    }

    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }
}
