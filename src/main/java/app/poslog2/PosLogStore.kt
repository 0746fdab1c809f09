package app.poslog2

import java.io.File

/** File object 를 produce 한다.   */
public class PosLogStore(file: File) {
    /** Root File */
    lateinit var saveDir: File

    // 3 MB
    var maxFileSize: Int = 3145728

    init {
        // The path must be an existing writable directory, or this throws
        // IllegalArgumentException.
        require(file.isDirectory) { "should be directory path" }
        require(file.canWrite()) { "directory need writable" }

        // Only the path is built; the pos_log directory is not created here.
        saveDir = File(file, "pos_log/")
    }

    companion object
}
