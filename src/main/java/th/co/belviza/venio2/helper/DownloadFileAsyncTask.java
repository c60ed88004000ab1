/*
 * Copies one input stream, on a background thread, into a file named file.pdf in a Venio folder
 * under the public Downloads directory, then logs whether that worked. doInBackground reads the
 * stream in 1 KB chunks and closes both streams in finally. It returns false when opening the
 * output file, reading, writing or closing the output throws. A failure to close the input is only
 * logged. The Boolean result reaches onPostExecute, which only logs it.
 */
package th.co.belviza.venio2.helper;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFileAsyncTask extends AsyncTask<InputStream, Void, Boolean>{
    private static final String TAG = "robo";
    private final String appDirectoryName = "Venio";
    private final File imageRoot =  new File(  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appDirectoryName );
    private final String filename = "file.pdf";
    @Override
    protected Boolean doInBackground(InputStream... inputs) {
        // Only the first stream passed to execute is used; any further arguments are ignored.
        InputStream input = inputs[0];
        File file = new File(imageRoot, filename);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            Log.d(TAG, "Attempting to write to: "+imageRoot+"/"+filename );
            // read returns -1 at end of stream, and only bytesRead bytes of each chunk are
            // written, so a final short read of 300 bytes writes 300 bytes, not 1024.
            while( (bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
                Log.v(TAG, "Writing to buffer to output stream.");
            }
            Log.d(TAG, "Flushing output stream.");
            output.flush();
            Log.d(TAG, "Output flushed.");
        } catch (IOException ioe) {
            Log.e(TAG, "IO Exception: "+ ioe.getMessage() );
            ioe.printStackTrace();
            return false;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ioe) {
                    Log.e(TAG, "Couldn't close input stream: "+ ioe.getMessage() );
                }
            }
            if (output != null) {
                try {
                    output.close();
                    Log.d(TAG, "Output stream closed sucessfully.");
                } catch (IOException ioe) {
                    Log.e(TAG, "Couldn't close output stream: "+ ioe.getMessage() );
                    ioe.printStackTrace();
                    // A return in finally overrides the later return true, so a failed output
                    // close reports false even after a complete copy.
                    return false;
                }
            } else {
                Log.d(TAG, "Output stream is null");
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        Log.d(TAG, "Download success: "+result);
    }
}
