package paint.core.data

/** Canvas size presets by name, in pixels; a 0 stands for the screen's side. */
object SizePresets {
    val sizes: Map<String, Pair<Int, Int>> = linkedMapOf(
        "Screen" to Pair(0, 0),
        "Banner" to Pair(0, 600),
        "Square" to Pair(1080, 1080),
        "HD" to Pair(1280, 720),
        "Full HD" to Pair(1920, 1080),
        "Portrait HD" to Pair(720, 1280)
    )
}
