/*
 * Room access to the projects table. getAll lists rows newest id first, get returns the row with
 * that id or null, and insert returns the new row's generated id.
 */
package app.paint.core;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/** The projects table; Room generates ProjectDao_Impl. */
@Dao
public interface ProjectDao {

    @Query("SELECT * FROM projects ORDER BY id DESC")
    List<Project> getAll();

    @Query("SELECT * FROM projects WHERE id = :id")
    Project get(long id);

    @Insert
    long insert(Project project);

    @Update
    void update(Project project);

    @Delete
    void delete(Project project);
}
