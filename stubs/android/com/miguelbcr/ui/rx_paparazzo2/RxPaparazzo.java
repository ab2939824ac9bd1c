// Stand-in for RxPaparazzo (RxJava 2): instead of opening the camera or the gallery, it picks the
// newest image in the device's pictures folder (Environment.DIRECTORY_PICTURES) whose type is one
// of those asked (JPEG and PNG by default). No such image gives a RESULT_CANCELED response.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public final class RxPaparazzo {

    private RxPaparazzo() {
    }

    public static <T extends Fragment> SingleSelectionBuilder<T> single(T fragment) {
        return new SingleSelectionBuilder<>(fragment);
    }

    public static class SingleSelectionBuilder<T> {
        private final T targetUI;
        private List<String> mimeTypes = Arrays.asList("image/jpeg", "image/jpg", "image/png");

        SingleSelectionBuilder(T targetUI) {
            this.targetUI = targetUI;
        }

        public SingleSelectionBuilder<T> setMultipleMimeType(String... mimeTypes) {
            this.mimeTypes = Arrays.asList(mimeTypes);
            return this;
        }

        /**
         * Opens no camera and asks for no permission: it gives the same newest-picture result as
         * usingGallery, where RxPaparazzo takes a new photo with the camera app.
         */
        public Observable<Response<T, FileData>> usingCamera() {
            return pickNewestPicture();
        }

        public Observable<Response<T, FileData>> usingGallery() {
            return pickNewestPicture();
        }

        private Observable<Response<T, FileData>> pickNewestPicture() {
            return Observable.fromCallable(new Callable<Response<T, FileData>>() {
                @Override
                public Response<T, FileData> call() {
                    File newest = null;
                    // Reads the folder without asking the user, where RxPaparazzo's usingGallery
                    // lets the user choose in the system picker.
                    File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isFile() && mimeTypes.contains(mimeTypeOf(file))
                                    && (newest == null || file.lastModified() > newest.lastModified())) {
                                newest = file;
                            }
                        }
                    }
                    return newest != null
                            ? new Response<T, FileData>(targetUI, new FileData(newest), Activity.RESULT_OK)
                            : new Response<T, FileData>(targetUI, null, Activity.RESULT_CANCELED);
                }
            });
        }

        private static String mimeTypeOf(File file) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                return "image/jpeg";
            }
            return name.endsWith(".png") ? "image/png" : null;
        }
    }
}
