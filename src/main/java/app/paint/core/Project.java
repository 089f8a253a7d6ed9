package app.paint.core;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved drawing: its row in the projects table and the PNG file at path ("" until saved). */
@Entity(tableName = "projects")
public class Project {

    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String name;
    public int width;
    public int height;
    public String path;
    /** True for a project begun on a blank canvas, false for one begun from a picture. */
    public boolean blank;

    public Project(Long id, String name, int width, int height, String path, boolean blank) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
        this.path = path;
        this.blank = blank;
    }
}
