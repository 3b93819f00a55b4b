/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and relays upload progress, failure
 * and completion to a listener. OkHttp asks contentType and contentLength for the headers, then
 * calls writeTo, which reads the file, writes each chunk to the sink and turns the running byte
 * count into a whole percent. Every callback is posted through one handler, so the listener sees
 * them in order: progress steps, then either onError, when a read or write throws and the
 * exception is rethrown, or onFinish, once the stream is closed.
 */
package com.renrovia.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Multipart file part that reports upload progress. The callbacks run on the main thread, so
 * they may touch views.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int CHUNK_SIZE = 2048;

    /**
     * Both callers upload camera or crop output, which is always a .jpg file.
     */
    private static final MediaType CONTENT_TYPE = MediaType.parse("image/jpeg");

    private final File mFile;
    private final UploadCallbacks mListener;
    /**
     * Bound to the main looper, so callbacks are queued to the UI thread whichever thread OkHttp
     * writes on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[CHUNK_SIZE];
        long uploaded = 0;
        int lastPercent = -1;
        FileInputStream in = null;
        try {
            in = new FileInputStream(mFile);
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplied before dividing so integer division keeps precision: 1024 of 4096
                // bytes gives 102400 / 4096 = 25.
                int percent = (int) (100 * uploaded / fileLength);
                // One callback per whole percent, not one per chunk.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }

    private void postProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgressUpdate(percent);
            }
        });
    }
}
