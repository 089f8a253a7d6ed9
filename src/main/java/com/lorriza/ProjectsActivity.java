/*
 * Lists saved projects in a two-column grid read from AppDatabase, rebuilding it on create, on
 * resume and after every activity result. The new and import buttons go through
 * ButtonClickListener to the Size screen (code 999) or an image chooser (code 28).
 * onActivityResult turns either result into a new Project row and launches MainActivity with its
 * size and id, and for an import also a cached picture path. Any Throwable from the file, database
 * or launch steps is rethrown as-is through sneakyThrow.
 */
package com.lorriza;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paint.core.Project;
import app.paint.core.ProjectDao;
import app.paint.ui.adapter.ProjectsAdapter;
import app.paint.util.FileUtils;
import app.paint.util.ImageUtils;

import com.lorriza.core.AppDatabase;

import java.io.File;
import java.io.FileDescriptor;
import java.util.List;

public final class ProjectsActivity extends Activity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            AppDatabase db = AppDatabase.Companion.getAppDatabase(this);
            long projectID;
            ProjectDao dao = db.projectDao();
            // The sync and refresh run before the result is handled, for every request and result
            // code, cancels included.
            FileUtils.syncProjects(this, dao);
            refreshProjects();
            if (requestCode == 999 && resultCode == RESULT_OK) {
                // A new blank project of the chosen size
                int width = data.getIntExtra("WIDTH", 0);
                int height = data.getIntExtra("HEIGHT", 0);
                Project projectData = new Project(null, "Untitled Project", width, height, "", true);
                projectID = dao.insert(projectData);
                dao.update(projectData);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("WIDTH", width);
                intent.putExtra("HEIGHT", height);
                intent.putExtra("PROJECT_ID", projectID);
                // Started without a result code, while the import path uses 12345. Neither launch
                // gets its own handling here beyond the sync and refresh on return.
                startActivity(intent);
            } else if (requestCode == 28 && resultCode == RESULT_OK) {
                // A new project from an imported picture, copied to the cache first
                Uri uri = data == null ? null : data.getData();
                ContentResolver contentResolver = getContentResolver();
                ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                Bitmap bitmap;
                try {
                    bitmap = ImageUtils.decodeBitmap(fileDescriptor);
                } finally {
                    // The descriptor is closed in finally, even when decoding throws.
                    descriptor.close();
                }
                File cacheDir = this.getCacheDir();
                // Every import writes the same cache file, pic.png, so a new import replaces the
                // previous one. MainActivity gets its full path as PROJECT_PATH.
                FileUtils.saveBitmap(cacheDir, bitmap, "pic.png");
                Project projectData = new Project(null, "Untitled Project", bitmap.getWidth(),
                        bitmap.getHeight(), "", false);
                projectID = dao.insert(projectData);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("WIDTH", bitmap.getWidth());
                intent.putExtra("HEIGHT", bitmap.getHeight());
                intent.putExtra("PROJECT_ID", projectID);
                intent.putExtra("PROJECT_PATH", this.getCacheDir().getPath() + File.separator + "pic.png");
                intent.putExtra("PROJECT_NAME", "Untitled Project");
                startActivityForResult(intent, 12345);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the Throwable itself and never returns. The throw keyword here
            // only ends the method for Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projects);

        refreshProjects();

        findViewById(R.id.newImg).setOnClickListener(new ButtonClickListener(0, this));
        // Raising Z keeps the button container drawn above its sibling views, such as the grid.
        findViewById(R.id.projectButtonContainer).setZ(100);
        findViewById(R.id.importImg).setOnClickListener(new ButtonClickListener(1, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshProjects();
    }

    /**
     * Each call creates a new layout manager and adapter, reading all rows from the database on
     * the calling thread.
     */
    public final void refreshProjects() {
        RecyclerView projectsRecycler = findViewById(R.id.projects_recycler);
        projectsRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        projectsRecycler.setLayoutManager(layoutManager);

        AppDatabase db = AppDatabase.Companion.getAppDatabase(this);

        List<Project> list = db.projectDao().getAll();
        ProjectsAdapter adapter = new ProjectsAdapter(list, this);
        projectsRecycler.setAdapter(adapter);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original Throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
