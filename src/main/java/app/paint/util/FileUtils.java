package app.paint.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.paint.core.Project;
import app.paint.core.ProjectDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Project files on disk. */
public final class FileUtils {

    private FileUtils() {
    }

    /** Drops the rows of projects whose saved file is gone. */
    public static void syncProjects(Context context, ProjectDao dao) {
        for (Project project : dao.getAll()) {
            if (!project.path.isEmpty() && !new File(project.path).isFile()) {
                dao.delete(project);
            }
        }
    }

    /** Writes the bitmap as a PNG named name in dir, made if missing; returns the file. */
    public static File saveBitmap(File dir, Bitmap bitmap, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        return file;
    }
}
