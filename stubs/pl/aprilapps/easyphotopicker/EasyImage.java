// Stand-in for the unavailable library EasyImage (pl.aprilapps.easyphotopicker): only the members this app calls.
// Java, because callers override onImagesPicked with both List<File> and MutableList<File>.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class EasyImage {

    public enum ImageSource { GALLERY, CAMERA_IMAGE }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public static final class Configuration {
        private final Context context;

        Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(FOLDER, folderName).apply();
            return this;
        }

        public Configuration setAllowMultiplePickInGallery(boolean allow) {
            prefs(context).edit().putBoolean(MULTIPLE, allow).apply();
            return this;
        }
    }

    private static final int REQ_CHOOSER = 0x7A01, REQ_CAMERA = 0x7A02;
    private static final String FOLDER = "folder", MULTIPLE = "multiple", TYPE = "type", PHOTO = "photo";

    private EasyImage() {
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void clearConfiguration(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static void openChooserWithGallery(Activity activity, String chooserTitle, int type) {
        activity.startActivityForResult(chooser(activity, chooserTitle, type), REQ_CHOOSER);
    }

    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        fragment.startActivityForResult(chooser(fragment.requireContext(), chooserTitle, type), REQ_CHOOSER);
    }

    public static void openCameraForImage(Activity activity, int type) {
        activity.startActivityForResult(camera(activity, type), REQ_CAMERA);
    }

    public static void openCameraForImage(Fragment fragment, int type) {
        fragment.startActivityForResult(camera(fragment.requireContext(), type), REQ_CAMERA);
    }

    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(PHOTO, null);
        if (path == null) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_CHOOSER && requestCode != REQ_CAMERA) return;
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(TYPE, 0);
        boolean gallery = requestCode == REQ_CHOOSER && data != null && (data.getData() != null || data.getClipData() != null);
        ImageSource source = gallery ? ImageSource.GALLERY : ImageSource.CAMERA_IMAGE;
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (gallery) {
                ClipData clip = data.getClipData();
                if (clip == null) files.add(copy(activity, data.getData()));
                else for (int i = 0; i < clip.getItemCount(); i++) files.add(copy(activity, clip.getItemAt(i).getUri()));
            } else {
                File photo = new File(prefs.getString(PHOTO, ""));
                if (!photo.exists()) throw new FileNotFoundException(photo.getPath());
                prefs.edit().remove(PHOTO).apply();
                files.add(photo);
            }
            callbacks.onImagesPicked(files, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static Intent camera(Context context, int type) {
        File file = new File(folder(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        prefs(context).edit().putString(PHOTO, file.getPath()).putInt(TYPE, type).apply();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setClipData(ClipData.newRawUri("", uri));
        return intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private static Intent chooser(Context context, String title, int type) {
        Intent camera = camera(context, type);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prefs(context).getBoolean(MULTIPLE, false));
        return Intent.createChooser(gallery, title).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    private static File copy(Context context, Uri uri) throws IOException {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(folder(context), "IMG_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    private static File folder(Context context) {
        File dir = new File(context.getCacheDir(), prefs(context).getString(FOLDER, "EasyImage"));
        dir.mkdirs();
        return dir;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pl.aprilapps.easyphotopicker", Context.MODE_PRIVATE);
    }
}
