/*
 * Binds each Project of the given list to an item that shows its name and a thumbnail decoded at
 * reduced size from its saved file. A tap on the item starts MainActivity with the project's size,
 * id, path and name as extras. The list is kept by reference, not copied, and getItemCount follows
 * its current size.
 */
package app.paint.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.paint.core.Project;

import com.lorriza.MainActivity;
import com.lorriza.R;

import java.util.List;

/** The projects grid: each item shows a project's thumbnail and name, and a tap opens it. */
public class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.Holder> {

    private final List<Project> projects;
    private final Activity activity;

    /**
     * The activity inflates the items and starts the editor on a tap.
     */
    public ProjectsAdapter(List<Project> projects, Activity activity) {
        this.projects = projects;
        this.activity = activity;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        Holder(View item) {
            super(item);
            thumbnail = item.findViewById(R.id.project_thumbnail);
            name = item.findViewById(R.id.project_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.project_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Project project = projects.get(position);
        holder.name.setText(project.name);
        // The sample size is the longer side divided by 256, at least 1. A 1280x800 project gives
        // 1280/256 = 5, which the decoder may round down to a power of two, 4, and anything under
        // 512 pixels a side is decoded at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A thumbnail needs no more than about 256 pixels a side.
        options.inSampleSize = Math.max(1, Math.max(project.width, project.height) / 256);
        // An empty path means the drawing was never saved, so no file is read and the image is
        // cleared. A file that cannot be decoded also yields null.
        holder.thumbnail.setImageBitmap(project.path.isEmpty() ? null
                : BitmapFactory.decodeFile(project.path, options));
        // The click listener is set on every bind, so a reused holder opens the project it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("WIDTH", project.width);
                intent.putExtra("HEIGHT", project.height);
                // Sent as a long extra, so the receiver must read it with getLongExtra.
                intent.putExtra("PROJECT_ID", (long) project.id);
                intent.putExtra("PROJECT_PATH", project.path);
                intent.putExtra("PROJECT_NAME", project.name);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }
}
