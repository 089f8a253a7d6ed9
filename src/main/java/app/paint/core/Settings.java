package app.paint.core;

/** The engine's drawing settings. */
public class Settings {

    /** The current tool's id: 0 draws, 28 places a picture layer (see ToolRegistry). */
    public int currentTool = 0;
    /** How opaque the placed layer is drawn, in percent. */
    public int layerTransparency = 50;

    public void setCurrentTool(int tool) {
        currentTool = tool;
    }
}
